/*
 * Reads an entire stream as text in the given charset and joins its lines with the line breaks
 * removed.
 */
package app.cache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicInteger;

public class StreamReader {
    public final static AtomicInteger counter = new AtomicInteger(1);

    public static String readAll(InputStream inputStream, Charset charset) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset));
        String line;
        try {
            // readLine strips terminators, so "a\nb" yields "ab".
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // Partial text is discarded on a read error; the finally block still closes the reader
            // and the stream under it.
            return "";
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }
}
