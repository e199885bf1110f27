/*
 * Holds subscription scene settings read from JSON through Gson's SerializedName keys, with fields
 * left at their defaults when a key is absent. Integer switches are exposed as Boolean properties
 * with differing rules, and the combined SKU list of scene and detainment lists is built once and
 * cached.
 */
package com.dorlevan.subscribe.base.bean

import androidx.annotation.Keep
import billing.ProductInfo
import com.google.gson.annotations.SerializedName as JsonField
import kotlin.collections.toList as toItemList
import subscribe.bean.SubscribeBean2
import java.io.Serializable

@Keep
class SubscribeBean : SubscribeBean2, Serializable {

    @JsonField("sub_sku_list")
    override val sceneSkuList: List<String> = emptyList()

    @JsonField("no_close")
    val noClose = 0

    @JsonField("click_close")
    val clickClose = 0

    @JsonField("close_countdown")
    val closeCountDown = 0

    @JsonField("detainment_close_countdown")
    val detainmentCloseCountdown = 0

    @JsonField("detain_no_close")
    val detainNoClose = 0

    @JsonField("detain_click_close")
    val detainClickClose = 0

    @JsonField("scene_name")
    val sceneName: String? = null

    @JsonField("role")
    val role: String = ""

    /**
     * Defaults to the scene SKU list as it stands at construction.
     */
    @JsonField("detainment_sku_list")
    override val detainmentSkuList: List<String> = sceneSkuList

    @JsonField("scene")
    override val scene: Int = 0

    @JsonField("sub_cover")
    override val subCover: Int = 0

    @JsonField("scene_style")
    override val sceneStyle: Int = 0

    @JsonField("detainment_style")
    override val detainmentStyle: Int = 0

    @JsonField("scene_switch")
    private val mSceneSwitch = 0

    @JsonField("auto_sub")
    override val autoSub: Int = 0

    /**
     * 是否开启沉浸式
     * 0 没开户
     * 大于0,开启
     */
    @JsonField("detainment_open")
    private val mDetainmentOpen = 0

    /**
     * 是否自带首开
     * 0 未参与
     * 1 参与
     */
    @JsonField("first_open")
    private val mFirstOpen = 0

    @JsonField("sub_close_control")
    override val subCloseControl: Int = 0

    @JsonField("detainment_close_control")
    private val detainmentCloseOpen = 0

    private var mAllSkuList: List<String>? = null // 缓存所有产品
    var productList: List<ProductInfo> = detainmentSkuList as List<ProductInfo>


    /**
     * Both 1 and 2 count as auto-subscribe; 0 and any other value do not.
     */
    override val isAutoSub: Boolean
        /**
         * 是否为自动订阅
         */
        get() = autoSub == 1 || autoSub == 2

    override val isDetainmentCloseOpen: Boolean
        /**
         * =0 沉浸式不可关闭
         * =1 沉浸式可关闭
         */
        get() = detainmentCloseOpen == 1

    override val isDetainmentSwitchOn: Boolean
        get() = mDetainmentOpen > 0

    /**
     * Any non-zero value, including negatives, turns the scene switch on, unlike isFirstOpenShow,
     * which needs exactly 1.
     */
    val isSceneSwitchOn: Boolean
        get() = !(0 == mSceneSwitch)

    val isFirstOpenShow: Boolean
        get() = mFirstOpen == 1

    val allSkuList: List<String>
        get() {
            // Built on first access and reused afterwards, so later changes to the source lists
            // are not reflected. Scene SKUs come first and duplicates are kept: scene [a, b] and
            // detainment [b] give [a, b, b].
            if (null == mAllSkuList) {
                mAllSkuList = mutableListOf<String>().apply {
                    addAll(sceneSkuList.toItemList())
                    addAll(detainmentSkuList.toItemList())
                }
            }
            return mAllSkuList ?: emptyList()
        }

}
