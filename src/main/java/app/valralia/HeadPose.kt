/*
 * Holds yaw, roll and pitch angles read by Gson from snake_case keys, each 0.0 when absent, and
 * exposed only through toString.
 */
package app.valralia

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HeadPose : Serializable {

    @SerializedName("yaw_angle")
    private var yawAngle = 0.0

    @SerializedName("roll_angle")
    private var rollAngle = 0.0

    @SerializedName("pitch_angle")
    private var pitchAngle = 0.0
    override fun toString(): String {
        return StringBuilder("HeadPoseDTO{")
            .append("mYawAngle=").append(yawAngle).append(", mRollAngle=").append(rollAngle)
            .append(", mPitchAngle=").append(pitchAngle)
            .append('}').toString()
    }
}
