/*
 * Inflates the four-grid fragment layout and gathers its child views into a
 * FragmentAlleDorFourGridBinding. The layout is inflated unattached and then added to the parent
 * only if requested. Each view is then looked up by id through a local helper that throws, naming
 * the resource, when one is absent. The nested player view gets its own PlayerLayoutBinding before
 * everything is passed to the binding constructor in positional order.
 */
package app.ai

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.dorlevan.cam.R
import com.dorlevan.cam.databinding.FragmentAlleDorFourGridBinding
import app.viewbinding.PlayerLayoutBinding
import com.dorlevan.cam.widget.ClipImageview
import com.dorlevan.cam.widget.StrokeTextView
import com.dorlevan.cam.widget.YouSheBiaoTiHeiTextView

object AlleDorFourGridBindingInflater {
    /**
     * Returns a binding whose root is the inflated layout itself. When attached is true, viewGroup
     * must be non-null or the !! throws before any lookup runs.
     */
    fun inflate(inflater: LayoutInflater, viewGroup: ViewGroup?, attached: Boolean): FragmentAlleDorFourGridBinding {
        // Passing false makes inflate return the inflated view rather than the parent, which the
        // ConstraintLayout cast below relies on; attachment is done by hand next.
        val root = inflater.inflate(R.layout.fragment_ai_art_four_grid, viewGroup, false)
        if (attached) {
            viewGroup!!.addView(root)
        }
        // Lookup helper shared by every field: an absent id raises NullPointerException carrying
        // the resource name, so the first missing view in the sequence below aborts the whole
        // inflation.
        fun <T: View> find(id: Int): T {
            return h_2.findViewInChildren(root, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        val ivBack = find<AppCompatImageView>(R.id.ivBack)
        val ivIcon2 = find<AppCompatImageView>(R.id.ivIcon2)
        val ivIcon3 = find<AppCompatImageView>(R.id.ivIcon3)
        val ivFeedback = find<AppCompatImageView>(R.id.ivFeedback)
        val ivIcon5 = find<AppCompatImageView>(R.id.ivIcon5)
        val ivLock2 = find<AppCompatImageView>(R.id.ivLock2)
        val ivLock3 = find<AppCompatImageView>(R.id.ivLock3)
        val ivPic1 = find<ClipImageview>(R.id.ivPic1)
        val ivPic1Blur = find<ClipImageview>(R.id.ivPic1Blur)
        val ivPic1Mask = find<ClipImageview>(R.id.ivPic1Mask)
        val ivPic2 = find<ClipImageview>(R.id.ivPic2)
        val ivPic2Blur = find<ClipImageview>(R.id.ivPic2Blur)
        val ivPic2Mask = find<ClipImageview>(R.id.ivPic2Mask)
        val ivPic3 = find<ClipImageview>(R.id.ivPic3)
        val ivPic3Blur = find<ClipImageview>(R.id.ivPic3Blur)
        val ivPic3Mask = find<ClipImageview>(R.id.ivPic3Mask)
        val mainLayout = find<ConstraintLayout>(R.id.mainLayout)
        val playerLayout = find<View>(R.id.playerLayout)
        // The player area is found as a plain View and wrapped in its own binding, so the fragment
        // binding holds a nested binding rather than the view.
        val playerLayoutBinding = PlayerLayoutBinding.bind(playerLayout)
        val laven1 = find<LottieAnimationView>(R.id.lottieView1)
        val laven2 = find<LottieAnimationView>(R.id.lottieView2)
        val laven3 = find<LottieAnimationView>(R.id.lottieView3)
        val llAi = find<ConstraintLayout>(R.id.llAi)
        val tvTitle = find<YouSheBiaoTiHeiTextView>(R.id.tvTitle)
        val tvSubTitle = find<YouSheBiaoTiHeiTextView>(R.id.tvSubTitle)
        val tvText = find<YouSheBiaoTiHeiTextView>(R.id.tvText)
        val tvAiTip = find<TextView>(R.id.tvAiTip)
        val tvProgress = find<TextView>(R.id.tvProgress)
        val tvProgressText = find<TextView>(R.id.tvProgressText)
        val tv1 = find<StrokeTextView>(R.id.tv1)
        val tv2 = find<StrokeTextView>(R.id.tv2)
        // Arguments are positional and must follow the constructor's parameter order. The root
        // cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
        val binding = FragmentAlleDorFourGridBinding(root as ConstraintLayout,
            ivBack,
            ivIcon2,
            ivIcon3,
            ivFeedback,
            ivIcon5,
            ivLock2,
            ivLock3,
            ivPic1,
            ivPic1Blur,
            ivPic1Mask,
            ivPic2,
            ivPic2Blur,
            ivPic2Mask,
            ivPic3,
            ivPic3Blur,
            ivPic3Mask,
            mainLayout,
            playerLayoutBinding,
            laven1,
            laven2,
            laven3,
            tvTitle,
            tvSubTitle,
            tvText,
            tvAiTip,
            tvProgress,
            tv1,
            tv2
        )
        return binding
    }
}
