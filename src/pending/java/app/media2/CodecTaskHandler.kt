/*
 * Several unrelated roles share one class, and the type field set by each constructor says which
 * one an instance plays. The roles are a video-output callback that deactivates and cancels a
 * scheduled future, a holder for a connectivity receiver, a codec factory backed by two codec
 * threads, a joiner for rollout values, a listener queue guarded by a lock, and a type equivalence
 * over function descriptors. The shared fields first, second and flag mean something different in
 * each role, and each method casts them to its own role's types. The result callbacks branch on
 * type: 0 completes a list result, and any other value deactivates the output.
 */
package app.media2

import android.content.Context
import android.media.MediaCodec
import android.os.Handler
import android.os.HandlerThread
import androidx.camera.video.h0_2
import androidx.camera.video.i0_2
import app.codec.CodecAdapter
import app.codec.CodecFactory
import app.codec.CodecRequest
import app.codec.CodecThread
import app.concurrent.Completer
import app.connectivity.ConnectivityReceiver
import app.connectivity.ReceiverOptions
import app.descriptors.ClassDescriptor
import app.descriptors.ClassifierDescriptor
import app.descriptors.FunctionDescriptor
import app.futures.ResultCallback
import app.images.ImageLoaderHolder
import app.resolve.FunctionEquivalence
import app.rollout.RolloutSink
import app.rollout.RolloutTarget
import app.rollout.ValueAppender
import app.threads.ThreadHolder
import app.typecheck.Equivalence
import app.types.TypeConstructor
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.h_2
import java.io.IOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.Queue
import java.util.concurrent.ScheduledFuture

class CodecTaskHandler : ResultCallback, CodecFactory, ValueAppender, Equivalence {
  // Selects which role this instance plays; set by the constructors.
  var type = 0
  /**
   * Holds the output for type 1, the application context for type 2, the first codec thread for
   * type 3 and the StringBuilder for type 6. The int constructor puts a lock object here, or a
   * list for type 7.
   */
  var first: Any? = null
  /**
   * Holds the scheduled future for type 1, the receiver for type 2, the second codec thread for
   * type 3 and the sink for type 6; after addListener has run it holds the listener queue.
   */
  var second: Any? = null
  /**
   * Holds the streaming choice for type 1, the registered state for unregisterReceiver2, the
   * adapter's boolean for type 3, the first-value marker for appendValue and the drain-in-progress
   * marker for notifyListeners.
   */
  var flag: Boolean = false

  constructor(
    output: h0_2,
    streaming: Boolean,
    future: ScheduledFuture<*>
  ) : super() {
    this.type = 1
    this.first = output
    this.flag = streaming
    this.second = future
  }


  constructor(context: Context, handler: Handler?, options: ReceiverOptions?) {
    this.type = 2
    // Keeps the application context rather than the context passed in, and builds a receiver that
    // is handed this instance.
    this.first = context.getApplicationContext()
    this.second = ConnectivityReceiver(this, handler, options)
  }

  /**
   * Both codec threads come from the same int and differ only in a second argument of 0 or 1.
   */
  constructor(i: Int, flag: Boolean) : this(CodecThread(i, 0), CodecThread(i, 1), flag) {
    this.type = 3
  }

  constructor(codecThread: CodecThread?, codecThread1: CodecThread?, flag: Boolean) {
    this.type = 3
    this.first = codecThread
    this.second = codecThread1
    this.flag = flag
  }

  constructor(
    sink: RolloutSink,
    sb: StringBuilder,
  ) {
    this.type = 6
    this.second = sink
    this.first = sb
    // Starts true so that the first appended value gets no leading separator.
    this.flag = true
  }

  constructor(type: Int, first: Any?, second: Any?, flag: Boolean) {
    this.type = type
    this.flag = flag
    this.first = first
    this.second = second
  }

  constructor(i: Int) {
    type = i

    // Type 5 leaves both fields null and type 7 gets two empty lists. Every other type gets a
    // fresh Object, which addListener and notifyListeners synchronize on.
    if (i != 5) {
      if (i != 7) {
        this.first = Any()
      } else {
        this.first = ArrayList<Any>()
        this.second = ArrayList<Any>()
      }
    }
  }

/**
 * Identical constructors match at once. When both classifiers are class descriptors, the check is
 * delegated with flag and a FunctionEquivalence over the two stored descriptors; any other pair,
 * such as one side with no classifier, is not equivalent.
 */
override fun equivalent(a: TypeConstructor, b: TypeConstructor): Boolean {
    val useInvariantOrForFlexible2 = this.flag
    val descriptorA = this.first as FunctionDescriptor
        val descriptorB = this.second as FunctionDescriptor
        if (a == b) {
            return true
        }
        val classifierA: ClassifierDescriptor? = a.getClassifier()
        val classifierB: ClassifierDescriptor? = b.getClassifier()

        return if (classifierA is ClassDescriptor && classifierB is ClassDescriptor) {
            ImageLoaderHolder.instance.areEquivalent(
                classifierA,
                classifierB,
                useInvariantOrForFlexible2,
                FunctionEquivalence(descriptorA, descriptorB)
            )
        } else {
            false
        }
  }

