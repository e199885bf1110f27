/*
 * Loads bitmaps from files, assets or drawable resource ids, shrinking them while decoding and
 * then rotating, scaling or center-cropping them to a target size. It also holds logging helpers,
 * bitmap validity guards and media-type and header utilities. loadBitmap chooses a scheme from the
 * type of the path and passes the wrapped URL to decodeSampledBitmap. decodeSampledBitmap reads
 * the bounds, works out an inSampleSize, rewinds or reopens the stream through openStream,
 * decodes, and then applies one Matrix transform. The companion's logEnabled flag is shared by
 * both logging helpers.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import app.util.appContext
import app.util.stripAssetPrefix
import app.decode.DecodeOption
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import kotlin.math.roundToInt
import app.util.IntPair
import app.util.ScaleType
import app.util.Scheme
import app.util.closeQuietly
import app.util.fileExists
import app.util.isAssetUrl
import app.util.numberPattern
import java.util.regex.Pattern
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import puzzle.ShapeFactory
import puzzle.StickerCanvasDrawer
import puzzle.StickerMatrixUpdater

abstract class ImageUtils {

	abstract fun filter(name: String, items: List<*>): List<*>

	companion object {
		// Gates logInfo and logError; when false, neither writes to Log.
		@JvmField
		var logEnabled = true

		@JvmField
		var enabled = false

		// Pass-through implementation whose filter returns the given list unchanged, whatever the
		// name.
		@JvmField
		val defaultPool: ImageUtils = object : ImageUtils() {
			override fun filter(name: String, items: List<*>): List<*> = items
		}

		private const val TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)"
		private const val QUOTED = "\"([^\"]*)\""
		// Matches a leading pair of type/subtype tokens; parseMediaType uses it with lookingAt, so
		// any trailing text is left for the parameter loop.
		private val TYPE_SUBTYPE: Pattern = Pattern.compile("$TOKEN/$TOKEN")
		// Matches one ';' with optional whitespace and an optional key=value, where the value is a
		// token or a double-quoted string; a bare ';' still matches, with a null key.
		private val PARAMETER: Pattern = Pattern.compile(";\\s*(?:$TOKEN=(?:$TOKEN|$QUOTED))?")

		@JvmStatic
		fun logInfo(tag: String, vararg args: Any?) {
			if (logEnabled) Log.i(tag, joinArgs(*args))
		}

		@JvmStatic
		fun logError(tag: String, vararg args: Any?) {
			if (logEnabled) Log.e(tag, joinArgs(*args), null)
		}

		// Joins the arguments with " ||| ", so ("load", 3) gives "load ||| 3"; nulls are appended
		// as "null", and no arguments give an empty string.
		@JvmStatic
		fun joinArgs(vararg args: Any?): String {
			val len = args.size
			if (len <= 0) return ""
			val sb = StringBuilder()
			sb.append(args[0])
			for (i in 1 until len) sb.append(" ||| ").append(args[i])
			return sb.toString()
		}

		// A String is used only if it names an existing file or an asset URL, and an Int is
		// treated as a drawable resource id. A Bitmap is returned unchanged; any other input,
		// including null, yields null.
		@JvmStatic
		fun loadBitmap(context: Context, path: Any?, option: DecodeOption): Bitmap? = when (path) {
			is String -> when {
				path.fileExists() -> context.decodeSampledBitmap(Scheme.FILE.wrap(path), option)
				path.isAssetUrl() -> context.decodeSampledBitmap(Scheme.ASSETS.wrap(path.stripAssetPrefix()), option)
				else -> null
			}

			is Int  -> context.decodeSampledBitmap(Scheme.DRAWABLE.wrap(path.toString()), option)
			is Bitmap        -> path
			else                                           -> null
		}

		@JvmStatic
		fun Context.decodeSampledBitmap(path: String, option: DecodeOption): Bitmap? {
			// When the path cannot be opened, null is returned without decoding.
			val stream = openStream(path)
			return if (stream != null) {
				var options: BitmapFactory.Options? = BitmapFactory.Options().apply {
					inJustDecodeBounds = true
				}
				try {
					// This first pass only fills outWidth and outHeight, which are used to choose
					// the sample size.
					BitmapFactory.decodeStream(stream, null, options)
				} catch (e: Exception) {
					e.printStackTrace()
				}

				val srcWidth = options!!.outWidth
				val srcHeight = options.outHeight
				val dstWidth = option.targetSize as IntPair?
				val scaleType = option.scaleType as ScaleType?
				var sampleSize = 1

				// Sampling is skipped unless both target dimensions are set, since -1 in either
				// means no target. For example, a 4000x3000 source with a 1000x1000 CENTER_INSIDE
				// target has srcRatio 1.33, above dstRatio 1, so sampleSize is round(4000/1000) =
				// 4.
				if (dstWidth != null && dstWidth.first != -1 && dstWidth.second != -1) {
					val dstHeight = dstWidth.second
					val srcRatio = srcWidth.toFloat() / srcHeight
					val dstRatio = dstWidth.first.toFloat() / dstHeight
					// The crop modes divide along the side that keeps the sampled image covering
					// the target, while CENTER_INSIDE divides along the side that keeps it fitting
					// inside.
					sampleSize = when (scaleType) {
						ScaleType.EXACTLY,
						ScaleType.EXACTLY_CENTER_CROP -> when {
							srcRatio > dstRatio  -> if (srcHeight > dstHeight) (srcHeight / dstHeight.toFloat()).roundToInt() else 1
							srcWidth > dstWidth.first -> (srcWidth / dstWidth.first.toFloat()).roundToInt()
							else                           -> 1
						}

						ScaleType.CENTER_INSIDE -> when {
							srcRatio > dstRatio  -> if (srcWidth > dstWidth.first) (srcWidth / dstWidth.first.toFloat()).roundToInt() else 1
							srcHeight > dstHeight -> (srcHeight / dstHeight.toFloat()).roundToInt()
							else                       -> 1
						}

						else -> 1
					}
					sampleSize = maxOf(1, sampleSize)
				}

				// The second pass decodes the pixels as ARGB_8888 at the chosen sample size.
				options = BitmapFactory.Options().apply {
					inJustDecodeBounds = false
					inSampleSize = sampleSize
					inPreferredConfig = Bitmap.Config.ARGB_8888
				}

				// Reuse the stream when it can be rewound, otherwise close it and open it again
				var rewoundStream: InputStream? = null
				if (stream.markSupported()) {
					try {
						stream.reset()
						rewoundStream = stream
					} catch (e: IOException) {
						e.printStackTrace()
					}
				}
				if (rewoundStream == null) {
					stream.closeQuietly()
					rewoundStream = openStream(path)
				}

				var value: Bitmap? = null
				if (rewoundStream != null) {
					try {
						value = BitmapFactory.decodeStream(rewoundStream, null, options)
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
				// Both references are closed after decoding, whether or not the decode succeeded.
				stream.closeQuietly()
				rewoundStream.closeQuietly()

				if (value != null) {
					val destSize = option.targetSize as IntPair?
					val scale = option.scaleType as ScaleType?
					val rotation = option.rotation
					// Rotation, scaling and cropping happen only when a full target size is set;
					// otherwise the sampled bitmap is returned as decoded.
					if (destSize != null && destSize.first != -1 && destSize.second != -1) {
						val destW = destSize.first
						val destH = destSize.second
						// At 90 or 270 degrees the decoded width and height swap, so the ratios
						// and scales below refer to the rotated output.
						val originalWidth = if (rotation % 180 == 0) value.width else value.height
						val originalHeight = if (rotation % 180 == 0) value.height else value.width
						val originalRatio = originalWidth / originalHeight.toFloat()
						val destRatio = destW.toFloat() / destH
						var newScale = 1.0f
						if (scale !== ScaleType.NONE) {
							// The crop modes scale by the side that makes the image cover the
							// target and CENTER_INSIDE by the side that makes it fit; NONE keeps
							// 1.0.
							newScale = when (scale) {
								ScaleType.EXACTLY,
								ScaleType.EXACTLY_CENTER_CROP -> when {
									originalRatio > destRatio -> destH.toFloat() / originalHeight
									else                              -> destW.toFloat() / originalWidth
								}

								ScaleType.CENTER_INSIDE -> when {
									originalRatio > destRatio -> destW.toFloat() / originalWidth
									else                              -> destH.toFloat() / originalHeight
								}

								else -> 1.0f
							}
						}
						scale!!.name
						var cropTop = 0
						var cropLeft = 0
						var cropWidth = value.width
						var cropHeight = value.height
						// Center crop is taken on the unrotated bitmap, so the axes swap when rotated
						if (scale === ScaleType.EXACTLY_CENTER_CROP) {
							when {
								// Example at rotation 0: a decoded 1200x800 bitmap with a 400x400
								// target has ratio 1.5, above 1, so newScale is 0.5 and n is 2.
								// That makes cropWidth 800 and cropLeft 200, and the result is
								// 400x400.
								originalRatio > destRatio -> {
									val n = originalHeight / destH.toFloat()
									if (rotation % 180 == 0) {
										cropWidth = (destW * n).toInt()
										cropLeft = (originalWidth - cropWidth) / 2
									} else {
										cropHeight = (destW * n).toInt()
										cropTop = (originalWidth - cropHeight) / 2
									}
								}

								else -> {
									val n = originalWidth / destW.toFloat()
									if (rotation % 180 == 0) {
										cropHeight = (destH * n).toInt()
										cropTop = (originalHeight - cropHeight) / 2
									} else {
										cropWidth = (destH * n).toInt()
										cropLeft = (originalHeight - cropWidth) / 2
									}
								}
							}
						}
						scale.name
						// Rotation is applied before scaling, and createBitmap applies the matrix
						// to the cropped region with filtering on.
						val matrix = Matrix()
						if (rotation != 0) {
							matrix.postRotate(rotation.toFloat())
						}
						if (newScale != 1.0f) {
							matrix.postScale(newScale, newScale)
						}
						// Negative offsets are clamped to 0, and non-positive crop sizes fall back
						// to the rotated-orientation dimensions.
						val bitmap = Bitmap.createBitmap(
							value,
							if (cropLeft < 0) 0 else cropLeft,
							if (cropTop < 0) 0 else cropTop,
							if (cropWidth <= 0) originalWidth else cropWidth,
							if (cropHeight <= 0) originalHeight else cropHeight,
							matrix,
							true
						)
						// createBitmap can return the source itself when nothing changes, so the
						// decoded bitmap is recycled only when a new one was produced.
						if (value != bitmap) value.recycle()
						val width = bitmap.width
						val height = bitmap.height
						value = bitmap
					}
				}
				value
			} else null
		}

		@JvmStatic
		fun isNullOrEmpty(charSequence: CharSequence?): Boolean =
			charSequence == null || charSequence.isEmpty()

		@JvmStatic
		fun Bitmap?.runIfValid(block: StickerMatrixUpdater, fail: ShapeFactory) {
			// A bitmap counts as valid only if it is non-null, not recycled and has positive width
			// and height.
			val bitmap = if (this != null && !isRecycled && width > 0 && height > 0) this else null
			if (bitmap != null) {
				block.invoke(bitmap)
			} else {
				// fail runs for null, recycled or zero-sized bitmaps.
				fail.invoke()
			}
		}

		@JvmStatic
		fun Bitmap?.consumeIfValid(block: StickerCanvasDrawer) {
			val bitmap = if (this != null && !isRecycled && width > 0 && height > 0) this else null
			// Unlike runIfValid, an invalid bitmap is silently ignored.
			if (bitmap != null) block.invoke(bitmap)
		}

		@JvmStatic
		fun Context.openStream(url: String): InputStream? = try {
			// Any exception, including the IOException for an unsupported scheme, is caught below
			// and turns into null.
			val scheme = Scheme.ofUri(url)
			when (scheme) {
				Scheme.FILE      -> FileInputStream(scheme.crop(url))
				Scheme.ASSETS    -> assets.open(scheme.crop(url))
				Scheme.DRAWABLE -> {
					val drawable = scheme.crop(url)
					val candidate = if (drawable.length == 0) null else drawable
					// A drawable URL opens a raw resource only when its cropped part is non-empty
					// and matches numberPattern; otherwise the result is null.
					if ((candidate?.let { numberPattern.value.matcher(it).matches() } ?: false)) {
						val id = drawable.toIntOrNull() ?: 0
						resources.openRawResource(id, TypedValue())
					} else null
				}

				else                  -> throw IOException("uri is error")
			}
		} catch (e: Exception) {
			e.printStackTrace()
			null
		}

		// Returns the Options with only the bounds filled in; for an unsupported input or a failed
		// decode, this call does not fill them.
		@JvmStatic
		fun Context.decodeBounds(input: Any?) = BitmapFactory.Options().apply {
			inJustDecodeBounds = true
			try {
				if (input is String) {
					if (input.fileExists()) BitmapFactory.decodeFile(input, this) else if (input.isAssetUrl()) assets.open(input.stripAssetPrefix()).use {
						BitmapFactory.decodeStream(it, null, this)
					}
				} else if (input is Int) BitmapFactory.decodeResource(resources, input, this)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}

		@JvmStatic
		fun Uri.getFileSize(): Long {
			// Reads the _size column of the first row; a null cursor gives 0, and the cursor is
			// closed in finally.
			val cursor = appContext().contentResolver.query(this, null, null, null, null)
			try {
				cursor?.moveToFirst()
				return cursor?.getLong(cursor.getColumnIndex("_size")) ?: 0L
			} finally {
				cursor?.close()
			}
		}

		@JvmStatic
		fun parseMediaType(contentType: String): MediaType {
			// Checks the type/subtype prefix and then each parameter in turn, throwing
			// IllegalArgumentException at the first malformed part. The returned MediaType comes
			// from okhttp's toMediaType on the whole original string.
			val typeSubtypeMatcher = TYPE_SUBTYPE.matcher(contentType)
			if (typeSubtypeMatcher.lookingAt()) {
				val type = typeSubtypeMatcher.group(1).lowercase(Locale.US)
				val subtype = typeSubtypeMatcher.group(2).lowercase(Locale.US)
				val parameters = ArrayList<String>()
				val parameterMatcher = PARAMETER.matcher(contentType)
				var s = typeSubtypeMatcher.end()
				while (s < contentType.length) {
					parameterMatcher.region(s, contentType.length)
					require(parameterMatcher.lookingAt()) {
						"Parameter is not formatted correctly: \"${
							contentType.substring(
								s
							)
						}\" for: \"$contentType\""
					}
					val key = parameterMatcher.group(1)
					// An empty ';' segment has no key and is skipped.
					if (key == null) {
						s = parameterMatcher.end()
						continue
					}
					val token = parameterMatcher.group(2)
					val value = when {
						token == null -> parameterMatcher.group(3)
						// A token wrapped in single quotes, and longer than the two quotes, has
						// the quotes removed.
						token.startsWith("'") && token.endsWith("'") && token.length > 2 -> token.substring(
							1, token.length - 1
						)

						else -> token
					}
					parameters.add(key)
					parameters.add(value)
					s = parameterMatcher.end()
				}
				return contentType.toMediaType()
			}
			throw IllegalArgumentException("No subtype found for: \"$contentType\"")
		}

		// Returns null instead of throwing when parseMediaType rejects the string.
		@JvmStatic
		fun String.parseMediaTypeOrNull(): MediaType? {
			return try {
				parseMediaType(this)
			} catch (e: IllegalArgumentException) {
				null
			}
		}

		// Adds each value of each key as its own header entry, so repeated names are kept.
		@JvmStatic
		fun Map<String, List<String>>.applyHeaders(builder: Headers.Builder) {
			forEach { (key, values) ->
				values.forEach {
					builder.add(key, it)
				}
			}
		}
	}
}
