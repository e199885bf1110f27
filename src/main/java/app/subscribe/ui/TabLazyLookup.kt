package app.subscribe.ui

import com.dorlevan.cam.R

/**
 * Kind 0 finds the close icon, 1 the tab layout and 2 the video pager of a tab page.
 */
class TabLazyLookup(private val view: SubTabContainer, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> view.findViewById(R.id.ic_cancel)
        1 -> view.findViewById(R.id.tab_layout)
        else -> view.findViewById(R.id.view_pager)
    }
}
