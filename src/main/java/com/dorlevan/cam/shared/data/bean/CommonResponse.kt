/*
 * Generic response base that maps error_code, error_message and data onto the base bean's code,
 * message and success checks.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName

abstract class CommonResponse<D> : BaseResponseBean() {
    @SerializedName("data")
    var data: D?=null
    @SerializedName("error_code")
    var error_code: Int = 0
    @SerializedName("error_message")
    var error_message: String? = ""

    override fun getCode(): String = error_code.toString()
    /**
     * Subclasses can override this to expose a payload stored somewhere other than data.
     */
    open val result: D?
        get() = data

    override fun getMessage(): String = error_message ?: ""

    /**
     * A missing error_code keeps its initializer of 0 and so counts as success.
     */
    override fun isSuccess(): Boolean = error_code == 0

}
