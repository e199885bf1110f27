/*
 * Sets up the main screen in onCreate: a two-page pager with swiping off, click listeners on the
 * toolbar buttons and the three tab icons, and three coroutines on the lifecycle scope for UI
 * state, banner and popup. switchFunc keeps the selected state of the Home and Discover icons in
 * step, starting on Home.
 */
package com.dorlevan.cam.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import ads3.BaseBindingActivity
import app.dialog.LoadingDialog
import app.discover.DiscoverFragment
import app.home.HomeFragment
import app.ui.ActionViewModel
import app.ui.MainActivityInflater
import app.ui.MainBannerJob
import app.ui.MainClickListener
import app.ui.MainPopupJob
import app.ui.collectMainUi
import app.viewbinding.ActivityMainBinding
import kotlinx.coroutines.launch

/**
 * The main screen: Home and Discover pages in a ViewPager2, a shot tab that opens the filter
 * camera, and the Pro and Settings buttons.
 */
class MainActivity : BaseBindingActivity<ActivityMainBinding>(MainActivityInflater) {

    val viewModel: ActionViewModel by viewModels()

    var loadingDialog: LoadingDialog? = null

    override fun getTopView() = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With swiping off, the page changes only when code sets it, never by drag.
        binding.viewPager2.isUserInputEnabled = false
        binding.viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2
            // Position 0 is Home, and any other position (here only 1) is Discover.
            override fun createFragment(position: Int): Fragment =
                if (position == 0) HomeFragment() else DiscoverFragment()
        }
        binding.ivPro.setOnClickListener(MainClickListener(this, 0))
        binding.ivSetting.setOnClickListener(MainClickListener(this, 1))
        // One listener instance serves all three tab icons, so it has only the clicked View to
        // tell them apart.
        val tabListener = MainClickListener(this, 2)
        binding.ivTabShot.setOnClickListener(tabListener)
        binding.ivTabHome.setOnClickListener(tabListener)
        binding.ivTabDiscover.setOnClickListener(tabListener)
        // Marks Home as selected to match the pager's first page.
        switchFunc(true)
        lifecycleScope.launch { collectMainUi(this@MainActivity) }
        lifecycleScope.launch { MainBannerJob(this@MainActivity) }
        lifecycleScope.launch { MainPopupJob(this@MainActivity) }
    }

    /**
     * Marks the Home tab (true) or the Discover tab (false) as the selected one.
     */
    fun switchFunc(isHome: Boolean) {
        binding.ivTabHome.isSelected = isHome
        binding.ivTabDiscover.isSelected = !isHome
    }
}
