/*
 * Singleton state for a general failure. The result handler answers it with a generic error toast.
 */
package animal;

public final class FailureState extends AnimalState {

    public final static FailureState INSTANCE = new FailureState();
}
