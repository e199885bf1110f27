package app.util;

/**
 * Outcome of a background task such as a file download: NoOpConstellationContinuation when it
 * finished, FallbackConstellationContinuation when it failed.
 */
public abstract class StateType {
}
