/*
 * Holds one face's landmark coordinates as 83 nullable points, filled from JSON keys through
 * Gson's SerializedName (imported as JsonField), and derives ordered point lists and an Android
 * Path from them. The allPoint and contour getters copy field references into fresh lists on each
 * call and keep nulls in place, so list sizes and positions stay fixed. The path getter feeds
 * selected landmarks in a fixed order through the nested PathBuilder, which appends moveTo and
 * lineTo commands and skips any null point. Point is the Serializable float pair that every field,
 * list and path step uses.
 */
package com.dorlevan.cam.shared.data.bean

import android.graphics.Path
import android.graphics.PointF
import com.google.gson.annotations.SerializedName as JsonField
import java.io.Serializable

/**
 * Every landmark is a public var that defaults to null, so an instance built without JSON, or from
 * JSON missing a key, leaves that landmark null. The list getters and the path getter below all
 * accept null fields without throwing.
 */
class LankmarkDTO : IData {
    /**
     * Returns all 83 landmark fields, each once, with contourChin first and the rest in the
     * alphabetical order of their JSON keys. For example, index 0 is contourChin, indices 1 to 9
     * are contourLeft1 to contourLeft9, index 19 is leftEyeBottom and index 82 is
     * rightEyebrowUpperRightQuarter. Adding to or removing from the returned list leaves the
     * fields unchanged, but the Point objects are the same instances the fields hold.
     */
    val allPoint: List<Point?>
        get() {
            val list: MutableList<Point?> = java.util.ArrayList()
            list.add(contourChin)
            list.add(contourLeft1)
            list.add(contourLeft2)
            list.add(contourLeft3)
            list.add(contourLeft4)
            list.add(contourLeft5)
            list.add(contourLeft6)
            list.add(contourLeft7)
            list.add(contourLeft8)
            list.add(contourLeft9)
            list.add(contourRight1)
            list.add(contourRight2)
            list.add(contourRight3)
            list.add(contourRight4)
            list.add(contourRight5)
            list.add(contourRight6)
            list.add(contourRight7)
            list.add(contourRight8)
            list.add(contourRight9)
            list.add(leftEyeBottom)
            list.add(leftEyeCenter)
            list.add(leftEyeLeftCorner)
            list.add(leftEyeLowerLeftQuarter)
            list.add(leftEyeLowerRightQuarter)
            list.add(leftEyePupil)
            list.add(leftEyeRightCorner)
            list.add(leftEyeTop)
            list.add(leftEyeUpperLeftQuarter)
            list.add(leftEyeUpperRightQuarter)
            list.add(leftEyebrowLeftCorner)
            list.add(leftEyebrowLowerLeftQuarter)
            list.add(leftEyebrowLowerMiddle)
            list.add(leftEyebrowLowerRightQuarter)
            list.add(leftEyebrowRightCorner)
            list.add(leftEyebrowUpperLeftQuarter)
            list.add(leftEyebrowUpperMiddle)
            list.add(leftEyebrowUpperRightQuarter)
            list.add(mouthLeftCorner)
            list.add(mouthLowerLipBottom)
            list.add(mouthLowerLipLeftContour1)
            list.add(mouthLowerLipLeftContour2)
            list.add(mouthLowerLipLeftContour3)
            list.add(mouthLowerLipRightContour1)
            list.add(mouthLowerLipRightContour2)
            list.add(mouthLowerLipRightContour3)
            list.add(mouthLowerLipTop)
            list.add(mouthRightCorner)
            list.add(mouthUpperLipBottom)
            list.add(mouthUpperLipLeftContour1)
            list.add(mouthUpperLipLeftContour2)
            list.add(mouthUpperLipLeftContour3)
            list.add(mouthUpperLipRightContour1)
            list.add(mouthUpperLipRightContour2)
            list.add(mouthUpperLipRightContour3)
            list.add(mouthUpperLipTop)
            list.add(noseContourLeft1)
            list.add(noseContourLeft2)
            list.add(noseContourLeft3)
            list.add(noseContourLowerMiddle)
            list.add(noseContourRight1)
            list.add(noseContourRight2)
            list.add(noseContourRight3)
            list.add(noseLeft)
            list.add(noseRight)
            list.add(noseTip)
            list.add(rightEyeBottom)
            list.add(rightEyeCenter)
            list.add(rightEyeLeftCorner)
            list.add(rightEyeLowerLeftQuarter)
            list.add(rightEyeLowerRightQuarter)
            list.add(rightEyePupil)
            list.add(rightEyeRightCorner)
            list.add(rightEyeTop)
            list.add(rightEyeUpperLeftQuarter)
            list.add(rightEyeUpperRightQuarter)
            list.add(rightEyebrowLeftCorner)
            list.add(rightEyebrowLowerLeftQuarter)
            list.add(rightEyebrowLowerMiddle)
            list.add(rightEyebrowLowerRightQuarter)
            list.add(rightEyebrowRightCorner)
            list.add(rightEyebrowUpperLeftQuarter)
            list.add(rightEyebrowUpperMiddle)
            list.add(rightEyebrowUpperRightQuarter)
            return list
        }

