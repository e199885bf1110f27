/*
 * Translation response parsed by Gson, whose success depends on the data text alone.
 */
package com.dorlevan.cam.shared.data.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName as JsonField

class TranslateBean(
    @JsonField("data") val data: String ="",
    @JsonField("errcode") var errorCode: Int = 0,
    @JsonField("errmsg") var errorMsg: String =""
): BaseResponseBean() {
    /**
     * Ignores errcode, so non-empty data with an error code still counts as success.
     */
    override fun isSuccess(): Boolean {
        return !TextUtils.isEmpty(data)
    }
}
