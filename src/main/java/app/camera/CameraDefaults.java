package app.camera;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class CameraDefaults {
    /** The no-op onInitComplete of a CameraManager. */
    public static final Function0<Unit> defaultSpec = () -> Unit.INSTANCE;
}
