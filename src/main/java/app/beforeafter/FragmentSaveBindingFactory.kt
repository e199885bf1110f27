/*
 * Builds the save screen's view binding: it inflates the layout and then looks up eleven required
 * child views by ID, casting each to its widget type. Because the object is a function of
 * (inflater, parent, attach flag), it can be passed wherever a binding factory of that shape is
 * expected. Lookups run in a fixed order. The first view not found stops construction with a
 * NullPointerException that names its resource ID, so a binding is returned only when every view
 * is present.
 */
package app.beforeafter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewbinding.FragmentSaveBinding
import com.dorlevan.cam.R
import com.dorlevan.cam.widget.AppCompatRobotoTextView

/**
 * Implementing Function3 lets callers invoke the object directly, e.g.
 * FragmentSaveBindingFactory(inflater, container, false).
 */
object FragmentSaveBindingFactory : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentSaveBinding> {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): FragmentSaveBinding {
        // With attachToRoot false, inflate returns the layout's own root rather than the parent,
        // and the ConstraintLayout cast below relies on that.
        val rootView = inflater.inflate(R.layout.fragment_save, root, false)
        // Attaching is done by hand after inflating. When the flag is true, root must be non-null
        // or the !! throws.
        if (attachToRoot) {
            root!!.addView(rootView)
        }
        // Each ID is kept in its own resN so that the matching failure branch can name it through
        // getResourceName.
        val res = R.id.bg_share
        // A null lookup result counts as a missing view. The cast is nullable, so null reaches the
        // check below, but a view of the wrong class throws ClassCastException instead of the
        // missing-view message.
        val bgShare = h_2.findViewInChildren(rootView, res) as FrameLayout?
        return if (bgShare != null) {
            val res2 = R.id.iv_custom
            val ivCustom = h_2.findViewInChildren(rootView, res2) as AppCompatImageView?
            return if (ivCustom != null) {
                val res3 = R.id.iv_es
                val ivEs = h_2.findViewInChildren(rootView, res3) as AppCompatImageView?
                return if (ivEs != null) {
                    val res4 = R.id.iv_save
                    val ivSave = h_2.findViewInChildren(rootView, res4) as AppCompatImageView?
                    return if (ivSave != null) {
                        val res5 = R.id.iv_tg
                        val ivTg = h_2.findViewInChildren(rootView, res5) as AppCompatImageView?
                        return if (ivTg != null) {
                            val res6 = R.id.iv_wp
                            val ivWp = h_2.findViewInChildren(rootView, res6) as AppCompatImageView?
                            return if (ivWp != null) {
                                val res7 = R.id.l_share
                                val lShare = h_2.findViewInChildren(rootView, res7) as LinearLayoutCompat?
                                return if (lShare != null) {
                                    val res8 = R.id.tv_share
                                    // tv_share must be the Roboto text view subclass, and a plain
                                    // text view there fails the cast.
                                    val tvShare = h_2.findViewInChildren(rootView, res8) as AppCompatRobotoTextView?
                                    return if (tvShare != null) {
                                        val res9 = R.id.tv_tips_custom
                                        val tvTipsCustom = h_2.findViewInChildren(rootView, res9) as AppCompatTextView?
                                        return if (tvTipsCustom != null) {
                                            val res10 = R.id.tv_tips_save
                                            val tvTipsSave = h_2.findViewInChildren(rootView, res10) as AppCompatTextView?
                                            return if (tvTipsSave != null) {
                                                val res11 = R.id.vw_line
                                                // vw_line is taken as a plain View, so any view
                                                // class satisfies it.
                                                val vwLine = h_2.findViewInChildren(rootView, res11) as View?
                                                return if (vwLine != null) {
                                                    // The root must be a ConstraintLayout. The arguments
                                                    // are positional, so swapping any of the five image
                                                    // views (ivCustom through ivWp share one type) would
                                                    // still compile but bind the wrong views.
                                                    FragmentSaveBinding(
                                                        rootView as ConstraintLayout,
                                                        bgShare,
                                                        ivCustom,
                                                        ivEs,
                                                        ivSave,
                                                        ivTg,
                                                        ivWp,
                                                        lShare,
                                                        tvShare,
                                                        tvTipsCustom,
                                                        tvTipsSave,
                                                        vwLine
                                                    )
                                                } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(res11))
                                            } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(res10))
                                        } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(res9))
                                    } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(res8))
                                } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(res7))
                            } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(res6))
                        } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(res5))
                    } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(res4))
                } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(res3))
            } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(res2))
        } else throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(res))
    }
}
