/*
 * Checked exception that carries an ErrorCode next to its message, readable through errorCode.
 */
package app.media2;

public final class ConfigError extends Exception {
    public final ErrorCode errorCode;

    public ConfigError(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
