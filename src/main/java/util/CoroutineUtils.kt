package util

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object CoroutineUtils {
    /** HMAC-SHA256 of text under key, Base64 without line breaks; null for a null key. */
    @JvmStatic
    fun sign(key: String?, text: String): String? {
        if (key == null) return null
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        return Base64.encodeToString(mac.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
