/*
 * Collects the fragment's scope with an ActionCollector made from 7 and this fragment.
 */
package app.preview

import app.ad.request.ActionCollector
import com.dorlevan.cam.fragment.func_preview.PreCartoonFragment

public suspend fun PreCartoonFragment.loadPreCartoonEffects() {
    scope.collect(ActionCollector(7,this@loadPreCartoonEffects))
}
