package app.media2;

/**
 * The kind of failure a ConfigError carries. No code raises a ConfigError yet, so no kind is named.
 */
public enum ErrorCode {
}
