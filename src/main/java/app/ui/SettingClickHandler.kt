/*
 * Runs a settings-screen action chosen by the id given at construction. The clicked view is
 * ignored, and because the class is a Kotlin function type it can be passed wherever a (View) ->
 * Unit listener is expected.
 */
package app.ui

import app.util2.trackEvent
import android.content.Intent
import android.view.View
import app.links.WebLinks
import app.consent.ConsentDismissListener
import com.google.android.ump.UserMessagingPlatform
import com.dorlevan.cam.activity.DebugActivity
import com.dorlevan.cam.activity.SettingActivity
import com.dorlevan.cam.ui.WebViewActivity
import subscribe.SubscribeManager

class SettingClickHandler(val activity: SettingActivity, val id: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (id) {
            0 -> { // 入口 401
                com.bumptech.glide.manager.e_2.r(401, activity, "", "")
            }
            1 -> { // 在网页中打开链接
                WebViewActivity.start(activity, WebLinks.privacyUrl(), activity.getString(2131820919))
            }
            2 -> { // 在网页中打开链接
                WebViewActivity.start(activity, WebLinks.agreementUrl(), activity.getString(2131820921))
            }
            3 -> { // 取消订阅说明页
                // The event is logged before the page opens, so it is recorded even if starting
                // the page fails.
                trackEvent("c000_unsubscribe", null)
                WebViewActivity.start(activity, "https://support.example/cancel-subscription", activity.getString(2131820974))
            }
            4 -> { // 管理订阅
                SubscribeManager.getInstance().openUrl(activity, "https://play.google.com/store/account/subscriptions")
            }
            5 -> { // 调试页
                activity.startActivity(Intent(activity, DebugActivity::class.java))
            }
            6 -> { // 隐私/同意设置
                // A new listener is created for every click and handed to the privacy options
                // form.
                val listener = ConsentDismissListener()
                UserMessagingPlatform.showPrivacyOptionsForm(activity, listener)
            }
            else -> { // 关闭
                // Any id outside 0 through 6, including negatives, closes the settings screen.
                activity.finish()
            }
        }
    }
}
