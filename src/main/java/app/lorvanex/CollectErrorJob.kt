package app.lorvanex

import com.dorlevan.cam.fragment.animal_props.LorvaNexFragment

/**
 * resultFlow values must be ConvertState. The dialog and navigation follow them.
 */
internal suspend fun CollectErrorJob(`-this`: LorvaNexFragment) {
    `-this`.viewModel.resultFlow.collect(LorvaNexCollector2(`-this`, 2))
}
