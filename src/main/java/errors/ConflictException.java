/*
 * Built from the cause alone, without a message of its own.
 */
package errors;

/**
 * 409 from the backend.
 */
public class ConflictException extends Message {

    public ConflictException(Throwable cause) {
        super(cause);
    }
}
