/*
 * Throwable derives the message from the cause's toString.
 */
package errors;

/**
 * 410 from the backend.
 */
public class GoneException extends Message {

    public GoneException(Throwable cause) {
        super(cause);
    }
}