    /**
     * Returns 19 jaw points: contourLeft1 to contourLeft9 at indices 0 to 8, contourRight1 to
     * contourRight9 at indices 9 to 17, and contourChin last at index 18. In allPoint the chin
     * comes first, so the same point sits at a different index in the two lists.
     */
    val contour: List<Point?>
        get() {
            val list: MutableList<Point?> = java.util.ArrayList()
            list.add(contourLeft1)
            list.add(contourLeft2)
            list.add(contourLeft3)
            list.add(contourLeft4)
            list.add(contourLeft5)
            list.add(contourLeft6)
            list.add(contourLeft7)
            list.add(contourLeft8)
            list.add(contourLeft9)
            list.add(contourRight1)
            list.add(contourRight2)
            list.add(contourRight3)
            list.add(contourRight4)
            list.add(contourRight5)
            list.add(contourRight6)
            list.add(contourRight7)
            list.add(contourRight8)
            list.add(contourRight9)
            list.add(contourChin)
            return list
        }

    /**
     * The annotation string is the key read from and written to JSON. A property can be renamed
     * safely only while this string stays the same.
     */
    @JsonField("contour_chin")
    var contourChin: Point? = null

    @JsonField("contour_left1")
    var contourLeft1: Point? = null

    @JsonField("contour_left2")
    var contourLeft2: Point? = null

    @JsonField("contour_left3")
    var contourLeft3: Point? = null

    @JsonField("contour_left4")
    var contourLeft4: Point? = null

    @JsonField("contour_left5")
    var contourLeft5: Point? = null

    @JsonField("contour_left6")
    var contourLeft6: Point? = null

    @JsonField("contour_left7")
    var contourLeft7: Point? = null

    @JsonField("contour_left8")
    var contourLeft8: Point? = null

    @JsonField("contour_left9")
    var contourLeft9: Point? = null

    @JsonField("contour_right1")
    var contourRight1: Point? = null

    @JsonField("contour_right2")
    var contourRight2: Point? = null

    @JsonField("contour_right3")
    var contourRight3: Point? = null

    @JsonField("contour_right4")
    var contourRight4: Point? = null

    @JsonField("contour_right5")
    var contourRight5: Point? = null

    @JsonField("contour_right6")
    var contourRight6: Point? = null

    @JsonField("contour_right7")
    var contourRight7: Point? = null

    @JsonField("contour_right8")
    var contourRight8: Point? = null

    @JsonField("contour_right9")
    var contourRight9: Point? = null

    @JsonField("left_eye_bottom")
    var leftEyeBottom: Point? = null

    @JsonField("left_eye_center")
    var leftEyeCenter: Point? = null

    @JsonField("left_eye_left_corner")
    var leftEyeLeftCorner: Point? = null

    @JsonField("left_eye_lower_left_quarter")
    var leftEyeLowerLeftQuarter: Point? = null

    @JsonField("left_eye_lower_right_quarter")
    var leftEyeLowerRightQuarter: Point? = null

    @JsonField("left_eye_pupil")
    var leftEyePupil: Point? = null

    @JsonField("left_eye_right_corner")
    var leftEyeRightCorner: Point? = null

    @JsonField("left_eye_top")
    var leftEyeTop: Point? = null

    @JsonField("left_eye_upper_left_quarter")
    var leftEyeUpperLeftQuarter: Point? = null

    @JsonField("left_eye_upper_right_quarter")
    var leftEyeUpperRightQuarter: Point? = null

    @JsonField("left_eyebrow_left_corner")
    var leftEyebrowLeftCorner: Point? = null

    @JsonField("left_eyebrow_lower_left_quarter")
    var leftEyebrowLowerLeftQuarter: Point? = null

    @JsonField("left_eyebrow_lower_middle")
    var leftEyebrowLowerMiddle: Point? = null

    @JsonField("left_eyebrow_lower_right_quarter")
    var leftEyebrowLowerRightQuarter: Point? = null

    @JsonField("left_eyebrow_right_corner")
    var leftEyebrowRightCorner: Point? = null

    @JsonField("left_eyebrow_upper_left_quarter")
    var leftEyebrowUpperLeftQuarter: Point? = null

    @JsonField("left_eyebrow_upper_middle")
    var leftEyebrowUpperMiddle: Point? = null

    @JsonField("left_eyebrow_upper_right_quarter")
    var leftEyebrowUpperRightQuarter: Point? = null

    @JsonField("mouth_left_corner")
    var mouthLeftCorner: Point? = null

