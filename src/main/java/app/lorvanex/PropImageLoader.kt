/*
 * Turns a prop asset name into a File under the cache directory "animal_props". The asset's bounds
 * are decoded first and compared with maxSize to choose between a full-size Glide load and a load
 * bounded by maxSize. The bitmap is then written as a PNG unless a file with that name already
 * exists. If the write fails, the asset path itself is returned as a File. The Glide get() calls
 * block the calling thread until the bitmap is ready.
 */
package app.lorvanex

import android.graphics.Bitmap
import android.util.Log
import android.util.Size
import util.FileUtils
import app.image.ImageUtils
import app.util.appContext
import app.util.toFile
import com.bumptech.glide.Glide
import com.dorlevan.cam.utils.PathData
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

suspend fun PropImageLoader(
    viewModel: LorvaNexViewModel,
    propsName: String,
    maxSize: Size
): File {
    val cache2 = PathData
    val assetsPrefix: String = cache2.assetsPrefix
    val str2 = "props/"
    val str3 = "$assetsPrefix$str2$propsName"
    // Only bounds are decoded here, to read the asset's width and height without loading the full
    // bitmap.
    val options = with(ImageUtils) { appContext().decodeBounds(str3) }
    val width = options.outWidth
    val width2 = maxSize.width
    val height = options.outHeight
    val height2 = maxSize.height
    // images within the limit keep their original size, larger ones are scaled down to it
    val load: Bitmap? = if (width <= width2 && height <= height2) {
        Glide.with(appContext()).asBitmap().load(str3).submit().get()
    } else {
        Glide.with(appContext()).asBitmap().load(str3).submit(maxSize.width, maxSize.height).get()
    }
    var file = File(cache2.cachePath + "/animal_props", propsName)
    // An existing cached file is returned as it is, even if it was written under a different
    // maxSize; the loaded bitmap then goes unused.
    if (!file.exists()) {
        val container = Bitmap.CompressFormat.PNG
        // z records whether the PNG was fully written, and it stays false in each of the logged
        // error branches.
        var z = false
        if (load == null || load.width == 0 || load.height == 0) {
            Log.e("ImageUtils", "bitmap is empty.")
        } else if (load.isRecycled) {
            Log.e("ImageUtils", "bitmap is recycled.")
        } else if (!FileUtils.createOrDelete(file)) {
            val string = "create or delete file <" + file + "> failed."
            Log.e("ImageUtils", string)
        } else {
            var bufferedOutputStream: OutputStream? = null
            try {
                bufferedOutputStream = BufferedOutputStream(FileOutputStream(file))
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                z = load.compress(container, 100, bufferedOutputStream)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    // The stream is closed even when compress throws, and errors while closing are
                    // logged and count as a failed write.
                    bufferedOutputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                    z = false
                }
                if (!z) {
                    // A partial file is removed so that a later call does not find it at the
                    // existence check and return it as a valid cached copy.
                    file.delete()
                }
            }
        }
        // fall back to the asset itself when the cached copy could not be written
        if (!z) {
            file = str3.toFile()
        }
    }
    return file
}
