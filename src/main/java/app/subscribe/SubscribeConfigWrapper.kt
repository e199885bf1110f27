/*
 * Adapts a SubscribeBean to the SubscribeBean2 interface by delegating every property to the
 * wrapped bean. Each getter reads through on every call, so changes to the wrapped bean show up
 * immediately.
 */
package app.subscribe

import subscribe.bean.SubscribeBean2
import com.dorlevan.subscribe.base.bean.SubscribeBean
import java.io.Serializable

class SubscribeConfigWrapper(val subscribeBean: SubscribeBean) : SubscribeBean2,
    Serializable {
    override val autoSub: Int get() = subscribeBean.autoSub
    override val detainmentSkuList: List<String?> get() = subscribeBean.detainmentSkuList
    override val detainmentStyle: Int get() = subscribeBean.detainmentStyle
    override val scene: Int get() = subscribeBean.scene
    override val sceneSkuList: List<String?> get() = subscribeBean.sceneSkuList
    override val sceneStyle: Int get() = subscribeBean.sceneStyle
    override val subCloseControl: Int get() = subscribeBean.subCloseControl
    override val subCover: Int get() = subscribeBean.subCover

    override val isAutoSub: Boolean
        get() = subscribeBean.isAutoSub

    override val isDetainmentCloseOpen: Boolean
        get() = subscribeBean.isDetainmentCloseOpen

    override val isDetainmentSwitchOn: Boolean
        get() = subscribeBean.isDetainmentSwitchOn

    /**
     * Not an override. It exposes the bean's isSceneSwitchOn under a different name, so callers
     * that only see SubscribeBean2 cannot reach it.
     */
    val isSceneSwitchEnabled: Boolean
        get() = subscribeBean.isSceneSwitchOn
}
