/*
 * Provides app storage directories and names for new picture and video files. Each directory is
 * read once from a ResourceFactory factory on first access and then cached. The AI and funny-face
 * cache paths are rebuilt from the cached cache directory on every read. The zip helpers join a
 * configuration directory with the last part of a download URL.
 */
package com.dorlevan.cam.utils

import android.annotation.SuppressLint
import androidx.annotation.Keep
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.util.ResourceFactory

/**
 * Lazily resolved storage paths and generated file names.
 */
@Keep
object PathData {
    /**
     * The factory result is cast to String, so a factory that returns anything else throws on
     * first access.
     */
    private val picturePathDelegate = lazy { ResourceFactory.dcimDirFactory.invoke() as String }
    val picturePath by picturePathDelegate
    private val videoPathDelegate = lazy { ResourceFactory.videoDirFactory.invoke() as String }
    val videoPath by videoPathDelegate
    private val cachePathDelegate = lazy { ResourceFactory.cacheDirFactory.invoke() as String }
    val cachePath by cachePathDelegate
    val AI_CACHE_PATH: String
        get() {
            // There is no trailing separator here, whereas FUNNY_FACE_CACHE_PATH ends with "/".
            return "$cachePath/ai"
        }
    val FUNNY_FACE_CACHE_PATH: String
        get() {
            return "$cachePath/funny/"
        }

    /**
     * Names are only precise to the second, so two calls within the same second produce the same
     * name.
     */
    @SuppressLint("SimpleDateFormat")
    private val format = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US)

    fun getPictureName(): String {
        return "dorlevan-${format.format(Date())}"
    }

    fun getVideoName(): String {
        return "dorlevan-video-${format.format(Date())}"
    }

    val filePath by lazy { ResourceFactory.filesDirFactory.invoke() as String }

    val resourcePath by lazy { ResourceFactory.resourceDirFactory.invoke() as String }

    val assetsPrefix = "file:///android_asset/"

    private val stickerCfgPathDelegate = lazy { ResourceFactory.stickerDirFactory.invoke() as String }

    val stickerCfgPath: String
        get() = stickerCfgPathDelegate.value

    private val bgCfjPathDelegate = lazy { ResourceFactory.bgDirFactory.invoke() as String }

    val bgCfjPath: String
        get() = bgCfjPathDelegate.value

    @JvmStatic
    fun getStickerZipFilePath(downloadUrl: String): String {
        // The zip sits directly inside stickerCfgPath, named after the URL's last segment.
        return "$stickerCfgPath${File.separator}${downloadUrl.substringAfterLast('/')}"
    }

    @JvmStatic
    fun getBgZipFilePath(downloadUrl: String): String {
        return "$bgCfjPath${File.separator}${downloadUrl.substringAfterLast('/')}"
    }
}
