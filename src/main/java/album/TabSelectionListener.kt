/*
 * Tab listener with two behaviours chosen by kind. Kind 0 shows a tab's divider with its title at
 * full opacity on select, and hides it with the title at 0.6 on unselect. Any other kind swaps a
 * tab's indicator and video preview, and on unselect stops the video in the list item at the tab's
 * position. Reselection does nothing.
 */
package album

import app.subscribe.ui.SubTabContainer
import com.google.android.material.tabs.TabLayout
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorlevan.cam.R
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView

/**
 * target and extra are untyped and cast per kind. For kind 0 they are the show and hide
 * Animations; for other kinds they are a RecyclerView and a SubTabContainer.
 */
internal class TabSelectionListener(
    val target: Any?,
    val extra: Any?,
    val kind: Int,
) : TabLayout.OnTabSelectedListener {
    /**
     * Kind 0 casts the custom view to ViewGroup, so a null or non-ViewGroup view throws. Other kinds return
     * early when it is null.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        when (kind) {
            0 -> {
                val customView = tab.customView as ViewGroup
                // Each !! throws if the custom layout lacks that id.
                val divider = customView.findViewById<ImageView>(R.id.tab_divider)!!
                divider.startAnimation(target as Animation?)
                divider.visibility = View.VISIBLE

                val title = (tab.customView as ViewGroup).findViewById<TextView>(R.id.text1)!!
                title.alpha = 1.0f
            }

            else -> {
                // The selected tab hides its indicator and shows its video preview;
                // onTabUnselected reverses the two.
                val view = tab.customView ?: return
                val indicator = view.findViewById<View>(R.id.indicator)!!
                val videoPreview = view.findViewById<View>(R.id.video_perview)!!
                indicator.visibility = View.GONE
                videoPreview.visibility = View.VISIBLE
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        when (kind) {
            0 -> return
            else -> return
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        when (kind) {
            0 -> {
                val customView = tab.customView as ViewGroup
                val divider = customView.findViewById<ImageView>(R.id.tab_divider)!!
                divider.startAnimation(extra as Animation?)
                divider.visibility = View.GONE

                val title = (tab.customView as ViewGroup).findViewById<TextView>(R.id.text1)!!
                title.alpha = 0.6f
            }

            else -> {
                val view = tab.customView ?: return
                val rvResult = target as RecyclerView
                // extra must be a SubTabContainer, or this cast throws.
                val adapterResult = extra as SubTabContainer

                val newVideoPreview = view.findViewById<View>(R.id.video_perview)!!
                newVideoPreview.visibility = View.GONE
                view.findViewById<View>(R.id.indicator)!!.visibility = View.VISIBLE

                // 停止离开的页面上正在播放的视频
                val visibleView = rvResult.layoutManager?.findViewByPosition(tab.position)
                visibleView?.findViewById<ExoVideoTextureView>(R.id.video_view)?.apply {
                    // The player is released and pending posts of progressRunner are removed from
                    // the view, so no progress updates follow.
                    releasePlayer(true)
                    removeCallbacks(progressRunner)
                }
            }
        }
    }
}
