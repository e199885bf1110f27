/*
 * Builds a FragmentEditBinding from an inflated layout: invoke inflates the view, optionally adds
 * it to the container, then looks up each child it needs by id and passes them, in a fixed order,
 * to the binding's constructor. Each nested sub-layout is found first as its own view and then
 * searched for its children. Those sub-layouts are wrapped in OvalPreviewBinding, ImageRowBinding,
 * SectionLayoutBinding or PlayerLayoutBinding before the outer binding is created. Every lookup
 * goes through findRequiredViewById, so one absent id stops the whole build with a
 * NullPointerException naming that id's resource, and a view of the wrong type fails at its cast.
 */
package ui.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.impl.utils.executor.h_2
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.FragmentEditBinding
import app.viewbinding.ImageRowBinding
import app.viewbinding.OvalPreviewBinding
import app.viewbinding.PlayerLayoutBinding
import app.viewbinding.SectionLayoutBinding
import com.dorlevan.cam.widget.AppCompatRobotoTextView
import com.dorlevan.cam.widget.OvalImageView

/**
 * Holds no state, so the single instance can be shared and invoked repeatedly, and each call
 * produces a fresh view tree and binding.
 */
object FragmentEditBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentEditBinding> {
    override fun invoke(
        inflater: LayoutInflater, container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentEditBinding {
        // Inflating with attachToRoot false makes inflate return the new layout root itself, with
        // the container used only for layout params. The lookups and the binding need that root,
        // so any attaching is done by hand below.
        val view = inflater.inflate(2131492942, container, false)
        if (attachToParent) {
            // When attachToParent is true the container must be non-null; a null container throws
            // here from the !! before any child is looked up.
            container!!.addView(view)
        }
        // Lookups run in this order and stop at the first failure, so no partly filled binding is
        // ever returned. Each `as` cast also enforces the view's class, and a view of another type
        // throws ClassCastException.
        val adView = findRequiredViewById(view, 2131296391) as AppCompatImageView
        val adViewContainer = findRequiredViewById(view, 2131296473) as FrameLayout
        val centerImg = findRequiredViewById(view, 2131296646) as AppCompatImageView
        // Required by the layout but not kept in the binding.
        findRequiredViewById(view, 2131296672) as AppCompatImageView
        val cnv = findRequiredViewById(view, 2131296673) as AppCompatImageView
        val crop = findRequiredViewById(view, 2131296683) as AppCompatImageView
        val cropp = findRequiredViewById(view, 2131296686) as AppCompatImageView
        val crp = findRequiredViewById(view, 2131296730) as AppCompatTextView
        // Children below are searched inside this sub-layout only, so ids it shares with other
        // sub-layouts resolve to this one's copies; it is cast to ConstraintLayout only when
        // handed to the binding.
        val ovalAfterView = findRequiredViewById(view, 2131296758)
        val ovalAfterOrigin = findRequiredViewById(ovalAfterView, 2131296638) as ImageView
        val ovalAfterPreview = findRequiredViewById(ovalAfterView, 2131296647) as ImageView
        // Checked for presence and type inside the after-preview sub-layout, with the result
        // dropped.
        findRequiredViewById(ovalAfterView, 2131296650) as ImageView
        // No cast here, so the two text areas may be any kind of View.
        val ovalAfterTextArea = findRequiredViewById(ovalAfterView, 2131297237)
        val ovalAfterTextAreaReverse = findRequiredViewById(ovalAfterView, 2131297240)
        val ovalAfterBinding =
            OvalPreviewBinding(
                ovalAfterView as ConstraintLayout,
                ovalAfterOrigin,
                ovalAfterPreview,
                ovalAfterTextArea,
                ovalAfterTextAreaReverse,
            )
        // The before-preview sub-layout is resolved the same way but with other children: its
        // preview must be an OvalImageView, and it gives the binding one argument fewer than the
        // after variant.
        val ovalBeforeView = findRequiredViewById(view, 2131296759)
        val ovalBeforeOrigin = findRequiredViewById(ovalBeforeView, 2131296638) as ImageView
        val ovalBeforePreview = findRequiredViewById(ovalBeforeView, 2131296647) as OvalImageView
        val ovalBeforeFrame = findRequiredViewById(ovalBeforeView, 2131296648) as ImageView
        findRequiredViewById(ovalBeforeView, 2131296650) as ImageView
        findRequiredViewById(ovalBeforeView, 2131296672) as ImageView
        val ovalBeforeBinding =
            OvalPreviewBinding(
                ovalBeforeView as ConstraintLayout,
                ovalBeforeOrigin,
                ovalBeforePreview,
                ovalBeforeFrame,
            )
        // The five ratio rows share one set of child ids, each searched only within its own row
        // view; rows 1 to 5 receive trailing integers 0 to 4 in order.
        val ratio1View = findRequiredViewById(view, 2131296760)
        val abRatio1 =
            ImageRowBinding(
                ratio1View as ConstraintLayout,
                findRequiredViewById(ratio1View, 2131296638) as ImageView,
                findRequiredViewById(ratio1View, 2131296650) as ImageView,
                findRequiredViewById(ratio1View, 2131296672) as ImageView,
                0,
            )
        val ratio2View = findRequiredViewById(view, 2131296761)
        val abRatio2 =
            ImageRowBinding(
                ratio2View as ConstraintLayout,
                findRequiredViewById(ratio2View, 2131296638) as ImageView,
                findRequiredViewById(ratio2View, 2131296650) as ImageView,
                findRequiredViewById(ratio2View, 2131296672) as ImageView,
                1,
            )
        val ratio3View = findRequiredViewById(view, 2131296762)
        val abRatio3 =
            ImageRowBinding(
                ratio3View as ConstraintLayout,
                findRequiredViewById(ratio3View, 2131296638) as ImageView,
                findRequiredViewById(ratio3View, 2131296650) as ImageView,
                findRequiredViewById(ratio3View, 2131296672) as ImageView,
                2,
            )
        val ratio4View = findRequiredViewById(view, 2131296763)
        val abRatio4 =
            ImageRowBinding(
                ratio4View as ConstraintLayout,
                findRequiredViewById(ratio4View, 2131296638) as ImageView,
                findRequiredViewById(ratio4View, 2131296650) as ImageView,
                findRequiredViewById(ratio4View, 2131296672) as ImageView,
                3,
            )
        val ratio5View = findRequiredViewById(view, 2131296764)
        val abRatio5 =
            ImageRowBinding(
                ratio5View as ConstraintLayout,
                findRequiredViewById(ratio5View, 2131296638) as ImageView,
                findRequiredViewById(ratio5View, 2131296650) as ImageView,
                findRequiredViewById(ratio5View, 2131296672) as ImageView,
                4,
            )
        val real = findRequiredViewById(view, 2131296766) as ConstraintLayout
        // Two containers are checked for presence and type only, and neither reaches the binding.
        findRequiredViewById(view, 2131296771) as ConstraintLayout
        findRequiredViewById(view, 2131296772) as ConstraintLayout
        val root1 = findRequiredViewById(view, 2131296773) as ConstraintLayout
        val sticker2 = findRequiredViewById(view, 2131296774)
        // This section's preview must be an OvalImageView, and its third view comes from a
        // different id than in sticker5 below.
        val stickerHBinding =
            SectionLayoutBinding(
                sticker2 as ConstraintLayout,
                findRequiredViewById(sticker2, 2131296638) as ImageView,
                findRequiredViewById(sticker2, 2131296647) as OvalImageView,
                findRequiredViewById(sticker2, 2131296676) as ImageView,
                4,
            )
        val cardSection = findRequiredViewById(view, 2131296776) as ConstraintLayout
        val sticker5 = findRequiredViewById(view, 2131296781)
        val sticker5Binding =
            SectionLayoutBinding(
                sticker5 as ConstraintLayout,
                findRequiredViewById(sticker5, 2131296420) as CardView,
                findRequiredViewById(sticker5, 2131296638) as ImageView,
                findRequiredViewById(sticker5, 2131296647) as ImageView,
                5,
            )
        // Rows 6 and 7 share the first child id with rows 1 to 5 but use two other ids for the
        // remaining views, so their sub-layouts differ from the earlier rows.
        val ratio6View = findRequiredViewById(view, 2131296785)
        val abRatio6 =
            ImageRowBinding(
                ratio6View as ConstraintLayout,
                findRequiredViewById(ratio6View, 2131296638) as ImageView,
                findRequiredViewById(ratio6View, 2131296647) as ImageView,
                findRequiredViewById(ratio6View, 2131296676) as ImageView,
                6,
            )
        val ratio7View = findRequiredViewById(view, 2131296786)
        val abRatio7 =
            ImageRowBinding(
                ratio7View as ConstraintLayout,
                findRequiredViewById(ratio7View, 2131296638) as ImageView,
                findRequiredViewById(ratio7View, 2131296647) as ImageView,
                findRequiredViewById(ratio7View, 2131296676) as ImageView,
                5,
            )
        // The player sub-layout's children are not looked up in this object; the view is passed as
        // it is to PlayerLayoutBinding.bind.
        val player = findRequiredViewById(view, 2131296787)
        val playerBinding = PlayerLayoutBinding.bind(player)
        val preview = findRequiredViewById(view, 2131296811)
        // Both lists are only located and typed here; no adapter or layout manager is set in this
        // object.
        val previewFrame = findRequiredViewById(view, 2131296938) as RecyclerView
        val rv = findRequiredViewById(view, 2131296957) as RecyclerView
        val title = findRequiredViewById(view, 2131297221) as AppCompatRobotoTextView
        // The four top views stay plain View, so their concrete class is not checked.
        val top0 = findRequiredViewById(view, 2131297244)
        val top1 = findRequiredViewById(view, 2131297245)
        val top2 = findRequiredViewById(view, 2131297246)
        val top3 = findRequiredViewById(view, 2131297249)
        // The arguments are positional, so their order must match FragmentEditBinding's parameter
        // order. Swapping two views of the same type would still compile but assign them to the
        // wrong fields.
        return FragmentEditBinding(
            view as ConstraintLayout,
            adView,
            adViewContainer,
            centerImg,
            cnv,
            crop,
            cropp,
            crp,
            ovalAfterBinding,
            ovalBeforeBinding,
            abRatio1,
            abRatio2,
            abRatio3,
            abRatio4,
            abRatio5,
            real,
            root1,
            stickerHBinding,
            cardSection,
            sticker5Binding,
            abRatio6,
            abRatio7,
            playerBinding,
            preview,
            previewFrame,
            rv,
            title,
            top0,
            top1,
            top2,
            top3,
        )
    }

    // Looks up a child of the given view by id and fails with the resource name when it is absent.
    private fun findRequiredViewById(root: View, id: Int): View =
        h_2.findViewInChildren(root, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
}
