package service

import androidx.fragment.app.FragmentActivity
import app.consent.SubscribeCallback
import app.subscribe.SubscribeConfigWrapper
import app.subscribe.ui.SubCloseEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import subscribe.SubscribeManager

/**
 * Opens the subscribe page of a scene and runs onClosed once it has closed; runs it at once when
 * the scene has no page switched on or the user is subscribed.
 */
object ServiceLocator {

    @JvmStatic
    fun navigate(activity: FragmentActivity, scene: Int, onClosed: () -> Unit) {
        val bean = SubscribeManager.getSubscribeBean(scene, activity)
        if (bean == null || !bean.isSceneSwitchOn || SubscribeManager.getInstance().isSubscribed) {
            onClosed()
            return
        }
        EventBus.getDefault().register(CloseListener(onClosed))
        SubscribeCallback(scene, activity, "", "").onSubscribe(SubscribeConfigWrapper(bean))
    }

    class CloseListener(private val onClosed: () -> Unit) {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onSubClose(event: SubCloseEvent) {
            EventBus.getDefault().unregister(this)
            onClosed()
        }
    }
}
