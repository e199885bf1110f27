package app.remote

import com.dorlevan.cam.shared.data.bean.CartoonTemplateBean
import com.dorlevan.cam.shared.data.bean.CartoonTemplateBody
import com.dorlevan.cam.shared.data.bean.TranslateBean
import com.dorlevan.cam.shared.data.bean.TranslateBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Translates a prompt into the target language; serves the cartoon templates too (CartoonFlow asks
 * this client for them).
 */
interface TranslateApi {

    @POST("api/translate")
    suspend fun translate(@Body body: TranslateBody): TranslateBean

    @POST("api/report/cartoon_templates")
    suspend fun fetchCartoonTemplate(@Body body: CartoonTemplateBody): CartoonTemplateBean
}
