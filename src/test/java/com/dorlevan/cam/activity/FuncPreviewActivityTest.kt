/*
 * Walks FuncPreviewActivity's three preview pages as a user would and checks how extra_type
 * changes the Continue button and the analytics event type. open builds the activity from an
 * intent that carries extra_type. page reads the NavHostFragment's primary navigation fragment, so
 * it returns whichever page is currently shown. Clicks go through click, which idles the looper
 * after each one. Continue presses go through next, which first sleeps in real time. assertChosen
 * tells a selected item from the others by its width and padding.
 */
package com.dorlevan.cam.activity

import analytics.AnalyticsEventBuilder
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.preview.PreAgeConfigAction
import app.util.dpToPxInt
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.func_preview.PreAgeFragment
import com.dorlevan.cam.fragment.func_preview.PreAnimalTestFragment
import com.dorlevan.cam.fragment.func_preview.PreCartoonFragment
import drawable.ButtonDrawable
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.util.ReflectionHelpers

/** The feature previews as Splash opens them: Age -> Cartoon -> Animal test -> Guide. */
@RunWith(RobolectricTestRunner::class)
class FuncPreviewActivityTest {

    /**
     * The second test shows that type 0 and type 1 give different Continue buttons and event
     * types.
     */
    private fun open(type: Int): FuncPreviewActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FuncPreviewActivity::class.java)
            .putExtra("extra_type", type)
        // setup() runs the activity up to resumed, and the idle afterward lets the first page's
        // delayed work run.
        return Robolectric.buildActivity(FuncPreviewActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun idle() {
        // runs the main looper a little over a second (the animal page replays its clip after 1 s)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
    }

    /**
     * The primary navigation fragment is the current destination; !! throws if the nav host has
     * not shown a page yet.
     */
    private fun FuncPreviewActivity.page(): Fragment =
        (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Idling after each click lets the page's posted responses finish before the assertions read
     * the views.
     */
    private fun click(v: View) { v.performClick(); idle() }

    /** Continue is debounced (500 ms on the wall clock, shared by all such buttons). */
    private fun next(v: View) { Thread.sleep(510); click(v) }

    private fun drag(v: View, fraction: Float) {
        // Both the down time and the event time are set to the current uptime, so the event counts
        // as a fresh gesture.
        val t = SystemClock.uptimeMillis()
        // Only ACTION_DOWN is sent, at x = width × fraction and y = 1, so the slider must react to
        // the touch-down alone; for example, 0.25 on a 400 px view lands at x = 100.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.width * fraction, 1f, 0))
        idle()
    }

    /**
     * The chosen item must be 68 dp wide with 2 dp padding, and every other item 60 dp wide with 1
     * dp padding. dpToPxInt converts by the running density, so the checks hold at any screen
     * density.
     */
    private fun assertChosen(chosen: View, vararg others: View) {
        assertEquals(68.dpToPxInt(), chosen.layoutParams.width)
        assertEquals(2.dpToPxInt(), chosen.paddingLeft)
        others.forEach { assertEquals(60.dpToPxInt(), it.layoutParams.width); assertEquals(1.dpToPxInt(), it.paddingTop) }
    }

    @Test
    fun continueWalksThePreviewsToTheGuide() {
        val activity = open(1)

        val age = activity.page() as PreAgeFragment
        val video: VideoView = age.binding.videoView
        val shadowVideo = shadowOf(video) as ShadowVideoView
        // The slider maps onto this duration: progress 25 gives 25/100 × 8000 = 2000 ms, and
        // progress 75 gives 6000 ms.
        shadowVideo.setDuration(8000)
        assertEquals(ShadowVideoView.START, shadowVideo.currentVideoState)
        age.binding.seekBar.progress = 25
        assertEquals(2000, video.currentPosition)
        // the player reports info: the video is held at the slider's place
        val info = ReflectionHelpers.getField<MediaPlayer.OnInfoListener>(video, "mOnInfoListener")
        age.binding.seekBar.progress = 75
        // Seeking to 0 first shows that the rendering-start event moves playback back to the
        // slider's place (75% of 8000 = 6000), rather than the position simply staying where it
        // was.
        video.seekTo(0)
        info.onInfo(MediaPlayer(), MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
        assertEquals(6000, video.currentPosition)
        next(age.binding.tvContinue)

        val cartoon = activity.page() as PreCartoonFragment
        with(cartoon.binding) {
            click(ivItem2)
            assertChosen(ivItem2, ivItem1, ivItem3)
            click(ivItem3)
            assertChosen(ivItem3, ivItem1, ivItem2)
            // createdFromResId tells which drawable resource the frame was built from; choosing
            // item 3 must show frame 3.
            assertEquals(R.drawable.img_frame_cartoon_3, shadowOf(ivFrame.drawable).createdFromResId)
            drag(sliderView, 0.25f)
            // The clip view's private percent must follow the drag to within 0.01.
            assertEquals(0.25f, ReflectionHelpers.getField<Float>(clipImageView, "percent"), 0.01f)
            next(tvContinue)
        }

        val animal = activity.page() as PreAnimalTestFragment
        with(animal.binding) {
            click(ivItem3)
            assertChosen(ivItem3, ivItem1, ivItem2)
            // Choosing an item switches the page's current clip to that item's video.
            assertEquals(animal.video3, animal.currentVideo)
            click(ivItem1)
            assertChosen(ivItem1, ivItem2, ivItem3)
            assertEquals(animal.video1, animal.currentVideo)
            next(tvContinue)
        }
        // Continue on the last preview starts GuideActivity and finishes the preview activity.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun previewTypeSetsContinueAndEventType() {
        // extra_type 0 (scene 10): outlined "Update video" pinned 20dp above the bottom, events of type 10
        val plain = open(0).page() as PreAgeFragment
        with(plain.binding.tvContinue) {
            assertEquals("Update video", text.toString())
            assertEquals(Color.WHITE, currentTextColor)
            assertTrue(background is ButtonDrawable)
            val lp = layoutParams as ConstraintLayout.LayoutParams
            // With type 0 the button is anchored to the parent's bottom, and its top link to the
            // view above is cleared.
            assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, lp.bottomToBottom)
            assertEquals(ConstraintLayout.LayoutParams.UNSET, lp.topToBottom)
            assertEquals(20.dpToPxInt(), lp.bottomMargin)
        }
        // The config action is invoked by hand on an event builder, with the same type the page
        // was opened with; besides the type, the position is expected to be "1".
        val event = AnalyticsEventBuilder("f000_function_page").also { PreAgeConfigAction(plain, 0)(it) }
        assertEquals("10", event.type)
        assertEquals("1", event.position)

        // extra_type 1 (scene 9): gradient "Save your photo" 48dp under the slider, events of type 9
        val gradient = open(1).page() as PreAgeFragment
        with(gradient.binding.tvContinue) {
            assertEquals("Save your photo", text.toString())
            assertEquals(Color.BLACK, currentTextColor)
            assertTrue(background is GradientDrawable)
            assertEquals(48.dpToPxInt(), (layoutParams as ConstraintLayout.LayoutParams).topMargin)
        }
        // A different event name still gets type "9", because the type follows the config action's
        // second argument.
        assertEquals("9", AnalyticsEventBuilder("c000_function_page").also { PreAgeConfigAction(gradient, 1)(it) }.type)
    }
}
