/*
 * Caches the available processor count once, when the class is initialized.
 */
package app.concurrent;

public abstract class ProcessorInfo {
   public static final int processors = Runtime.getRuntime().availableProcessors();

}
