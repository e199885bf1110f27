/*
 * Passes index to scope, the same object that loadPreCartoonEffects collects.
 */
package app.preview

import com.dorlevan.cam.fragment.func_preview.PreCartoonFragment

public suspend fun PreCartoonFragment.sendPreCartoonIndex(index: Int) {
    scope.emit(index)
}
