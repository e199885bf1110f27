package state

import java.util.concurrent.atomic.AtomicReference

/**
 * Keeps the latest state a flow delivered (ActionCollector kind 1 stores into it) and whether its
 * owner is active (DispatchTask kind 2 deactivates it). Nothing in the tree builds one yet.
 */
open class StateHolder {
    val latest = AtomicReference<StateValue?>(null)

    @Volatile
    private var activeFlag = true

    fun isActive(): Boolean = activeFlag

    fun setActive(active: Boolean) {
        activeFlag = active
    }
}