    @JsonField("mouth_lower_lip_bottom")
    var mouthLowerLipBottom: Point? = null

    @JsonField("mouth_lower_lip_left_contour1")
    var mouthLowerLipLeftContour1: Point? = null

    @JsonField("mouth_lower_lip_left_contour2")
    var mouthLowerLipLeftContour2: Point? = null

    @JsonField("mouth_lower_lip_left_contour3")
    var mouthLowerLipLeftContour3: Point? = null

    @JsonField("mouth_lower_lip_right_contour1")
    var mouthLowerLipRightContour1: Point? = null

    @JsonField("mouth_lower_lip_right_contour2")
    var mouthLowerLipRightContour2: Point? = null

    @JsonField("mouth_lower_lip_right_contour3")
    var mouthLowerLipRightContour3: Point? = null

    @JsonField("mouth_lower_lip_top")
    var mouthLowerLipTop: Point? = null

    @JsonField("mouth_right_corner")
    var mouthRightCorner: Point? = null

    @JsonField("mouth_upper_lip_bottom")
    var mouthUpperLipBottom: Point? = null

    @JsonField("mouth_upper_lip_left_contour1")
    var mouthUpperLipLeftContour1: Point? = null

    @JsonField("mouth_upper_lip_left_contour2")
    var mouthUpperLipLeftContour2: Point? = null

    @JsonField("mouth_upper_lip_left_contour3")
    var mouthUpperLipLeftContour3: Point? = null

    @JsonField("mouth_upper_lip_right_contour1")
    var mouthUpperLipRightContour1: Point? = null

    @JsonField("mouth_upper_lip_right_contour2")
    var mouthUpperLipRightContour2: Point? = null

    @JsonField("mouth_upper_lip_right_contour3")
    var mouthUpperLipRightContour3: Point? = null

    @JsonField("mouth_upper_lip_top")
    var mouthUpperLipTop: Point? = null

    @JsonField("nose_contour_left1")
    var noseContourLeft1: Point? = null

    @JsonField("nose_contour_left2")
    var noseContourLeft2: Point? = null

    @JsonField("nose_contour_left3")
    var noseContourLeft3: Point? = null

    @JsonField("nose_contour_lower_middle")
    var noseContourLowerMiddle: Point? = null

    @JsonField("nose_contour_right1")
    var noseContourRight1: Point? = null

    @JsonField("nose_contour_right2")
    var noseContourRight2: Point? = null

    @JsonField("nose_contour_right3")
    var noseContourRight3: Point? = null

    @JsonField("nose_left")
    var noseLeft: Point? = null

    @JsonField("nose_right")
    var noseRight: Point? = null

    @JsonField("nose_tip")
    var noseTip: Point? = null

    @JsonField("right_eye_bottom")
    var rightEyeBottom: Point? = null

    @JsonField("right_eye_center")
    var rightEyeCenter: Point? = null

    @JsonField("right_eye_left_corner")
    var rightEyeLeftCorner: Point? = null

    @JsonField("right_eye_lower_left_quarter")
    var rightEyeLowerLeftQuarter: Point? = null

    @JsonField("right_eye_lower_right_quarter")
    var rightEyeLowerRightQuarter: Point? = null

    @JsonField("right_eye_pupil")
    var rightEyePupil: Point? = null

    @JsonField("right_eye_right_corner")
    var rightEyeRightCorner: Point? = null

    @JsonField("right_eye_top")
    var rightEyeTop: Point? = null

    @JsonField("right_eye_upper_left_quarter")
    var rightEyeUpperLeftQuarter: Point? = null

    @JsonField("right_eye_upper_right_quarter")
    var rightEyeUpperRightQuarter: Point? = null

    @JsonField("right_eyebrow_left_corner")
    var rightEyebrowLeftCorner: Point? = null

    @JsonField("right_eyebrow_lower_left_quarter")
    var rightEyebrowLowerLeftQuarter: Point? = null

    @JsonField("right_eyebrow_lower_middle")
    var rightEyebrowLowerMiddle: Point? = null

    @JsonField("right_eyebrow_lower_right_quarter")
    var rightEyebrowLowerRightQuarter: Point? = null

    @JsonField("right_eyebrow_right_corner")
    var rightEyebrowRightCorner: Point? = null

    @JsonField("right_eyebrow_upper_left_quarter")
    var rightEyebrowUpperLeftQuarter: Point? = null

    @JsonField("right_eyebrow_upper_middle")
    var rightEyebrowUpperMiddle: Point? = null

    @JsonField("right_eyebrow_upper_right_quarter")
    var rightEyebrowUpperRightQuarter: Point? = null


