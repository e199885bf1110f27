/*
 * Shows an animal face-morph result behind a cover that is lifted once reward or subscription
 * conditions allow it. onViewCreated starts AnimalManager and, while the view is started, collects
 * its morphFlow into the activity-scoped AnimalViewModel. Each FaceMorph is counted, kept in items
 * and sent into faceMorphContinuation, and an AnimalInfo replaces animalInfo. postLayoutUpdate
 * puts the views into the cover layout. closeCover switches them to the result layout, plays the
 * stored frames and drains the channel. EventBus is registered in onCreate and unregistered in
 * onDestroy, which also clears the shared view model.
 */
package com.dorlevan.cam.fragment.animal

import ads3.AdFragment
import app.ads3.AdManager
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import animal.AnimalActionLambda
import animal.AnimalBindingInflater
import animal.AnimalManager
import animal.AnimalViewModel
import animal.LifecycleCollector
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.BaseAction
import app.viewbinding.FragmentAnimalBinding
import app.ui.ImageEditViewModel
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import app.subscribe.ui.SubCloseEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import analytics.trackAction as reportMatchResultUmp
import app.lambda.EffectController
import app.util2.shouldRefreshDaily
import app.util2.trackEvent
import app.util.DrawableUtils
import app.util.addClick
import app.util.addClickScale
import app.util.gone
import app.util.invisible
import app.util.registerEventBus
import app.util.unregisterEventBusFully
import app.util.visible

