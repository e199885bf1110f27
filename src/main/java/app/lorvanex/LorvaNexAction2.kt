package app.lorvanex

import com.dorlevan.cam.fragment.animal_props.LorvaNexFragment

/**
 * Actions of the animal-props screen. Kind 1: the video camera is bound, so recording can start
 * (the record button is enabled). Kind 0: ask for the reward ad that unlocks recording.
 */
class LorvaNexAction2(val fragment: LorvaNexFragment, val kind: Int = 0) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> if (fragment.hasBinding()) fragment.binding.btnTake.isEnabled = true
            else -> fragment.loadAwardAd()
        }
    }
}
