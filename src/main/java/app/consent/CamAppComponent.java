/*
 * Passes the given CamApplication to BaseAppComponent and adds nothing else.
 */
package app.consent;

import com.dorlevan.cam.CamApplication;

import app.base.BaseAppComponent;

public final class CamAppComponent extends BaseAppComponent {
    public CamAppComponent(CamApplication application) {
        super(application);
    }
}