class AnimalFragment :
    AdFragment<FragmentAnimalBinding>(AnimalBindingInflater) {
    /** Moves the function screen on (navigation, close, fallback). */
    @JvmField val animalLazy: Lazy<EffectController> = lazy { EffectController(this) }
    /**
     * Reads the current value of the activity-scoped ImageEditViewModel, so other fragments of the
     * same activity see the same action.
     */
    override fun getCurrentAction(): BaseAction =
        getActionViewModel().currentAction.value

    @JvmName("animalViewModelOf")
    private fun getAnimalViewModel() = animalViewModel
    @JvmName("actionViewModelOf")
    private fun getActionViewModel() = actionViewModel
    var isFirstResume = true
    /**
     * Both view models are scoped to the activity, so their state outlives this fragment;
     * onDestroy clears the animal one for that reason.
     */
    val actionViewModel: ImageEditViewModel by activityViewModels()
    val animalViewModel: AnimalViewModel by activityViewModels()
    /**
     * Delivered on the main thread because closeCover touches views; closeCover repeats the
     * isRewardAdRequired() check itself, so it only changes the layout when that holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleSubClose(event: SubCloseEvent) {
        if (isRewardAdRequired()) {
            closeCover()
        }
        if (isAwardPending()) {
            closeCover()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events reach the fragment for its
        // whole lifetime.
        registerEventBus(this)
        reportMatchResultUmp(getCurrentAction(), "f000_result", null)
    }

    override fun onAdReady() {
        // Called by the morph collector when the first FaceMorph arrives (counter == 1).
        binding.ivShowConfirmDialog.isVisible = false
    }

    /**
     * Only acts when isRewardAdRequired() is true; it swaps the cover views for the result views
     * and then starts consuming morph results.
     */
    override fun closeCover() {
        if (!isRewardAdRequired()) return
        trackEvent("c000_new_close") {
            category = getCurrentAction().category
            actionName = getCurrentAction().name
        }
        val layoutParams = binding.layoutBtn.layoutParams
        if (layoutParams is ConstraintLayoutParams) {
            // The bias is 0.778 in the cover layout; reassigning layoutParams is what makes the
            // view lay out again with the new bias.
            layoutParams.verticalBias = 0.38f
            binding.layoutBtn.layoutParams = layoutParams
        }
        binding.ivMorphCover.invisible()
        binding.ivMorphIcon.invisible()
        binding.tvSub.gone()
        binding.tvSave.visible()
        binding.tvAnimalName.visible()
        binding.tvAdTitle.gone()
        // A null animalInfo sets a null text, which leaves the view empty.
        binding.tvCharacter.text =
            getAnimalViewModel().animalInfo?.getCharacterText()
        binding.tvAnimalName.text =
            getAnimalViewModel().animalInfo?.getNameText()
        // Plays the collected morph frames once, 60 ms per frame
        val animationDrawable = AnimationDrawable()
        // Frames play in arrival order, for example 10 stored frames run for 600 ms; with no items
        // the drawable has no frames.
        for (fm in getAnimalViewModel().items) {
            val bitmap = fm.morphBitmap
            animationDrawable.addFrame(
                BitmapDrawable(resources,bitmap), 60)
        }
        binding.ivAnimal.setImageDrawable(animationDrawable)
        // One-shot stops on the last frame instead of looping.
        animationDrawable.isOneShot = true
        animationDrawable.start()
        lifecycleScope.launch {
            // Runs in the fragment's lifecycleScope, not the view's, and consumeAsFlow hands each
            // sent FaceMorph to this collector once.
            getAnimalViewModel().faceMorphContinuation.consumeAsFlow().collect {
                val action = getAnimalViewModel().animalInfo?.getTaskAction()
                // An animal with a task action runs that action on the morph; otherwise the morph
                // is reported together with the current counter.
                if (action !=null) {
                    AnimalManager.doAction(lifecycleScope, action, it)
                } else {
                    AnimalManager.reportMorphResultUmp(lifecycleScope,getAnimalViewModel().counter, it)
                }
            }
        }
    }

     /**
      * Puts the views into the cover layout and reports that the cover was shown.
      */
     override fun postLayoutUpdate() {
         reportMatchResultUmp(getCurrentAction(), "f000_sub_cover", null)
         trackEvent("f000_new_reward") {
             category = getCurrentAction().category
             actionName = getCurrentAction().name
         }
         val layoutParams = binding.layoutBtn.layoutParams
         if (layoutParams is ConstraintLayoutParams) {
             layoutParams.verticalBias = 0.778f
             binding.layoutBtn.layoutParams = layoutParams
         }
         binding.ivMorphCover.visible()
         binding.ivMorphIcon.visible()
         binding.tvSub.visible()
         binding.tvSave.gone()
         binding.tvAnimalName.gone()
         binding.tvAdTitle.visible()
         binding.tvCharacter.text = getString(R.string.character_title)
         // When the daily check passes, the rate popup wins; otherwise the ad event is reported at
         // most once, guarded by awardShown.
         if (shouldRefreshDaily(false)) {
             showRatePopup(this)
         } else {
             if (!isRewardAdRequired()
                 && !awardShown) {
                 awardShown = true
                 reportActionAdEvent()
             }
         }
     }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
         val animalManager = AnimalManager.instance
         (CoroutineScope(Dispatchers.Default) + CoroutineName("AnimalManager")).launch {
             animalManager.start()
         }
         // The picked picture goes to the face match and the morph (StateCollector and the rest).
         viewLifecycleOwner.lifecycleScope.launch {
             LifecycleCollector(this@AnimalFragment, Lifecycle.State.STARTED, this@AnimalFragment).invokeSuspend()
         }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view stops and restarts from a fresh collect when
            // it starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                AnimalManager.instance.morphFlow.collect {
                    when (it) {
                        is FaceMorph -> {
                            // The counter lives in the activity view model, so it keeps counting
                            // across collector restarts until clear().
                            getAnimalViewModel().counter++
                            if (getAnimalViewModel().counter == 1) {
                                onAdReady()
                            }
                            getAnimalViewModel().items.add(it)
                            // If the channel has no room, send suspends this collector until the
                            // consumer started in closeCover takes the item.
                            getAnimalViewModel().faceMorphContinuation.send(it)
                        }

                        is AnimalInfo -> {
                            getAnimalViewModel().animalInfo = it
                        }
                    }
                }
            }
        }
        binding.btnClose.setOnClickListener {
            finishFragment()
        }
        binding.tvSave.addClickScale {
            // Saving is ignored until an AnimalInfo has arrived from morphFlow.
            if (getAnimalViewModel().animalInfo ==null) {
                return@addClickScale
            }
            trackEvent("c000_new_save") {
                category = getCurrentAction().category
                actionName = getCurrentAction().name
            }
            AnimalActionLambda(this@AnimalFragment, 1).invoke(this)
        }
        binding.btnNext.setOnClickListener {
            finishFragment()
        }
        binding.tvSave.background = DrawableUtils.gradientWithRadius()
        binding.tvReward.background = DrawableUtils.gradientWithRadius()
        binding.tvSub.background = DrawableUtils.gradientWithRadius()
        binding.tvReward.addClickScale {
            // When tryPop returns false, the rate popup is shown instead; setting awardShown stops
            // postLayoutUpdate from reporting again.
            if (!tryPop {
                    loadAwardAd()
                    reportActionAdEvent()
                    awardShown = true
                }) {
                showRatePopup(this)
            }
        }
        binding.tvSub.addClickScale {
            // Skipped while the fragment is detached from an activity.
            activity?.let {
                reportMatchResultUmp(getCurrentAction(), "c000_edit_sub", null)
                anAction("ps000", "")
                showSubscription()
            }
        }
        binding.ivShowConfirmDialog.addClick {
           showPendingDialog()
        }
        // Sets the starting visibility only; onAdReady hides the icon on the first morph.
        binding.ivShowConfirmDialog.isVisible = !isRewardAdRequired()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The activity-scoped view model outlives this fragment, so it is cleared here.
        getAnimalViewModel().clear()
        unregisterEventBusFully(this)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
