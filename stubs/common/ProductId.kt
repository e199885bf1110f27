package common

import android.content.Context

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and reports no channel. The product id the SDK is configured for; the stand-in has none.
 */
fun getProductId(context: Context): String = ""
