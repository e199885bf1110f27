/*
 * Supplies a value chosen by an integer kind for a captured target, so one zero-argument function
 * type can serve as many lazy initializers and callbacks. invoke dispatches on kind. Some kinds
 * build an EffectController from a fragment's activity, or a PuzzleController. Some read the first
 * SKU string from a subscription bean, some run a side effect through runAction, and kind 3
 * decodes an image into a BitmapDrawable. No state is kept between calls, so each call recomputes
 * its result.
 */
package app.sync

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.camera.camera2.internal.x_2
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.FragmentActivity
import app.lambda.EffectController
import app.imageloader.CachedImageFetcher
import imageloader.DecodeUtils
import app.imageloader.DrawableResult
import imageloader.ExceptionCatchingSource
import imageloader.ExifData
import imageloader.ExifStream
import coil.decode.ResourceMetadata
import coil.size.isOriginal
import dimension.DimensionUtils
import app.stats.StatisticsReporter
import app.subscribe2.DetainmentFragment
import app.ui.AnalyticsEvent
import app.subscribe2.DetainmentPriceFragment
import app.util.appContext
import com.dorlevan.cam.base.BuySdkAppInitializer
import com.dorlevan.cam.fragment.RouterFragment
import com.dorlevan.cam.fragment.camera.ImageAdjustFragment
import com.dorlevan.cam.fragment.constellation.ConstellationResultFragment
import com.dorlevan.cam.fragment.func_preview.PreAgeFragment
import com.dorlevan.cam.fragment.func_preview.PreAnimalTestFragment
import com.dorlevan.cam.fragment.func_preview.PreCartoonFragment
import com.dorlevan.cam.fragment.guide.InstructionFragment
import com.dorlevan.cam.fragment.guide.RouterGuideFragment
import com.dorlevan.cam.fragment.hair.HairFragment
import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment
import com.dorlevan.cam.fragment.save.BeforeAfterFragment
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewBuy230427
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewIHandy02
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewIHandy03
import com.dorlevan.cam.ui.valralia.FaceDetectView
import com.dorlevan.cam.ui.valralia.ValraLia
import com.dorlevan.cam.widget.puzzle.PuzzleDrawerView
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt
import okio.buffer
import puzzle.PuzzleController
import statistic.StatisticUploader

/**
 * The 0 passed to Lambda is the arity of the zero-argument invoke. Each branch casts target to the
 * type its kind expects, so a mismatched or null target throws at the cast.
 */
class LazyValueSupplier(val kind: Int, val target: Any?) : Lambda<Any?>(0), () -> Any? {

    /**
     * requireActivity throws IllegalStateException when the fragment has no activity, so this must
     * run while the fragment is attached. Each call wraps the activity in a new EffectController.
     */
    fun controller(): EffectController {
        // Only kinds 9 to 19 reach here from invoke. Kind 19, and any other value, takes the else
        // branch and casts to PrinoLiaFragment.
        val activity: FragmentActivity = when (kind) {
            9 -> {
                (this.target as RouterFragment).requireActivity()
            }
            11 -> {
                (this.target as ImageAdjustFragment).requireActivity()
            }
            12 -> {
                (this.target as ConstellationResultFragment).requireActivity()
            }
            13 -> {
                (this.target as PreAgeFragment).requireActivity()
            }
            14 -> {
                (this.target as PreAnimalTestFragment).requireActivity()
            }
            15 -> {
                (this.target as PreCartoonFragment).requireActivity()
            }
            16 -> {
                (this.target as InstructionFragment).requireActivity()
            }
            17 -> {
                (this.target as RouterGuideFragment).requireActivity()
            }
            18 -> {
                (this.target as HairFragment).requireActivity()
            }
            else -> {
                (this.target as PrinoLiaFragment).requireActivity()
            }
        }
        return EffectController(activity)
    }

