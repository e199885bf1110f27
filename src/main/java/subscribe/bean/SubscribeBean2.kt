package subscribe.bean

import subscribe.SubscribeManager

/**
 * The paywall configuration of one scene, as the subscribe pages read it.
 */
interface SubscribeBean2 {
    val scene: Int
    val sceneStyle: Int
    val sceneSkuList: List<String?>
    val isDetainmentSwitchOn: Boolean
    val isDetainmentCloseOpen: Boolean
    val detainmentStyle: Int
    val detainmentSkuList: List<String?>
    val subCover: Int
    val isAutoSub: Boolean
    val autoSub: Int
    val subCloseControl: Int

    /**
     * The first and second scene skus, "" when missing.
     */
    val sku1: String get() = sceneSkuList.getOrNull(0) ?: ""
    val sku2: String get() = sceneSkuList.getOrNull(1) ?: ""

    /**
     * Auto-buy is on when auto_sub is 1 or 2.
     */
    fun isAutoBuyEnabled(): Boolean = isAutoSub

    /**
     * Milliseconds before the page starts the purchase by itself: auto_sub read as seconds.
     */
    fun autoBuyDelay(): Long = if (isAutoBuyEnabled()) autoSub * 1000L else 0L

    /**
     * Keeps this bean as the one the next purchase is made from.
     */
    fun saveSubscribeBean() {
        SubscribeManager.getInstance().purchaseBean = this
    }
}
