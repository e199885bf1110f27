/*
 * Builds the fragment's view binding. It inflates one layout, adds it to the parent if asked, then
 * looks up a fixed set of child IDs and passes the views it finds, with the root, to the
 * FragmentFilter2Binding constructor. Every lookup is required: a null result goes to missingView,
 * which throws. So a caller gets either a binding whose view fields are all non-null, or an
 * exception naming the absent ID. Four IDs are checked for presence but not kept in the binding.
 */
package app.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.dorlevan.cam.databinding.FragmentFilter2Binding
import com.dorlevan.cam.widget.AppCompatRobotoTextView
import com.dorlevan.cam.widget.IndicatorSeekBar
import jp.co.cyberagent.android.gpuimage.GPUImageView

/**
 * Inflates [FragmentFilter2Binding] and binds its required child views.
 */
object Filter2BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentFilter2Binding {
    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentFilter2Binding {
        // Inflating with attachToParent false returns the inflated root rather than the parent,
        // and the root cast at the end relies on that; attaching is done by hand just below.
        val view = inflater.inflate(2131492945, parent, false)
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this line throws.
            parent!!.addView(view)
        }

        // Presence-only check: the lookup result is discarded and only its absence matters, as in
        // the other bare if checks below.
        if (h_2.findViewInChildren(view, 2131296590) as Group? == null) missingView(view, 2131296590)

        if (h_2.findViewInChildren(view, 2131296595) as Guideline? == null) missingView(view, 2131296595)
        // missingView returns Nothing, so the elvis branch never yields a value and each local
        // here is typed non-null.
        val ivBack = h_2.findViewInChildren(view, 2131296646) as AppCompatImageView?
            ?: missingView(view, 2131296646)
        val firstIcon = h_2.findViewInChildren(view, 2131296662) as AppCompatImageView?
            ?: missingView(view, 2131296662)
        val secondIcon = h_2.findViewInChildren(view, 2131296663) as AppCompatImageView?
            ?: missingView(view, 2131296663)
        val thirdIcon = h_2.findViewInChildren(view, 2131296666) as AppCompatImageView?
            ?: missingView(view, 2131296666)
        val fourthIcon = h_2.findViewInChildren(view, 2131296667) as AppCompatImageView?
            ?: missingView(view, 2131296667)
        val gpuImageView = h_2.findViewInChildren(view, 2131296683) as GPUImageView?
            ?: missingView(view, 2131296683)
        val fifthIcon =
            h_2.findViewInChildren(view, 2131296708) as AppCompatImageView?
                ?: missingView(view, 2131296708)
        val ivSave = h_2.findViewInChildren(view, 2131296730) as AppCompatTextView?
            ?: missingView(view, 2131296730)

        if (h_2.findViewInChildren(view, 2131296776) as ConstraintLayout? == null) missingView(view, 2131296776)

        if (h_2.findViewInChildren(view, 2131296780) as ConstraintLayout? == null) missingView(view, 2131296780)
        val panelConfirm =
            h_2.findViewInChildren(view, 2131296904) as ConstraintLayout?
                ?: missingView(view, 2131296904)
        val panelFilter =
            h_2.findViewInChildren(view, 2131296905) as RecyclerView?
                ?: missingView(view, 2131296905)
        val panelLookup =
            h_2.findViewInChildren(view, 2131296906) as ConstraintLayout?
                ?: missingView(view, 2131296906)
        val firstList =
            h_2.findViewInChildren(view, 2131296939) as RecyclerView?
                ?: missingView(view, 2131296939)
        val secondList =
            h_2.findViewInChildren(view, 2131296940) as RecyclerView?
                ?: missingView(view, 2131296940)
        val seekBarAdjust =
            h_2.findViewInChildren(view, 2131296988) as IndicatorSeekBar?
                ?: missingView(view, 2131296988)

        val seekBarIntensity = h_2.findViewInChildren(view, 2131296989) as SeekBar?
            ?: missingView(
                view, 2131296989
            )
        val tvAdjustName =
            h_2.findViewInChildren(view, 2131297221) as AppCompatRobotoTextView?
                ?: missingView(view, 2131297221)

        // Arguments are positional and must stay in the constructor's parameter order; the root
        // cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
        return FragmentFilter2Binding(
            view as ConstraintLayout,
            ivBack,
            firstIcon,
            secondIcon,
            thirdIcon,
            fourthIcon,
            gpuImageView,
            fifthIcon,
            ivSave,
            panelConfirm,
            panelFilter,
            panelLookup,
            firstList,
            secondList,
            seekBarAdjust,
            seekBarIntensity,
            tvAdjustName
        )
    }

    // A required child view is absent from the inflated layout.
    private fun missingView(view: View, id: Int): Nothing {
        // getResourceName gives the full package:type/entry name for the message; it throws
        // Resources.NotFoundException instead if these resources don't know the ID.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
