/*
 * Extends the subscription base view with a tab strip bound to a ViewPager2. After inflation it
 * hands the pager's inner RecyclerView to a tab selection listener and picks one of two icon sets.
 * It then gives the pager a PictureAdapter over the chosen list, links tabs to pages with
 * TabLayoutMediator and registers TabPageChangeListener. The companion exposes the pager and the
 * tab view builder to those helpers.
 */
package app.subscribe.ui

import album.PictureAdapter
import album.TabSelectionListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.callback.CallbackDispatcher
import app.subscribe2.SkuDetailsListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dorlevan.cam.R

abstract class SubTabContainer(context: Context, attrs: AttributeSet?) : SubBaseView(context, attrs) {
    /**
     * Views are found lazily through TabLazyLookup with indices 2, 1 and 0, each resolved once on
     * first access.
     */
    private val viewPagerLazy = lazy(TabLazyLookup(this, 2))
    private val tabLayoutLazy = lazy(TabLazyLookup(this, 1))
    private val cancelIconLazy2 = lazy(TabLazyLookup(this, 0))

    private val viewPager: ViewPager2? get() = viewPagerLazy.value as ViewPager2?
    private val tabLayout: TabLayout? get() = tabLayoutLazy.value as TabLayout?
    private val ivCancel: ImageView? get() = cancelIconLazy2.value as ImageView?
    
    var defaultTabIcons: ArrayList<Int> = arrayListOf(-1, 2131755027, 2131755028, 2131755008, 2131755021, -1, -1)
    /**
     * These alternate lists replace the defaults for SkuDetailsListener subclasses and hold five
     * entries instead of seven.
     */
    val altTabIcons: ArrayList<Int> = arrayListOf(2131755008, 2131755028, 2131755027, 2131755021, 2131755010)
    /**
     * The adapter receives this list, so it has to be settled before onFinishInflate creates the
     * adapter.
     */
    var tabIconList: List<Int> = arrayListOf(2131231238, 2131231235, 2131231237, 2131231233, 2131231240, 2131231239, 2131231234)
    val altTabIconList: ArrayList<Int> = arrayListOf(2131231233, 2131231237, 2131231235, 2131231240, 2131231234)
    
    companion object {
        @JvmSynthetic
        fun getViewPagerOf(container: SubTabContainer): ViewPager2? = container.viewPager

        @JvmStatic
        fun attachTabView(container: SubTabContainer, tab: TabLayout.Tab) {
            tab.customView = container.tabView
        }
        const val defaultFlags2 = 0
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val viewPager2 = viewPager
        if (viewPager2 != null) {
            // ViewPager2 keeps its pages in a RecyclerView at child 0; the cast throws if that
            // child is anything else.
            val recyclerView = viewPager2.getChildAt(0) as RecyclerView
            val tabLayout = tabLayout
            tabLayout?.addOnTabSelectedListener(TabSelectionListener(recyclerView, this, 1))

            // The swap happens before the adapter is set, so the adapter and the mediator see the
            // alternate lists.
            if (this is SkuDetailsListener) {
                tabIconList = altTabIconList
                defaultTabIcons = altTabIcons
            }
            viewPager2.adapter = PictureAdapter(this, tabIconList)

            tabLayout?.let {
                // autoRefresh is true, and CallbackDispatcher(26, this) configures each tab as the
                // mediator creates it.
                TabLayoutMediator(it, viewPager2, true, CallbackDispatcher(26, this)).attach()
            }

            viewPager2.registerOnPageChangeCallback(TabPageChangeListener(this))
        }
    }

    /**
     * Each read inflates a new parentless tab view with its text shown and its image hidden.
     */
    private val tabView: View
        get() {
            val view = LayoutInflater.from(context).inflate(2131492984, null)
            val text: View = view.findViewById(R.id.ad1)
            val img: View = view.findViewById(R.id.ad0)
            text.setVisibility(View.VISIBLE)
            img.setVisibility(View.GONE)
            return view
        }
}
