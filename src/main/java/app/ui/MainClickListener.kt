/*
 * Handles main-screen clicks, choosing the action by the id fixed at construction rather than by
 * the clicked view, except for the bottom tabs.
 */
package app.ui

import android.content.Intent
import android.view.View
import com.dorlevan.cam.main.action.ActionType
import com.dorlevan.cam.main.action.ActionFactory
import com.dorlevan.cam.activity.FuncActivity
import com.dorlevan.cam.activity.MainActivity
import com.dorlevan.cam.activity.SettingActivity

class MainClickListener(val activity: MainActivity, val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> { // 入口 4
                com.bumptech.glide.manager.e_2.r(4, activity, "", "")
            }
            1 -> { // 打开设置页
                activity.startActivity(Intent(activity, SettingActivity::class.java))
            }
            else -> { // 底部标签切换
                // For any id other than 0 or 1, the clicked view is compared by reference with the
                // three tab views, and a view matching none of them does nothing.
                if (v == activity.binding.ivTabShot) {
                    FuncActivity.start(activity, ActionFactory.createAction(ActionType.ACTION_FILTER), "default")
                } else if (v == activity.binding.ivTabHome) {
                    // Page 0 pairs with switchFunc(true), and page 1 with switchFunc(false).
                    activity.binding.viewPager2.currentItem = 0
                    activity.switchFunc(true)
                } else if (v == activity.binding.ivTabDiscover) {
                    activity.binding.viewPager2.currentItem = 1
                    activity.switchFunc(false)
                }
            }
        }
    }
}
