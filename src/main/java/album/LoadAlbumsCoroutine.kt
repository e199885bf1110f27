/*
 * Builds the album list on the IO dispatcher and publishes it through the loader's flow. When
 * image-read permission is granted, it first puts the EMPTY placeholder at index 0 of every album.
 */
package album

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.PermissionUtils
import app.util.appContext
import com.permissionx.guolindev.PermissionX

internal suspend fun loadAlbumsCoroutine(loader: AlbumLoader) {
    // 1.查询相册列表
    val albums = withContext(Dispatchers.IO) { queryBucketsCoroutine(AlbumQuery.default) }
    // 2.增加Latest最新相册
    val hasPermission = PermissionX.isGranted(appContext(), PermissionUtils.readImagesPermission())
    if (hasPermission) {
        // With permission but no albums, a Latest album with bucket 0 is added so the placeholder
        // still has an album to appear in.
        if (albums.isEmpty()) {
            albums.add(AlbumBean(0L, "Latest"))
        }
        albums.forEach {
            it.images.add(0, PictureBean.EMPTY)
        }
    }
    // 3.发送相册列表
    loader.albumsFlow.emit(albums)
}
