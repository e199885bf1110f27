/*
 * A callback that handles one value according to a fixed index. Indexes 0 and 2 set up an
 * analytics event, index 1 sets the clip percentage, and any other index tracks an event and
 * navigates.
 */
package app.preview

import app.util2.trackEvent
import analytics.AnalyticsEventBuilder
import app.lambda.EffectController
import com.dorlevan.cam.activity.FuncPreviewActivity
import com.dorlevan.cam.fragment.func_preview.PreCartoonFragment

class PreCartoonActions(val parent: PreCartoonFragment, val index: Int) : (Any?) -> Unit {
    /**
     * Whatever the index, the key is "2". The value is "9" when the host FuncPreviewActivity's
     * previewType is 1 and "10" otherwise. requireActivity throws if the fragment is detached, and
     * the cast throws if the host is a different activity.
     */
    fun configureEvent(builder: AnalyticsEventBuilder) {
        parent.
        run {
            if (this@PreCartoonActions.index == 0) {
                with(builder) {
                    setKey("2")
                    setValue(
                        if ((requireActivity() as FuncPreviewActivity).previewType != 1)
                            "10"
                        else
                            "9"
                    )
                }
            }
            else {
                with(builder) {
                    setKey("2")
                    setValue(
                        if ((requireActivity() as FuncPreviewActivity).previewType != 1)
                            "10"
                        else
                            "9"
                    )
                }
            }
        }
    }

    override fun invoke(value: Any?) {
        parent.
        run {
            when (this@PreCartoonActions.index) {
                // value must match what the index expects, an AnalyticsEventBuilder or a Number;
                // otherwise the cast throws ClassCastException.
                0 -> configureEvent(value as AnalyticsEventBuilder)
                1 -> binding.clipImageView.setPercent((value as Number).toFloat())
                2 -> configureEvent(value as AnalyticsEventBuilder)
                else -> {
                    // The new instance has index 2, so it routes whatever it is given to
                    // configureEvent.
                    trackEvent("c000_function_page", PreCartoonActions(this, 2))
                    (navigator.value as EffectController).navigate(2131297112, null)
                }
            }
        }
    }
}
