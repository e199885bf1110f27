package app.ads

import com.google.gson.annotations.SerializedName

/**
 * The ad config of remote config: {"version": .., "cfgs": [placement configs]}.
 */
class AdConfigResponse {
    @SerializedName("version")
    val version: Int = 0

    @SerializedName("cfgs")
    val configs: List<AdSourceConfig>? = null
}
