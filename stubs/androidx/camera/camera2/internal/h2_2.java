package androidx.camera.camera2.internal;

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and reports no channel. This is the SDK's init config: a (unused flag), b = debug log, c = start the SDK,
 * d = channel, g = encoded key.
 */
public final class h2_2 {
    public boolean a;
    public boolean b;
    public boolean c;
    public Object d;
    public Object g;
}
