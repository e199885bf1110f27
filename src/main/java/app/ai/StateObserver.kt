package app.ai

import android.net.Uri
import app.image.ImageLoadListener
import app.util.appContext
import app.viewbinding.AlleDorFourGridBinding
import com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment

/**
 * Kind 0 observes the source uri. Kinds 1 and 2, and any other kind, handle the UploadState of
 * slots 1, 2 and 3.
 */
internal class StateObserver(
    private val fragment: AlleDorFourGridFragment,
    private val kind: Int
) : yi.f_2<Any?> {

    /**
     * The slots load in a chain. When slot 1 reaches EmptyMessageState it starts loading picture
     * 2, slot 2 does the same for picture 3, and slot 3 ends the chain. Null states are ignored.
     */
    private fun handleState(uploadState: UploadState?) {
        when (kind) {
            1 -> {
                if (uploadState != null) {
                    if (uploadState is BitmapState) {
                        val structKey = AlleDorFourGridFragment.DEFAULT_STATE
                        // firstFlow is read again rather than using uploadState. If it no longer
                        // holds a BitmapState, nothing is drawn.
                        val bitmapState = fragment.gridViewModel.firstFlow
                            .b() as? BitmapState
                        if (bitmapState != null) {
                            val ivPic1 = (fragment.getBinding() as AlleDorFourGridBinding).ivPic1
                            val imageLoader = i3.a_2.C(ivPic1.getContext())
                            val imageRequestBuilder = s3.g_2(ivPic1.getContext())
                            imageRequestBuilder.c = bitmapState.bitmap;
                            imageRequestBuilder.b(ivPic1)
                            imageRequestBuilder.q = false
                            imageRequestBuilder.e = ImageLoadListener(fragment, 2)
                            imageLoader.b(imageRequestBuilder.a())
                        }
                    } else {
                        if (uploadState is PlaceholderState) {
                            AlleDorFourGridFragment.showSlotPlaceholder(fragment, 1);
                        } else {
                            if (uploadState is EmptyMessageState) {
                                AlleDorFourGridFragment.showSlotLoading(fragment, 1);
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
                        // Slots 2 and 3 do not draw a BitmapState themselves; they call their load
                        // method again.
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

    override suspend fun e(obj: Any?) {
        when (kind) {
            0 -> {
                val uri = obj as Uri?
                var unit: Unit? = null
                // unit stays null only when uri is null, and in that case the activity is
                // finished.
                if (uri != null) {
                    val ivPic = (fragment.getBinding() as AlleDorFourGridBinding).ivPic
                    val imageLoader = i3.a_2.C(ivPic.getContext())
                    val imageRequestBuilder = s3.g_2(ivPic.getContext())
                    imageRequestBuilder.c = uri;
                    imageRequestBuilder.b(ivPic)
                    imageRequestBuilder.q = false
                    imageLoader.b(imageRequestBuilder.a())
                    // pictureName is stored before any fetch starts.
                    val fileName = a7.b_2.X0(appContext(), uri)
                    val structKey = AlleDorFourGridFragment.DEFAULT_STATE
                    fragment.gridViewModel.pictureName = fileName;
                    // A fetch starts only while no slot id is selected, so a later uri emission
                    // does not launch another one.
                    if (!fragment.gridViewModel.isIdSelected(1) && !fragment.gridViewModel.isIdSelected(
                            2
                        ) && !fragment.gridViewModel.isIdSelected(3)
                    ) {
                        val appCoreViewModel = fragment.gridViewModel
                        a7.b_2.u0(
                            u4.b_2.j(appCoreViewModel),
                            null,
                            0,
                            FetchAlleDorSuspend(appCoreViewModel),
                            3
                        )
                    }
                    unit = Unit
                }
                if (unit == null) {
                    fragment.requireActivity().finish();
                }
            }
            1 -> handleState(obj as UploadState?)
            2 -> handleState(obj as UploadState?)
            else -> handleState(obj as UploadState?)
        }
    }
}
