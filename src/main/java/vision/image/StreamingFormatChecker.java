/*
 * Watches frames passed to ML Kit and logs a warning when bitmap frames (format -1) arrive often,
 * ignoring every other format. It keeps the times of the last five bitmap frames and of the last
 * warning as state carried between calls on the same instance.
 */
package vision.image;

import android.os.SystemClock;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import com.google.mlkit.vision.common.InputImage;

public final class StreamingFormatChecker {
   public static final GmsLogger logger = new GmsLogger("StreamingFormatChecker", "");
   public final LinkedList recentFrameTimes = new LinkedList();
   public long lastWarningTime = -1L;

   // Warns at most every five seconds when five bitmap frames arrive within five seconds
   public final void checkFormat(InputImage image) {
      if (image.getFormat() == -1) {
         long currentTime = SystemClock.elapsedRealtime();
         LinkedList frameTimes = this.recentFrameTimes;
         frameTimes.add(currentTime);
         // Caps the window at five times. For example, frames at 0, 1000, 2000, 3000 and 4000 ms
         // span 4000, which is under 5000, so a warning is logged, and none is logged again before
         // 9000 ms.
         if (frameTimes.size() > 5) {
            frameTimes.removeFirst();
         }

         if (frameTimes.size() == 5 && currentTime - Preconditions.checkNotNull((Long) frameTimes.peekFirst()) < 5000L) {
            long lastWarning = this.lastWarningTime;
            if (lastWarning == -1L || currentTime - lastWarning >= TimeUnit.SECONDS.toMillis(5L)) {
               this.lastWarningTime = currentTime;
               logger.w("StreamingFormatChecker", "ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit.");
            }
         }
      }
   }
}
