package album

/** Latest (bucket 0) first, then albums with more pictures first. */
class AlbumComparator : Comparator<AlbumBean> {
    override fun compare(a: AlbumBean, b: AlbumBean): Int = when {
        a.bucketId == 0L && b.bucketId != 0L -> -1
        b.bucketId == 0L && a.bucketId != 0L -> 1
        else -> b.images.size - a.images.size
    }
}
