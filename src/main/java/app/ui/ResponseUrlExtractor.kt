/*
 * Maps each supported AI response bean to the URL of its result picture or video, and keeps a
 * shared set of seen URLs. Callers get null when the response type is not one listed here.
 */
package app.ui

import com.dorlevan.cam.shared.data.bean.AiAgingBean
import com.dorlevan.cam.shared.data.bean.BaseResponseBean
import com.dorlevan.cam.shared.data.bean.BodyEditorRespondBean
import com.dorlevan.cam.shared.data.bean.BodySegBean
import com.dorlevan.cam.shared.data.bean.CartoonGenerateBean
import com.dorlevan.cam.shared.data.bean.FaceAgingBean
import com.dorlevan.cam.shared.data.bean.FaceSwapBean
import com.dorlevan.cam.shared.data.bean.FunnyFaceBean

/**
 * Result URLs of AI responses, and the keys of results unlocked by a reward.
 */
object ResponseUrlExtractor {
    @JvmField
    val seenUrls = HashSet<String>()

    @JvmStatic
    fun extractResultUrl(bean: BaseResponseBean): String? {
    // The first matching type wins. A null nested result or report yields null, except for
    // BodySegBean, whose foreground is read straight from its result.
    return when (bean) {
        is FaceAgingBean -> bean.image
        is AiAgingBean -> bean.result?.result_url
        is CartoonGenerateBean -> bean.cartoon_report?.cartoon_image_url
        is FunnyFaceBean -> bean.data?.result_url
        is FaceSwapBean -> bean.result?.result_url
        is BodySegBean -> bean.result.foreground
        is BodyEditorRespondBean -> bean.result?.resultUrl
        else -> null
    }
}
}
