/*
 * Provides saved state in one of two modes chosen by the constructor. In the first, it wraps an
 * activity and saves through its AppCompat delegate. In the second, it registers itself in a
 * SavedStateRegistry under a fixed key and saves a set of class names. The kind field picks the
 * branch in saveState.
 */
package app.core2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity as DelegatingActivity
import androidx.savedstate.SavedStateRegistry.SavedStateProvider as StateProvider
import androidx.savedstate.SavedStateRegistry as StateRegistry
import java.util.LinkedHashSet

class SavedStateRestorer : StateProvider {
	// 0: owned by an activity, 1: collects classes to restore
	@JvmField val kind: Int
	@JvmField val target: Any

	constructor(owner: DelegatingActivity) {
		this.kind = 0
		this.target = owner
	}

	constructor(registry: StateRegistry) {
		this.kind = 1
		// A LinkedHashSet keeps insertion order, so the saved list has the names in the order they
		// were added.
		target = LinkedHashSet<String>()
		registry.registerSavedStateProvider("androidx.savedstate.Restarter", this@SavedStateRestorer)
	}

	override fun saveState(): Bundle {
		val bundle = Bundle()

		when (kind) {
			// Kind 0 returns the delegate's saved state.
			0 -> (target as DelegatingActivity).delegate.onSaveInstanceState(bundle)
			else -> {
				@Suppress("UNCHECKED_CAST")
				bundle.putStringArrayList("classes_to_restore", ArrayList(target as Set<String>))
			}
		}

		return bundle
	}
}
