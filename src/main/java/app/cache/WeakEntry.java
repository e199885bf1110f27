package app.cache;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * One weakly held bitmap of WeakMemoryCache with its identity hash, extras and byte size.
 */
public final class WeakEntry {
    public final int hash;
    public final WeakReference<Bitmap> ref;
    public final Map<String, Object> extras;
    public final int size;

    public WeakEntry(int hash, WeakReference<Bitmap> ref, Map<String, Object> extras, int size) {
        this.hash = hash;
        this.ref = ref;
        this.extras = extras;
        this.size = size;
    }
}
