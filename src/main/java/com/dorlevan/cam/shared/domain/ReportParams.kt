/*
 * Holds a report's URL and optional S3 image info, with value equality: two instances whose url
 * and imageInfo are equal compare equal and produce the same hash.
 */
package com.dorlevan.cam.shared.domain

import com.dorlevan.cam.shared.data.bean.IData
import com.dorlevan.cam.shared.data.bean.S3ImageInfo

class ReportParams(
    val url: String,
    val imageInfo: S3ImageInfo?
) : IData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportParams) return false

        if (url != other.url) return false
        if (imageInfo != other.imageInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        // A null imageInfo contributes 0 to the hash, which matches equals treating two nulls as
        // equal.
        result = 31 * result + (imageInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReportParams(url=$url, info=$imageInfo)"
    }

}
