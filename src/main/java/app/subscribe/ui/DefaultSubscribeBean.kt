package app.subscribe.ui

import subscribe.bean.SubscribeBean2

/**
 * Fallback bean with zero scene and style values, empty SKU lists, and every switch on.
 */
class DefaultSubscribeBean : SubscribeBean2 {
    override fun getScene(): Int {
        return 0
    }

    override fun getSceneStyle(): Int {
        return 0
    }

    override fun getSceneSkuList(): List<String?> {
        return emptyList()
    }

    override fun isDetainmentSwitchOn(): Boolean {
        return true
    }

    override fun isDetainmentCloseOpen(): Boolean {
        return true
    }

    override fun getDetainmentStyle(): Int {
        return 0
    }

    override fun getDetainmentSkuList(): List<String?> {
        return emptyList()
    }

    override fun getSubCover(): Int {
        return 0
    }

    override fun isAutoSub(): Boolean {
        return true
    }

    override fun getAutoSub(): Int {
        return 0
    }

    /**
     * Returning 0 makes SubBaseView hide the close icon whenever this bean is used.
     */
    override fun getSubCloseControl(): Int {
        return 0
    }
}
