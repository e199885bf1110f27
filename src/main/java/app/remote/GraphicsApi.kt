package app.remote

import com.dorlevan.cam.shared.data.bean.AiAgingBean
import com.dorlevan.cam.shared.data.bean.AiAgingBody
import com.dorlevan.cam.shared.data.bean.AlleDorBean
import com.dorlevan.cam.shared.data.bean.AlleDorBody
import com.dorlevan.cam.shared.data.bean.BodyEditorBody
import com.dorlevan.cam.shared.data.bean.BodyEditorRespondBean
import com.dorlevan.cam.shared.data.bean.FaceSwapBean
import com.dorlevan.cam.shared.data.bean.FaceSwapBody
import com.dorlevan.cam.shared.data.bean.FunnyFaceBean
import com.dorlevan.cam.shared.data.bean.FunnyFaceBody
import com.dorlevan.cam.shared.data.bean.HairBody
import com.dorlevan.cam.shared.data.bean.HairRespondBean
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The AI image effects. Every call carries the app key, the encrypted device params and the
 * request time.
 */
interface GraphicsApi {

    @POST("api/graphics/face_aging")
    suspend fun faceAging(
        @Query("app_key") appKey: String,
        @Query("device") device: String,
        @Query("timestamp") timestamp: Long,
        @Body body: AiAgingBody
    ): AiAgingBean

    @POST("api/graphics/body_editor")
    suspend fun editBody(
        @Query("app_key") appKey: String,
        @Query("device") device: String,
        @Query("timestamp") timestamp: Long,
        @Body body: BodyEditorBody
    ): BodyEditorRespondBean

    @POST("api/graphics/face_swap")
    suspend fun faceSwap(
        @Query("app_key") appKey: String,
        @Query("device") device: String,
        @Query("timestamp") timestamp: Long,
        @Body body: FaceSwapBody
    ): FaceSwapBean

    @POST("api/graphics/cross_dress")
    suspend fun crossDress(
        @Query("app_key") appKey: String,
        @Query("device") device: String,
        @Query("timestamp") timestamp: Long,
        @Body body: HairBody
    ): HairRespondBean

    @POST("api/graphics/funny_face")
    suspend fun requestFunnyFace(
        @Query("app_key") appKey: String,
        @Query("device") device: String,
        @Query("timestamp") timestamp: Long,
        @Body body: FunnyFaceBody
    ): FunnyFaceBean

    @POST("api/graphics/ai_art")
    suspend fun requestAlleDor(
        @Query("app_key") appKey: String,
        @Query("device") device: String,
        @Query("timestamp") timestamp: Long,
        @Body body: AlleDorBody
    ): AlleDorBean
}
