package ads3

/**
 * Puts the lock cover over the result of [fragment] (posted by BaseAdFragment.postLayoutUpdate):
 * the content the cover hides goes invisible while the cover is up.
 */
suspend fun SubCoverCoroutine(fragment: BaseAdFragment<*>) {
    if (!fragment.hasBinding() || !fragment.isCoverShowing()) return
    fragment.getCoverView()?.visibility = android.view.View.INVISIBLE
}
