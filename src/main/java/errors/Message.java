package errors;

/**
 * A failed backend call as the error adapter hands it on: subscribers get it as the error and the
 * EventStream publishes it.
 */
public class Message extends RuntimeException {

    public Message(Throwable cause) {
        super(cause);
    }

    public Message(String message, Throwable cause) {
        super(message, cause);
    }
}
