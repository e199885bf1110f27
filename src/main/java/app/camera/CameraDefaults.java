package app.camera;

import app.consent.ActionFactory;

public abstract class CameraDefaults {
    public static final ActionFactory defaultSpec = new ActionFactory(15, 0);
}
