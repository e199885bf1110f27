/*
 * Builds MainActivity against the API server and checks what Home and Discover derive from the
 * server's module config. It covers the per-feature lists in the view model's segmentActionsFlow,
 * the titles of Home's rows and the cards of Discover. run advances the main looper in 100 ms
 * slices with a short real sleep between them, so work that finishes on other threads can post
 * back. One test replaces the Discover grid by hand after a pause and resume. Another calls
 * ActionListBuilder directly with every input still Loading.
 */
package com.dorlevan.cam.activity

import android.os.Looper
import android.widget.TextView
import apiserver.ApiServer
import app.discover.DiscoverFragment
import app.discover.DiscoverResultCollector
import app.home.HomeFragment
import app.ui.ActionListBuilder
import app.ui.ActionViewModel
import app.ui.DiscoverUiData
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.ActionType.*
import com.dorlevan.cam.main.action.AlleDorAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.FunnyFaceAction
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
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import result.Loading
import java.time.Duration

/** The main screen's Home and Discover tabs list what the server's module config holds. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * Ten slices per second, so run(10) makes 100 slices, or ten seconds of looper time.
     */
    private fun run(seconds: Int) = repeat(seconds * 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(5)
    }

    @Test
    fun homeAndDiscoverListTheModuleConfigsFeatures() {
        ApiServer.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        run(10)
        // value is read once, after the wait, as a snapshot; later emissions do not reach home.
        val home = main.viewModel.segmentActionsFlow.value
        // Hair: the visible styles of module 136931's child modules; tools: the ready backgrounds
        // of the four image-seg categories.
        assertEquals(listOf(1 to "Short", 3 to "Long"), home.hairs!!.map { (it as HairAction).id to it.label })
        assertEquals(listOf("View", "Football", "Color", "Graffiti"), home.prinoLia!!.map { (it as PrinoLiaAction).typeName })
        val homeTab = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val rows = (homeTab.requireView() as android.view.ViewGroup).getChildAt(0) as HomeListView
        val titles = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }
        // containsAll allows rows beyond Hair and Tools; the list of titles becomes the failure
        // message.
        assertTrue(titles.toString(), titles.containsAll(listOf("Hair", "Tools")))

        main.binding.ivTabDiscover.performClick()
        run(10)
        val discover = main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
        // any() passes as long as at least one card carries a HairAction.
        assertTrue(discover.adapter.currentList.any { it.action is HairAction })
    }

    @Test
    fun homeOffersEveryFeatureWithItsPreview() {
        ApiServer.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        run(10)
        val home = main.viewModel.segmentActionsFlow.value
        // !! fails the test if any list is still null after ten seconds.
        val actions = listOf(home.agings, home.cartoons, home.hairs, home.swaps, home.hot, home.funnyFace, home.prinoLia, home.alleDor)
            .flatMap { it!! }.map { it as BaseAction }
        // The sets are compared, so every listed type must appear at least once and no other type
        // may appear.
        assertEquals(
            setOf(ACTION_AGING, ACTION_BODY_SEG, ACTION_CARTOON_MODULE, ACTION_SWAP, ACTION_FUNNY_FACE, ACTION_HAIR, ACTION_AI_ART,
                ACTION_AI_ART_FOUR_GRID, ACTION_ANIMAL, ACTION_ANIMAL_PROPS, ACTION_CONSTELLATION, ACTION_IMAGE_SEG),
            actions.map { it.getActionType() }.toSet()
        )
        // every tile shows a picture: a remote preview or a bundled drawable
        actions.forEach { assertTrue(it.toString(), it.preview != null && it.preview != 0) }
        // the styles, templates and faces of their modules, each under its content's key
        assertEquals(listOf("3709", "3710"), home.cartoons!!.map { (it as BaseAction).key })
        assertEquals(listOf("901", "902"), home.swaps!!.map { (it as BaseAction).key })
        // Face ids are Ints, not keys, so they are compared as numbers in their order.
        assertEquals(listOf(10007, 10008, 10021), home.funnyFace!!.map { (it as FunnyFaceAction).faceId })
        // drop(1) leaves out the first entry; only the entries after it are checked by title and
        // order.
        assertEquals(listOf("Ink", "Oil", "Comic"), home.alleDor!!.drop(1).map { (it as AlleDorAction).title })
    }

    @Test
    fun discoverCardsShowTheirPreviewsAndTitles() {
        ApiServer.start()
        // The controller is kept so the activity can be paused and resumed later.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.binding.ivTabDiscover.performClick()
        run(10)
        val discover = main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
        val cards = discover.adapter.currentList
        // Twelve cards, each with an existing image file and a non-blank title, and twelve
        // distinct keys, so no action is shown twice.
        assertEquals(12, cards.size)
        cards.forEach {
            assertTrue(it.toString(), File(it.imagePath!!).exists())
            assertTrue(it.toString(), it.action.title.isNotBlank())
        }
        assertEquals(12, cards.map { it.action.key }.toSet().size)
        // A new grid that arrives after a pause takes the shown one's place, with its pictures.
        controller.pause().resume()
        // Reversing 12 distinct actions moves every one of them, since position i gets element 11
        // − i, so a grid left in place cannot pass the later check.
        val regrid = cards.reversed().map { it.action }
        // emit is called directly, paired with the fragment's current filter; runBlocking waits
        // until it returns.
        runBlocking { DiscoverResultCollector(discover, 2).emit(DiscoverUiData(regrid, null, false) to discover.filter) }
        // At most ten one-second runs, stopping early as soon as the list matches.
        repeat(10) { if (discover.adapter.currentList.map { it.action } != regrid) run(1) } // the list is diffed off the main thread
        assertEquals(regrid, discover.adapter.currentList.map { it.action })
        // Each card's image path must move with its action into the reversed order.
        assertEquals(cards.reversed().map { it.imagePath }, discover.adapter.currentList.map { it.imagePath })
    }

    @Test
    fun homeIsBuiltWhileItsListsStillLoad() = runBlocking {
        val built = ArrayList<Any?>()
        // All eleven inputs are Loading, yet the builder must still emit.
        ActionListBuilder(ActionViewModel(), 1).invoke(FlowCollector { built += it }, Array(11) { Loading })
        // Exactly one emission: the home is built once, not held back or repeated.
        assertEquals(1, built.size)
    }
}
