/*
 * Acts as a flow collector whose behaviour is chosen by the integer `type` given at construction,
 * with `target` as the object it acts on. `emit` casts the value and the target to the types that
 * `type` expects, then updates that target. Depending on `type`, it runs a suspend callback,
 * stores a state, sets a one-time activity flag, or refreshes the result, album, baby report,
 * preview or section screens. Any other type writes the value into a reference holder. If `type`
 * and the target's class do not match, the first cast fails with a ClassCastException, so the two
 * must be chosen together.
 */
package app.ad.request

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.camera.camera2.internal.n0_2
import androidx.constraintlayout.widget.ConstraintLayout

import app.alledor.ImageSaveState.Saved as SavedState

import album.AlbumClickHandler as AlbumListener
import album.PictureGroupAdapter as AlbumPagerAdapter
import album.AlbumBean

import baby.BabyImageJob
import app.baby.BabyReportViewModel

import com.dorlevan.cam.R
import com.dorlevan.cam.activity.GuideActivity
import com.dorlevan.cam.activity.SplashActivity
import com.dorlevan.cam.fragment.ai_art.AlleDorResultFragment
import com.dorlevan.cam.fragment.album.AlbumFragment
import com.dorlevan.cam.fragment.func_preview.PreCartoonFragment
import com.dorlevan.cam.shared.data.bean.BabyBean

import com.dorlevan.cam.databinding.FragmentAlleDorResultBinding
import app.viewbinding.FragmentAlbumBinding
import app.viewbinding.FragmentPreCartoonBinding


import model.SectionData

import section.SectionAdapter
import section.SectionFragment

import state.StateHolder
import state.StateValue

import app.util.appContext
import app.util.dpToPx
import app.util.PermissionUtils

import java.util.Objects

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.jvm.internal.Ref

/**
 * One instance handles every emission of the flow it collects, so a branch that keeps objects on
 * its target reuses them across emissions.
 */
class ActionCollector(val type: Int, val target: Any) : FlowCollector<Any?> {

