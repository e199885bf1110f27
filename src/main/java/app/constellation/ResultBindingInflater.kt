/*
 * Inflates the constellation result layout and checks its children by ID, as generated view
 * binding does; the first required child that is missing aborts with a NullPointerException naming
 * that resource. Some children are only checked for presence and never kept. The rest, plus a
 * nested binding for the player layout, go into the FragmentCslResultBinding constructor. As a
 * Function3, the object can be passed wherever an (inflater, container, attach) function is
 * expected.
 */
package app.constellation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.viewbinding.FragmentCslResultBinding
import app.viewbinding.PlayerLayoutBinding
import com.dorlevan.cam.R
import com.dorlevan.cam.widget.YouSheBiaoTiHeiTextView

/**
 * Stateless singleton; each call inflates a fresh view tree.
 */
object ResultBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentCslResultBinding> {
    override fun invoke(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean,
    ): FragmentCslResultBinding {
        // Inflating with attachToRoot false returns the layout's own root rather than the
        // container, and the ConstraintLayout cast below depends on that.
        val view = inflater.inflate(R.layout.fragment_csl_result, container, false)
        if (attachToRoot) {
            // When attaching, container must not be null; a null container throws before any
            // lookup.
            container!!.addView(view)
        }

        val btnClose = ViewBindings.findChildViewById<FrameLayout>(view, R.id.btnClose)
            ?: throw missingView(view, R.id.btnClose)
        // ivBg, the three decoration guidelines, scatteredPhotoWall and tvResultTitle are looked
        // up and discarded, so a layout lacking any of them still fails here.
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivBg)
            ?: throw missingView(view, R.id.ivBg)
        ViewBindings.findChildViewById<Guideline>(view, R.id.leftDecorationVertical)
            ?: throw missingView(view, R.id.leftDecorationVertical)
        ViewBindings.findChildViewById<Guideline>(view, R.id.rightDecorationVertical)
            ?: throw missingView(view, R.id.rightDecorationVertical)
        ViewBindings.findChildViewById<Guideline>(view, R.id.titleDecorationVertical)
            ?: throw missingView(view, R.id.titleDecorationVertical)
        val ivPic1 = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPic1)
            ?: throw missingView(view, R.id.ivPic1)
        val ivPic2 = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPic2)
            ?: throw missingView(view, R.id.ivPic2)
        val ivPic3 = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPic3)
            ?: throw missingView(view, R.id.ivPic3)
        val mainLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.mainLayout)
            ?: throw missingView(view, R.id.mainLayout)
        val playerLayout = ViewBindings.findChildViewById<View>(view, R.id.playerLayout)
            ?: throw missingView(view, R.id.playerLayout)
        // The player layout is wrapped in its own binding class rather than stored as a bare view.
        val playerLayoutBinding = PlayerLayoutBinding.bind(playerLayout)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.scatteredPhotoWall)
            ?: throw missingView(view, R.id.scatteredPhotoWall)
        val svResultDesc = ViewBindings.findChildViewById<ScrollView>(view, R.id.svResultDesc)
            ?: throw missingView(view, R.id.svResultDesc)
        val tvDesc = ViewBindings.findChildViewById<YouSheBiaoTiHeiTextView>(view, R.id.tvDesc)
            ?: throw missingView(view, R.id.tvDesc)
        val tvPercentage = ViewBindings.findChildViewById<YouSheBiaoTiHeiTextView>(view, R.id.tvPercentage)
            ?: throw missingView(view, R.id.tvPercentage)
        val tvReason = ViewBindings.findChildViewById<TextView>(view, R.id.tvReason)
            ?: throw missingView(view, R.id.tvReason)
        ViewBindings.findChildViewById<YouSheBiaoTiHeiTextView>(view, R.id.tvResultTitle)
            ?: throw missingView(view, R.id.tvResultTitle)
        val tvW1 = ViewBindings.findChildViewById<TextView>(view, R.id.tvW1)
            ?: throw missingView(view, R.id.tvW1)
        val tvW2 = ViewBindings.findChildViewById<YouSheBiaoTiHeiTextView>(view, R.id.tvW2)
            ?: throw missingView(view, R.id.tvW2)
        val walletLayout = ViewBindings.findChildViewById<View>(view, R.id.walletLayout)
            ?: throw missingView(view, R.id.walletLayout)
        // Arguments must follow the constructor's parameter order, and the root cast fails unless
        // the layout's root is a ConstraintLayout.
        return FragmentCslResultBinding(
            view as ConstraintLayout,
            btnClose,
            ivPic1,
            ivPic2,
            ivPic3,
            mainLayout,
            playerLayoutBinding,
            svResultDesc,
            tvDesc,
            tvPercentage,
            tvReason,
            tvW1,
            tvW2,
            walletLayout
        )
    }

    // Error raised when a required child view is absent from the inflated layout
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
