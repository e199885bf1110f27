/*
 * Receives activity lifecycle callbacks and reports a resume as state 1 and a pause as state 2 to
 * the attached listener, ignoring every other event. A resume that arrives with no listener
 * attached is recorded in pendingResume instead.
 */
package app.scan.flow

import android.app.Activity
import android.app.Application
import android.os.Bundle

object ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    var listener: BackgroundSourceType? = null

    // Set when an activity resumed before a listener was attached.
    var pendingResume = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityResumed(activity: Activity) {
        if (listener != null) listener?.setState(1) else pendingResume = true
    }

    override fun onActivityPaused(activity: Activity) {
        // A pause with no listener is dropped, unlike a resume.
        listener?.setState(2)
    }
}
