package app.subscribe.ui

import android.view.View
import app.task.ImageRepository
import app.util.string

class SubClickListener(
    private val owner: SubBaseView,
    private val kind: Int
) : View.OnClickListener {

    /**
     * Kinds 0 to 2 show a tip built from a SKU or string and a label. Any other kind closes the
     * subscribe screen.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> owner.subscribe.showSubscribeTip(ImageRepository.monthlySku(), string(2131820921))
            1 -> owner.subscribe.showSubscribeTip(ImageRepository.yearlySku(), string(2131820919))
            2 -> owner.subscribe.showSubscribeTip(string(2131820994), string(2131820974))
            else -> owner.subscribe.closeSubscribe()
        }
    }
}
