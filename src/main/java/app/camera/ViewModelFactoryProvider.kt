package app.camera

import androidx.fragment.app.Fragment
import androidx.lifecycle.m1_2
import androidx.lifecycle.o_2

class ViewModelFactoryProvider(
    val ownerProducer: () -> Any,
    val fragment: Fragment
) : () -> m1_2 {
    /**
     * Uses the factory from the producer's result when that result is an o_2. Otherwise it falls
     * back to the fragment's own default factory.
     */
    override fun invoke(): m1_2 {
        return (ownerProducer() as? o_2)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
