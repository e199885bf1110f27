/*
 * Top-level helpers for resources, views, files, permissions and EventBus, exposed to Java under
 * the AppExtensionsKt class name. Helpers without a Context parameter resolve everything through
 * appContext(). Both click helpers install listeners that share one ClickTimer, so a tap on any
 * wrapped view is gated by the last tap on any other. The EventBus helpers wrap the default bus
 * and skip redundant register or unregister calls.
 */
@file:JvmName("AppExtensionsKt")

package app.util

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import java.io.File
import org.greenrobot.eventbus.EventBus

inline val Int.dimen: Float
    get() = appContext().resources.getDimension(this)

// Function to convert dp to pixels
fun Int.dpToPxWithContext(context: Context): Float {
    // DIP values are multiplied by the display density: 2 on a density-3.0 screen gives 6.0 px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        context.resources.displayMetrics
    )
}

inline fun Int.dpToPx() = this.dpToPxWithContext(appContext())

/**
 * Truncates toward zero, so 3 dp at density 1.5 (4.5 px) becomes 4.
 */
inline fun Int.dpToPxInt() = this.dpToPx().toInt()

inline fun Int.color() = ContextCompat.getColor(appContext(), this)

inline fun View.addClick(noinline onClick: View.() -> Unit) {
    // Kind 0 makes ClickDebounceListener run onClick behind its 500 ms gate.
    setOnClickListener(ClickDebounceListener(this, onClick, 0))
}

/**
 * The touch listener animates the press, and the false flag makes DebouncedClickListener apply its
 * 500 ms gate to the click.
 */
inline fun View.addClickScale(scale : Float = 0.9f, duration : Long = 150L, noinline c: View.() -> Unit) {
    setOnTouchListener(ScaleTouchListener(this,scale,duration))
    setOnClickListener(DebouncedClickListener(this,false, c))
}

inline fun Int.string(): String = appContext().getString(this)

inline fun String.toFile() = File(this)

/**
 * Drops the first 22 characters; a shorter string throws StringIndexOutOfBoundsException.
 */
inline fun String.stripAssetPrefix() = this.substring(22,this.length)

val executor = lazy(ResourceFactory.patternFactory)

inline val Any?.consume get() = Unit

fun appContext(): Context = com.bumptech.glide.manager.e_2.p()

inline val contentResolver: ContentResolver get() = appContext().contentResolver

inline val packageName get() = appContext().packageName!!

inline fun View.invisible() {
    this.visibility = View.INVISIBLE
}

inline fun View.visible() {
    this.visibility = View.VISIBLE
}

inline fun View.gone() {
    this.visibility = View.GONE
}

fun String.isAssetUrl(): Boolean {
    return if (isNotEmpty() && startsWith("file:///android_asset", false)) {
        true
    } else false
}

fun String.fileExists(): Boolean {
    if (isNotEmpty()) {
        return try {
            File(this).exists()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
    return false
}

inline fun hasPermission(permission: String) = ContextCompat.checkSelfPermission(appContext(), permission) == PackageManager.PERMISSION_GRANTED

fun Fragment.addBackCallback(block : () -> Unit) {
    // Bound to viewLifecycleOwner, so call this only after the fragment's view exists; the
    // callback is removed when that view is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
        block()
    }
}

fun postEvent(obj : Any) {
    EventBus.getDefault().post(obj)
}

fun registerEventBus(obj : Any?) {
    if(obj == null) {
        return
    }
    // EventBus throws if the same subscriber registers twice, so this check makes repeated calls
    // harmless.
    if(!EventBus.getDefault().isRegistered(obj)) {
        EventBus.getDefault().register(obj)
    }
}

fun unregisterEventBusFully(obj: Any?) {
    if (obj == null) {
        return
    }
    if (!EventBus.getDefault().isRegistered(obj)) {
        return
    }
    // EventBus.unregister removes the subscriber from every event type it was subscribed to
    // and drops its entry from the subscriber map.
    EventBus.getDefault().unregister(obj)
}


inline fun TextView.setMarginStart(dp: Int) {
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        marginStart = dp
        // The cast above throws unless the params are margin params; assigning them back makes the
        // view lay out again with the new margin.
        layoutParams = this
    }
}
