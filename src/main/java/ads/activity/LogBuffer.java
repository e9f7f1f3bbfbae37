/*
 * Collects text lines in a StringBuffer, each ending in a newline, so they can be read back or
 * cleared.
 */
package ads.activity;

public class LogBuffer {

    public StringBuffer buffer = new StringBuffer();

    public void appendLine(String line) {
        this.buffer.append(line).append('\n');
    }

    public String getText() {
        return this.buffer.toString();
    }

    public void clear() {
        // When the buffer is already empty, the reset is skipped.
        if (this.buffer.length() > 0) {
            this.buffer.setLength(0);
        }

    }
}