    /**
     * Builds a new Path on every call, as a set of unclosed straight-line contours that join
     * mouth, nose, eye and eyebrow landmarks. If a moveTo point is null, the next lineTo starts
     * from wherever the previous block ended. For example, a null mouthLeftCorner makes the line
     * to leftEyeLeftCorner start at noseRight. If noseLeft is null at the very start, Android
     * begins the first line at (0,0).
     */
    val path: Path
        /**
         * 获得一个Path
         */
        get() {
            val pathBuilder = PathBuilder()
            // Draws an open polyline from noseLeft through mouthRightCorner, mouthLowerLipBottom
            // and mouthLeftCorner to noseRight. It is never closed, so whether it looks filled
            // depends on the Paint used to draw it.
            pathBuilder
                .moveTo(noseLeft)
                .lineTo(mouthRightCorner)
                .lineTo(mouthLowerLipBottom)
                .lineTo(mouthLeftCorner)
                .lineTo(noseRight)
            // Draws two segments that both start at mouthLeftCorner. The moveTo is repeated
            // because a lineTo moves the current point to its end, so without it the second
            // segment would start at leftEyeLeftCorner.
            pathBuilder
                .moveTo(mouthLeftCorner)
                .lineTo(leftEyeLeftCorner)
                .moveTo(mouthLeftCorner)
                .lineTo(noseContourLeft1)
            pathBuilder
                .moveTo(mouthRightCorner)
                .lineTo(rightEyeRightCorner)
                .moveTo(mouthRightCorner)
                .lineTo(noseContourRight1)
            pathBuilder
                .moveTo(noseLeft)
                .lineTo(noseContourLeft1)
                .moveTo(noseLeft)
                .lineTo(rightEyebrowLeftCorner)
                .moveTo(noseLeft)
                .lineTo(leftEyeLeftCorner)
            pathBuilder
                .moveTo(noseRight)
                .lineTo(noseContourRight1)
                .moveTo(noseRight)
                .lineTo(leftEyebrowRightCorner)
                .moveTo(noseRight)
                .lineTo(rightEyeRightCorner)
            pathBuilder
                .moveTo(leftEyebrowRightCorner)
                .lineTo(leftEyeTop)
                .lineTo(noseContourLeft1)
                .lineTo(leftEyebrowRightCorner)
                .lineTo(leftEyebrowUpperLeftQuarter)
                .lineTo(leftEyebrowLeftCorner)
                .lineTo(leftEyeLeftCorner)
                .lineTo(leftEyeTop)
                .lineTo(leftEyebrowUpperLeftQuarter)
            // Draws the same shape for the right side, using rightEyebrowUpperRightQuarter where
            // the left block uses the upper-left quarter.
            pathBuilder
                .moveTo(rightEyebrowLeftCorner)
                .lineTo(rightEyeTop)
                .lineTo(noseContourRight1)
                .lineTo(rightEyebrowLeftCorner)
                .lineTo(rightEyebrowUpperRightQuarter)
                .lineTo(rightEyebrowRightCorner)
                .lineTo(rightEyeRightCorner)
                .lineTo(rightEyeTop)
                .lineTo(rightEyebrowUpperRightQuarter)
            // The builder is local to this getter, so the Path it returns belongs only to the
            // caller.
            return pathBuilder.build()
        }


    /**
     * Wraps one Android Path so that nullable landmarks can be chained into it. Each call returns
     * the same builder, and a null point adds nothing.
     */
    class PathBuilder {
        /**
         * This is the only Path the builder ever uses. build returns it as is, so any calls made
         * after build still change the Path already handed out.
         */
        private var path = Path()

        /**
         * Starts a new contour at the point. A null point leaves the current position unchanged,
         * so the next lineTo continues from the previous endpoint.
         */
        fun moveTo(point: Point?): PathBuilder {
            if (point != null) {
                path.moveTo(point.x, point.y)
            }
            return this
        }

        /**
         * Appends a straight segment from the current position to the point. A null point is
         * skipped, so the next non-null lineTo draws a single segment that bridges the gap.
         */
        fun lineTo(point: Point?): PathBuilder {
            if (point != null) {
                path.lineTo(point.x, point.y)
            }
            return this
        }

        fun build(): Path {
            return path
        }
    }

    /**
     * x and y are Floats so they can go straight into Path.moveTo and Path.lineTo. Serializable
     * lets a Point, and the landmark class fields that hold it, go through Java serialization.
     */
    class Point(@JsonField("x") var x: Float, @JsonField("y") var y: Float) :
        Serializable {
        /**
         * Reads only indices 0 and 1 of the array. A shorter array throws
         * ArrayIndexOutOfBoundsException, and any further elements are ignored.
         */
        constructor(point: FloatArray) : this(point[0], point[1])
        /**
         * Copies the two float values, so later changes to pointF do not affect this Point.
         */
        constructor(pointF: PointF) : this(pointF.x, pointF.y)
    }
}
