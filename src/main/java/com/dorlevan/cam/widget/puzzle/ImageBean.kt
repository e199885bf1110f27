/*
 * Holds one puzzle picture, whose source is either a file path string or a Bitmap, plus its
 * rotation and a cached lookup-table filter; the validity checks branch on which type the source
 * holds.
 */
package com.dorlevan.cam.widget.puzzle

import android.graphics.Bitmap
import androidx.annotation.Keep
import app.util.fileExists
import app.ext.isValid
import app.ext.pathName

@Keep
class ImageBean : IData
{
    var rotation: Int = 0
    var imgPath: Any? = null
    var lutBean: LutBean? = null

    fun getPathName(): String
    {
        return (imgPath as? String)?.let { it.pathName() }.orEmpty()
    }

    fun isImgValid2() : Any?
    {
        (imgPath as? String)?.takeIf { it.isNotEmpty() }?.apply {
            if (!this.fileExists()) return null
            return imgPath
        }
        (imgPath as? Bitmap)?.takeIf { it.isValid() }?.apply {
            return imgPath
        }
        return null
    }

    fun isImgValid(): Boolean
    {
        (imgPath as? String)?.takeIf { it.isNotEmpty() }?.apply {
            if (this.fileExists())  return true
            return false
        }
        (imgPath as? Bitmap)?.also { return it.isValid() }

        return false
    }

    fun cacheLutBean(bean: LutBean?): LutBean?
    {
        // Passing null clears the filter; a bean with the same lutPath keeps the stored copy and
        // only takes the new level, otherwise a fresh copyBean is stored, so the caller's instance
        // is never the one held.
        lutBean = bean?.let {
            lutBean?.takeIf { olb ->
                olb.isSame(bean)
            }?.also { olb ->
                olb.level = it.level
            } ?: bean.copyBean()
        }
        return lutBean
    }

    fun cacheLutBeanLevel(level: Int): LutBean?
    {
        lutBean?.apply { this.level = level }
        return lutBean
    }

    public override fun clone(): Any
    {
        return super.clone()
    }
}
