/*
 * Reads one subscription argument from a fragment, chosen by type: 0 gives the bean's close flag,
 * 1 the scene_tab string, and any other value the serialized subscribe bean.
 */
package app.subscribe.ui

import subscribe.bean.SubscribeBean2

class SubArgProvider(private val owner: BaseBindingFragment<*>, private val type: Int) :
    (() -> Any?) {

    override fun invoke(): Any? {
        return when (type) {
            0 -> owner.subscribeBean().isDetainmentCloseOpen
            1 -> owner.arguments?.getString("scene_tab")
            else -> owner.arguments?.getSerializable("subscribe_bean") as SubscribeBean2
        }
    }
}
