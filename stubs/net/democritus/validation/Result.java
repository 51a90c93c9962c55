// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.validation;

/**
 * Either a value or an error message.
 */
public class Result<T> {
    private final T value;
    private final String message;
    private final boolean error;

    private Result(T value, String message, boolean error) {
        this.value = value;
        this.message = message;
        this.error = error;
    }

    public static <T> Result<T> success(T value) {
        return new Result<>(value, null, false);
    }

    public static <T> Result<T> error(String message) {
        return new Result<>(null, message, true);
    }

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public T getValue() {
        return value;
    }
}
