package app.remote

import com.dorlevan.cam.shared.data.bean.TranslateBean
import com.dorlevan.cam.shared.data.bean.TranslateBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Translates a prompt into the target language.
 */
interface TranslateApi {

    @POST("api/translate")
    suspend fun translate(@Body body: TranslateBody): TranslateBean
}
