/*
 * Runs the screen where two photos and two signs are picked, with each button wired to a numbered
 * ConstellationClickHandler action. The image-edit and constellation view models are scoped to the
 * activity, so the result screen gets the same instances and sees whatever this screen set. While
 * the view is at least started, one coroutine keeps currentAction collected and another runs
 * collectOnLifecycle. Four looping animators sway the floating decorations. They are kept in
 * fields so that cancelAnimators can stop them when the view or the fragment is destroyed.
 */
package com.dorlevan.cam.fragment.constellation

import ads3.BaseAdFragment
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import com.dorlevan.cam.main.action.BaseAction
import app.constellation.ConstellationBindingInflater
import app.constellation.ConstellationCallback
import app.constellation.ConstellationClickHandler
import app.constellation.ConstellationViewModel
import app.constellation.collectOnLifecycle
import app.viewbinding.ConstellationBinding
import app.ui.ImageEditViewModel
import app.util.DrawableUtils
import app.util.addBackCallback
import app.util.addClick
import app.util.color
import kotlinx.coroutines.launch

class ConstellationFragment : BaseAdFragment<ConstellationBinding>(ConstellationBindingInflater) {

    val editModel: ImageEditViewModel by activityViewModels()
    val viewModel: ConstellationViewModel by activityViewModels()

    /**
     * The cast is unchecked because of erasure, so nothing is verified here; ConstellationCallback
     * mode 0 only runs when value is first read.
     */
    @Suppress("UNCHECKED_CAST")
    val animationParam: Lazy<NavController> = lazy(ConstellationCallback(this, 0)) as Lazy<NavController>

    /**
     * Held so the infinite animators started in onViewCreated can be stopped; a running one keeps
     * a reference to its target view.
     */
    private var animator1: ObjectAnimator? = null
    private var animator2: ObjectAnimator? = null
    private var animator3: ObjectAnimator? = null
    private var animator4: ObjectAnimator? = null

    /**
     * Created on the first back press, not when the fragment is built.
     */
    private val callback by lazy {
        ConstellationCallback(this, 1)
    }

    /**
     * Null-safe and idempotent: each animator is cancelled, stripped of listeners and cleared, so
     * a second call does nothing.
     */
    private fun cancelAnimators() {
        animator1?.cancel()
        animator1?.removeAllUpdateListeners()
        animator1 = null

        animator2?.cancel()
        animator2?.removeAllUpdateListeners()
        animator2 = null

        animator3?.cancel()
        animator3?.removeAllUpdateListeners()
        animator3 = null

        animator4?.cancel()
        animator4?.removeAllUpdateListeners()
        animator4 = null
    }


    override fun onDestroy() {
        super.onDestroy()
        cancelAnimators()
    }

    /**
     * The animators target views of this binding, so they are stopped here, before those views are
     * dropped, and not only in onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cancelAnimators()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back from a crop: the faces of the cropped picture are taken again.
        editModel.isProcessing = false
        val state = Lifecycle.State.STARTED
        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs each time the view reaches STARTED and is cancelled when it drops
            // below, so collection restarts after every stop and start.
            viewLifecycleOwner.repeatOnLifecycle(state) {
                // Every value is discarded; the block only keeps a subscription to currentAction
                // while started.
                editModel.currentAction.collect { }
            }
        }
        // Shows the picked faces and signs and crops the faces of each picked photo.
        viewLifecycleOwner.lifecycleScope.launch {
            collectOnLifecycle(state, this@ConstellationFragment)
        }

        // binding is only non-null between view creation and onDestroyView, so the !! holds inside
        // onViewCreated.
        binding!!.apply {
            tvGetResult.background = DrawableUtils.gradientWithRadius()
            tvLabel.background = DrawableUtils.defaultGradient
            // The label and the first sign share one shadow colour resource; the second sign uses
            // a different one.
            tvLabel.setShadowLayer(10.0f, 0f, 0f, 2131099751.color())
            bgPanel1.background = DrawableUtils.transparentGradient
            bgPanel2.background = DrawableUtils.transparentGradient
            // The pictures pick the photo of their slot; the signs below open the zodiac wheel of
            // their slot (ConstellationClickHandler actions 0, 1, 4 and 5).
            ivSetPic1.addClick(ConstellationClickHandler(0))
            ivSetPic2.addClick(ConstellationClickHandler(1))
            // The system back callback clicks the on-screen back button, which finishes.
            ivBack.addClick(ConstellationClickHandler(2))
            tvGetResult.addClick(ConstellationClickHandler(3))

            tvSetConstellation1.setShadowLayer(10.0f, 0f, 0f, 2131099751.color())
            tvSetConstellation1.addClick(ConstellationClickHandler(4))
            tvSetConstellation2.setShadowLayer(10.0f, 0f, 0f, 2131099752.color())
            tvSetConstellation2.addClick(ConstellationClickHandler(5))
        }

        // Registered against the view lifecycle of this fragment, so system back runs callback
        // mode 1 instead of the default pop.
        addBackCallback { callback.invoke() }

        // Horizontal wobble offsets: list1 sways right, list2 sways left
        var list1 = floatArrayOf(
            0f,
            10f,
            0f,
            10f,
            0f,
            0f,
            0f,
            0f
        )

        var list2 = floatArrayOf(
            0f,
            -10f,
            0f,
            -10f,
            0f,
            0f,
            0f,
            0f
        )

        // With 8 keyframes over 1800 ms and a linear interpolator, each of the 7 segments lasts
        // about 257 ms: the float sways 0, 10, 0, 10, 0 in the first 1029 ms and then rests at 0
        // for about 771 ms.
        val duration = 1800L

        // ObjectAnimator turns the name "TranslationX" into the setter setTranslationX, found by
        // reflection on the view.
        animator1 = ObjectAnimator.ofFloat(binding!!.floatRight1, "TranslationX", *list1).apply {
            this.duration = duration
            repeatCount = ObjectAnimator.INFINITE
            // Each cycle starts and ends at 0, so RESTART loops without a visible jump.
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
            start()
        }

        animator2 = ObjectAnimator.ofFloat(binding!!.floatRight2, "TranslationX", *list1).apply {
            this.duration = duration
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
            start()
        }

        // All four start in the same pass with equal durations, so the two left floats move in
        // step as a mirror image of the two right ones.
        animator3 = ObjectAnimator.ofFloat(binding!!.floatLeft1, "TranslationX", *list2).apply {
            this.duration = duration
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
            start()
        }

        animator4 = ObjectAnimator.ofFloat(binding!!.floatLeft2, "TranslationX", *list2).apply {
            this.duration = duration
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
            start()
        }
    }

    override fun getInitialEntrance(): String {
        return "use_function_insert"
    }

    /**
     * A null value stays null through the nullable cast; a value that is not a BaseAction throws
     * ClassCastException.
     */
    override fun getCurrentAction(): BaseAction? {
        return editModel.currentAction.value as BaseAction?
    }
}
