package app.subscribe.ui

/**
 * Kind 0 finds the page's close icon, kind 1 gives the host's subscribe bean.
 */
class LazyLookup(private val view: SubBaseView, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> view.findViewById<android.view.View>(com.dorlevan.cam.R.id.ic_cancel)
        else -> view.subscribe.subscribeBean
    }
}
