/*
 * Keeps one shared AnalyticsEvent, built once with the arguments 20 and 0.
 */
package app.prinolia;

import app.ui.AnalyticsEvent;

public abstract class SegmentationConstants {

    public static final AnalyticsEvent DEFAULT_EVENT = new AnalyticsEvent(20, 0);
}
