/*
 * Singleton loading state, created once in the static initializer and compared by reference.
 */
package animal;

public final class LoadingState extends EditVideoSuspendBlock {

    public final static LoadingState INSTANCE;

    static {
        LoadingState state = new LoadingState();
        INSTANCE = state;
    }
}
