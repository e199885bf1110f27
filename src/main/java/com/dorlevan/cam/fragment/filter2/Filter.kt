/*
 * Data holder for one filter: a JSON-mapped name and two integer image ids.
 */
package com.dorlevan.cam.fragment.filter2

import com.dorlevan.cam.shared.data.bean.IData
import com.google.gson.annotations.SerializedName as JsonField

data class Filter(
    @field:JsonField(value = "name") val name: String,

    val previewImageId: Int,

    val filterImageId: Int

) : IData
