package app.hair

import android.graphics.Bitmap
import android.net.Uri
import ba.k1_2
import com.dorlevan.cam.fragment.hair.HairFragment
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.shared.data.bean.AliUploadInfo
import databinding.FragmentHairBinding
import kotlin.Unit
import result.ErrorResult as Failure
import result.Result as LoadState
import result.Loading
import upload.RemoteImage
import result.valueOrNull

/**
 * kind 0 takes (bitmap, uri, action) from a combined flow and updates the screen. Any other kind
 * takes (collector, load state, action list) and forwards results to that collector.
 */
class HairImageSuspend(
    val kind: Int,
    val host: Any?,
    continuation: uf.e_2?
) : wf.g_2(4, continuation), dg.b_2 {
    var arg1: Any? = null
    var arg2: Any? = null
    var label = 0
    var data: Any? = null

    override fun A(result: Any?): Any? {
        when (kind) {
            0 -> {
                // kind 0 never suspends, so only label 0 is valid here.
                if (label != 0) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                k1_2.c0(result)
                val bitmap = data as Bitmap?
                val cacheFile = arg1 as Uri?
                val action = arg2 as BaseAction?
                if (bitmap != null && cacheFile != null) {
                    // Nothing happens unless both bitmap and uri are present. In that case action
                    // must be non-null, because it is dereferenced with !!.
                    val fragment = host as HairFragment

                    val imageView = (fragment.binding!! as FragmentHairBinding).ivImg
                    // Posting delays setImageBitmap until the view's queue runs, so it happens on
                    // the view's thread.
                    imageView.post {
                        imageView.setImageBitmap(bitmap)
                    }
                    val model = fragment.hairModel()
                    a7.b_2.u0(u4.b_2.j(model), null, 0, ImageUpdateSuspend(model, bitmap, cacheFile, null), 3)
                    (fragment.binding!! as FragmentHairBinding).rvHair.post(HairSelectRunnable(fragment, action, 0))
                    (fragment.binding!! as FragmentHairBinding).rvStyle.post(HairSelectRunnable(fragment, action, 1))
                    // The action is dispatched only when the model's selection differs from the
                    // fragment's current action. This avoids dispatching the same action again.
                    if (fragment.hairModel().selectedAction.b() != fragment.currentAction()) {
                        fragment.hairModel().dispatch(action!!)
                    }
                    action!!.markInstructionShown()
                }
                return Unit
            }

            else -> {
                val suspended = vf.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        k1_2.c0(result)
                        val collector = data as yi.f_2
                        val state = arg1 as LoadState?
                        val list = arg2 as List<*>?
                        if (state is Loading) {
                            // Fields are cleared before suspending so the instance does not keep
                            // holding them while suspended.
                            data = null
                            arg1 = null
                            label = 1
                            if (collector.e(Loading, this) === suspended) return suspended
                        } else {
                            val info = state.valueOrNull() as AliUploadInfo?
                            val imageUrl: String? = info?.s3ImageInfo?.image_url
                            val model = host as HairViewModel
                            val selected = model.selectedAction.b() as BaseAction?
                            if (list != null) {
                                for (i in list.indices) {
                                    if ((list[i] as BaseAction).markInstructionShown() == selected?.markInstructionShown()) {
                                        model.actionIndex = i
                                        break
                                    }
                                }
                            }
                            // A null or empty URL becomes a Failure, sent from the else branch.
                            if (!imageUrl.isNullOrEmpty()) {
                                val current = model.uploadedImage
                                // The RemoteImage is rebuilt only when the URL changes. The same
                                // URL reuses the existing instance.
                                if (current == null || current.url != imageUrl) {
                                    model.uploadedImage = RemoteImage(
                                        imageUrl,
                                        (state.valueOrNull() as AliUploadInfo?)?.s3ImageInfo
                                    )
                                }
                                val processor = model.uploadedImage
                                if (processor != null) {
                                    // selected must be non-null whenever an image URL is present.
                                    val flow = processor.process(selected!!)
                                    data = null
                                    arg1 = null
                                    label = 2
                                    // label 2 makes a resume end in the shared branch for labels
                                    // 1, 2 and 3.
                                    if (oj.d_2.h(this, flow, collector) === suspended) return suspended
                                }
                            } else {
                                val failure = Failure(Exception("upload img url is null"))
                                data = null
                                arg1 = null
                                label = 3
                                if (collector.e(failure, this) === suspended) return suspended
                            }
                        }
                    }

                    // Labels 1, 2 and 3 each mark a single emit or forward that has finished, so
                    // all three just return Unit.
                    1, 2, 3 -> {
                        k1_2.c0(result)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }

    override fun s(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        when (kind) {
            0 -> {
                val bitmap = o as Bitmap?
                val uri = o1 as Uri?
                val action = o2 as BaseAction?
                val lambda = HairImageSuspend(0, host as HairFragment, o3 as uf.e_2)
                lambda.data = bitmap
                lambda.arg1 = uri
                lambda.arg2 = action
                return lambda.A(Unit)
            }

            else -> {
                val collector = o as yi.f_2?
                val state = o1 as LoadState?
                val list = o2 as List<*>?
                val lambda = HairImageSuspend(1, host as HairViewModel, o3 as uf.e_2)
                lambda.data = collector
                lambda.arg1 = state
                lambda.arg2 = list
                return lambda.A(Unit)
            }
        }
    }
}
