/*
 * Singleton starting value of AnimalViewModel's effects flow.
 */
package animal;

public final class ReadyState extends AnimalState {

    public final static ReadyState INSTANCE = new ReadyState();
}
