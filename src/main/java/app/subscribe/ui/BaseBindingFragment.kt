package app.subscribe.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import app.util2.trackEvent
import subscribe.bean.SubscribeBean2

/**
 * Base of the retention offers shown over the subscribe page. Arguments: subscribe_bean (the
 * page's bean) and scene_tab.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : DialogFragment() {

    private var binding: ViewBinding? = null

    @Suppress("UNCHECKED_CAST")
    val viewBinding: VB
        get() = binding as VB

    /**
     * Whether the close button shows from the start: the bean's detainment close flag.
     */
    val showCloseButton: Lazy<Boolean> = lazy { SubArgProvider(this, 0).invoke() as Boolean }

    private val sceneTab by lazy(SubArgProvider(this, 1))

    abstract fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ViewBinding

    fun subscribeBean(): SubscribeBean2 = SubArgProvider(this, 2).invoke() as SubscribeBean2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = inflateBinding(inflater, container)
        binding = created
        return created.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Sends an analytics event with the offer's scene, style and tab.
     */
    fun reportEvent(name: String) {
        val bean = subscribeBean()
        trackEvent(name) {
            setType(bean.scene.toString())
            setStyle(bean.detainmentStyle.toString())
            setSceneTab(sceneTab as String? ?: "")
        }
    }
}
