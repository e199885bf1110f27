/*
 * Error payload that maps the camelCase errorCode and errorMsg keys to snake_case string
 * properties, both defaulting to empty.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName

class ErrorResult : IData{
    @SerializedName("errorCode")
    var error_code : String = ""
    @SerializedName("errorMsg")
    var error_message : String = ""
}
