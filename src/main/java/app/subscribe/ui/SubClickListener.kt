/*
 * Routes clicks from subscription views to the host: kinds 0 and 1 show a tip for the monthly or
 * yearly SKU, 2 shows a tip from string resources, and any other kind closes.
 */
package app.subscribe.ui

import android.view.View
import app.task.ImageRepository
import app.util.string

class SubClickListener(
    private val owner: SubBaseView,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> owner.subscribe.showSubscribeTip(ImageRepository.monthlySku(), 2131820921.string())
            1 -> owner.subscribe.showSubscribeTip(ImageRepository.yearlySku(), 2131820919.string())
            2 -> owner.subscribe.showSubscribeTip(2131820994.string(), 2131820974.string())
            else -> owner.subscribe.closeSubscribe()
        }
    }
}
