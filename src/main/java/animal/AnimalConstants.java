/*
 * Holds a shared default AnalyticsEvent, which is applied as an effect when model setup fails.
 */
package animal;

import app.ui.AnalyticsEvent;

public abstract class AnimalConstants {

    public static final AnalyticsEvent DEFAULT = new AnalyticsEvent(12, 0);
}
