/*
 * Draws an animated outline of a face's landmarks over the image this view shows. toViewPoint maps
 * the landmarks from landmarkProvider into view coordinates. The points are grouped into left and
 * right lists for the contour, eyes, nose and mouth. createContourAnimator turns each pair of
 * lists into a ValueAnimator, and a PointsAnimatorListener on it grows two Paths. startAnimations
 * links the four animators through ChainAnimatorListener in the order contour, eyes, nose, mouth
 * and starts the first, while onDraw strokes whichever paths the show flags allow. s3ImageInfo
 * must be set and the view laid out before startAnimations, because the point mapping reads both.
 */
package com.dorlevan.cam.ui.valralia

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.dorlevan.cam.shared.data.bean.LankmarkDTO
import com.dorlevan.cam.shared.data.bean.S3ImageInfo
import valralia.ChainAnimatorListener
import valralia.ContourAnimatorListener
import app.valralia.FaceImageViewRunnable
import app.valralia.FaceInfo
import app.valralia.PointsAnimatorListener
import app.util.dpToPx

/**
 * A null context throws at construction because of the !! on the superclass argument.
 */
class FaceImageView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context!!, attrs) {
    companion object{
        /**
         * Posts four FaceImageViewRunnable tasks at 400, 800, 1200 and 1600 ms, all counted from
         * this call, so the last delay equals staggerDuration.
         */
        @JvmStatic
        fun startStaggeredAnimation(imageView: FaceImageView){
            // 依次启动每个动画，添加延时
            imageView.postDelayed(FaceImageViewRunnable(imageView, 16), 400)
            imageView.postDelayed(FaceImageViewRunnable(imageView, 17), 800)
            imageView.postDelayed(FaceImageViewRunnable(imageView, 18), 1200)
            imageView.postDelayed(FaceImageViewRunnable(imageView, 19), 1600)
        }
    }

