/*
 * Holds a status code and an optional message, which Gson fills from the status_code and message
 * JSON fields.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

data class StatusResult(@JsonField("status_code") var code: String, @JsonField("message") var message: String?= "") :
    IData {
    override fun toString(): String {
        return "StatusResult(code=$code, message=$message)"
    }
}
