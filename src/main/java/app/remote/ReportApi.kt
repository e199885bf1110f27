package app.remote

import com.dorlevan.cam.shared.data.bean.CartoonGenerateBean
import com.dorlevan.cam.shared.data.bean.CartoonGenerateBody
import com.dorlevan.cam.shared.data.bean.CartoonTemplateBean
import com.dorlevan.cam.shared.data.bean.CartoonTemplateBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Cartoon reports and the list of cartoon templates.
 */
interface ReportApi {

    @POST("api/report/cartoon")
    suspend fun generateCartoonReport(@Body body: CartoonGenerateBody): CartoonGenerateBean

    @POST("api/report/cartoon_templates")
    suspend fun fetchCartoonTemplate(@Body body: CartoonTemplateBody): CartoonTemplateBean
}
