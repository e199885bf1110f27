/*
 * Builds analytics configuration and a click action for the age preview, with index choosing the
 * behaviour. Indexes 0 and 1 treat the argument as an AnalyticsEventBuilder and fill it in. Any
 * other index records an event, using a new instance with index 1 as its configurator, then
 * dispatches an event with the fragment's fadeHandler value.
 */
package app.preview

import app.util2.trackEvent
import analytics.AnalyticsEventBuilder
import com.dorlevan.cam.activity.FuncPreviewActivity
import com.dorlevan.cam.fragment.func_preview.PreAgeFragment
import app.lambda.EffectController
import app.core2.EnumNames

class PreAgeConfigAction(val fragment: PreAgeFragment, val index: Int) :
    Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                p1.configPreAgeParams()
            }

            1 -> {
                p1.configPreAgeParams()
            }

            else -> {
                trackEvent("c000_function_page", PreAgeConfigAction(fragment, 1))
                EnumNames.dispatchEvent(
                    2131297113,
                    (fragment.fadeHandler.value) as EffectController
                )
            }
        }
    }


    fun Any?.configPreAgeParams() {
        when (index) {
            0 -> {
                (this as AnalyticsEventBuilder).let {
                    it.position = "1"
                    // Example: previewType 1 gives type "9", any other value gives "10"; a
                    // receiver that is not an AnalyticsEventBuilder makes the cast throw.
                    it.setType((if ((fragment.requireActivity() as FuncPreviewActivity).previewType != 1) 10 else 9).toString())
                }
            }

            else -> {
                (this as AnalyticsEventBuilder).let {
                    it.position = "1"
                    it.setType((if ((fragment.requireActivity() as FuncPreviewActivity).previewType != 1) 10 else 9).toString())
                }
            }
        }
    }
}
