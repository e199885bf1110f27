/*
 * Runs one job chosen by kind, casting the untyped target and argument fields to whatever that
 * kind needs, so a wrong pairing fails with a ClassCastException at run time. The jobs cover view
 * and fragment updates that load bitmaps through image requests, one-time dispatcher registration
 * under a lock, camera preview and GL filter setup, resuming coroutines, draining a task queue in
 * batches and handing one pending event to a sink. Only the queue job reassigns target, to step
 * through queued runnables.
 */
package app.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.opengl.GLES20
import android.view.View
import android.widget.ImageView
import androidx.camera.camera2.internal.x_2
import androidx.camera.core.f_2
import androidx.recyclerview.widget.h_2
import app.billing.SynchronizedDispatcher
import app.concurrent.TaskQueue
import app.core3.EventSink
import app.core3.TypedHolder
import app.util.dpToPx
import app.util.dpToPxInt
import app.viewbinding.AlleDorFourGridBinding
import app.viewbinding.Filter2Binding
import app.viewbinding.SaveBinding
import teldevex.LazyResolveContext
import com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment
import com.dorlevan.cam.fragment.filter2.Filter2Fragment
import com.dorlevan.cam.fragment.save.SaveFragment
import common.CoroutineBuilders
import compat.ViewLayoutCompat
import constraint.ConstraintLayoutParams
import coroutine2.DispatchTarget
import coroutine2.Dispatcher
import coroutines.Continuation2
import coroutines.EmptyCoroutineContext
import coroutineutil.CoroutineUtils
import dispatchpayload.Payload
import errorlog.Logger
import gpufilter.GpuFilter
import gpufilter.LookupGpuFilter
import gpurender.GpuRenderTaskList
import imageload.ImageLoaderHolder
import imagerequest.ImageRequestBuilder
import imagetransform.CornerTransformation
import intrinsics.CoroutineIntrinsics
import listener.ListenerHost
import logging.ReferrerLog
import java.io.IOException

class UiTask : Runnable {
    val kind: Int
    val argument: Any?
    var target: Any? = null

    /**
     * The first parameter goes to argument and the second to target; the four-argument form below
     * reverses this.
     */
    constructor(target: Any?, argument: Any?, kind: Int) {
        this.kind = kind
        this.argument = target
        this.target = argument
    }

    constructor(argument: Any?, target: Any?, kind: Int, unused: Int) {
        this.kind = kind
        this.target = argument
        this.argument = target
    }

    /**
     * Builds a kind-12 task whose target is a new TypedHolder; run polls that holder for the event
     * to hand to the given sink.
     */
    constructor(argument: EventSink?) {
        this.kind = 12
        this.argument = argument
        target = TypedHolder(22, 0)
    }

