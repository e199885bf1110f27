/*
 * Builds one of four objects on demand, chosen by kind. Kind 0 gives a PreviewAdapter on the
 * fragment's lifecycle scope, kind 1 a BannerListAdapter tied to the view lifecycle, and kind 2 a
 * two-column GridLayoutManager. Any other value gives a PicListScrollListener. Kinds 1 and 2 need
 * the fragment's view and context to exist when invoked.
 */
package app.discover

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.sync.ActionCallback

final class DiscoverLazyFactory(val fragment: DiscoverFragment, val kind: Int) : kotlin.jvm.internal.Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                val scope = fragment.lifecycleScope
                return PreviewAdapter(scope, ActionCallback(9, fragment))
            }

            1 -> {
                return BannerListAdapter(fragment.viewLifecycleOwner)
            }

            2 -> {
                return GridLayoutManager(fragment.requireContext(), 2)
            }

            else -> {
                return PicListScrollListener(fragment)
            }
        }
    }
}
