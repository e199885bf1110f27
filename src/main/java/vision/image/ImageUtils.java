/*
 * Estimates the memory size in bytes of an ML Kit InputImage from its format; the class keeps one
 * shared instance and creates a GmsLogger while loading.
 */
package vision.image;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;

import com.google.mlkit.vision.common.InputImage;

public final class ImageUtils {
   public static final ImageUtils instance;

   static {
      new GmsLogger("MLKitImageUtils", "");
      instance = new ImageUtils();
   }

   // Formats: -1 bitmap, 17 NV21, 842094169 YV12, 35 YUV_420_888 (sized from the first plane)
   public static int getByteSize(InputImage image) {
      int format = image.getFormat();
      int byteSize;
      if (format == -1) {
         byteSize = Preconditions.checkNotNull(image.getBitmapInternal()).getAllocationByteCount();
      } else if (format != 17 && format != 842094169) {
         if (format != 35) {
            byteSize = 0;
         } else {
            // The size is the first plane's limit times 3/2; for example, a 1000-byte first plane
            // gives 1500, and any unlisted format gives 0.
            byteSize = Preconditions.checkNotNull(image.getPlanes())[0].getBuffer().limit() * 3 / 2;
         }
      } else {
         byteSize = Preconditions.checkNotNull(image.getByteBuffer()).limit();
      }

      return byteSize;
   }
}
