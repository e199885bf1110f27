/*
 * Reacts to flow emissions for the four-grid screen: kind 0 takes picture URIs, and kinds 1, 2 and
 * any other value take UploadState values for slots 1, 2 and 3. A URI is shown in ivPic and stored
 * in gridViewModel, and if no slot is selected yet it starts the fetch. The slot handlers form a
 * chain. When slot 1 reaches EmptyMessageState, it shows loading, marks id 1 selected and calls
 * loadPic2Image; slot 2 does the same and calls loadPic3Image; slot 3 ends the chain. ClickHandler
 * checks these recorded ids before opening a slot.
 */
package app.ai

import ads3.SubCoverCallback
import android.net.Uri
import androidx.lifecycle.viewModelScope
import coil.imageLoader
import coil.request.ImageRequest
import com.dorlevan.cam.databinding.FragmentAlleDorFourGridBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment

internal class StateObserver(
    private val fragment: AlleDorFourGridFragment,
    private val kind: Int
) : FlowCollector<Any?> {

    /**
     * A null state is ignored, and so is any state that is not BitmapState, PlaceholderState or
     * EmptyMessageState.
     */
    private fun handleState(uploadState: UploadState?) {
        when (kind) {
            1 -> {
                if (uploadState != null) {
                    if (uploadState is BitmapState) {
                        val structKey = AlleDorFourGridFragment.DEFAULT_STATE
                        // Slot 1 loads from firstFlow's current value, not from uploadState. If
                        // firstFlow no longer holds a BitmapState, the as? cast gives null and
                        // nothing loads.
                        val bitmapState = fragment.gridViewModel.firstFlow
                            .value as? BitmapState
                        if (bitmapState != null) {
                            val ivPic1 = (fragment.binding as FragmentAlleDorFourGridBinding).ivPic1
                            val imageLoader = ivPic1.getContext().imageLoader
                            val imageRequestBuilder = ImageRequest.Builder(ivPic1.getContext())
                            imageRequestBuilder.data(bitmapState.bitmap)
                            imageRequestBuilder.target(ivPic1)
                            // Requests a software bitmap rather than a hardware one;
                            // SubCoverCallback with 2 is attached as the request listener.
                            imageRequestBuilder.allowHardware(false)
                            imageRequestBuilder.listener(SubCoverCallback(fragment, 2))
                            imageLoader.enqueue(imageRequestBuilder.build())
                        }
                    } else {
                        if (uploadState is PlaceholderState) {
                            AlleDorFourGridFragment.showSlotPlaceholder(fragment, 1);
                        } else {
                            if (uploadState is EmptyMessageState) {
                                AlleDorFourGridFragment.showSlotLoading(fragment, 1);
                                // Marking id 1 as selected is what later lets ClickHandler open
                                // slot 1, and it stops the URI handler from launching another
                                // fetch.
                                fragment.gridViewModel.addSelectedId(1);
                                AlleDorFourGridFragment.loadPic2Image(fragment);
                            }
                        }
                    }
                }
            }

            2 -> {
                if (uploadState != null) {
                    if (uploadState is BitmapState) {
                        // For slots 2 and 3, a finished bitmap is drawn by the fragment's own load
                        // call rather than here.
                        AlleDorFourGridFragment.loadPic2Image(fragment);
                    } else if (uploadState is PlaceholderState) {
                        AlleDorFourGridFragment.showSlotPlaceholder(fragment, 2);
                    } else if (uploadState is EmptyMessageState) {
                        AlleDorFourGridFragment.showSlotLoading(fragment, 2);
                        fragment.gridViewModel.addSelectedId(2);
                        AlleDorFourGridFragment.loadPic3Image(fragment);
                    }
                }
            }

            else -> {
                // Any kind other than 0, 1 or 2 acts as slot 3, the end of the chain: its
                // EmptyMessageState starts no further load.
                if (uploadState != null) {
                    if (uploadState is BitmapState) {
                        AlleDorFourGridFragment.loadPic3Image(fragment);
                    } else {
                        if (uploadState is PlaceholderState) {
                            AlleDorFourGridFragment.showSlotPlaceholder(fragment, 3);
                        } else {
                            if (uploadState is EmptyMessageState) {
                                AlleDorFourGridFragment.showSlotLoading(fragment, 3);
                                fragment.gridViewModel.addSelectedId(3);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * collect calls this for each value; the cast for each kind throws if the flow emits a value
     * of another type.
     */
    override suspend fun emit(obj: Any?) {
        when (kind) {
            0 -> {
                val uri = obj as Uri?
                var unit: Unit? = null
                // A null URI leaves unit null and finishes the activity; a non-null URI sets unit,
                // and the screen stays open.
                if (uri != null) {
                    val ivPic = (fragment.binding as FragmentAlleDorFourGridBinding).ivPic
                    val imageLoader = ivPic.getContext().imageLoader
                    val imageRequestBuilder = ImageRequest.Builder(ivPic.getContext())
                    imageRequestBuilder.data(uri)
                    imageRequestBuilder.target(ivPic)
                    imageRequestBuilder.allowHardware(false)
                    imageLoader.enqueue(imageRequestBuilder.build())
                    // pictureName and the picture are stored before any fetch starts.
                    val fileName = uri.lastPathSegment ?: ""
                    val structKey = AlleDorFourGridFragment.DEFAULT_STATE
                    fragment.gridViewModel.pictureName = fileName;
                    fragment.gridViewModel.pictureUri = uri
                    // The fetch starts only while none of ids 1, 2 and 3 is selected. Once any
                    // slot has reached EmptyMessageState, a URI emitted again does not start a
                    // second fetch.
                    if (!fragment.gridViewModel.isIdSelected(1) && !fragment.gridViewModel.isIdSelected(
                            2
                        ) && !fragment.gridViewModel.isIdSelected(3)
                    ) {
                        val appCoreViewModel = fragment.gridViewModel
                        appCoreViewModel.viewModelScope.launch { appCoreViewModel.fetchAiBeanSuspend() }
                    }
                    unit = Unit
                }
                if (unit == null) {
                    fragment.requireActivity().finish();
                }
            }
            // Kinds 1, 2 and all others go to handleState, which branches on kind again.
            1 -> handleState(obj as UploadState?)
            2 -> handleState(obj as UploadState?)
            else -> handleState(obj as UploadState?)
        }
    }
}
