/*
 * Provides one shared StateType value through INSTANCE; the class adds no state.
 */
package app.util;

public final class FallbackConstellationContinuation extends StateType {
   public static final FallbackConstellationContinuation INSTANCE = new FallbackConstellationContinuation();
}
