package app.ui

import com.dorlevan.cam.shared.data.bean.AiAgingBean
import com.dorlevan.cam.shared.data.bean.BaseResponseBean
import com.dorlevan.cam.shared.data.bean.BodyEditorRespondBean
import com.dorlevan.cam.shared.data.bean.BodySegBean
import com.dorlevan.cam.shared.data.bean.CartoonGenerateBean
import com.dorlevan.cam.shared.data.bean.FaceAgingBean
import com.dorlevan.cam.shared.data.bean.FaceSwapBean
import com.dorlevan.cam.shared.data.bean.FunnyFaceBean

val seenUrls = HashSet<String>()

/**
 * Picks the result image URL field for each bean type. Returns null for other types or when the
 * nested object is null. BodySegBean's result is read without a null check.
 */
fun BaseResponseBean.extractResultUrl(): String? {
    return when (this) {
        is FaceAgingBean -> image
        is AiAgingBean -> result?.result_url
        is CartoonGenerateBean -> cartoon_report?.cartoon_image_url
        is FunnyFaceBean -> data?.result_url
        is FaceSwapBean -> result?.result_url
        is BodySegBean -> result.foreground
        is BodyEditorRespondBean -> result?.resultUrl
        else -> null
    }
}
