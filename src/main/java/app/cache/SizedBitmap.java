/*
 * Immutable record of a bitmap, its extras and its byte size, where the size is the entry's weight
 * in BitmapLruCache.
 */
package app.cache;

import android.graphics.Bitmap;

import java.util.Map;

public final class SizedBitmap {

    public final Bitmap bitmap;
    public final Map<String, Object> extras;
    public final int size;

    public SizedBitmap(Bitmap bitmap, Map<String, Object> extras, int size) {
        this.bitmap = bitmap;
        this.extras = extras;
        this.size = size;
    }
}
