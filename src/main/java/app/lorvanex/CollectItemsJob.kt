/*
 * Collects the view model's categoryFlow, handing each action list to the collector as id 0.
 */
package app.lorvanex

import com.dorlevan.cam.fragment.animal_props.LorvaNexFragment

internal suspend fun CollectItemsJob(`-this`: LorvaNexFragment) {
    `-this`.lorvaNexViewModel.categoryFlow.collect(LorvaNexCollector2(`-this`, 0))
}
