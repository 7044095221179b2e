package errors;

/**
 * 400 from the backend; the message is the first entry of the body's errors list, or null.
 */
public class BadRequestException extends Message {

    public BadRequestException(String message, Throwable cause) {
        super(message, cause);
    }

    public boolean hasUserMessage() {
        return getMessage() != null && !getMessage().isEmpty();
    }
}
