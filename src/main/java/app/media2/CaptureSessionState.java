/*
 * Holds the mutable pieces that are gathered while a capture session is set up: an ordered set of
 * surfaces, a CaptureConfig.Builder, and lists of stages, callbacks, deferred configs and pending
 * surfaces. The constructor creates each of these empty and leaves inputConfiguration null.
 */
package app.media2;

import android.hardware.camera2.params.InputConfiguration;

import androidx.camera.core.impl.CaptureConfig;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class CaptureSessionState {

    public InputConfiguration inputConfiguration;
    public final LinkedHashSet surfaces;
    public final CaptureConfig.Builder sessionBuilder;
    public final ArrayList captureStages;
    public final ArrayList callbacks;
    public final ArrayList deferredConfigs;
    public final ArrayList pendingSurfaces;

    public CaptureSessionState() {
        // A LinkedHashSet keeps insertion order and drops duplicates, so a surface added twice is
        // stored once.
        this.surfaces = new LinkedHashSet();
        this.sessionBuilder = new CaptureConfig.Builder();
        this.captureStages = new ArrayList();
        this.deferredConfigs = new ArrayList();
        this.pendingSurfaces = new ArrayList();
        this.callbacks = new ArrayList();
    }
}
