/*
 * Supplies a fixed fallback SubscribeBean2: every integer setting is zero, both SKU lists are
 * empty, and all three boolean switches report true, so callers get a complete configuration.
 */
package app.subscribe.ui

import subscribe.bean.SubscribeBean2

class DefaultSubscribeBean : SubscribeBean2 {
    override val scene: Int
        get() {
        return 0
    }

    override val sceneStyle: Int
        get() {
        return 0
    }

    override val sceneSkuList: List<String?>
        get() {
        return emptyList()
    }

    override val isDetainmentSwitchOn: Boolean
        get() {
        return true
    }

    override val isDetainmentCloseOpen: Boolean
        get() {
        return true
    }

    override val detainmentStyle: Int
        get() {
        return 0
    }

    override val detainmentSkuList: List<String?>
        get() {
        return emptyList()
    }

    override val subCover: Int
        get() {
        return 0
    }

    override val isAutoSub: Boolean
        get() {
        return true
    }

    override val autoSub: Int
        get() {
        return 0
    }

    /**
     * Zero here makes SubBaseView hide its close icon whenever this is the bean it reads.
     */
    override val subCloseControl: Int
        get() {
        return 0
    }
}
