package app.valralia

import com.dorlevan.cam.shared.data.bean.LankmarkDTO
import fb.b_2
import java.io.Serializable

/**
 * Serializable, so LankmarkDTO and HeadPose must be Serializable too.
 */
class FaceInfo : Serializable {

    @b_2("landmark")
    var landmark: LankmarkDTO? = null
    @b_2("headpose")
    private var headPose: HeadPose? = null
    @b_2("top")
    private var top: Int? = null
    @b_2("left")
    private var left: Int? = null
    @b_2("width")
    private var width: Int? = null
    @b_2("height")
    private var height: Int? = null
    @b_2("gender")
    private var gender: String? = null
    @b_2("age")
    private var age: String? = null
    /**
     * Defaults to 0 rather than null, unlike the other fields.
     */
    @b_2("ethnicity")
    private var ethnicity = 0

    /**
     * Null fields print as null; labels carry an m prefix.
     */
    override fun toString(): String {
        return StringBuilder("FaceInfo{")
            .append(
                "mTop=$top, mLeft=$left, mWidth=$width, mHeight=$height," +
                        " mGender='$gender', mAge='$age', mEthnicity=$ethnicity," +
                        " mLandmark=$landmark, mHeadPose=$headPose"
            ).append('}').toString()
    }
}
