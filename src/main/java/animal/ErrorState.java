/*
 * Singleton state for a failed model setup. The result handler answers it with a toast and the
 * default effect.
 */
package animal;

public final class ErrorState extends AnimalState {

    public final static ErrorState INSTANCE = new ErrorState();
}
