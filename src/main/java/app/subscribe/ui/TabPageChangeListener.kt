/*
 * On each page selection, it reads the container's pager, waits 100 ms, then posts work for the
 * selected position onto the pager's inner RecyclerView.
 */
package app.subscribe.ui

import androidx.camera.camera2.internal.compat.h_2
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class TabPageChangeListener(private val tabContainer: SubTabContainer) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val viewPager2 = SubTabContainer.Companion.getViewPagerOf(tabContainer)
        // The cast to a non-null RecyclerView throws if the pager is null.
        val recyclerView = viewPager2?.getChildAt(0) as RecyclerView
        recyclerView.postDelayed(h_2(recyclerView, position, tabContainer, 4), 100L)
    }
}
