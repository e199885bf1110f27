package app.camera

import android.graphics.BitmapFactory
import android.net.Uri
import app.util.appContext
import com.dorlevan.cam.fragment.camera.ImageAdjustFragment
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.ActionType
import com.dorlevan.cam.main.action.AnimalAction
import com.dorlevan.cam.main.action.AlleDorFourGridAction
import com.dorlevan.cam.main.action.ConstellationAction
import com.dorlevan.cam.main.action.HairAction
import com.dorlevan.cam.main.action.PrinoLiaAction
import com.dorlevan.cam.main.action.SwapAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

/** Starts the crop screen's collectors in this scope (ImageAdjustLaunchCoroutine's body). */
suspend fun CoroutineScope.imageAdjustLaunch(fragment: ImageAdjustFragment) {
    val scope = this
    suspendCoroutineUninterceptedOrReturn<Any?> { cont -> ImageAdjustLaunchCoroutine(fragment, null).invoke(scope, cont) }
}

/** Each new picture: webp becomes a jpeg copy first, then the picture goes into the crop view. */
class UriCollectJob(private val fragment: ImageAdjustFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.uriFlow.collect { uri ->
            if (uri == null) return@collect
            val source = Ref.ObjectRef<Uri>().apply { element = uri }
            val options = BitmapFactory.Options()
            withContext(Dispatchers.IO) {
                WebpToJpegConverter(source, options, Ref.ObjectRef<String>(), fragment, null).invoke(scope, null)
            }
            bitmapLoad(fragment, source, fragment.createTempImageUri(), options, Ref.ObjectRef<Uri>())
        }
    }
}

/** The chosen aspect ratio goes to the crop frame. */
class ScaleCollectJob(private val fragment: ImageAdjustFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.scaleFlow.collect { scale ->
            fragment.cropImageView?.targetAspectRatio = scale.aspectRatio
            fragment.binding.cropView.post(AspectRatioRunnable(fragment, scale.aspectRatio))
        }
    }
}

/** The current action names the screen. */
class ListCollectJob(private val fragment: ImageAdjustFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.currentAction.collect { fragment.showActionTip() }
    }
}

/** A finished crop (its temp uri) opens the feature screen of the current action. */
class CropStateCollectJob(private val fragment: ImageAdjustFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.stateFlow.collect {
            val action = fragment.action
            // Constellation picks a photo for its input page: back there, as from the album.
            if (action is ConstellationAction) {
                fragment.cropViewModel.value.navController.popBackStack(2131296461, false)
            } else if (action.getActionType() != ActionType.ACTION_NULL) {
                val destination = when (action) {
                    is HairAction -> R.id.toHair
                    is AnimalAction -> R.id.toAnimal
                    is PrinoLiaAction -> R.id.toPrinoLia
                    is AlleDorFourGridAction -> R.id.toAiArtFourGrid
                    is SwapAction -> R.id.toEditVideo
                    else -> if (action.getActionType() == ActionType.ACTION_FILTER) R.id.toFilter else R.id.toEdit
                }
                fragment.cropViewModel.value.navigate(destination, null)
            }
        }
    }
}

/** Reads the picture's bounds into options; the crop output goes to a fresh temp uri. */
fun loadBitmap(
    sourceUriRef: Ref.ObjectRef<Uri>,
    options: BitmapFactory.Options,
    tempUriRef: Ref.ObjectRef<Uri>,
    receiver: ImageAdjustFragment
) {
    options.inJustDecodeBounds = true
    appContext().contentResolver.openInputStream(sourceUriRef.element)?.use {
        BitmapFactory.decodeStream(it, null, options)
    }
    tempUriRef.element = receiver.createTempImageUri()
}
