/*
 * Holds a face rectangle, an index, a lazily created list of earlier sticker bounds and a changed
 * flag.
 */
package com.dorlevan.cam.widget.puzzle

import android.graphics.RectF
import app.util.ResourceFactory

class FaceRectImpl : IData
{
    val rectImpl : RectF = RectF()
    val index : Int = -1
    // Bounds of the earlier stickers placed on this face.
    @Suppress("UNCHECKED_CAST")
    val lazyValue : Lazy<MutableList<RectF>> = lazy(ResourceFactory.listFactory as () -> MutableList<RectF>)
    var changed  : Boolean = false

    // Shallow copy: the clone shares the same RectF and the same lazy list as the original.
    public override fun clone(): Any
    {
        return super.clone()
    }
}
