package com.dorlevan.cam.activity

import android.os.Looper
import android.widget.TextView
import apiserver.ApiServer
import app.discover.DiscoverFragment
import app.home.HomeFragment
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.HairAction
import com.dorlevan.cam.main.action.PrinoLiaAction
import com.dorlevan.cam.widget.HomeListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The main screen's Home and Discover tabs list what the server's module config holds. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private fun run(seconds: Int) = repeat(seconds * 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(5)
    }

    @Test
    fun homeAndDiscoverListTheModuleConfigsFeatures() {
        ApiServer.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        run(10)
        val home = main.viewModel.segmentActionsFlow.value
        // Hair: the visible styles of module 136931's child modules; tools: the ready backgrounds
        // of the four image-seg categories.
        assertEquals(listOf(1 to "Short", 3 to "Long"), home.hairs!!.map { (it as HairAction).id to it.label })
        assertEquals(listOf("View", "Football", "Color", "Graffiti"), home.prinoLia!!.map { (it as PrinoLiaAction).typeName })
        val homeTab = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val rows = (homeTab.requireView() as android.view.ViewGroup).getChildAt(0) as HomeListView
        val titles = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }
        assertTrue(titles.toString(), titles.containsAll(listOf("Hair", "Tools")))

        main.binding.ivTabDiscover.performClick()
        run(10)
        val discover = main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
        assertTrue(discover.adapter.currentList.any { it.action is HairAction })
        // The home videos of module 132583, fetched into the cache under their content types.
        assertEquals(setOf("aging", "cartoon"), main.viewModel.actionStates.value.imageMap.keys)
    }
}
