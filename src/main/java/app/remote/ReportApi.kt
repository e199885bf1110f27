package app.remote

import com.dorlevan.cam.shared.data.bean.BabyBean
import com.dorlevan.cam.shared.data.bean.BabyBody
import com.dorlevan.cam.shared.data.bean.CartoonGenerateBean
import com.dorlevan.cam.shared.data.bean.CartoonGenerateBody
import com.dorlevan.cam.shared.data.bean.FeedbackBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Cartoon and baby reports and AI-art feedback.
 */
interface ReportApi {

    @POST("api/report/cartoon")
    suspend fun generateCartoonReport(@Body body: CartoonGenerateBody): CartoonGenerateBean

    /** An AI-art user's feedback on a result. */
    @POST("api/feedback")
    suspend fun sendFeedback(@Body body: FeedbackBody): ResponseBody

    @POST("api/report/baby")
    suspend fun generateBabyReport(@Body body: BabyBody): BabyBean
}
