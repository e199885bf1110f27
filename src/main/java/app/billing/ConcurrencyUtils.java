/*
 * Holds one shared OkHttp Dispatcher, created once when the class loads.
 */
package app.billing;

import okhttp3.Dispatcher;

public abstract class ConcurrencyUtils {
   public static final Dispatcher dispatcher = new Dispatcher();
}
