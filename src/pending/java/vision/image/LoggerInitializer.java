package vision.image;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

public final class LoggerInitializer implements Callable {
   public static final LoggerInitializer instance = new LoggerInitializer();

   @Override
   public final Object call() {
      GmsLogger logger = MobileVisionBase.w;
      return null;
   }
}
