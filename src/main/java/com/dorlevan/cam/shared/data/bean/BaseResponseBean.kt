/*
 * Base class for response beans: holds the parsed status_result and cache time, and derives the
 * code, message and success flag from the status.
 */
package com.dorlevan.cam.shared.data.bean

import coil.memory.MemoryCache

import com.google.gson.annotations.SerializedName as JsonField

abstract class BaseResponseBean:IData {
    @JsonField("status_result")
    var status: StatusResult? = null

    @JsonField("cache_time")
    var cache_time = 0L

    var key: MemoryCache.Key? = null

    open fun getCode(): String {
        // A missing status yields the UNKNOWN code.
        return status?.code ?: StatusCode.UNKNOWN.code
    }

    open fun getMessage(): String {
        // Without a server message, the text is looked up by the code from getCode.
        return status?.message ?: StatusCode.findStatusDescribe(getCode())

    }

    /**
     * Unlike getCode, this has no UNKNOWN fallback.
     */
    open fun isSuccess() = status?.code == StatusCode.SUCCESS.code

    /**
     * @param interval 缓存时长
     * @return true = 可以使用; false=已经过期
     */
    fun isCacheValid(interval: Long, cur: Long) =  cur - cache_time < interval

}
