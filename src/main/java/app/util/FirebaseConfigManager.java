package app.util;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import app.remoteconfig.RemoteConfigEvent;
import org.greenrobot.eventbus.EventBus;
import logging.LoggerFactory;

/**
 * Listener for the remote config fetch. It logs how long the fetch took and reports failure
 * through the event hub.
 */
public final class FirebaseConfigManager implements OnFailureListener, OnSuccessListener {
   // Start time of the remote config fetch, used to log its duration.
   public long fetchStartTime;
   public static FirebaseConfigManager instance;

   public FirebaseConfigManager(int ignored) {
   }

   public FirebaseConfigManager(long fetchStartTime) {
      this.fetchStartTime = fetchStartTime;
   }

   public FirebaseConfigManager() {
      // With a zero start time, the logged duration is the whole current epoch time.
      this.fetchStartTime = 0L;
   }

   @Override
   public void onFailure(Exception e) {
      // Only failure posts RemoteConfigEvent(false). Success just logs, so subscribers are never
      // told about a success here.
      LoggerFactory.log("FirebaseConfigManager", e, "fetchRemoteConfig failure:" + (System.currentTimeMillis() - this.fetchStartTime));
      EventBus.getDefault().post(new RemoteConfigEvent(false));
   }

   @Override
   public void onSuccess(Object result) {
      // Expects a Boolean result; any other type throws on the cast.
      LoggerFactory.log("FirebaseConfigManager", null, "fetchRemoteConfig success:", (Boolean) result, System.currentTimeMillis() - this.fetchStartTime);
   }
}
