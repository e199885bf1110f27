/*
 * Holds one CameraFragment in a final field that the constructor sets.
 */
package app.camera;

import com.dorlevan.cam.fragment.camera.CameraFragment;

public final class CameraFragmentHolder {
    public final CameraFragment fragment;

    public CameraFragmentHolder(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }
}
