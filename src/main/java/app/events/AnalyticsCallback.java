/*
 * Single-method callback that is handed an EventTarget through onReady.
 */
package app.events;

public interface AnalyticsCallback {
   public void onReady(EventTarget target);
}
