package app.remote

import com.dorlevan.cam.shared.data.bean.CartoonGenerateBean
import com.dorlevan.cam.shared.data.bean.CartoonGenerateBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Cartoon reports.
 */
interface ReportApi {

    @POST("api/report/cartoon")
    suspend fun generateCartoonReport(@Body body: CartoonGenerateBody): CartoonGenerateBean
}
