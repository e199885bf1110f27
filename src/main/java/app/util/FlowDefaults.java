/*
 * Shares one SharingStarted policy that keeps the upstream running for 5000 ms after the last
 * subscriber leaves and never expires the replay cache.
 */
package app.util;

import kotlinx.coroutines.flow.SharingStarted;

public abstract class FlowDefaults {
   public static final SharingStarted sharingPolicy;

   static {
      sharingPolicy = SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE);
   }
}
