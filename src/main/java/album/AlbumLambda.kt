/*
 * Wraps two no-argument actions on an AlbumFragment as one function object. Index 0 clicks the
 * binding's action button and returns Unit. Any other index returns the activity's ViewModelStore.
 */
package album

import com.dorlevan.cam.fragment.album.AlbumFragment
import app.viewbinding.FragmentAlbumBinding
internal class AlbumLambda(
    val owner: AlbumFragment,
    val index: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> {
            val binding = owner.binding as FragmentAlbumBinding
            binding.actionButton.callOnClick()
            Unit
        }

        else -> {
            val context = owner.requireActivity()
            context.viewModelStore
        }
    }
}
