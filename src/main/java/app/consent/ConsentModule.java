/*
 * Creates a single ConsentManager when the class is initialized, from the CamApplication that
 * e_2.q returns, and shares it as CONSENT_MANAGER.
 */
package app.consent;

import com.dorlevan.cam.CamApplication;

public abstract class ConsentModule {

    public static final ConsentManager CONSENT_MANAGER;

    static {
        CamApplication camApplication = CamApplication.instance;
        CamApplication application = com.bumptech.glide.manager.e_2.q();
        CONSENT_MANAGER = new ConsentManager(application);
    }
}
