/*
 * Exception type that passes its message to the Placement constructor.
 */
package ads.activity;

public class MessageException extends Placement {

    public MessageException(String message) {
        super(message);
    }
}
