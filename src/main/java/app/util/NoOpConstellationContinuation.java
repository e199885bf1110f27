/*
 * Provides one shared StateType value through INSTANCE and adds no state.
 */
package app.util;

public final class NoOpConstellationContinuation extends StateType {
   public static final NoOpConstellationContinuation INSTANCE = new NoOpConstellationContinuation();
}
