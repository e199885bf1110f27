/*
 * Singleton initial state. AnimalViewModel sets it at creation and again when it is cleared.
 */
package animal;

public final class IdleState extends EditVideoSuspendBlock {

    public final static IdleState INSTANCE = new IdleState();
}