    /**
     * Kinds 23 to 27 yield a String, 9 to 19 an EffectController, 28 a PuzzleController and 3 a
     * DrawableResult. Kinds 8 and 20 to 22 run runAction and then reach the final return of Unit,
     * as does every kind not listed.
     */
    override fun invoke(): Any? {
        when (kind) {
            23, 24, 25, 26, 27 -> {
                return stringValue()
            }
            8, 20, 21, 22 -> {
                runAction()
            }
            9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 -> {
                return controller()
            }
            28 -> {
                return PuzzleController(target as PuzzleDrawerView)
            }
            3 -> {
                // Reads the bounds first, then the EXIF orientation, then decodes with sampling
                val fetcher = this.target as CachedImageFetcher
                // One Options object serves both the bounds pass and the full decode, so flags set
                // for the first pass are reset before the second.
                val options = BitmapFactory.Options()
                val imageSource = fetcher.memoryCache
                val rawSource = imageSource.source()
                val source = ExceptionCatchingSource(rawSource)
                val bufferedSource = source.buffer()
                options.inJustDecodeBounds = true
                // With inJustDecodeBounds set, BitmapFactory returns no bitmap and only fills the
                // out fields. It reads from okio's peek of bufferedSource, which does not consume
                // bytes, so the full decode later still starts at the first byte.
                BitmapFactory.decodeStream(
                    bufferedSource.peek().inputStream(),
                    null,
                    options
                )
                // A read failure recorded in source.exception is rethrown here, so the sizes below
                // never come from a failed read.
                val boundsError = source.exception
                if (boundsError != null) {
                    throw boundsError
                }
                options.inJustDecodeBounds = false

                val outMimeType = options.outMimeType
                val exif = if (outMimeType != null && outMimeType in DecodeUtils.exifMimeTypes) {
                    val exifStream = bufferedSource.peek().inputStream()
                    val exifParser = ExifInterface(ExifStream(exifStream))
                    // An orientation of 1 gives no flip and 0 degrees. Values 2, 4, 5 and 7 are
                    // the mirrored EXIF orientations, so 7 gives flipped with 90 degrees and 4
                    // gives flipped with 180.
                    val orientation = exifParser.getAttributeInt("Orientation", 1)
                    val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val degrees = when (exifParser.getAttributeInt("Orientation", 1)) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    ExifData(flipped, degrees)
                } else {
                    ExifData.NONE
                }
                val exifError = source.exception
                if (exifError != null) {
                    throw exifError
                }
                options.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                val decodeOptions = fetcher.fileSystem
                if (sdkInt >= 26) {
                    val colorSpace = decodeOptions.colorSpace
                    if (colorSpace != null) {
                        options.inPreferredColorSpace = colorSpace
                    }
                }
                options.inPremultiplied = decodeOptions.premultiplied

                var config = decodeOptions.config
                val rotationDegrees = exif.rotationDegrees
                val isFlipped = exif.isFlipped
                // A flip or rotation later draws into a new bitmap, created with the decoded
                // config, through a Canvas. So a null or HARDWARE config is replaced with
                // ARGB_8888. HARDWARE is checked only from API 26, where it exists.
                if ((isFlipped || rotationDegrees > 0) && (config == null || (sdkInt >= 26 && config == Bitmap.Config.HARDWARE))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 has no alpha channel, so it replaces ARGB_8888 only for JPEG and only
                // when allowRgb565 is set.
                if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && (options.outMimeType == "image/jpeg")) {
                    config = Bitmap.Config.RGB_565
                }
                // The bounds pass fills outConfig from API 26. A source that decodes as RGBA_F16
                // keeps that config unless HARDWARE was chosen; otherwise config is used as is,
                // possibly null.
                options.inPreferredConfig =
                    if (sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                        Bitmap.Config.RGBA_F16
                    } else {
                        config
                    }
                val metadata = imageSource.metadata()
                val isScalable = metadata is ResourceMetadata
                val context = decodeOptions.context
                val size = decodeOptions.size
                // A resource at original size is scaled from its own density to the display
                // density, with no sampling. For example, a 160 dpi resource on a 480 dpi display
                // decodes three times larger.
                if (isScalable && size.isOriginal) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = (metadata as ResourceMetadata).density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val outWidth = options.outWidth
                    if (outWidth <= 0) {
                        options.inSampleSize = 1
                        options.inScaled = false
                    } else {
                        val outHeight = options.outHeight
                        if (outHeight <= 0) {
                            options.inSampleSize = 1
                            options.inScaled = false
                        } else {
                            // For 90 or 270 degrees the sides are swapped, so the target is
                            // compared with the image as shown after rotation. Zero or negative
                            // bounds skip all of this and decode at native size.
                            val isRotated = rotationDegrees == 90 || rotationDegrees == 270
                            val srcWidth = if (isRotated) outHeight else outWidth
                            val srcHeight = if (isRotated) outWidth else outHeight
                            val scale = decodeOptions.scale
                            val dstWidth = if (size.isOriginal) {
                                srcWidth
                            } else {
                                DimensionUtils.toPx(size.width, scale)
                            }
                            val dstHeight = if (size.isOriginal) {
                                srcHeight
                            } else {
                                DimensionUtils.toPx(size.height, scale)
                            }
                            // Integer division, rounded down to a power of two. A 4000x3000 source
                            // and a 1000x1000 target give widthRatio 4 and heightRatio
                            // highestOneBit(3) = 2. A target larger than the source gives 0, which
                            // is raised to 1 below.
                            val widthRatio = Integer.highestOneBit(srcWidth / dstWidth)
                            val heightRatio = Integer.highestOneBit(srcHeight / dstHeight)
                            // Branch 0 takes the smaller ratio, 2 here, which keeps both sides at
                            // least the target size. Branch 1 takes the larger, 4. Any other value
                            // throws.
                            val sampleSize = when (x_2.d(scale)) {
                                0 -> minOf(widthRatio, heightRatio)
                                1 -> maxOf(widthRatio, heightRatio)
                                else -> throw NoWhenBranchMatchedException()
                            }
                            val inSampleSize = if (sampleSize < 1) {
                                1
                            } else {
                                sampleSize
                            }
                            options.inSampleSize = inSampleSize
                            // The remaining scale is measured against the sampled size. With
                            // sample 2, widthScale = 1000 / 2000 = 0.5 and heightScale = 1000 /
                            // 1500 ≈ 0.667. Branch 0 keeps the larger, 0.667, and branch 1 the
                            // smaller, 0.5.
                            val sample = inSampleSize.toDouble()
                            val widthScale = dstWidth / (srcWidth / sample)
                            val heightScale = dstHeight / (srcHeight / sample)
                            val scaleFactor = when (x_2.d(scale)) {
                                0 -> maxOf(widthScale, heightScale)
                                1 -> minOf(widthScale, heightScale)
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // With limitUpscale set, a factor above 1.0 is capped to 1.0, which
                            // turns scaling off below.
                            val min = if (decodeOptions.limitUpscale && scaleFactor > 1.0) {
                                1.0
                            } else {
                                scaleFactor
                            }
                            // BitmapFactory scales by inTargetDensity / inDensity, so the factor
                            // is stored as a ratio with Int.MAX_VALUE on its larger side. This
                            // keeps it precise and within Int range: 0.667 becomes round(MAX_VALUE
                            // × 0.667) over MAX_VALUE.
                            options.inScaled = min != 1.0
                            if (options.inScaled) {
                                if (min > 1.0) {
                                    options.inDensity = (Int.MAX_VALUE / min).roundToInt()
                                    options.inTargetDensity = Int.MAX_VALUE
                                } else {
                                    options.inDensity = Int.MAX_VALUE
                                    options.inTargetDensity = (Int.MAX_VALUE * min).roundToInt()
                                }
                            }
                        }
                    }
                }
                // use closes bufferedSource once the full decode ends, whether it returns or
                // throws.
                var bitmap: Bitmap? = bufferedSource.use {
                    BitmapFactory.decodeStream(it.inputStream(), null, options)
                }
                // A recorded read error is thrown before the null check, so a stream failure is
                // reported as itself rather than as undecodable data.
                val decodeError = source.exception
                if (decodeError != null) {
                    throw decodeError
                }
                if (bitmap == null) {
                    throw IllegalStateException(
                        "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                    )
                }
                // Matching the display density lets the BitmapDrawable below draw the bitmap at
                // pixel size, without further density scaling.
                bitmap.density = context.resources.displayMetrics.densityDpi
                if (isFlipped || rotationDegrees > 0) {
                    // Mirror first, then rotate, both about the center. Rotation can move the
                    // bounds to negative coordinates. A 400x300 bitmap rotated 90 degrees maps to
                    // left 50, top -50, right 350, bottom 350, so it is shifted by (-50, 50) to
                    // land inside the new 300x400 bitmap.
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val rect = RectF(
                        0.0f, 0.0f,
                        bitmap.width.toFloat(),
                        bitmap.height.toFloat()
                    )
                    matrix.mapRect(rect)
                    val left = rect.left
                    if (left != 0.0f || rect.top != 0.0f) {
                        matrix.postTranslate(-left, -rect.top)
                    }
                    // Only 90 and 270 degrees swap width and height. A null config falls back to
                    // ARGB_8888.
                    val createBitmap =
                        if (rotationDegrees != 90 && rotationDegrees != 270) {
                            Bitmap.createBitmap(
                                bitmap.width, bitmap.height,
                                bitmap.config ?: Bitmap.Config.ARGB_8888
                            )
                        } else {
                            Bitmap.createBitmap(
                                bitmap.height, bitmap.width,
                                bitmap.config ?: Bitmap.Config.ARGB_8888
                            )
                        }
                    Canvas(createBitmap).drawBitmap(
                        bitmap, matrix,
                        DecodeUtils.paint
                    )
                    // The untransformed bitmap is recycled once drawn, so only the new one reaches
                    // the drawable.
                    bitmap.recycle()
                    bitmap = createBitmap
                }
                // The flag is true when inSampleSize is above 1 or inScaled is set. This includes
                // the resource branch, even when both densities match.
                return DrawableResult(
                    BitmapDrawable(context.resources, bitmap),
                    options.inSampleSize > 1 || options.inScaled
                )
            }
            // Kinds 0-2, 4-7 and 29 on (DataStore, lifecycle, ad preference and kotlin-reflect
            // internals) are gone; see README.md.
            else -> {
            }
        }
        return Unit
    }

    /**
     * Returns the first SKU from the target's subscription bean, or an empty string when the list
     * is empty or the entry is null. Any kind other than 23 to 26, including 27, takes the else
     * branch and casts target to SubscribeViewIHandy03.
     */
    fun stringValue(): String {
        return when (kind) {
            23 -> {
                (this.target as DetainmentFragment).subscribeBean().detainmentSkuList.let { skuList ->
                    skuList.takeIf { it.isNotEmpty() }?.let { list -> list[0] ?: "" } ?: ""
                } ?: ""
            }
            24 -> {
                (this.target as DetainmentPriceFragment).subscribeBean()
                    .detainmentSkuList.let { skuList ->
                        skuList.takeIf { it.isNotEmpty() }?.let { list -> list[0] ?: "" } ?: ""
                    } ?: ""
            }
            25 -> {
                val subscribeViewBuy230427: SubscribeViewBuy230427 =
                    this.target as SubscribeViewBuy230427
                subscribeViewBuy230427.subscribeBean
                    .sceneSkuList.let { skuList ->
                        skuList.getOrNull(0)
                    } ?: ""
            }
            26 -> {
                val subscribeViewIHandy02: SubscribeViewIHandy02 =
                    this.target as SubscribeViewIHandy02
                subscribeViewIHandy02.subscribeBean
                    .sceneSkuList.let { skuList ->
                        skuList.getOrNull(0)
                    } ?: ""
            }
            else -> {
                val subscribeViewIHandy03: SubscribeViewIHandy03 =
                    this.target as SubscribeViewIHandy03
                subscribeViewIHandy03.subscribeBean
                    .sceneSkuList.let { skuList ->
                        skuList.getOrNull(0)
                    } ?: ""
            }
        }
    }

    /**
     * Kind 8 may initialize analytics, then reports a launch and schedules an upload. Kind 20
     * finishes the fragment's whole activity and 21 calls the view's onAnimEnd. Any other kind,
     * including 22, treats target as a ValraLia.
     */
    fun runAction() {
        when (kind) {
            8 -> {
                val buySdkAppInitializer = this.target as BuySdkAppInitializer
                // Only the analytics setup depends on enabled; the launch report and the upload
                // schedule run either way.
                if (buySdkAppInitializer.enabled) {
                    AnalyticsEvent.initialize()
                }
                val scheduler = StatisticUploader.lazyInstance.value
                StatisticsReporter().reportLaunch(appContext())
                // 28800000 ms = 8 hours
                scheduler.scheduleUpload(appContext(), 999, 28800000L)
            }
            20 -> {
                (this.target as BeforeAfterFragment).requireActivity().finish()
            }
            21 -> {
                (this.target as FaceDetectView).onAnimEnd.invoke()
            }
            else -> {
                (this.target as ValraLia).apply {
                    animationDone = true
                    if (shown) {
                        // Dismissal happens only if shown, but animationDone is set in both cases.
                        // dismissAllowingStateLoss does not throw after the host's state is saved.
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

}
