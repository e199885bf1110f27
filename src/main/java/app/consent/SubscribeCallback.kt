/*
 * Reacts to a subscribe config result. When a config arrives with scene switching enabled, it
 * tracks a sub-page event and, for users who are not yet subscribed, opens SubActivity with the
 * config and scene details as extras. A null config or one with switching off instead posts a new
 * CommonHelpers event.
 */
package app.consent

import app.util2.trackEvent
import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.subscribe.SubscribeConfigWrapper
import subscribe.SubscribeManager
import app.util.postEvent
import app.util3.CommonHelpers
import callbacks.SubscribeListener
import com.bumptech.glide.manager.e_2
import com.dorlevan.cam.ui.subscribe.SubActivity

class SubscribeCallback(
    val type: Int,
    activity: FragmentActivity,
    val sceneTab: String,
    val materialName: String,
) : SubscribeListener {
    /**
     * The FragmentActivity given to the constructor is kept as a plain Activity, which is enough
     * to build and start the intent.
     */
    val activity: Activity = activity

    override fun onSubscribe(subscribeBean: SubscribeConfigWrapper?) {
        // A null config and a config with switching disabled both take the else branch.
        if (subscribeBean != null && subscribeBean.isSceneSwitchEnabled) {
            trackEvent("f000_sub_page") {
                setType(this@SubscribeCallback.type.toString())
                setStyle(subscribeBean.sceneStyle.toString())
                setSceneTab(sceneTab)
                setDetainmentStyle(subscribeBean.detainmentStyle.toString())
                CommonHelpers.getCountdownInstance()
                // The purchase time from SubscribeManager is sent as text.
                setPurchaseTime(SubscribeManager.getInstance().getPurchaseTime(e_2.p()).toString())
                remark = materialName
            }
            // The subscribe page only opens for users who are not subscribed yet.
            if (!CommonHelpers.getCountdownInstance().isSubscribed) {
                val intent = Intent(activity, SubActivity::class.java)
                // The whole config travels as an extra, so SubscribeConfigWrapper has to be
                // Parcelable or Serializable for this call to compile.
                intent.putExtra("subscribe_bean", subscribeBean)
                intent.putExtra("scene_tab", sceneTab)
                intent.putExtra("action_type", "")
                intent.putExtra("material_name", materialName)
                activity.startActivity(intent)
            }
        } else {
            postEvent(CommonHelpers())
        }
    }
}
