package shape

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * A filled rectangle with rounded corners.
 */
class RoundDrawable : GradientDrawable() {
    var radius: Float = 0f
        set(value) {
            field = value
            cornerRadius = value
        }

    fun setColor(color: String) {
        setColor(Color.parseColor(color))
    }
}
