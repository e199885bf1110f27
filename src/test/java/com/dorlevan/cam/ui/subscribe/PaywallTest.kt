package com.dorlevan.cam.ui.subscribe

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import apiserver.ApiServer
import app.config.RemoteConfigStore
import app.subscribe.SubscribeConfigWrapper
import app.subscribe.ui.SubBaseView
import app.subscribe.ui.SubTabContainer
import app.subscribe2.DetainmentFragment
import app.subscribe2.DetainmentPriceFragment
import coil.Coil
import coil.ImageLoader
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.MainActivity
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewBuy
import com.dorlevan.cam.widget.RollingDigitalTextView
import com.dorlevan.subscribe.base.bean.SubscribeBean
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import device.User
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The paywall from the main screen's crown, with the billing stand-in answering unpaid. */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    private fun run(seconds: Int) = repeat(seconds * 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(5)
    }

    /** A user's tap, apart from the last one by more than the click debounce. */
    private fun tap(view: View) {
        Thread.sleep(600) // the click debounce reads the wall clock
        run(1)
        view.performClick()
        run(1)
    }

    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun page(sub: SubActivity): View =
        sub.supportFragmentManager.fragments.filterIsInstance<SubFragment>().single().requireView()

    /** The scenes of the remote config, as the app fetched it at start. */
    private fun scenes(): Array<SubscribeBean> =
        Gson().fromJson(RemoteConfigStore.getConfigValue("subscribe_config"), Array<SubscribeBean>::class.java)

    /** The paywall opened on [bean]'s scene. */
    private fun open(bean: SubscribeBean): SubActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SubActivity::class.java)
            .putExtra("subscribe_bean", SubscribeConfigWrapper(bean))
        return Robolectric.buildActivity(SubActivity::class.java, intent).setup().get()
    }

    @Test
    fun crownOpensTheScenePageUnpaidBuyFailsCloseOffersRetentionThenMain() {
        ApiServer.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.binding.ivPro)
        val sub = Robolectric.buildActivity(SubActivity::class.java, nextStarted()).setup().get()
        run(2)
        // Scene 4 of the remote config: style 0, month sku first, week sku second.
        val page = page(sub) as SubscribeViewBuy
        // The cycle units as the page reads them (3 month, 2 week).
        assertEquals("Subscribe for \$9.99 / month", page.findViewById<TextView>(R.id.tvButton).text.toString())
        assertEquals("More effects for your photos \$4.99 every week", page.findViewById<TextView>(R.id.tvSubPrice).text.toString())

        tap(page.findViewById(R.id.btnBuy))
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast())

        tap(page.findViewById(R.id.ic_cancel))
        val offer = sub.supportFragmentManager.findFragmentByTag("detainment") as DetainmentFragment
        tap(offer.viewBinding.btnTry) // the offer's own sku is bought: the stand-in answers unpaid again
        assertEquals(2, ShadowToast.shownToastCount())
        tap(offer.viewBinding.btnClose)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(sub.isFinishing)
    }

    @Test
    fun everySceneStyleOfTheRemoteConfigInflates() {
        ApiServer.start()
        run(1) // the app's remote config fetch at start
        val beans = scenes()
        assertEquals(7, beans.size)
        for (bean in beans) {
            val sub = open(bean)
            run(1)
            assertEquals(bean.sceneStyle, (page(sub) as SubBaseView).subscribeBean.sceneStyle)
        }
    }

    @Test
    fun aVideoTabPlaysItsVideoAndStopsItWhenTheUserLeavesIt() {
        ApiServer.start()
        run(1)
        // The covers are decoded on the main thread, so none lands in the middle of the pager's scroll.
        Coil.setImageLoader(ImageLoader.Builder(RuntimeEnvironment.getApplication()).dispatcher(Dispatchers.Main.immediate).build())
        val page = page(open(scenes().first { it.sceneStyle == 103 })) as SubTabContainer
        val tabs = page.findViewById<TabLayout>(R.id.tab_layout)
        val pages = page.findViewById<ViewPager2>(R.id.view_pager).getChildAt(0) as RecyclerView
        fun video(position: Int) = pages.layoutManager!!.findViewByPosition(position)?.findViewById<ExoVideoTextureView>(R.id.video_view)
        tabs.getTabAt(1)!!.select()
        repeat(10) { if (video(1)?.media == null) run(1) } // the page scrolls in, then its video is set up
        val video = video(1)!!
        assertNotNull(video.media)
        tabs.getTabAt(2)!!.select()
        run(1)
        assertNull(video.media)
    }

    @Test
    fun theRollingCounterGroupsItsSevenDigitsByThree() {
        assertEquals("1,234,567", RollingDigitalTextView.formatNumber(1234567))
    }

    @Test
    fun settingsScene401NamesEachPlanByItsCycleAndItsOfferGivesItsPrice() {
        val user = User.startApp().tap("iv_setting").tap("civ_avatar")
        val sub = user.top as SubActivity
        fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
        assertEquals("Weekly plan: \$4.99", text(page(sub), R.id.sku1Weekly))
        assertEquals("Yearly plan: \$29.99", text(page(sub), R.id.sku2Weekly))
        assertEquals("\$4.99 / week", text(page(sub), R.id.tvCancelTip))
        user.tap("back")
        val offer = sub.supportFragmentManager.findFragmentByTag("detainment") as DetainmentPriceFragment
        assertEquals("\$19.99 / year", text(offer.requireView(), R.id.tv_price_desc1))
    }
}
