package app.util;

import android.graphics.Bitmap;
import android.util.Log;

import continuation.Continuation2;
import coroutine2.CoroutineScope;
import coroutines.LambdaImpl;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import result.Failure;
import result.ResultWrapper;
import support.CoroutineUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes the bitmap as a JPEG to path unless a file already exists there. Returns the path, or an
 * empty string if writing fails.
 */
public final class SaveBitmapTask extends LambdaImpl implements Function2 {
   public final String path;
   public final Bitmap bitmap;

   public SaveBitmapTask(String path, Bitmap bitmap, Continuation2 completion) {
      super(2, completion);
      this.path = path;
      this.bitmap = bitmap;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      CoroutineUtils.throwIfFailure(result);
      String path = this.path;
      // An existing file is never overwritten. Its path is returned as is, even when its contents
      // differ from this bitmap.
      if (!AppExtensionsKt.fileExists(path)) {
         File file = new File(path);
         Bitmap bitmap = this.bitmap;
         // Holds the path on success, or is replaced by a wrapped failure when writing throws.
         Object outcome = path;

         try {
            ResultWrapper.Companion companion = ResultWrapper.companion;
            FileOutputStream stream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. JPEG stores no alpha, so any transparency
            // is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
         } catch (Throwable e) {
            ResultWrapper.Companion companion = ResultWrapper.companion;
            outcome = CoroutineUtils.wrapFailure(e);
         }

         // Failures are only logged here. The caller sees just the empty return value.
         Throwable error = ResultWrapper.exceptionOrNull(outcome);
         if (error != null) {
            Log.e("BitmapUtils", "saveBitmap: ", error);
         }

         boolean failed = outcome instanceof Failure;
         if (!failed) {
            String saved = (String) outcome;
            Log.e("BitmapUtils", "saveBitmap: suc");
         }

         // A failed save yields an empty path.
         Object savedPath = failed ? "" : outcome;
         return (String) savedPath;
      } else {
         return path;
      }
   }

   @Override
   public final Continuation2 create(Object value, Continuation2 completion) {
      // The received value is ignored; the task needs only its path and bitmap.
      return new SaveBitmapTask(this.path, this.bitmap, completion);
   }

   @Override
   public final Object invoke(Object first, Object second) {
      return ((SaveBitmapTask) this.create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
   }
}
