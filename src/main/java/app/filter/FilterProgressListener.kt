package app.filter

import com.dorlevan.cam.fragment.filter2.Filter2Fragment
import indicator.IndicatorChangeListener

/**
 * Listener of the adjustment slider: the seek bar hands each new value to fragment.applyProgress.
 */
class FilterProgressListener(val fragment: Filter2Fragment) : IndicatorChangeListener
