package app.beforeafter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.dorlevan.cam.fragment.save.SaveFragment

/**
 * The save screen's share row: sends the saved picture (the last uri of submitEvents) with
 * ACTION_SEND to the app [packageName] names, or through the system chooser when it names none or
 * that app is not installed.
 */
class SaveShareHandler(
    private val fragment: SaveFragment,
    private val packageName: String?,
) : (View) -> Unit {

    override fun invoke(view: View) {
        val uri = fragment.viewModel.submitEvents.replayCache.lastOrNull() as Uri? ?: return
        val send = Intent(Intent.ACTION_SEND).setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            fragment.startActivity(if (packageName != null) send.setPackage(packageName) else Intent.createChooser(send, null))
        } catch (e: ActivityNotFoundException) {
            fragment.startActivity(Intent.createChooser(send.setPackage(null), null))
        }
    }
}