  /**
   * Creates the platform codec from the request's name and wraps it with the handler threads held
   * by first and second. It then configures the codec with the request's format, surface and
   * crypto.
   */
  @Throws(IOException::class)
  override fun createCodec(request: CodecRequest): CodecAdapter {
    var codecAdapter: CodecAdapter? = null
    val codecName = request.info.name
    f_2.c("createCodec:${codecName}")
    val mediaCodec = MediaCodec.createByCodecName(codecName)
    try {
      codecAdapter = CodecAdapter(mediaCodec, (this.first as ThreadHolder).get() as HandlerThread, (this.second as ThreadHolder).get() as HandlerThread, this.flag)
      f_2.x()
      CodecAdapter.configure(codecAdapter, request.mediaFormat, request.surface, request.crypto)

      return codecAdapter
    } catch (ex: Exception) {
      // Releases the adapter if it was built, otherwise the bare MediaCodec, and then rethrows the
      // original exception.
      codecAdapter?.release() ?: mediaCodec.release()
      throw ex
    }
  }

  /**
   * Passes ACTIVE_STREAMING or ACTIVE_NON_STREAMING according to flag, then cancels the scheduled
   * future with interruption; it relies on the type 1 fields.
   */
  fun deactivate() {
    val output: h0_2 = this.first as h0_2
    output.B()
      .d(if (this.flag) i0_2.ACTIVE_STREAMING else i0_2.ACTIVE_NON_STREAMING)
    (this.second as ScheduledFuture<*>).cancel(true)

  }

  fun unregisterReceiver2(value: Boolean) {
    // Unregisters only while flag is true and then clears flag, so a second call does nothing
    // instead of asking Android to unregister twice.
    if (this.flag) {
      (this.first as Context).unregisterReceiver(this.second as ConnectivityReceiver)

      this.flag = false
    }

  }


  fun addListener(listener: h_2<Any>) {
    synchronized(this.first as Any) {
      // The queue is created lazily, under the lock, on first use.
      if (this.second == null) {
        this.second = ArrayDeque<h_2<Any>>()
      }
      (this.second as Queue<h_2<Any>>).add(listener)
    }

  }

  /**
   * Drains queued listeners one at a time. While a drain runs, flag is set, so a concurrent or
   * reentrant call returns at once and leaves its listeners to the running drain.
   */
  fun notifyListeners(task: Task<Any>) {
    synchronized(this.first as Any) {
      if (this.second == null || this.flag) {
            return
        }
        this.flag = true

    }

    while (true) {
      // Each poll happens under the lock, but the listener runs outside it, so a listener may
      // queue further listeners. An empty poll clears flag and returns from the whole method.
      val listener: h_2<Any> = synchronized(this.first as Any) {
        val polled = (this.second as Queue<h_2<Any>>).poll()

        if (polled == null) {
          this.flag = false
          return
        }
        polled
      }

      listener.a(task)

    }
  }

  /**
   * Joins values with comma-space separators: with flag starting true, the values 3, 5 and 8
   * produce "3, 5, 8" in the builder.
   */
  override fun appendValue(target: RolloutTarget, value: Int) {
    val sb : StringBuilder = this.first as StringBuilder
    if (this.flag) {
      this.flag = false
    } else {
      sb.append(", ")
    }
    sb.append(value)
  }

  override fun onFailure(t: Throwable) {
    when (this.type) {
      // Type 0 completes with an empty unmodifiable list and stops the pending future.
      0 -> {
        (this.first as Completer).set(Collections.unmodifiableList(Collections.emptyList<Any>()))
        (this.second as ScheduledFuture<*>).cancel(true)
      }
      else -> {
        d_2.d("VideoCapture", "The surface update future didn't complete.", t)
        this.deactivate()
      }
    }

  }

  override fun onSuccess(result: Any?) {
    when (this.type) {
      0 -> {
        val list = result as List<*>

        // Copies the result so that dropping nulls leaves the caller's list untouched; with flag
        // set, [a, null, b] becomes [a, b].
        val arrayList = ArrayList(list)
        if (this.flag) {
          arrayList.removeAll(Collections.singleton(null))
        }
        (this.first as Completer).set(arrayList)
        (this.second as ScheduledFuture<*>).cancel(true)
      }
      else -> {
        // Other types expect a null Void result and only deactivate.
        result as Void?
        this.deactivate()
      }
    }
  }
}
