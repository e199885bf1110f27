package app.camera;

public final class TargetHolder {
    public final CameraManager target;

    public TargetHolder(CameraManager cameraManager) {
        this.target = cameraManager;
    }
}
