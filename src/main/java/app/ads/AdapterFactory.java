/*
 * A zero-argument function that builds a new AdEventHandler for one ad unit, using the AdManager's
 * context and adParams as they are at the moment invoke runs.
 */
package app.ads;

import android.content.Context;

import ad.events.AdEventHandler;

import app.ads3.AdConfig;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class AdapterFactory extends Lambda implements Function0 {
    public final String adUnitId;
    public final AdManager manager;

    public AdapterFactory(AdManager adManager, String str) {
        super(0);
        this.manager = adManager;
        this.adUnitId = str;
    }

    @Override
    public final Object invoke() {
        AdManager adManager = this.manager;
        Context context = adManager.context;
        if (context == null) {
            context = null;
        }
        // The manager's fields are read on every call, so a context or config set after
        // construction is still used.
        AdConfig adConfig = adManager.adParams;
        return new AdEventHandler(context, adConfig != null ? adConfig : null, this.adUnitId);
    }
}
