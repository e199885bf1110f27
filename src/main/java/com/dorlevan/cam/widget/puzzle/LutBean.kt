/*
 * Describes one lookup-table filter parsed from JSON (name, thumbnail, table path) with a level
 * that starts at 80. Copies are made field by field, one copy can be cached per instance, and the
 * table bitmap is decoded from app assets on demand and held only weakly, so it may be decoded
 * again after collection.
 */
package com.dorlevan.cam.widget.puzzle

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.Keep
import app.util.appContext
import app.ext.isValid
import com.google.gson.annotations.SerializedName as JsonField
import java.io.IOException
import java.lang.ref.WeakReference

@Keep
class LutBean : IBean
{
    companion object
    {
        const val DEF_LEVEL = 80
    }

    @JsonField("name")
    var name: String? = ""

    @JsonField("image")
    var thumb: String? = ""

    @JsonField("lookuptable")
    var lutPath: String? = ""

    var level: Int = DEF_LEVEL

    var category: String = ""
    var isAsset: Boolean = false


    fun copyBean(): LutBean
    {
        val lutBean = LutBean()
        lutBean.lutPath = this.lutPath
        lutBean.name = this.name
        lutBean.thumb = this.thumb
        lutBean.level = this.level
        lutBean.category = this.category
        lutBean.isAsset = this.isAsset
        return lutBean
    }

    private var cacheLutBean: LutBean? = null

    // The first call creates the copy; later calls return that same instance even if this bean's
    // fields have changed since.
    fun copyCache(): LutBean
    {
        var cbean = cacheLutBean
        if (cbean == null)
        {
            cbean = copyBean()
            cacheLutBean = cbean
        }
        return cbean
    }

    fun setDefaultLevel()
    {
        level = DEF_LEVEL
    }

    // Transient keeps the decoded bitmap out of serialized copies.
    @Transient
    private var lutBmpReference: WeakReference<Bitmap?>? = null
    // A still-valid weakly cached bitmap is returned at once; otherwise only asset beans decode
    // lutPath from the app's assets, caching the result weakly when valid, and an open failure is
    // logged and gives null.
    fun getLutBmp(): Bitmap?
    {
        var bitmap: Bitmap? = lutBmpReference?.takeIf {
            it.get() != null
        }?.get()
        bitmap?.takeIf {
            it.isValid()
        }?.let { return it }

        if (isAsset)
        {
            bitmap = lutPath?.let { mBmpPath ->
                val inputStream = appContext().assets.run {
                    try
                    {
                        open(mBmpPath)
                    }
                    catch (e: IOException)
                    {
                        e.printStackTrace()
                        null
                    }
                }
                inputStream?.use { BitmapFactory.decodeStream(it) }
            }
            if (bitmap.isValid())
            {
                lutBmpReference = WeakReference(bitmap)
            }
        }
        return bitmap
    }

    // Compares only lutPath, so beans with different names or levels count as the same; null gives
    // false.
    fun isSame(lb: LutBean?): Boolean
    {
        lb?.apply {
            return lutPath == this@LutBean.lutPath
        }
        return false
    }

    public override fun clone(): Any
    {
        return super.clone()
    }
}
