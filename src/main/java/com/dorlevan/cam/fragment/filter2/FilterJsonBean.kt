/*
 * Mutable filter record read from JSON, with each of name, pre and image bound to its same-named
 * key.
 */
package com.dorlevan.cam.fragment.filter2

import com.dorlevan.cam.shared.data.bean.IData
import com.google.gson.annotations.SerializedName as JsonField

data class FilterJsonBean(
    @field:JsonField(value = "name") var name: String,

    @field:JsonField(value = "pre") var pre: String,

    @field:JsonField(value = "image") var image: String,
) : IData
