package app.lorvanex

import com.dorlevan.cam.fragment.animal_props.LorvaNexFragment

/**
 * resultFlow values must be ResultState. The dialog and navigation follow them.
 */
internal suspend fun CollectErrorJob(`-this`: LorvaNexFragment) {
    `-this`.lorvaNexViewModel.resultFlow.collect(LorvaNexCollector2(`-this`, 2))
}
