/*
 * Holds one detected face read by Gson from JSON keys such as top, left, width, height, landmark
 * and headpose, and implements Serializable for Java serialization. Only landmark is public; the
 * other fields are private and can be read only through toString, which prints them under
 * m-prefixed names.
 */
package app.valralia

import com.dorlevan.cam.shared.data.bean.LankmarkDTO
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FaceInfo : Serializable {

    @SerializedName("landmark")
    var landmark: LankmarkDTO? = null
    @SerializedName("headpose")
    private var headPose: HeadPose? = null
    @SerializedName("top")
    private var top: Int? = null
    @SerializedName("left")
    private var left: Int? = null
    @SerializedName("width")
    private var width: Int? = null
    @SerializedName("height")
    private var height: Int? = null
    @SerializedName("gender")
    private var gender: String? = null
    @SerializedName("age")
    private var age: String? = null
    @SerializedName("ethnicity")
    private var ethnicity = 0

    override fun toString(): String {
        return StringBuilder("FaceInfo{")
            .append(
                "mTop=$top, mLeft=$left, mWidth=$width, mHeight=$height," +
                        " mGender='$gender', mAge='$age', mEthnicity=$ethnicity," +
                        " mLandmark=$landmark, mHeadPose=$headPose"
            ).append('}').toString()
    }
}
