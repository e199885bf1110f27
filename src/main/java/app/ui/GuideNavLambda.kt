/*
 * Returns Any so that one class can serve both uses. Type 0 yields the NavController of the
 * NavHostFragment found by ID. Any other type opens MainActivity, finishes GuideActivity and
 * returns Unit.
 */
package app.ui

import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import com.dorlevan.cam.activity.GuideActivity
import com.dorlevan.cam.activity.MainActivity
import kotlin.jvm.internal.Lambda

/**
 * GuideActivity 的 Lambda 适配器
 * 第一个：取得 NavHostFragment 的 NavController
 * 第二个：打开 MainActivity 并关闭当前页面
 */
class GuideNavLambda(
    val activity: GuideActivity,
    val lambdaType: Int
) : Lambda<Any>(0), () -> Any {
    
    override fun invoke(): Any = when (lambdaType) {
        0 -> {
            // The cast throws if the ID finds no fragment or a fragment that is not a
            // NavHostFragment.
            val fragment = activity.supportFragmentManager.findFragmentById(2131296566)
            (fragment as NavHostFragment).navController
        }
        else -> {
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
            Unit
        }
    }
}
