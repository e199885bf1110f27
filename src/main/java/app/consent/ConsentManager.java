/*
 * Holds the User Messaging Platform ConsentInformation for the application's context and starts
 * the AppsFlyer SDK for an activity. startAppsFlyer logs first, then takes the dev key from the
 * AppsFlyerManager's config and runs it through NativeLib.decode. It then calls AppsFlyerLib.start
 * with the activity, that result and a listener built on the same manager.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.dorlevan.cam.CamApplication;

import app.core2.AppsFlyerStartListener;

import app.image.ImageUtils;

import com.blankj.nativelib.NativeLib;

import teldevex.AppsFlyerConfig;
import teldevex.AppsFlyerManager;

public final class ConsentManager {
    public static final int DEFAULT_STATE = 0;

    public final ConsentInformation consentInformation;

    public ConsentManager(CamApplication application) {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(application.getApplicationContext());
    }

    public static void startAppsFlyer(Activity activity) {
        ImageUtils.logError("AppsFlyer", "startAf");
        Context applicationContext = activity.getApplicationContext();
        AppsFlyerManager appsFlyerManager = AppsFlyerManager.getInstance(applicationContext);
        AppsFlyerConfig config = appsFlyerManager.config;
        // With no config the log line above is still written, but AppsFlyer is not started.
        if (config != null) {
            String str = config.devKey;
            String str2 = "";
            // A failing decode only prints its stack trace; start then runs with the initial value
            // of str2.
            try {
                str2 = NativeLib.decode(str, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppsFlyerLib.getInstance().start(activity, str2, new AppsFlyerStartListener(appsFlyerManager));
        }
    }
}
