package app.core2

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import java.lang.ref.WeakReference

/**
 * Where an ad is shown (an activity or a view group) and the lifecycle it follows; both are held
 * weakly.
 */
open class BaseAdContext(container: Any?, lifecycle: Lifecycle?) {

    @JvmField
    val containerRef: WeakReference<Any?> = WeakReference(container)

    @JvmField
    val lifecycleRef: WeakReference<Lifecycle?> = WeakReference(lifecycle)

    @JvmField
    val contextRef: WeakReference<Context?> = WeakReference(
        when (container) {
            is Context -> container
            is View -> container.context
            else -> null
        }
    )

    open fun getContainer(): Any? = containerRef.get()

    fun getLifecycleOwner(): Lifecycle? = lifecycleRef.get()
}
