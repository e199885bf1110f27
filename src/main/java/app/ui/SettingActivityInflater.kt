/*
 * Inflates the settings layout without a parent, resolves each required view under the root in a
 * fixed order, and packs them into ActivitySettingBinding. Each lookup casts to a nullable type,
 * so a missing view reaches the elvis branch and throws a NullPointerException naming its
 * resource, while a view of the wrong type throws ClassCastException at the cast. Nothing is
 * returned unless every lookup succeeds.
 */
package app.ui

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.impl.utils.executor.h_2
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewbinding.ActivitySettingBinding
import com.dorlevan.cam.R
import com.dorlevan.cam.widget.AppCompatRobotoMediumTextView

// 设置页布局的 inflate 方法引用，缺少必需视图时抛出异常
object SettingActivityInflater : (LayoutInflater) -> ActivitySettingBinding {
    override fun invoke(inflater: LayoutInflater): ActivitySettingBinding {
        // Returns the detached layout root, which is cast to ConstraintLayout only when the
        // binding is built.
        val root = inflater.inflate(R.layout.activity_setting, null, false)
        // The seven CardView lookups run back to back, and their order here is the order in which
        // they are passed to the binding.
        val cvBeauty = h_2.findViewInChildren(root, 2131296421) as CardView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296421)}")
        val cvBeauty2 = h_2.findViewInChildren(root, 2131296422) as CardView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296422)}")
        val cvTuya = h_2.findViewInChildren(root, 2131296423) as CardView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296423)}")
        val cvTuya2 = h_2.findViewInChildren(root, 2131296424) as CardView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296424)}")
        val cvVideo = h_2.findViewInChildren(root, 2131296425) as CardView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296425)}")
        val cvConsent = h_2.findViewInChildren(root, 2131296426) as CardView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296426)}")
        val civAvatar = h_2.findViewInChildren(root, 2131296427) as CardView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296427)}")
        val ivIcon = h_2.findViewInChildren(root, 2131296646) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296646)}")
        val ivAvatarLogo = h_2.findViewInChildren(root, 2131296753) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296753)}")
        // This divider must be a ConstraintLayout, unlike the plain View used for the main
        // screen's line.
        val line = h_2.findViewInChildren(root, 2131296907) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296907)}")
        val tvTitle = h_2.findViewInChildren(root, 2131297153) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131297153)}")
        // 该视图只需存在，不传入绑定类
        h_2.findViewInChildren(root, 2131297221) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131297221)}")
        // The user id view uses the custom AppCompatRobotoMediumTextView type, so a standard
        // TextView at this id fails the cast.
        val tvUserId = h_2.findViewInChildren(root, 2131297224) as AppCompatRobotoMediumTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131297224)}")

        // Twelve views follow the root, in lookup order with the unnamed TextView skipped; a root
        // that is not a ConstraintLayout throws here.
        return ActivitySettingBinding(
            root as ConstraintLayout, cvBeauty, cvBeauty2, cvTuya, cvTuya2, cvVideo, cvConsent,
            civAvatar, ivIcon, ivAvatarLogo, line, tvTitle, tvUserId
        )
    }
}
