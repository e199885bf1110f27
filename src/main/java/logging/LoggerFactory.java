package logging;

import android.util.Log;

/**
 * The app's debug log: a message is its parts joined by spaces, logged under the tag, with the
 * throwable when there is one.
 */
public final class LoggerFactory {
   private LoggerFactory() {
   }

   public static void log(String tag, Throwable error, Object... parts) {
      StringBuilder message = new StringBuilder();
      for (Object part : parts) {
         if (message.length() > 0) {
            message.append(' ');
         }
         message.append(part);
      }
      if (error != null) {
         Log.w(tag, message.toString(), error);
      } else {
         Log.d(tag, message.toString());
      }
   }
}
