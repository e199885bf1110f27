/*
 * Callable whose call creates a GmsLogger tagged MobileVisionBase and returns null; one shared
 * static instance is exposed.
 */
package vision.image;

import com.google.android.gms.common.internal.GmsLogger;

import java.util.concurrent.Callable;

public final class LoggerInitializer implements Callable {
   public static final LoggerInitializer instance = new LoggerInitializer();

   @Override
   public final Object call() {
      GmsLogger logger = new GmsLogger("MobileVisionBase", "");
      return null;
   }
}
