/*
 * Collects propsStateFlow with id 1, so each value is handled as a RecordState.
 */
package app.lorvanex

import com.dorlevan.cam.fragment.animal_props.LorvaNexFragment

internal suspend fun CollectRecordStateJob(`-this`: LorvaNexFragment) {
    `-this`.lorvaNexViewModel.propsStateFlow.collect(LorvaNexCollector2(`-this`, 1))
}
