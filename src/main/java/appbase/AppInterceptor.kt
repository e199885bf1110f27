package appbase

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor of the image loader's OkHttp client; it passes each request on unchanged.
 */
class AppInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
