/*
 * Fills in an analytics event for the animal test preview. Every index follows the same path: it
 * casts the argument to AnalyticsEventBuilder and sets position and type.
 */
package app.preview

import analytics.AnalyticsEventBuilder
import com.dorlevan.cam.activity.FuncPreviewActivity
import com.dorlevan.cam.fragment.func_preview.PreAnimalTestFragment

class PreAnimalConfigAction(val fragment: PreAnimalTestFragment, val index: Int) :
    Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                p1.configPreAnimalParams()

            }

            else -> p1.configPreAnimalParams()
        }
    }

    fun Any?.configPreAnimalParams() {
        when (index) {
            0 -> {
                (this as AnalyticsEventBuilder).let {
                    it.position = "3"
                    // Example: previewType 1 gives type "9", anything else gives "10"; a null or
                    // non-builder argument makes the cast throw.
                    it.setType((if ((fragment.requireActivity() as FuncPreviewActivity).previewType != 1) 10 else 9).toString())
                }
            }

            else -> {
                (this as AnalyticsEventBuilder).let {
                    it.position = "3"
                    it.setType((if ((fragment.requireActivity() as FuncPreviewActivity).previewType != 1) 10 else 9).toString())
                }
            }
        }
    }
}
