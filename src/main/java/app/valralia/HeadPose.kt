package app.valralia

import fb.b_2
import java.io.Serializable

/**
 * Serializable because FaceInfo holds one; each angle defaults to 0.0.
 */
class HeadPose : Serializable {

    @b_2("yaw_angle")
    private var yawAngle = 0.0

    @b_2("roll_angle")
    private var rollAngle = 0.0

    @b_2("pitch_angle")
    private var pitchAngle = 0.0
    /**
     * The label reads HeadPoseDTO, not the class name.
     */
    override fun toString(): String {
        return StringBuilder("HeadPoseDTO{")
            .append("mYawAngle=").append(yawAngle).append(", mRollAngle=").append(rollAngle)
            .append(", mPitchAngle=").append(pitchAngle)
            .append('}').toString()
    }
}
