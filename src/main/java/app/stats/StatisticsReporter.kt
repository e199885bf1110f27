/*
 * Collects device, screen, region and launch-count data into a LaunchStatistic and reports it. The
 * large-screen check is stored in companion fields, so every instance shares the result for the
 * life of the process. The stored launch count is reset to zero each time it is read.
 */
package app.stats

import android.content.Context
import android.os.Build

class StatisticsReporter() {
    companion object {
        @JvmField
        var isLargeScreenChecked = false

        @JvmField
        var isLargeScreenCached = false
    }

    fun reportLaunch(context: Context) {
        val reporter = LaunchStatistic(context)
        reporter.pn = 1
        reporter.fillCommonParams()
        reporter.osVersion = Build.VERSION.RELEASE
        reporter.display = Build.DISPLAY
        reporter.model = Build.MODEL
        // The large-screen result is computed once and cached.
        val isLargeScreen: Boolean
        if (isLargeScreenChecked) {
            isLargeScreen = isLargeScreenCached
        } else {
            isLargeScreenChecked = true
            // The low four bits hold the screen size class; 3 is large and 4 is xlarge, so for
            // example an xlarge tablet gives 4, true, and deviceType 2.
            isLargeScreen = (context.resources.configuration.screenLayout and 0xf) >= 3
            isLargeScreenCached = isLargeScreen
        }
        reporter.deviceType = if (isLargeScreen) 2 else 1
        val country = context.resources.configuration.locale.country
        reporter.region = country
        // Read the stored launch count and reset it.
        val sharedPreferences = context.applicationContext.getSharedPreferences("at_statistic", Context.MODE_PRIVATE)
        // Defaults to 0 if nothing was stored; writing 0 back means each report carries only the
        // launches counted since the previous one.
        val launchTimes = sharedPreferences.getInt("at_statistic_launch_times", 0)
        val editor = sharedPreferences.edit()
        editor.putInt("at_statistic_launch_times", 0)
        editor.apply()
        reporter.launchTimes = launchTimes
        reporter.report()
    }
}
