/*
 * Holds an int type and a message string, both public and settable, for posting on the event bus.
 */
package app.core.common.event;

/**
 * A typed message posted on the app's event bus.
 */
public class EventMessage {

    public int type;
    public String message;

    public void setType(int type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
