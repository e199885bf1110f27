package app.events;

/**
 * What an AnalyticsCallback receives once it is ready.
 */
public interface EventTarget {
}