    /**
     * These are filled from the drawable's intrinsic size in setImageDrawable. toViewPoint reads
     * s3ImageInfo's dimensions instead.
     */
    private var imageWidth = 0
    private var imageHeight = 0
    /**
     * This must be assigned before toViewPoint runs, which means before startAnimations or any
     * point getter; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var s3ImageInfo: S3ImageInfo
    /**
     * This stays false until startAnimations, so onDraw draws only the image before then.
     */
    private var drawLandmarks = false
    /**
     * When this or its landmark is null, every point getter returns an empty list.
     */
    var landmarkProvider: FaceInfo? = null
    private val contourPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 2.5f
        color = Color.parseColor("#00FFAD")
        style = Paint.Style.STROKE
    }
    private val dotPaint = Paint().apply {
        color = Color.parseColor("#00FFAD")
    }

    private val matrix = Matrix()

    // 存储要绘制的人脸轮廓点
    val landmarkPoints = ArrayList<PointF>()

    // 每个点之间的动画持续时间
    private val segmentDuration = 200L // 200ms

    // 存储左右轮廓的路径
    private val contourLeftPath = Path()
    private val contourRightPath = Path()

    // 眼睛、鼻子、嘴巴的路径
    private val eyesLeftPath = Path()
    private val eyesRightPath = Path()

    private val noseLeftPath = Path()
    private val noseRightPath = Path()

    private val mouthLeftPath = Path()
    private val mouthRightPath = Path()
    /**
     * These flags gate only the drawing in onDraw; the animators still grow hidden paths.
     */
    var showContour = true
    var showEyes = true
    var showNose = true
    var showMouth = true
    val staggerDuration = 1600L
    /**
     * This is a no-op by default and is replaced through setOnAnimEndListener.
     */
    var finishCallback : Function0<Unit> = {}

    /**
     * Maps an image-space landmark into view pixels: it scales by one view axis, then shifts the
     * other coordinate back by half of the scaled overflow. A null point maps to (0, 0).
     */
    private fun toViewPoint(point: LankmarkDTO.Point?):PointF{
        if(point == null){
            return PointF(0f,0f)
        }

        //计算需要缩放的比例
        val wScale = width.toFloat() / s3ImageInfo.image_width
        // Before layout, width and height are 0, which makes the scale 0 and collapses every point
        // to (0, 0).
        val hScale = height.toFloat() / s3ImageInfo.image_height
        val scaleWidth = wScale
        val scaleHeight = hScale
        var scale = scaleWidth
        // Landscape images scale by view height and all others by view width. For example, a
        // 1000x2000 image in a 500x500 view keeps scale = 500/1000 = 0.5.
        if (s3ImageInfo.image_width > s3ImageInfo.image_height) {
            scale = scaleHeight
        }

        //对点的坐标进行缩放处理
        val scaleDx = point.x * scale
        val scaleDy = point.y * scale

        //超出View的一边需要减去对应的偏移值
        var dx = scaleDx
        var dy = scaleDy
        if (s3ImageInfo.image_width <= s3ImageInfo.image_height) {
            // Half of the overflow on the scaled axis is removed, truncated to whole pixels by
            // toInt. Continuing the example, (200, 1000) scales to (100, 500), and dy drops by
            // (2000*0.5 - 500)/2 = 250, giving (100, 250).
            dy -= ((s3ImageInfo.image_height * scale - height) / 2.0f).toInt()
        } else {
            dx -= ((s3ImageInfo.image_width * scale - width) / 2.0f).toInt()
        }
        return PointF(dx, dy)
    }

    //左侧脸部轮廓
    private val leftFaceContour: List<PointF>
        get() {
            // Seven points run from the midpoint between the inner eyebrow corners, along the left
            // brow and jaw, down to the chin. The first and last points are the same as in
            // rightFaceContour, so the two halves meet.
            val list = ArrayList<PointF>()
            val landmark = landmarkProvider?.landmark
            landmark ?: return list

            //眉毛中点
            val middle = toViewPoint(landmark.leftEyebrowRightCorner)
            val right = toViewPoint(landmark.rightEyebrowLeftCorner)
            val x = (middle.x + right.x) / 2
            val y = (middle.y + right.y) / 2
            list.add(PointF(x, y))

            //左眉毛右侧轮廓点
            list.add(toViewPoint(landmark.leftEyebrowRightCorner))

            //左眉毛中点
            list.add(toViewPoint(landmark.leftEyebrowUpperMiddle))

            //左侧轮廓点
            list.add(toViewPoint(landmark.contourLeft1))
            list.add(toViewPoint(landmark.contourLeft4))
            list.add(toViewPoint(landmark.contourLeft7))

            //下巴轮廓点
            list.add(toViewPoint(landmark.contourChin))
            return list
        }


    //右侧脸部轮廓
    private val rightFaceContour: List<PointF>
        get() {
            // This mirrors leftFaceContour with the right-side landmarks and has the same seven
            // points, which matters because createContourAnimator steps by the left list's size.
            val list = ArrayList<PointF>()
            val landmark = landmarkProvider?.landmark
            landmark ?: return list

            //眉毛中点
            val middle = toViewPoint(landmark.leftEyebrowRightCorner)
            val right = toViewPoint(landmark.rightEyebrowLeftCorner)
            val x = (middle.x + right.x) / 2
            val y = (middle.y + right.y) / 2
            list.add(PointF(x, y))

            //右眉毛左侧轮廓点
            list.add(toViewPoint(landmark.rightEyebrowLeftCorner))

            //右眉毛中点
            list.add(toViewPoint(landmark.rightEyebrowUpperMiddle))

            //右侧轮廓点
            list.add(toViewPoint(landmark.contourRight1))
            list.add(toViewPoint(landmark.contourRight4))
            list.add(toViewPoint(landmark.contourRight7))

            //下巴轮廓点
            list.add(toViewPoint(landmark.contourChin))
            return list
        }

    //左侧眼睛
    private val leftEyes: List<PointF>
        get() {
            // Nine points circle the left eye, starting and ending at leftEyeTop, so the drawn
            // path closes.
            val landmark = landmarkProvider?.landmark
            val list = ArrayList<PointF>()
            landmark ?: return list
            //眼睛顶点
            list.add(toViewPoint(landmark.leftEyeTop))

            //左眼睛左上角
            list.add(toViewPoint(landmark.leftEyeUpperLeftQuarter))

            //左眼睛左侧
            list.add(toViewPoint(landmark.leftEyeLeftCorner))

            //左眼睛左下角
            list.add(toViewPoint(landmark.leftEyeLowerLeftQuarter))

            //左眼睛底部
            list.add(toViewPoint(landmark.leftEyeBottom))

            //左眼睛右下角
            list.add(toViewPoint(landmark.leftEyeLowerRightQuarter))

            //左眼睛右侧
            list.add(toViewPoint(landmark.leftEyeRightCorner))

            //左眼睛右上角
            list.add(toViewPoint(landmark.leftEyeUpperRightQuarter))

            //左眼睛顶部
            list.add(toViewPoint(landmark.leftEyeTop))
            return list
        }
    //右侧眼睛
    private val rightEyes: List<PointF>
        get() {
            // The same nine-point closed loop for the right eye, going round in the mirrored
            // direction.
            val landmark = landmarkProvider?.landmark
            val list = ArrayList<PointF>()
            landmark ?: return list
            //眼睛顶点
            list.add(toViewPoint(landmark.rightEyeTop))

            //右眼睛右上角
            list.add(toViewPoint(landmark.rightEyeUpperRightQuarter))

            //右眼睛右侧
            list.add(toViewPoint(landmark.rightEyeRightCorner))

            //右眼睛右下角
            list.add(toViewPoint(landmark.rightEyeLowerRightQuarter))

            //右眼睛底部
            list.add(toViewPoint(landmark.rightEyeBottom))

            //右眼睛左下角
            list.add(toViewPoint(landmark.rightEyeLowerLeftQuarter))

            //右眼睛左侧
            list.add(toViewPoint(landmark.rightEyeLeftCorner))

            //右眼睛左上角
            list.add(toViewPoint(landmark.rightEyeUpperLeftQuarter))

            //右眼睛顶部
            list.add(toViewPoint(landmark.rightEyeTop))
            return list
        }

    //左侧鼻子
    private val leftNose: List<PointF>
        get() {
            val landmark = landmarkProvider?.landmark
            val list = ArrayList<PointF>()
            landmark ?: return list
            //鼻子上方中心点
            list.add(
                PointF(
                    (toViewPoint(landmark.noseContourLeft2).x + toViewPoint(landmark.noseContourRight2).x) * 0.5f,
                    (toViewPoint(landmark.noseContourLeft2).y + toViewPoint(landmark.noseContourRight2).y) * 0.5f
                )
            )
            //左鼻孔
            list.add(toViewPoint(landmark.noseLeft))
            //左鼻侧
            list.add(toViewPoint(landmark.noseContourLeft3))
            //鼻子下方中间点
            list.add(toViewPoint(landmark.noseContourLowerMiddle))
            return list
        }

    //右侧鼻子
    private val rightNose: List<PointF>
        get() {
            // The same four-point shape as leftNose on the right side; here the top midpoint is
            // computed from two points that are each mapped once.
            val landmark = landmarkProvider?.landmark
            val list = ArrayList<PointF>()
            landmark ?: return list
            //鼻子上方中心点
            val middle = toViewPoint(landmark.noseContourLeft2)
            val right = toViewPoint(landmark.noseContourRight2)
            val top_x = (middle.x + right.x) / 2
            val top_y = (middle.y + right.y) / 2
            list.add(PointF(top_x, top_y))
            //右鼻孔
            list.add(toViewPoint(landmark.noseRight))
            //右鼻梁
            list.add(toViewPoint(landmark.noseContourRight3))
            //鼻子下方中间点
            list.add(toViewPoint(landmark.noseContourLowerMiddle))
            return list
        }

    //左侧嘴唇轮廓
    private val leftMouth: List<PointF>
        get() {
            // Seven points run from the top of the upper lip, round the left corner, to the bottom
            // of the lower lip. rightMouth starts and ends at the same two points.
            val landmark = landmarkProvider?.landmark
            val list = ArrayList<PointF>()
            landmark ?: return list
            list.add(toViewPoint(landmark.mouthUpperLipTop))
            list.add(toViewPoint(landmark.mouthUpperLipLeftContour1))
            list.add(toViewPoint(landmark.mouthUpperLipLeftContour2))
            list.add(toViewPoint(landmark.mouthLeftCorner))
            list.add(toViewPoint(landmark.mouthLowerLipLeftContour2))
            list.add(toViewPoint(landmark.mouthLowerLipLeftContour3))
            list.add(toViewPoint(landmark.mouthLowerLipBottom))
            return list
        }

    //右侧嘴唇轮廓
    private val rightMouth: List<PointF>
        get() {
            // The right half of the lip outline, with the same length as leftMouth.
            val landmark = landmarkProvider?.landmark
            val list = ArrayList<PointF>()
            landmark ?: return list
            list.add(toViewPoint(landmark.mouthUpperLipTop))
            list.add(toViewPoint(landmark.mouthUpperLipRightContour1))
            list.add(toViewPoint(landmark.mouthUpperLipRightContour2))
            list.add(toViewPoint(landmark.mouthRightCorner))
            list.add(toViewPoint(landmark.mouthLowerLipRightContour2))
            list.add(toViewPoint(landmark.mouthLowerLipRightContour3))
            list.add(toViewPoint(landmark.mouthLowerLipBottom))
            return list
        }


    /**
     * 通用方法：创建两个路径（左、右）的轮廓动画
     * @param leftPath 左侧轮廓路径
     * @param rightPath 右侧轮廓路径
     * @param leftContour 左轮廓点
     * @param rightContour 右轮廓点
     * @param duration 每个点之间的动画时长
     * @return ValueAnimator（用于链式调用）
     */
    private fun createContourAnimator(
        leftPath: Path,
        rightPath: Path,
        leftContour: List<PointF>,
        rightContour: List<PointF>,
        duration: Long
    ): ValueAnimator {
        // If either side is empty, a single-value animator is returned with no path setup and no
        // listeners, so startAnimations still has an object to attach its chain listeners to.
        if (leftContour.isEmpty() || rightContour.isEmpty()) {
            return ValueAnimator.ofFloat(0f) // 占位防崩溃
        }
        // 以左侧点数作为动画步数
        val maxCount = leftContour.size
        // The animated value is a point index from 0 to maxCount-1, at duration ms per point. The
        // 7-point face contour at 200 ms runs 0..6 over 1400 ms; a 9-point eye loop at 100 ms runs
        // 0..8 over 900 ms. rightContour is stepped over the same range, so it needs at least as
        // many points as leftContour.
        val animator = ValueAnimator.ofFloat(0f, (maxCount - 1).toFloat())
            .setDuration(duration * maxCount)
            .apply {
                interpolator = LinearInterpolator()
            }

        // 初始化路径起点
        leftPath.moveTo(leftContour[0].x, leftContour[0].y)
        // Both paths get their first point when the animator is built, not when it starts. Nothing
        // here resets them, so building again adds a new subpath to what they already hold.
        rightPath.moveTo(rightContour[0].x, rightContour[0].y)

        // PointsAnimatorListener receives both point lists, both paths and this view.
        animator.addUpdateListener(
            PointsAnimatorListener(
                leftContour, this@FaceImageView, leftPath,
                rightContour, rightPath
            )
        )

        // 监听动画结束
        animator.addListener(
            ContourAnimatorListener(this@FaceImageView, 0)
        )

        return animator
    }

    /**
     * 开始动画
     */
    fun startAnimations() {
        // The points are read here, so s3ImageInfo, landmarkProvider and a laid-out size must
        // already be in place; later changes to them do not affect this run.
        val contourAnimator = createContourAnimator(contourLeftPath,contourRightPath, leftFaceContour, rightFaceContour, segmentDuration)
        // The eyes, nose and mouth use 100 ms per point, against segmentDuration's 200 ms for the
        // face contour.
        val eyesAnimator = createContourAnimator(eyesLeftPath,eyesRightPath, leftEyes, rightEyes, 100)
        val noseAnimator = createContourAnimator(noseLeftPath,noseRightPath, leftNose, rightNose, 100)
        val mouthAnimator = createContourAnimator(mouthLeftPath,mouthRightPath, leftMouth, rightMouth, 100)

        // 链式启动后续动画
        contourAnimator.addListener(
            ChainAnimatorListener(
                this@FaceImageView,
                eyesAnimator,
                0
            )
        )
        // Each animator is handed to a ChainAnimatorListener together with the animator after it,
        // giving the order contour, eyes, nose, mouth.
        eyesAnimator.addListener(
            ChainAnimatorListener(
                this@FaceImageView,
                noseAnimator,
                1
            )
        )
        noseAnimator.addListener(
            ChainAnimatorListener(
                this@FaceImageView,
                mouthAnimator,
                2
            )
        )
        // Only the mouth animator, last in the chain, gets this second ContourAnimatorListener. It
        // comes on top of the one createContourAnimator adds to every animator that is not a
        // placeholder.
        mouthAnimator.addListener(
            ContourAnimatorListener(this@FaceImageView, 1)
        )
        // This is set before start so onDraw strokes the paths while they grow; nothing in this
        // class sets it back to false.
        drawLandmarks = true
        contourAnimator.start()
    }

    /**
     * Strokes each enabled pair of paths. Then, only while showContour is on, it draws a 2 dp dot
     * for every entry in landmarkPoints. All of this is skipped until startAnimations has run.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawLandmarks) {
            if (showContour) {
                canvas.drawPath(contourLeftPath, contourPaint)
                canvas.drawPath(contourRightPath, contourPaint)
            }

            if (showEyes) {
                canvas.drawPath(eyesLeftPath, contourPaint)
                canvas.drawPath(eyesRightPath, contourPaint)
            }

            if (showNose) {
                canvas.drawPath(noseLeftPath, contourPaint)
                canvas.drawPath(noseRightPath, contourPaint)
            }

            if (showMouth) {
                canvas.drawPath(mouthLeftPath, contourPaint)
                canvas.drawPath(mouthRightPath, contourPaint)
            }

            // 绘制点
            if (showContour) {
                for (point in landmarkPoints) {
                    canvas.drawCircle(point.x, point.y, 2.dpToPx(), dotPaint)
                }
            }
        }
    }

    /**
     * Coil's image target calls this when a loaded image arrives. A null drawable leaves the
     * previous dimensions in place.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)

        // 当设置新图片时获取图片尺寸
        drawable?.let {
            imageWidth = it.intrinsicWidth
            imageHeight = it.intrinsicHeight
        }
    }

    /**
     * This replaces finishCallback, so only the last listener set is kept.
     */
    fun setOnAnimEndListener(onAnimEnd : Function0<Unit>){
        this.finishCallback = onAnimEnd
    }
}