    /**
     * The flag is written only while the activity's field is still null, so the first emitted
     * value wins. For example, emitting true and then false leaves the field true. Type 2 targets
     * GuideActivity, and every other type targets SplashActivity.
     */
    fun applyFlag(flag: Boolean): Any {
        when (type) {
            2 -> {
                val activity = target as GuideActivity
                if (activity.confirmed == null) {
                    activity.confirmed = flag
                }
            }
            else -> {
                val activity = target as SplashActivity
                if (activity.firstOpenFlag == null) {
                    activity.firstOpenFlag = flag
                }
            }
        }
        return Unit
    }

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                // The target is a suspend lambda; the collector waits while it is suspended.
                @Suppress("UNCHECKED_CAST")
                (target as suspend (Any?) -> Unit).invoke(value)
            }
            // Each emission replaces the holder's latest state, so only the newest value is kept.
            1 -> {
                val state = value as StateValue
                (target as StateHolder).latest.set(state)
            }
            2 -> {
                val flag = value as Boolean
                applyFlag(flag)
            }
            // Type 3 goes through applyFlag's else branch, so its target must be a SplashActivity.
            3 -> {
                val flag = value as Boolean
                applyFlag(flag)
            }
            4 -> {
                // Only a SavedState value changes the screen; any other value is ignored. Views
                // with visibility 4 (INVISIBLE) are hidden but keep their layout space, and views
                // with 0 (VISIBLE) are shown.
                if (value is SavedState) {
                    val fragment = target as AlleDorResultFragment
                    val binding = fragment.binding as FragmentAlleDorResultBinding
                    binding.tvSave.visibility = 4
                    binding.tvTipSave.visibility = 0
                    binding.vBg.visibility = 4
                    binding.ivPic.visibility = 0
                    binding.tvTipSave.visibility = 0
                    binding.tvDesc.visibility = 4
                }
            }
            // Type 5 receives the album roots and rebuilds the pager and its tabs from them on
            // every emission.
            5 -> {
                @Suppress("UNCHECKED_CAST") val roots = value as List<AlbumBean>
                (target as AlbumFragment).run {
                    isLoading = false
                    (binding as FragmentAlbumBinding).tipLayout.visibility =
                        if (PermissionUtils.needsMediaPermission(appContext())) 0 else 8
                    hideLoading()

                    // The adapter is created on the first emission only. Its listener and items
                    // are replaced each time, so the pager always shows the latest roots.
                    if (pictureAdapter == null) {
                        pictureAdapter = AlbumPagerAdapter()
                    }
                    pictureAdapter?.listener = AlbumListener(this, 3)
                    pictureAdapter?.items = roots
                    (binding as FragmentAlbumBinding).viewPager.adapter = pictureAdapter
                    val tabBinding = binding as FragmentAlbumBinding
                    val pagerBinding = binding as FragmentAlbumBinding
                    val strategy = n0_2(this, roots, 29)
                    // The previous mediator is detached before a new one is attached. This keeps
                    // the tab layout bound to the pager only once, with tabs built by the strategy
                    // for the new roots.
                    tabMediator?.detach()
                    tabMediator = TabLayoutMediator(tabBinding.tabLayout, pagerBinding.viewPager, false, strategy).also { it.attach() }
                    // An empty list skips this step, because tab 0 would not exist and the cast of
                    // its custom view to ViewGroup would fail.
                    if (roots.isNotEmpty()) {
                        val view = (binding as FragmentAlbumBinding).tabLayout.getTabAt(0)?.customView as ViewGroup
                        val tabText = view.findViewById<TextView>(R.id.title)
                        tabText.alpha = 1f
                        val underInd = view.findViewById<View>(R.id.indicator)
                        underInd.visibility = View.VISIBLE
                        (binding as FragmentAlbumBinding).viewPager.currentItem = 0
                    }
                }
            }
            // Type 6 starts the image job only when the bean, its report and the image URL are all
            // non-null. A null bean or a missing URL does nothing. The job runs in the view
            // model's scope, so it is cancelled with the view model.
            6 -> {
                val bean = value as BabyBean?
                val babyImageUrl = bean?.baby_report?.babyImageUrl
                if (babyImageUrl != null) {
                    val gazer = target as BabyReportViewModel
                    gazer.viewModelScope.launch(block = BabyImageJob(gazer, babyImageUrl, null) as suspend CoroutineScope.() -> Unit)
                }
            }
            // Type 7 treats the value as the selected item, 1 to 3.
            7 -> {
                val it = (value as Number).toInt()
                val gazer = target as PreCartoonFragment
                val type1 = PreCartoonFragment.INITIAL_MODE
                gazer.run {
                    // All three items are first reset to the small size with 1 dp padding, then
                    // the selected one is enlarged. For example, value 2 leaves items 1 and 3 at
                    // 60 dp with 1 dp padding and makes item 2 68 dp with 2 dp padding. Any other
                    // value leaves all three small and the frame image unchanged.
                    val offset = 2.dpToPx().toInt()
                    val largeWidth = 68.dpToPx().toInt()
                    val largeOffset = 1.dpToPx().toInt()
                    val smallWidth = 60.dpToPx().toInt()
                    (binding as FragmentPreCartoonBinding).ivItem1.run {
                        // Reassigning layoutParams, rather than only mutating them, makes the view
                        // request a new layout with the new width.
                        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                            width = smallWidth
                        }
                    }
                    (binding as FragmentPreCartoonBinding).ivItem2.run {
                        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                            width = smallWidth
                        }
                    }
                    (binding as FragmentPreCartoonBinding).ivItem3.run {
                        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                            width = smallWidth
                        }
                    }
                    (binding as FragmentPreCartoonBinding).ivItem1.setPadding(largeOffset, largeOffset, largeOffset, largeOffset)
                    (binding as FragmentPreCartoonBinding).ivItem2.setPadding(largeOffset, largeOffset, largeOffset, largeOffset)
                    (binding as FragmentPreCartoonBinding).ivItem3.setPadding(largeOffset, largeOffset, largeOffset, largeOffset)
                    when (it) {
                        1 -> {
                            (binding as FragmentPreCartoonBinding).ivFrame.setImageResource(2131231048)
                            (binding as FragmentPreCartoonBinding).ivItem1.run {
                                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                                    width = largeWidth
                                }
                            }
                            (binding as FragmentPreCartoonBinding).ivItem1.setPadding(offset, offset, offset, offset)
                        }
                        2 -> {
                            (binding as FragmentPreCartoonBinding).ivFrame.setImageResource(2131231049)
                            (binding as FragmentPreCartoonBinding).ivItem2.run {
                                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                                    width = largeWidth
                                }
                            }
                            (binding as FragmentPreCartoonBinding).ivItem2.setPadding(offset, offset, offset, offset)
                        }
                        3 -> {
                            (binding as FragmentPreCartoonBinding).ivFrame.setImageResource(2131231050)
                            (binding as FragmentPreCartoonBinding).ivItem3.run {
                                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                                    width = largeWidth
                                }
                            }
                            (binding as FragmentPreCartoonBinding).ivItem3.setPadding(offset, offset, offset, offset)
                        }
                    }
                }
            }
            // Type 8 passes each of the eight section lists to the adapter with the same number.
            8 -> {
                val reportData = value as SectionData
                val context = target as SectionFragment
                val initial = SectionFragment.INITIAL_VALUE
                Objects.toString(reportData)
                (context.sectionAdapter1.value as SectionAdapter).setItems(reportData.section1)
                (context.sectionAdapter3.value as SectionAdapter).setItems(reportData.section3)
                (context.sectionAdapter2.value as SectionAdapter).setItems(reportData.section2)
                (context.sectionAdapter8.value as SectionAdapter).setItems(reportData.section8)
                (context.sectionAdapter6.value as SectionAdapter).setItems(reportData.section6)
                (context.sectionAdapter4.value as SectionAdapter).setItems(reportData.section4)
                (context.sectionAdapter7.value as SectionAdapter).setItems(reportData.section7)
                (context.sectionAdapter5.value as SectionAdapter).setItems(reportData.section5)
            }
            else -> {
                // Any other type overwrites the reference's element, so after collection it holds
                // the last emitted value.
                @Suppress("UNCHECKED_CAST")
                (target as Ref.ObjectRef<Any?>).element = value
            }
        }
        return Unit
    }
}
