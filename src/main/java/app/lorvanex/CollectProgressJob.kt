/*
 * Collects progressFlow with id 3, which the collector handles as a selected prop index.
 */
package app.lorvanex

import com.dorlevan.cam.fragment.animal_props.LorvaNexFragment

internal suspend fun CollectProgressJob(`-this`: LorvaNexFragment) {
    `-this`.lorvaNexViewModel.progressFlow.collect(LorvaNexCollector2(`-this`, 3))
}
