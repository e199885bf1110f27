/*
 * Binds an Activity and a Lifecycle into an ad context whose container lookup returns the activity
 * only while it is still usable.
 */
package app.ads3;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import app.core2.BaseAdContext;

public final class ActivityAdContext extends BaseAdContext {

    public ActivityAdContext(Activity activity, Lifecycle lifecycleOwner) {
        super(activity, lifecycleOwner);
    }

    // A finishing or destroyed activity is treated as absent.
    @Override
    public Activity getContainer() {
        Activity activity = (Activity) super.getContainer();
        // The double negation reduces to isFinishing() || isDestroyed(), and a null activity
        // passes through unchanged.
        if (activity != null && (!(!activity.isFinishing() && !activity.isDestroyed())))
            activity = null;
        return activity;
    }
}
