/*
 * Inflates the main-screen layout without a parent, looks up each required view under the root in
 * a fixed order, and builds ActivityMainBinding from them. The first lookup that returns null
 * aborts with a NullPointerException carrying that view's resource name, so a layout missing any
 * listed view never produces a partial binding. One text view is only checked for presence and
 * then dropped.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.viewbinding.ActivityMainBinding
import com.dorlevan.cam.R
import com.dorlevan.cam.widget.YouSheBiaoTiHeiTextView

// 主页布局的 inflate 方法引用，缺少必需视图时抛出异常
object MainActivityInflater : (LayoutInflater) -> ActivityMainBinding {
    override fun invoke(inflater: LayoutInflater): ActivityMainBinding {
        // Inflating with a null parent and attachToRoot false returns the layout's root itself,
        // detached.
        val root = inflater.inflate(R.layout.activity_main, null, false)
        // The app bar and the divider are kept as plain View, so only their presence is checked,
        // not their type.
        val appBarLayout: View = h_2.findViewInChildren(root, 2131296377)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296377)}")
        // Casting to a nullable type lets null reach the elvis throw, while a non-null view of the
        // wrong type throws ClassCastException.
        val ibBack = h_2.findViewInChildren(root, 2131296680) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296680)}")
        val ibCamera = h_2.findViewInChildren(root, 2131296681) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296681)}")
        // 该视图只需存在，不传入绑定类
        h_2.findViewInChildren(root, 2131296707) as YouSheBiaoTiHeiTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296707)}")
        val ibHelp = h_2.findViewInChildren(root, 2131296745) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296745)}")
        val ibClose = h_2.findViewInChildren(root, 2131296746) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296746)}")
        val ibChange = h_2.findViewInChildren(root, 2131296747) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296747)}")
        val toolbar = h_2.findViewInChildren(root, 2131297119) as Toolbar?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131297119)}")
        val line: View = h_2.findViewInChildren(root, 2131297125)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131297125)}")
        val pager = h_2.findViewInChildren(root, 2131297254) as ViewPager2?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131297254)}")
        // The root must be a ConstraintLayout or this cast throws; the arguments follow lookup
        // order with the discarded text view left out.
        return ActivityMainBinding(root as ConstraintLayout, appBarLayout, ibBack, ibCamera, ibHelp, ibClose, ibChange, toolbar, line, pager)
    }
}
