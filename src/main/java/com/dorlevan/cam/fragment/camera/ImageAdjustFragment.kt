package com.dorlevan.cam.fragment.camera

import ads3.BaseBindingFragment
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.camera.CropCallback
import app.camera.CropImageListener
import app.camera.ImageAdjustBindingInflater
import app.camera.ImageAdjustClickLambda
import app.camera.Scale11ClickHandler
import app.camera.Scale169ClickHandler
import app.camera.Scale34ClickHandler
import app.camera.Scale43ClickHandler
import app.camera.imageAdjustFlow
import app.camera.lifecycleCollect
import app.dialog.DialogResult
import app.dialog.GenderSelectDialog
import app.dialog.TipsDialog
import app.lambda.EffectController
import app.sync.LazyValueSupplier
import app.ui.ImageEditViewModel
import app.util.registerEventBus
import app.util.unregisterEventBusFully
import com.dorlevan.cam.R
import com.dorlevan.cam.databinding.FragmentImageAdjustBinding
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.BodyEditorAction
import com.dorlevan.cam.utils.PathData
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Crop screen between picking a picture and the feature: shows the picture in the crop view with
 * the aspect ratios 1:1, 3:4, 4:3 and 16:9; Confirm crops into a temp file, which replaces the
 * picture, and the feature screen follows.
 */
class ImageAdjustFragment : BaseBindingFragment<FragmentImageAdjustBinding>(ImageAdjustBindingInflater) {
    val TAG = "ImageAdjustFragment"
    val viewModel: ImageEditViewModel by activityViewModels()
    val cropViewModel: Lazy<EffectController> = lazy { LazyValueSupplier(11, this).controller() }
    var cropImageView: GestureCropImageView? = null
    var overlayView: OverlayView? = null

    /** Temp uris of finished crops; the crop-state job moves on to the feature for each, once (no replay when the crop comes back). */
    val stateFlow = MutableSharedFlow<Uri>()
    var dialog: TipsDialog? = null

    val action: BaseAction get() = viewModel.currentAction.value

    fun createTempImageUri(): Uri =
        Uri.fromFile(File(PathData.cachePath + File.separator + PathData.getPictureName() + "_crop.jpg"))

    fun showActionTip() {
        // cropResultHandle shows the tip after the crop has moved on to the feature (view gone).
        if (!hasBinding()) return
        binding.txtResult.text = action.name
    }

    /** The body editor first asks for the gender (ImageAdjustClickLambda kinds 0 and 1); the rest crop at once. */
    fun onConfirmCrop() {
        if (action !is BodyEditorAction) return cropAndSaveImage2()
        GenderSelectDialog().apply {
            onConfirm = { ImageAdjustClickLambda(this@ImageAdjustFragment, 0).invoke(it) }
            onCancel = { ImageAdjustClickLambda(this@ImageAdjustFragment, 1).invoke(null) }
        }.show(parentFragmentManager, "gender")
    }

    fun cropAndSaveImage2() {
        cropImageView?.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, CropCallback(this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogResult(event: DialogResult) {
        if (event.dialog.type == "face_request" && event.isPositive) onConfirmCrop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBusFully(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cropImageView = binding.cropView.cropImageView
        overlayView = binding.cropView.overlayView
        cropImageView?.setTransformImageListener(CropImageListener(this))
        binding.buttonBack.setOnClickListener { lifecycleScope.launch { imageAdjustFlow(this@ImageAdjustFragment) } }
        binding.buttonConfirm.setOnClickListener { ImageAdjustClickLambda(this, 2).invoke(it) }
        binding.layoutCrop.setOnClickListener { Scale11ClickHandler(this).invoke(it) }
        binding.layoutRotate.setOnClickListener { Scale34ClickHandler(this).invoke(it) }
        binding.layoutFlip.setOnClickListener { Scale43ClickHandler(this).invoke(it) }
        binding.layoutBrush.setOnClickListener { Scale169ClickHandler(this).invoke(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycleCollect(this@ImageAdjustFragment, Lifecycle.State.STARTED, this@ImageAdjustFragment)
        }
    }

    companion object {
        @JvmStatic
        fun showActionTip(fragment: ImageAdjustFragment) {
            fragment.showActionTip()
        }
    }
}
