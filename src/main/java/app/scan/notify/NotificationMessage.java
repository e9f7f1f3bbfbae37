/*
 * Pairs a message type with the text a notification will show; the scheduler passes on only the
 * text.
 */
package app.scan.notify;

public class NotificationMessage {

    public int type;
    public String text;

    public NotificationMessage(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
