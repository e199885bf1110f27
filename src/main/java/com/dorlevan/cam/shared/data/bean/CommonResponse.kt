package com.dorlevan.cam.shared.data.bean

import fb.b_2

abstract class CommonResponse<D> : BaseResponseBean() {
    @b_2("data")
    var data: D?=null
    @b_2("error_code")
    var error_code: Int = 0
    @b_2("error_message")
    var error_message: String? = ""

    override fun getCode(): String = error_code.toString()
    open fun getResult(): D? {
        return data
    }

    /**
     * A null error_message is returned as "".
     */
    override fun getMessage(): String = error_message ?: ""

    /**
     * error_code starts at 0, so an unset code counts as success.
     */
    override fun isSuccess(): Boolean = error_code == 0

}
