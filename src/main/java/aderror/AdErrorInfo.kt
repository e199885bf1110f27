package aderror

import app.ads3.AdType

/**
 * Why an ad could not be loaded or shown: the ad type, a message and a code (2 not enabled,
 * 3 not initialized, 4 no match, 0 frequency cap, 1 no config; SDK codes for load failures).
 */
open class AdErrorInfo(val adType: AdType, message: String?, val code: Int) : Exception(message)

class NoNetworkErrorInfo(adType: AdType) : AdErrorInfo(adType, "no network", 9)

class AdTimeoutError(adType: AdType, message: String) : AdErrorInfo(adType, message, 5)

class AdCancelledError(adType: AdType, message: String) : AdErrorInfo(adType, message, 11)

class AdExpiredError(adType: AdType, message: String) : AdErrorInfo(adType, message, 12)

class AdNotReadyError(adType: AdType, message: String) : AdErrorInfo(adType, message, 13)

class AdPreloadError(adType: AdType, message: String) : AdErrorInfo(adType, message, 14)

class LoadFailedError(code: Int, description: String?, adType: AdType) : AdErrorInfo(adType, description, code)

class AlreadyLoadedError(adType: AdType) : AdErrorInfo(adType, "ad already loaded", 6)

class NoContextError(adType: AdType) : AdErrorInfo(adType, "no context", 7)

class NotInitializedError(adType: AdType) : AdErrorInfo(adType, "ad sdk not initialized", 8)

class AdShowError(message: String) : AdErrorInfo(AdType.NoMatch, message, 10)
