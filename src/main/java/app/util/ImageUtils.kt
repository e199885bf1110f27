/*
 * Turns assorted image sources into bitmaps, and writes bitmaps and videos to files or to the
 * shared media store. toBitmap and saveBitmap work only with plain files, resources and streams.
 * insertBitmap and insertVideo branch on PermissionUtils.isQOrLater: one path inserts a pending
 * MediaStore row with a relative path, streams the data into it and then clears the pending flag,
 * while the other writes or records an absolute file path. insertVideo and the legacy path of
 * insertBitmap post a MediaScanRunnable to the main executor, and both insert methods catch
 * exceptions and return null.
 */
package app.util

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.ContextCompat
import util.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale

object ImageUtils {
	@JvmField
	val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)

	@JvmStatic
	@Suppress("DEPRECATION")
	fun toBitmap(image: Any): Bitmap {
		// A String is taken as a file path and an Int as a drawable resource id. A failed decode
		// gives null, which then fails the !! below, and any other argument type throws.
		val bitmap: Bitmap? = when (image) {
			is Bitmap -> {
				image
			}

			is String -> {
				BitmapFactory.decodeFile(image)
			}

			is Int -> {
				BitmapFactory.decodeResource(appContext().resources, image)
			}

			is Uri -> {
				// The stream from openInputStream is closed by use after decoding.
				appContext().contentResolver.openInputStream(image).use { BitmapFactory.decodeStream(it) }
			}

			is InputStream -> {
				BitmapFactory.decodeStream(image)
			}

			else -> {
				throw Exception("Unsupport param type.")
			}
		}
		return bitmap!!
	}

	@JvmStatic
	@Suppress("DEPRECATION")
	fun getMimeType(compressFormat: Bitmap.CompressFormat): String {
		return when (compressFormat.toString().lowercase()) {
			"jpeg" -> "image/jpeg"
			"png" -> "image/png"
			else -> "image/*"
		}
	}

	@JvmStatic
	fun getFileExtension(compressFormat: Bitmap.CompressFormat): String {
		// Unlike getMimeType, the WEBP variants get .webp here, while JPEG and any unlisted format
		// fall to .jpg.
		@Suppress("DEPRECATION") return when (compressFormat.toString().lowercase()) {
			"png" -> ".png"
			"webp", "webp_lossy", "webp_lossless" -> ".webp"
			else -> ".jpg"
		}
	}

	/**
	 * @param bitmap Bitmap
	 * @param name display name; the extension is appended only on the legacy path.
	 * @param path relative path, or the target directory on the legacy path.
	 */
	@JvmStatic
	@Suppress("JoinDeclarationAndAssignment", "DEPRECATION")
	/** Writes the bitmap as PNG to path; false when it is empty or cannot be written. */
	fun saveBitmap(bitmap: Bitmap?, path: String): Boolean {
		// Null, zero-sized or recycled bitmaps are rejected before any file is touched.
		if (bitmap == null || bitmap.width == 0 || bitmap.height == 0 || bitmap.isRecycled) return false
		val file = File(path)
		if (!util.FileUtils.createOrDelete(file)) return false
		return try {
			FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
		} catch (e: java.io.IOException) {
			// If compress reports false or an IOException occurs, the file is deleted so that no
			// partial PNG is left behind.
			false
		}.also { if (!it) file.delete() }
	}

	fun insertBitmap(name: String, path: String, bitmap: Bitmap): Uri? {
		// The format is always JPEG at quality 100, and the MIME type and the legacy extension
		// below are derived from it.
		val compressFormat = Bitmap.CompressFormat.JPEG
		val app = appContext()

		var outUri: Uri? = null

		if (PermissionUtils.isQOrLater) {
			val contentValues = ContentValues()

			val currentTime = System.currentTimeMillis()
			contentValues.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(compressFormat))
			contentValues.put(MediaStore.MediaColumns.TITLE, name)
			contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
			contentValues.put(MediaStore.Video.VideoColumns.RELATIVE_PATH, path)
			// IS_PENDING 1 keeps the row hidden from other apps until the bytes are written and
			// the flag is reset below.
			contentValues.put(MediaStore.Video.Media.IS_PENDING, 1)

			try {
				val resolver = app.contentResolver

				val insertUri = resolver.insert(
						MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues
				)

				if (insertUri != null) {
					val stream = resolver.openOutputStream(insertUri)
					// v is false when the output stream could not be opened or when compression
					// failed.
					val v = stream?.use {
						bitmap.compress(
								compressFormat, 100, it
						)
					} ?: false

					val contentValues1 = ContentValues().apply {
						// The pending flag is cleared whether or not compression succeeded, but
						// the uri is returned only when it did.
						put(MediaStore.Video.Media.IS_PENDING, 0)
					}
					val updateResult = resolver.update(insertUri, contentValues1, null, null)
					if (v) {
						outUri = insertUri
					}
				} else {
					Log.e("ImageUtils", "insert bitmap fail")
				}
			} catch (e: Exception) {
				e.printStackTrace()
				Log.e("ImageUtils", "insertBitmap: ", e)
			}
		} else run {

			try {
				// On the legacy path the extension is added here; for example, name "a" becomes
				// a.jpg inside path.
				val file = File(path, name + getFileExtension(compressFormat))
				val v: Boolean

				FileUtils.ensureDir(file.parentFile!!)

				v = FileOutputStream(file).use { fos ->
					bitmap.compress(compressFormat, 100, fos).also { fos.flush() }
				}

				var insertUri: Uri? = null
				if (v) {
					val values = ContentValues().apply {
						put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(compressFormat))
						put(MediaStore.Images.ImageColumns.TITLE, name)
						put(MediaStore.Images.ImageColumns.DATA, file.absolutePath)
						put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name)
					}
					insertUri = app.contentResolver.insert(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
					)
				}
				// The scan is posted even when the insert failed, in which case it carries a null
				// uri.
				ContextCompat.getMainExecutor(app).execute(MediaScanRunnable(insertUri, 0))
				outUri = insertUri
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}

		return outUri
	}

	@JvmStatic
	@Suppress("DEPRECATION")
	fun insertVideo(inputStream: FileInputStream, fileName: String, picturePath: String): Uri? {
		val app = appContext()
		val file = File(picturePath, fileName)
		val values = ContentValues()
		values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4")
		values.put(MediaStore.Video.VideoColumns.TITLE, fileName)
		values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, fileName)
		values.put(MediaStore.Video.VideoColumns.DATE_ADDED, System.currentTimeMillis())
		values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, System.currentTimeMillis())
		values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, System.currentTimeMillis())

		if (PermissionUtils.isQOrLater) {
			// On Q and later the row gets a relative path and a pending flag; earlier releases
			// record the absolute file path instead.
			values.put(MediaStore.Video.VideoColumns.RELATIVE_PATH, picturePath)
			values.put(MediaStore.Video.Media.IS_PENDING, 1)
		} else {
			values.put(MediaStore.Video.VideoColumns.DATA, file.absolutePath)
		}

		try {
			var mUri: Uri?
			val resolver = app.contentResolver
			val mUriByMediaStore: Uri? = resolver.insert(
					if (PermissionUtils.isQOrLater) MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
					else MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					values
			)
			mUri = mUriByMediaStore
			if (mUri == null) {
				Log.e("ImageUtils", "insert video fail")
				return null
			}

			val outputStream: OutputStream? = resolver.openOutputStream(mUri)
			outputStream?.use { out ->
				val buffer = ByteArray(2014)
				var bytesRead: Int
				while (inputStream.read(buffer).also { bytesRead = it } != -1) {
					out.write(buffer, 0, bytesRead)
				}
			}
			// Clearing the pending flag here is what makes the row visible on Q and later.
			if (PermissionUtils.isQOrLater) {
				val contentValues = ContentValues().apply {
					put(MediaStore.Video.Media.IS_PENDING, 0)
				}
				resolver.update(mUri, contentValues, null, null)
			}
			ContextCompat.getMainExecutor(app).execute(MediaScanRunnable(mUri, 1))
			return mUri
		} catch (e: Exception) {
			Log.e("ImageUtils", "insertVideo: ", e)
		}
		return null
	}
}
