/*
 * Shows a bottom sheet holding a snapping wheel of constellation names, plus a button that
 * confirms the choice. The wheel is built on ConstellationAdapter and fed from the activity-scoped
 * ConstellationViewModel. onCreateView builds the SectionLayoutBinding, onViewCreated wires the
 * adapter, colors and scroll listener, and onStart fixes the sheet height. The scroll listener and
 * ActionCallback receive the fragment itself and reach its state through getBinding and
 * getViewModel.
 */
package app.constellation

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.sync.ActionCallback
import app.util.DrawableUtils
import app.util.addClick
import app.util.color
import app.util.dpToPx
import app.viewbinding.SectionLayoutBinding
import com.dorlevan.cam.widget.YouSheBiaoTiHeiTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ConstellationDialogFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to the activity, so this dialog shares one ConstellationViewModel with the activity
     * and its other fragments.
     */
    @get:JvmName("viewModelValue")
    private val viewModel: ConstellationViewModel by activityViewModels()

    private lateinit var binding: SectionLayoutBinding

    val snapHelper = LinearSnapHelper()

    val adapter = ConstellationAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = layoutInflater.inflate(2131492920, null, false)
        // id always holds the ID of the lookup in progress, so the exception after the nested
        // checks names the first view that is missing.
        var id = 2131296938
        val topView = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(root, 2131296938) as RecyclerView?
        if(topView != null) {
            id = 2131297156
            val bottomView = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(root, 2131297156) as TextView?
            if(bottomView != null) {
                id = 2131297221
                val titleView = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(root, 2131297221) as YouSheBiaoTiHeiTextView?
                if(titleView != null) {
                    val sectionLayoutBinding = SectionLayoutBinding(root as ConstraintLayout, topView, bottomView, titleView, 0)
                    binding = sectionLayoutBinding
                    val layout = getBinding().root
                    return layout
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
    }

    override fun onStart() {
        super.onStart()
        // If the window or this view is not found, the sheet keeps its default height.
        val bottomSheetView = dialog?.window?.findViewById<View>(2131296493)
        bottomSheetView?.let {
            val layoutParams
                    = it.getLayoutParams()
            val params = (layoutParams as CoordinatorLayout.LayoutParams)
            // Fixes the sheet at 400dp. The cast requires coordinator layout params.
            params.height = 400.dpToPx().toInt()
            it.setLayoutParams(params)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bottomView.background = DrawableUtils.gradientWithRadius()
        // Stores the snapped sign for the slot the dialog was opened for, then dismisses.
        binding.bottomView.addClick {
            ActionCallback(7, this@ConstellationDialogFragment).invoke(this)
        }


        val count = viewModel.mode
        // A mode of exactly 1 picks one glow color; any other value, zero included, picks the
        // other.
        val shadowColor = if (count == 1) {
            2131099751.color()
        } else {
            2131099752.color()
        }
        adapter.shadowColor = shadowColor

        // The list starts at row Int.MAX_VALUE / 2 = 1073741823, which is entry 1073741823 % 12 =
        // 3, so it can scroll far in both directions. The snap helper then centers one row after
        // each fling.
        snapHelper.attachToRecyclerView(binding.topView as RecyclerView)
        (binding.topView as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        val itemList = viewModel.itemList
        // The adapter indexes items with position % 12, so itemList needs 12 entries by the time
        // rows are bound.
        adapter.items = itemList
        (binding.topView as RecyclerView).adapter = adapter

        // Opaque black at the top and bottom, fading to transparent in the middle, darkens the
        // rows at both edges of the wheel.
        val components = arrayOf(
            Color.parseColor("#ff000000"),
            Color.parseColor("#00000000"),
            Color.parseColor("#ff000000")
        )
        binding.topView.foreground = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            components.toIntArray()
        )
        (binding.topView as RecyclerView).addOnScrollListener(ConstellationWheelListener(this))
        (binding.topView as RecyclerView).scrollToPosition(Int.MAX_VALUE / 2)
        // Back presses and outside touches do not close the sheet, so it closes through the bottom
        // view's click.
        setCancelable(false)
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView has set binding.
     */
    fun getBinding() = binding

    fun getViewModel() = viewModel
}