    public override fun run() {
        when (kind) {
            // Calls the target host's listener, passing that same host.
            0 -> {
                (target as ListenerHost).listener.onAttached(target as ListenerHost)
            }

            1 -> {
                val resolveContext: LazyResolveContext = LazyResolveContext.from(target as Context)
                val dispatcher = argument as SynchronizedDispatcher?
                if (dispatcher != null) {
                    // Registration and notification happen together under the context lock, so a
                    // dispatcher already in items is neither added nor notified again; a null
                    // argument skips everything.
                    synchronized(resolveContext.lock) {
                        if (!resolveContext.items.contains(dispatcher)) {
                            resolveContext.items.add(dispatcher)
                            val bean = resolveContext.bean()
                            // Without a bean only an error is logged, yet the dispatcher stays
                            // registered, so a later run with the same dispatcher will not notify
                            // it.
                            if (bean == null) {
                                ReferrerLog.logError("teldeVexBean为null 不进行用户身份更新")
                            } else {
                                dispatcher.notifyObservers(bean.userId as String)
                            }
                        }
                    }
                }
            }

            2 -> {
                val view = target as View
                val config = Bitmap.Config.ARGB_8888
                // An unmeasured view would give a zero-size bitmap, which Bitmap.createBitmap
                // rejects.
                if (!ViewLayoutCompat.isLaidOut(view)) {
                    throw IllegalStateException("View needs to be laid out before calling drawToBitmap()")
                }
                val b: Bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config)
                val canvas = Canvas(b)
                canvas.translate(-view.getScrollX().toFloat(), -view.getScrollY().toFloat())
                view.draw(canvas)

                val gaussian = f_2.f(b, 50)
                val imageView = argument as ImageView
                val imageLoader = ImageLoaderHolder.imageLoader(imageView.getContext())
                val imageRequestBuilder = ImageRequestBuilder(imageView.getContext())
                imageRequestBuilder.data = gaussian
                imageRequestBuilder.target(imageView)
                imageRequestBuilder.useCache = false
                imageLoader.enqueue(imageRequestBuilder.build())
            }

            3 -> {
                // Here argument, not target, holds the fragment.
                val fragment = argument as AlleDorFourGridFragment
                (fragment.binding as AlleDorFourGridBinding).bitmapView.buildDrawingCache()
                // getDrawingCache reads the cache built by the call just before it.
                val gaussian2 = f_2.f((fragment.binding as AlleDorFourGridBinding).bitmapView.getDrawingCache(), 50)
                val ivBlue: ImageView = (fragment.binding as AlleDorFourGridBinding).ivBlur
                val imageLoader2 = x_2.b(ivBlue, "ivBlur")
                val builder = ImageRequestBuilder(ivBlue.getContext())
                builder.data = gaussian2
                builder.target(ivBlue)
                builder.useCache = false
                imageLoader2.enqueue(builder.build())

            }

            4 -> {
                val filter2Fragment = target as Filter2Fragment
                val bitmap = argument as Bitmap
                val rate: Float = (bitmap.getWidth() * 1.0f) / bitmap.getHeight()
                val layoutParams = (filter2Fragment.binding as Filter2Binding).gpuImageView.getLayoutParams()
                val layoutParams2 = layoutParams as ConstraintLayoutParams
                // Example: a 600x1000 bitmap gives 0.6, below 0.666, so 16dp side margins are
                // added; a zero height gives infinity and no margins.
                if (rate < 0.666f) {
                    layoutParams2.setMarginStart(dpToPxInt(16))
                    layoutParams2.setMarginEnd(dpToPxInt(16))
                }
                (filter2Fragment.binding as Filter2Binding).gpuImageView.setRatio(rate)
                (filter2Fragment.binding as Filter2Binding).gpuImageView.setLayoutParams(layoutParams2)
                ((target as Filter2Fragment).binding as Filter2Binding).gpuImageView.setImage(bitmap)
            }

            5 -> {
                var maxHeight: Float = ((target as SaveFragment).binding as SaveBinding).preview.getHeight().toFloat()
                val drawable = argument as Bitmap
                // Fits the bitmap to the preview height less 16dp; if that overflows the preview
                // width, it fits to the root width less 16dp and takes the height from the aspect
                // ratio.
                var maxWidth = drawable.getWidth().toFloat() / drawable.getHeight() * maxHeight - dpToPx(
                    16
                )
                if (maxWidth > ((target as SaveFragment).binding as SaveBinding).preview.getWidth()) {
                    maxWidth = ((target as SaveFragment).binding as SaveBinding).root.getWidth() - dpToPx(16)
                    maxHeight = drawable.getHeight().toFloat() / drawable.getWidth() * maxWidth
                }

                val imageView: View = ((target as SaveFragment).binding as SaveBinding).ivImg
                val layoutParams3 = imageView.getLayoutParams()
                val layoutParams4 = layoutParams3 as ConstraintLayoutParams
                // Example at one px per dp: a 1000x500 bitmap with an 800x1000 preview and a
                // 1080-wide root gives 1584, which overflows, so the size becomes 1064x532; taking
                // 60 px off leaves height 472 and width 944.
                val maxHeight2 = maxHeight.toInt() - 60
                layoutParams4.width = ((maxWidth / maxHeight) * maxHeight2).toInt()
                layoutParams4.height = maxHeight2
                imageView.setLayoutParams(layoutParams4)
                val imageView2 = ((target as SaveFragment).binding as SaveBinding).ivImg
                val imageLoader3 = x_2.b(imageView2, "ivImg")
                val builder2 = ImageRequestBuilder(imageView2.getContext())
                builder2.data = drawable
                builder2.target(imageView2)
                // Only ivImg gets the 4dp corner transformation; ivAfter's request is completed
                // through h_2.o.
                builder2.transform(CornerTransformation(dpToPx(4)))
                imageLoader3.enqueue(builder2.build())
                val imageView3 = ((target as SaveFragment).binding as SaveBinding).ivAfter
                val imageLoader4 = x_2.b(imageView3, "ivAfter")
                val builder3 = ImageRequestBuilder(imageView3.getContext())
                builder3.data = drawable
                h_2.o(builder3, imageView3, imageLoader4)

            }

            6 -> {
                val textures = IntArray(1)
                // glGenTextures needs a GL context current on this thread; the generated name
                // backs the SurfaceTexture that the camera streams its preview into.
                GLES20.glGenTextures(1, textures, 0)
                val streamRenderer = argument as GpuRenderTaskList

                streamRenderer.surfaceTexture = SurfaceTexture(textures[0])
                try {
                    (target as Camera).setPreviewTexture(streamRenderer.surfaceTexture)
                    (target as Camera).setPreviewCallback(streamRenderer)
                    (target as Camera).startPreview()
                } catch (e: IOException) {
                    // An IOException is only printed; the renderer keeps its new SurfaceTexture.
                    e.printStackTrace()
                }
            }

            7 -> {
                val o = argument as GpuRenderTaskList
                val oldFilter = o.filter
                // The new filter is installed before the old one is released, then prepared, bound
                // with glUseProgram and drawn at the renderer's stored width and height.
                o.filter = target as GpuFilter
                oldFilter?.release()
                o.filter.prepare()
                GLES20.glUseProgram(o.filter.program)
                o.filter.draw(o.width, o.height)
            }

            8 -> {
                val lookupFilter = argument as LookupGpuFilter
                // -1 marks a lookup texture not yet uploaded, so the upload happens once; a null
                // or recycled bitmap leaves it at -1 for a later run.
                if (lookupFilter.textureId == -1) {
                    val bitmap = target as Bitmap?
                    if (bitmap != null && !bitmap.isRecycled()) {
                        GLES20.glActiveTexture(33987)
                        lookupFilter.textureId = CoroutineBuilders.loadTexture(target as Bitmap, -1, false)
                    }
                }
            }

            // Kinds 9 and 10 both resume a DispatchTarget with Unit; they differ only in which
            // field holds the DispatchTarget and which holds the value passed to it.
            9 -> {
                (argument as DispatchTarget).resume(target as Dispatcher, Unit)
            }

            10 -> {
                (target as DispatchTarget).resume(argument as Payload, Unit)
            }

            // Runs tasks inline, sending each task's exception to Logger so the batch goes on.
            // Once 16 follow-up tasks have been taken, it stops as soon as isDispatchNeeded is
            // true and redispatches itself with the next task as target. Example: with a first
            // task and 19 queued, 16 run here and the 17th starts the new dispatch.
            11 -> {
                var n = 0
                var taskQueue: TaskQueue
                do {
                    try {
                        (target as Runnable).run()
                    } catch (e: Throwable) {
                        Logger.handleException(EmptyCoroutineContext.INSTANCE, e)
                    }
                    taskQueue = argument as TaskQueue

                    val value: Runnable? = taskQueue.nextTask()
                    if (value == null) {
                        // An empty queue ends the run without redispatching.
                        return
                    } else {
                        target = value
                        n += 1
                    }
                } while (n < 16 || !taskQueue.dispatcher.isDispatchNeeded(taskQueue))
                taskQueue.dispatcher.dispatch(taskQueue, this)
            }

            12 -> {
                // Each run consumes exactly one pending item; an empty holder throws.
                val pending = (target as TypedHolder).poll()
                    ?: throw IllegalStateException("No pending post available")

                (argument as EventSink).dispatch(pending)
            }

            else -> {
                // Any kind without its own branch resumes the target continuation, through its
                // interceptor, with a failure built from the argument exception.
                val maybeIntercepted = CoroutineIntrinsics.intercepted(target as Continuation2)
                maybeIntercepted.resumeWith(CoroutineUtils.createFailure(argument as Exception))
            }
        }
    }
}
