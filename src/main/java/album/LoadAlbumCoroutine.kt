/*
 * Passes the chosen picture's content URI to the fragment's view model as its current image.
 */
package album

import com.dorlevan.cam.fragment.album.AlbumFragment

internal suspend fun loadAlbumCoroutine(
    owner: AlbumFragment,
    item: PictureBean,
) {
    owner.viewModel().setImage(item.contentUri)
}
