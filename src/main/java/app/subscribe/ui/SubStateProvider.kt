/*
 * Reads one value selected by a fixed flag and exposes it as a no-argument function. Flags 0 and 3
 * give the detainment close and switch booleans, and 1 and 6 give the detainment and scene SKU
 * lists. Flags 2, 5 and any other value give the detainment style, the scene and the scene style,
 * while 4 reads the bean itself from the intent.
 */
package app.subscribe.ui

import com.dorlevan.cam.ui.subscribe.SubActivity
import subscribe.bean.SubscribeBean2

class SubStateProvider(private val activity: SubActivity, private val selectionFlag: Int) : (() -> Any?) {

    override fun invoke(): Any? {
        return when(selectionFlag) {
            0 -> getFlag()
            1 -> getSkuList()
            2 -> getStyleValue()
            3 -> getFlag()
            // A missing extra makes this cast to a non-null type throw.
            4 -> activity.intent.getSerializableExtra("subscribe_bean") as SubscribeBean2
            5 -> getStyleValue()
            6 -> getSkuList()
            else -> getStyleValue()
        }
    }

    fun getSkuList(): List<String?> {
        return if (selectionFlag == 1) {
            activity.subscribeBean.detainmentSkuList
        } else {
            activity.subscribeBean.sceneSkuList
        }
    }

    fun getStyleValue(): Int {
        return when(selectionFlag) {
            2 -> activity.subscribeBean.detainmentStyle
            5 -> activity.subscribeBean.scene
            else -> activity.subscribeBean.sceneStyle
        }
    }

    fun getFlag(): Boolean {
        return if (selectionFlag == 0) {
            activity.subscribeBean.isDetainmentCloseOpen
        } else {
            activity.subscribeBean.isDetainmentSwitchOn
        }
    }
}
