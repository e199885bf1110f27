/*
 * A sticker implementing HairItem, carrying ids, a name, a resource object and an optional JSON
 * file giving its position. The position is read from an asset or a file and turned into a
 * CavePoint, which is held only weakly, so the JSON may be parsed again after the point is
 * collected.
 */
package com.dorlevan.cam.widget.puzzle

import androidx.annotation.Keep
import app.util.appContext
import app.util.fileExists
import app.util.isAssetUrl
import app.util.stripAssetPrefix
import app.util.toFile
import com.google.gson.Gson
import okio.buffer
import okio.source
import java.lang.ref.WeakReference
import puzzle.HairItem

@Keep
class StickerBean : HairItem {

    var mapp_id: String? = ""
    var mapp_name: String? = ""
    var stickerFg: String = ""
    var stickerJson: String? = null
    var stickerRes: Any? = null

    var originAngle = 0f //原始角度
    var originScale = 1f //原始缩放

    var mHairPoint: CavePoint? = null
    var cavePointWeak: WeakReference<CavePoint>? = null
    /**
     * Returns null when stickerJson is null or is neither an asset URL nor an existing file; the
     * parsed HairPoint's x, y, width and height become left, top, width and height.
     */
    override fun getHairPoint(): CavePoint? = stickerJson?.let {
        (cavePointWeak?.takeIf {
            it.get() != null
        }?.get())?.run {
            return this
        }

        val source = when {
            it.isAssetUrl() -> {
                val asset = appContext().assets.open(it.stripAssetPrefix())
                asset.source().buffer()
            }
            it.fileExists() -> {
                it.toFile().source().buffer()
            }
            else -> {
                null
            }
        }

        source?.run {
            val mHairPoint = Gson().fromJson(this.readUtf8(), HairPoint::class.java)
            CavePoint().apply {
                left = mHairPoint.x
                top = mHairPoint.y
                width = mHairPoint.width
                height = mHairPoint.height
                close()
                cavePointWeak = WeakReference(this)
            }
        }
    }
    override fun getRes(): Any? {
        return stickerRes
    }

    override fun isHairStyle(): Boolean
    {
        return mHairPoint != null
    }

    /**
     * Compares resources with equals, so two stickers whose resources are both null count as the
     * same.
     */
    override fun isSameRes(iSticker: HairItem?): Boolean {
        return iSticker?.let { it.getRes() == getRes() } ?: false
    }


    fun name(): String
    {
        return mapp_name.orEmpty()
    }

    fun mappid(): String
    {
        return mapp_id.orEmpty()
    }
}
