package com.dorlevan.cam.widget.puzzle

import android.graphics.RectF
import app.util.ResourceFactory

class FaceRectImpl : IData
{
    val rect : RectF = RectF()
    val index : Int = -1
    val lazyValue : Lazy<Any?> = lazy(ResourceFactory.faceRectInitializer)
    var changed  : Boolean = false

    // Shallow copy: the clone shares the same RectF and Lazy as the original.
    public override fun clone(): Any
    {
        return super.clone()
    }
}
