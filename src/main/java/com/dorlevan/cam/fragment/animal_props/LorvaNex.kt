/*
 * Describes one selectable prop. The JSON keys id, image and image_preview map onto the first
 * three fields. Equality compares all four values, so two separately parsed copies of the same
 * prop count as equal.
 */
package com.dorlevan.cam.fragment.animal_props

import com.dorlevan.cam.shared.data.bean.IData
import com.google.gson.annotations.SerializedName

class LorvaNex(
    @field:SerializedName("id")val propsId: Int,
    @field:SerializedName("image")val image:String,
    @field:SerializedName("image_preview")val imagePreview:String,
    @JvmField val propsFile:String
):IData {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LorvaNex) return false
        if (image != other.image) return false
        if (imagePreview != other.imagePreview) return false
        if (propsId != other.propsId) return false
        if (propsFile != other.propsFile) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash folds the same four fields that equals compares, multiplying by 31 at each
        // step, so equal instances always hash alike.
        var result = image.hashCode()
        result = 31 * result + imagePreview.hashCode()
        result = 31 * result + propsId
        result = 31 * result + propsFile.hashCode()
        return result
    }

    override fun toString(): String =
        "LorvaNex(image=$image, imagePreview=$imagePreview, propsId=$propsId, propsFile=$propsFile)"
}
