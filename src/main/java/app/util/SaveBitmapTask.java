package app.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes the bitmap as a JPEG to path unless a file already exists there. Returns the path, or an
 * empty string if writing fails.
 */
public final class SaveBitmapTask {
   public final String path;
   public final Bitmap bitmap;

   public SaveBitmapTask(String path, Bitmap bitmap) {
      this.path = path;
      this.bitmap = bitmap;
   }

   public final String save() {
      String path = this.path;
      // An existing file is never overwritten. Its path is returned as is, even when its contents
      // differ from this bitmap.
      if (!AppExtensionsKt.fileExists(path)) {
         File file = new File(path);
         Bitmap bitmap = this.bitmap;
         // Holds the failure when writing throws.
         Throwable error = null;

         try {
            FileOutputStream stream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. JPEG stores no alpha, so any transparency
            // is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
         } catch (Throwable e) {
            error = e;
         }

         // Failures are only logged here. The caller sees just the empty return value.
         if (error != null) {
            Log.e("BitmapUtils", "saveBitmap: ", error);
         }

         boolean failed = error != null;
         if (!failed) {
            Log.e("BitmapUtils", "saveBitmap: suc");
         }

         // A failed save yields an empty path.
         return failed ? "" : path;
      } else {
         return path;
      }
   }
}
