/*
 * Bridge to the AppMeasurementSdk. logFilteredEvent forwards an event only if its origin is not
 * excluded and EventRules allows both the name and the event; registerHandler attaches a handler
 * per origin. The handlers map stores each origin string with its handler.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.concurrent.ConcurrentHashMap;

import app.annotation.AnnotationHolder;
import teldevex.ReferrerRequests;
import connector.ClxHandler;
import connector.EventRules;
import connector.FiamHandler;

public final class AnalyticsBridge implements ReferrerManager {
   public final AppMeasurementSdk measurementSdk;
   public final ConcurrentHashMap handlers;
   public static volatile AnalyticsBridge instance;

   public AnalyticsBridge(AppMeasurementSdk sdk) {
      Preconditions.checkNotNull(sdk);
      this.measurementSdk = sdk;
      this.handlers = new ConcurrentHashMap();
   }

   public final void logFilteredEvent(String origin, String name, Bundle params) {
      if (!EventRules.excludedOrigins.contains(origin)) {
         if (EventRules.isEventNameAllowed(params, name) && EventRules.isEventAllowed(params, origin, name)) {
            // Only a clx _ae event gets the extra long _r set to 1, written into the caller's own
            // Bundle before logging.
            if ("clx".equals(origin) && "_ae".equals(name)) {
               params.putLong("_r", 1L);
            }

            this.measurementSdk.logEvent(origin, name, params);
         }
      }
   }

   public final ReferrerRequests registerHandler(String type, AnnotationHolder holder) {
      Preconditions.checkNotNull(holder);
      // An origin that already has a handler is not registered again
      if (EventRules.excludedOrigins.contains(type) || !type.isEmpty() && this.handlers.containsKey(type) && this.handlers.get(type) != null) {
         return null;
      } else {
         // Only the fiam and clx origins get a handler; any other type, including an empty one,
         // leaves handler null and returns null.
         Object handler = null;
         if ("fiam".equals(type)) {
            handler = new FiamHandler(this.measurementSdk, holder);
         } else if ("clx".equals(type)) {
            handler = new ClxHandler(this.measurementSdk, holder);
         }

         if (handler != null) {
            this.handlers.put(type, handler);
            // A successful registration returns a ReferrerRequests bound to this bridge and the
            // origin type.
            return new ReferrerRequests(this, type);
         } else {
            return null;
         }
      }
   }
}
