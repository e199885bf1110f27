/*
 * Converts an input pb.a_2 image in m, choosing one input path by what the image carries. Bytes
 * from ImageConvertNativeUtils.a are copied into a direct buffer. Without them, the image's bitmap
 * is used, or its buffer is turned into a bitmap according to its format code, and the result goes
 * with rotation and size to androidx.camera.core.f_2.f0. Any throwable raised in m leaves through
 * rethrow unchanged. i resets firstRun under the same instance lock that g holds.
 */
package app.segmentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzjc;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzje;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzjf;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzkh;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzkk;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzlq;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzmg;
import com.google.mlkit.vision.mediapipe.utils.ImageConvertNativeUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.mlkit.f_2;
import app.mlkit.h_2;

import pb.a_2;

public final class SegmentationProcessor extends f_2 {
    public static final qb.b_2 IMAGE_HELPER = qb.b_2.a;
    /**
     * Starts true and is set back to true by i.
     */
    public boolean firstRun = true;

    public SegmentationProcessor(h_2 context) {
        new zzkk();
        throw null;
    }

    /**
     * Builds a zzjf record with type zzjc.TYPE_THICK and the zzkh value made after zzc(null), then
     * passes it to zzmg.zzd.
     */
    public static void reportEvent() {
        zzjf zzjfVar = new zzjf();
        zzjfVar.zze(zzjc.TYPE_THICK);
        zzkh zzkhVar = new zzkh();
        zzkhVar.zzc(null);
        zzjfVar.zzg(zzkhVar.zzf());
        zzmg.zzd(zzjfVar);
        throw null;
    }

    @Override // nb.f_2
    public final synchronized void g() {
        zzje event = zzje.UNKNOWN_EVENT;
        reportEvent();
        throw null;
    }

    @Override // nb.f_2
    public final synchronized void i() {
        this.firstRun = true;
    }

    @Override // nb.f_2
    public final Object m(a_2 image) {
        try {
            SystemClock.elapsedRealtime();
            // A null result here is what sends m into the bitmap and format paths below.
            byte[] converted = ImageConvertNativeUtils.a(image);
            int quarterTurns = image.f / 90 % 2;
            zzlq.zza();
            if (converted == null) {
                Bitmap bitmap = image.a;
                // A bitmap already on the image goes straight to f0 with rotation f and size d by
                // e, with no decoding.
                if (bitmap == null) {
                    int format = image.g;
                    // Only codes -1, 17, 35 and 842094169 are accepted; any other code throws
                    // jb.a_2 with the message "Unsupported image format" and code 13.
                    if (format != -1) {
                        if (format != 17) {
                            if (format != 35) {
                                if (format != 842094169) {
                                    throw new jb.a_2("Unsupported image format", 13);
                                }
                                // Preconditions.checkNotNull throws NullPointerException when
                                // image.b is missing.
                                ByteBuffer buffer = Preconditions.checkNotNull(image.b);
                                int width = image.d;
                                int height = image.e;
                                int rotation = image.f;
                                // The bytes passed to g0 come from the array behind the buffer e0
                                // returns for (buffer, true); the other format branches pass
                                // h(buffer) instead.
                                byte[] encoded = androidx.camera.core.f_2.g0(width,
                                        androidx.camera.core.f_2.e0(buffer, true).array(), height);
                                // In each format branch f0 gets the decoded bitmap's own width and
                                // height, not d and e.
                                Bitmap decoded = BitmapFactory.decodeByteArray(encoded, 0, encoded.length);
                                androidx.camera.core.f_2.f0(decoded, rotation, decoded.getWidth(), decoded.getHeight());
                            } else {
                                // Format 35 reads image.a() rather than image.b, and d0 gets width
                                // d and height e before g0 is called.
                                ByteBuffer buffer = androidx.camera.core.f_2.d0(Preconditions.checkNotNull(image.a()),
                                        image.d, image.e);
                                int width = image.d;
                                int height = image.e;
                                int rotation = image.f;
                                byte[] encoded = androidx.camera.core.f_2.g0(width, androidx.camera.core.f_2.h(buffer), height);
                                Bitmap decoded = BitmapFactory.decodeByteArray(encoded, 0, encoded.length);
                                androidx.camera.core.f_2.f0(decoded, rotation, decoded.getWidth(), decoded.getHeight());
                            }
                        } else {
                            ByteBuffer buffer = Preconditions.checkNotNull(image.b);
                            int width = image.d;
                            int height = image.e;
                            int rotation = image.f;
                            byte[] encoded = androidx.camera.core.f_2.g0(width, androidx.camera.core.f_2.h(buffer), height);
                            Bitmap decoded = BitmapFactory.decodeByteArray(encoded, 0, encoded.length);
                            androidx.camera.core.f_2.f0(decoded, rotation, decoded.getWidth(), decoded.getHeight());
                        }
                    } else {
                        androidx.camera.core.f_2.f0(Preconditions.checkNotNull(image.a), image.f, image.d, image.e);
                    }
                } else {
                    androidx.camera.core.f_2.f0(bitmap, image.f, image.d, image.e);
                }
            } else {
                ByteBuffer buffer = ByteBuffer.allocateDirect(converted.length);
                // put leaves the position at the end, so the rewind after it resets it to 0 for
                // readers; the cast makes the call resolve to Buffer.rewind rather than
                // ByteBuffer's covariant override.
                buffer.put(converted);
                ((Buffer) buffer).rewind();
            }
            throw null;
        } catch (Throwable th) {
            // For example, the error for an unsupported format reaches the caller as itself, not
            // wrapped in another exception.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
