package app.nativead

import androidx.fragment.app.Fragment

/**
 * Screen part that would hold a native ad. The ad SDK here is a stand-in that never fills, so
 * there is no ad view to bind once the host has posted it. Nothing in the tree builds one yet.
 */
open class NativeAdFragment : Fragment() {
    companion object {
        /** Run (DispatchTask kind 1) after the host view posted: no native ad to show. */
        @JvmStatic
        fun onPosted(fragment: NativeAdFragment) {
        }
    }
}
