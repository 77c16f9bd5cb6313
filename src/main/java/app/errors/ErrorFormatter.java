/*
 * The two methods are used together: startMessage opens a builder holding a prefix, and format
 * appends the throwable's toString and returns the finished text.
 */
package app.errors;

/**
 * Builds the printed error messages: a leading text, then the throwable.
 */
public final class ErrorFormatter {

    private ErrorFormatter() {
    }

    public static StringBuilder startMessage(String text) {
        return new StringBuilder().append(text);
    }

    public static String format(Throwable error, StringBuilder message) {
        return message.append(error).toString();
    }
}
