/*
 * Holds one album bucket; equality uses only bucketId and bucketName, not images.
 */
package album

data class AlbumBean(
    val bucketId: Long,
    val bucketName: String,
) {
    val images = ArrayList<PictureBean>()
}
