/*
 * Describes one image to upload, given as a file path, Uri or raw bytes with its size and type,
 * and then carries the outcome: setImageInfo stores the resulting S3ImageInfo, setThrowable keeps
 * the error, and states holds the upload state that isSuccess reads.
 */
package com.dorlevan.cam.shared.data.bean

import android.net.Uri

data class AliUploadInfo(
    val width: Int,
    val height: Int,
    val imageType: Int,
    val filePath: String? = null,
    val fileUri: Uri? = null,
    val bytes: ByteArray? = null
) {
    var s3ImageInfo: S3ImageInfo? = null
        private set
    private var throwable: Throwable? = null
    /**
     * isSuccess is true only when this equals 1.
     */
    @UploadState
    var states = 0
    fun setImageInfo(info: S3ImageInfo) {
        s3ImageInfo = info
    }

    fun setThrowable(throwable: Throwable) {
        this.throwable = throwable
    }

    val isSuccess: Boolean
        get() = states == 1
    /**
     * Declared in the body, so it stays out of equals, hashCode and toString.
     */
    @CloudType
    internal val cloudType: Int = 4

    /**
     * contentToString prints every byte, so large arrays yield long strings.
     */
    override fun toString(): String {
        return "AliUploadInfo(width=$width, height=$height, imageType=$imageType, filePath=$filePath, fileUri=$fileUri, bytes=${bytes.contentToString()})"
    }

    /**
     * Compares bytes by content and includes s3ImageInfo, but ignores throwable, states and
     * cloudType.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AliUploadInfo

        if (width != other.width) return false
        if (height != other.height) return false
        if (imageType != other.imageType) return false
        if (filePath != other.filePath) return false
        if (fileUri != other.fileUri) return false

        if (bytes != null) {
            if (other.bytes == null) return false
            if (!bytes.contentEquals(other.bytes)) return false
        } else if (other.bytes != null) return false
        if (s3ImageInfo != other.s3ImageInfo) return false

        return true
    }

    /**
     * Uses the same fields as equals; the result changes once setImageInfo runs.
     */
    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        result = 31 * result + imageType
        result = 31 * result + (filePath?.hashCode() ?: 0)
        result = 31 * result + (fileUri?.hashCode() ?: 0)
        result = 31 * result + (bytes?.contentHashCode() ?: 0)
        result = 31 * result + (s3ImageInfo?.hashCode() ?: 0)
        return result
    }

}
