/*
 * A shared zero-argument function; each call to invoke creates a new AdManager.
 */
package app.ads;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ManagerFactory extends Lambda implements Function0 {
    /**
     * Holds no state, so a single instance serves all callers.
     */
    public static final ManagerFactory INSTANCE = new ManagerFactory();

    public ManagerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new AdManager();
    }
}
