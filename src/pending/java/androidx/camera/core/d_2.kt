/*
 * Runs one of nine actions chosen by d, casting owner e and input i to the types that kind
 * expects, so a mismatched pairing fails at the cast. Kinds 4, 5 and 6 form the photo-save path.
 * Kind 4 submits an n1 saver built from the request to the g1_2 executor j. Kind 5 moves the
 * finished temporary file to its destination, then either posts kind 6 on the saver's executor w
 * or reports the error through saver.d. Kind 6 hands the resulting URI to the camera fragment. The
 * other kinds make one or two direct calls.
 */
package androidx.camera.core

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import capture.PhotoSaveCallback
import capture.PhotoSavedTask
import com.dorlevan.cam.fragment.camera.CameraFragment
import java.io.File
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

class d_2(
    @JvmField val e: Any?,
    @JvmField val i: Any?,
    @JvmField val d: Int
) : Runnable {
    override fun run() {
        val owner = e
        val input = i
        when (d) {
            0 -> {
                (input as t.p0_2).e(owner as e_2)
            }

            1 -> {
                c0_2.e(owner as c0_2, input as k1_2)
            }

            2 -> {
                val first = owner as z1_2
                val second = input as z1_2?
                val defaults = l0_2.l
                // h runs on first, then on second only when second is not null.
                first.h()
                second?.h()
            }

            3 -> {
                // Reports error code 4 with a message naming the use case and no cause to the
                // PhotoSaveCallback held in field f.
                val useCase = owner as g1_2
                val callbackHolder = input as androidx.appcompat.widget.s_2
                val defaults = g1_2.D
                (callbackHolder.f as PhotoSaveCallback).onCameraError(
                    h1_2(
                        4,
                        "Not bound to a valid Camera [" + useCase + "]", null
                    )
                )
            }

            4 -> {
                val request = owner as a1_2
                val image = input as k1_2
                // The request's params supply the saver's options, executors and callbacks, and
                // the image's Q().c() value is passed alongside them.
                val params = request.e
                (params.g as g1_2).j.execute(
                    n1(
                        image, params.c as f1_2, image.Q()
                            .c(), params.b, params.d as Executor, (params.g as g1_2).B, params.e as b1_2
                    )
                )
            }

            5 -> {
                val saver = owner as n1
                val file = input as File
                // Only success paths clear error, so any other outcome, such as a failed rename,
                // is reported as FILE_IO_FAILED.
                var error: m1_2? = m1_2.FILE_IO_FAILED
                val options = saver.v
                var result: Uri? = null
                var message: String? = null
                var throwable: Exception? = null
                try {
                    val collection = options.c
                    val contentResolver = options.b
                    val contentValues = options.d
                    // The ContentResolver path needs collection, resolver and values all present;
                    // otherwise the output stream, then the file in options.a, are tried in that
                    // order.
                    if (collection == null || contentResolver == null || contentValues == null) {
                        val outputStream = options.e
                        if (outputStream != null) {
                            n1.a(file, outputStream)
                            error = null
                        } else if (saver.v.a != null) {
                            val target = options.a
                            // An existing destination is deleted first so the rename does not meet
                            // an occupied file.
                            if (target!!.exists()) {
                                target.delete()
                            }
                            if (!file.renameTo(target)) {
                                message = "Failed to rename file."
                            } else {
                                error = null
                            }
                            // Set even when the rename fails, but the failure still goes to
                            // saver.d, so this URI is never delivered then.
                            result = Uri.fromFile(target)
                        } else {
                            // Nothing to write to: reported as saved without a URI.
                            error = null
                        }
                    } else {
                        // Copied so that adding is_pending on API 29 and above leaves the caller's
                        // values unchanged.
                        val contentValues2 = ContentValues(contentValues)
                        if (Build.VERSION.SDK_INT >= 29) {
                            contentValues2.put("is_pending", 1)
                        }
                        val insert = contentResolver.insert(collection, contentValues2)
                        result = insert
                        if (insert == null) {
                            message = "Failed to insert URI."
                        } else {
                            if (!saver.b(file, insert)) {
                                message = "Failed to save to URI."
                            } else {
                                error = null
                            }
                            // Runs for every inserted URI, whether or not the copy succeeded.
                            saver.e(insert)
                        }
                    }
                } catch (exception: IOException) {
                    throwable = exception
                    message = "Failed to write destination file."
                    error = m1_2.FILE_IO_FAILED
                } catch (exception: IllegalArgumentException) {
                    throwable = exception
                    message = "Failed to write destination file."
                    error = m1_2.FILE_IO_FAILED
                } catch (exception: Throwable) {
                    // The temporary file is deleted on this path and after the try, so it is
                    // removed on every exit.
                    file.delete()
                    throw exception
                }
                file.delete()
                if (error != null) {
                    saver.d(error, message, throwable)
                } else {
                    try {
                        // result is null when the photo went to an output stream or had no
                        // destination.
                        saver.w.execute(
                            d_2(
                                saver, result, 6
                            )
                        )
                    } catch (exception: RejectedExecutionException) {
                        // A rejected success callback is only logged and then dropped.
                        com.bumptech.glide.d_2.f(
                            "ImageSaver",
                            "Application executor rejected executing OnImageSavedCallback.onImageSaved callback. Skipping."
                        )
                    }
                }
            }

            6 -> {
                val saver = owner as n1
                val output = input as Uri?
                val results = v1_2(3, output)
                val callback = saver.x.e as PhotoSaveCallback
                val host = callback.owner
                // Without an owner the saved URI is ignored.
                if (host != null) {
                    val fragment: CameraFragment = host.fragment
                    // Set before the save task is started in the fragment's lifecycle scope
                    // obtained from f_2.C.
                    fragment.isFirstLayout = true
                    val scope: LifecycleCoroutineScopeImpl = f_2.C(fragment)
                    // Touches the dispatcher holder before launching.
                    val dispatcher = vi.m0.a
                    a7.b_2.u0(
                        scope,
                        aj.r_2.a,
                        0,
                        PhotoSavedTask(output, fragment, null),
                        2
                    )
                }
            }

            7 -> {
                (input as t.p0_2).e(owner as p1_2)
            }

            8 -> {
                // t1_2.o is read before receiver.c gets the value.
                val receiver = owner as s1_2
                val value = input as l2_2
                val defaults = t1_2.o
                receiver.c(value)
            }

            else -> {
                (input as t.p0_2).e(
                    (owner as u1_2).e
                )
            }
        }
    }
}
