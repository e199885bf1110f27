package com.at.android.adbase.base

import androidx.annotation.Keep
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

/**
 * Ad value and response information for an ad unit.
 */
@Keep
data class PaidValue(val adUnitId: String?, val adValue: AdValue?, val adResponseInfo: ResponseInfo?) {
    /**
     * Currency code of the ad value.
     * @return The currency code, or null if there is no ad value.
     */
    val currencyCode: String? get() = this.adValue?.currencyCode

    /**
     * The precision type of the ad value.
     * @return The precision type, or null if there is no ad value.
     */
    val precisionType: Int? get() = this.adValue?.precisionType

    /**
     * The ad value in micros.
     * @return The value in micros, or null if there is no ad value.
     */
    val valueMicros: Long? get() = this.adValue?.valueMicros

    /**
     * Returns the response extras of the ad response info.
     * @return The response extras, or null if there is no response info.
     */
    private fun getExtras() = this.adResponseInfo?.responseExtras

    /**
     * Returns the response info of the loaded adapter.
     * @return The loaded adapter response info, or null if not available.
     */
    fun getLoadedAdapterResponseInfo() = this.adResponseInfo?.loadedAdapterResponseInfo

    /**
     * Ad source name of the loaded adapter.
     * @return The ad source name, or null if not available.
     */
    fun getAdSourceName() = this.getLoadedAdapterResponseInfo()?.adSourceName

    /**
     * Ad source ID of the loaded adapter.
     * @return The ad source ID, or null if not available.
     */
    fun getAdSourceId() = this.getLoadedAdapterResponseInfo()?.adSourceId

    /**
     * Ad source instance name of the loaded adapter.
     * @return The ad source instance name, or null if not available.
     */
    fun getAdSourceInstanceName() = this.getLoadedAdapterResponseInfo()?.adSourceInstanceName


    /**
     * Ad source instance ID of the loaded adapter.
     * @return The ad source instance ID, or null if not available.
     */
    fun getAdSourceInstanceId() = this.getLoadedAdapterResponseInfo()?.adSourceInstanceId

    /**
     * Mediation group name read from the response extras.
     * @return The mediation group name, or null if not available or on failure.
     */
    fun getMediationGroupName() = runCatching { this.getExtras()?.getString("mediation_group_name", null) }.getOrNull()

    /**
     * Mediation A/B test name read from the response extras.
     * @return The mediation A/B test name, or null if not available or on failure.
     */
    fun getMediationABTestName() = runCatching { this.getExtras()?.getString("mediation_ab_test_name", null) }.getOrNull()

    /**
     * Mediation A/B test variant read from the response extras.
     * @return The mediation A/B test variant name, or null if not available or on failure.
     */
    fun getMediationABTestVariant() = runCatching { this.getExtras()?.getString("mediation_ab_test_variant", null) }.getOrNull()
}
