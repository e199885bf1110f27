/*
 * Handles messages in one of five roles chosen by the constructor: dialog button clicks, a
 * messenger service's client table, wrapping another handler, feeding a codec's input buffers on a
 * given looper, and forwarding session updates into a coroutine on the main looper.
 * dispatchMessage differs only for the wrapper role. handleMessage switches on kind and then on
 * msg.what.
 */
package app.core2

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.blankj.utilcode.util.MessengerUtils.ServerService
import messaging.RemoteMessenger
import sessions.SessionUpdateTask
import shared.Values
import support.BufferEnqueuer
import support.Coroutines
import support.InputBufferParams
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext

@Suppress("MemberVisibilityCanBePrivate", "DEPRECATION")
class ServiceMessageHandler : Handler {
	// 0: dialog, 1: messenger service, 2: wrapped handler, 3: buffer enqueuer, else: session client
	@JvmField val kind: Int
	@JvmField val target: Any

	constructor(dialog: DialogInterface) : super() {
		this.kind = 0
		// The weak reference keeps the handler from holding the dialog alive; if it was collected,
		// the listener receives null.
		this.target = WeakReference(dialog)
	}

	constructor(service: ServerService) : super() {
		this.kind = 1
		this.target = service
	}

	constructor(handler: Handler) : super() {
		this.kind = 2
		this.target = handler
	}

	constructor(enqueuer: BufferEnqueuer, looper: Looper) : super(looper) {
		this.kind = 3
		this.target = enqueuer
	}

	constructor(backgroundDispatcher : CoroutineContext ) : super(Looper.getMainLooper()) {
		this.kind = 4
		this.target = backgroundDispatcher
	}

	override fun dispatchMessage(msg: Message) {
		when (kind) {
			2 -> {
				// Exceptions from the wrapped handler are printed and swallowed, so they do not
				// reach the looper.
				try {
					(target as Handler).dispatchMessage(msg)
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
			else -> super.dispatchMessage(msg)
		}
	}

	override fun handleMessage(msg: Message) {
		when (kind) {
			0 -> {
				val dialogReference = target as WeakReference<*>
				when (msg.what) {
					DialogInterface.BUTTON_NEGATIVE,
						DialogInterface   .BUTTON_POSITIVE,
						DialogInterface   .BUTTON_NEUTRAL -> (msg.obj as DialogInterface.OnClickListener).onClick(dialogReference.get() as DialogInterface?, msg.what)
					// The Android button constants are negative, so what 1 cannot clash with them
					// and means dismissing the dialog held in obj.
					1 -> (msg.obj as DialogInterface).dismiss()
				}
			}
			1 -> {
				val service = target as ServerService
				when (msg.what) {
					// Clients are keyed by arg1, and their reply messenger is stored on what 0 and
					// removed on what 1.
					0 -> service.d.put(msg.arg1, msg.replyTo)
					1 -> service.d.remove(msg.arg1)
					2 -> {
						service.a(msg)

						val bnd = msg.data
						if (bnd != null) {
							val key = bnd.getString("MESSENGER_UTILS")
							if (key != null) {
								Values.consume(RemoteMessenger.messengerMap.get(key))
							}
						}
					}
					else -> super.handleMessage(msg)
				}
			}
			2 -> (target as Handler).handleMessage(msg)
			3 -> {
				val enqueuer = target as BufferEnqueuer

				var validInfo: InputBufferParams? = null

				// What 0 queues a plain buffer, 1 queues a secure buffer under the shared lock, 2
				// opens the flush condition, and any other code is stored as an
				// IllegalStateException naming that code.
				when (msg.what) {
					0 -> {
						val info = msg.obj as InputBufferParams
						validInfo = info
						try {
							enqueuer.codec.queueInputBuffer(info.index, info.offset, info.size, info.presentationTimeUs, info.flags)
						} catch (e: RuntimeException) {
							val pending = enqueuer.pendingException
							// Records the error unless one is already pending.
							while (!pending.compareAndSet(null, e) && pending.get() == null) {
							}
						}
					}
					1 -> {
						val info = msg.obj as InputBufferParams
						validInfo = info

						try {
							synchronized (BufferEnqueuer.queueLock) {
								enqueuer.codec.queueSecureInputBuffer(info.index, info.offset, info.cryptoInfo, info.presentationTimeUs, info.flags)
							}
						} catch (e: RuntimeException) {
							val pending = enqueuer.pendingException
							while (!pending.compareAndSet(null, e) && pending.get() == null) {
							}
						}
					}
					2 -> {
						enqueuer.flushCondition.open()
					}
					else -> {
						val pending = enqueuer.pendingException
						val error = IllegalStateException("${msg.what}")
						while (!pending.compareAndSet(null, error) && pending.get() == null) {
						}
					}
				}

				// Parameter objects are returned to the pool after what 0 and 1 even when queueing
				// threw.
				if (validInfo != null) {
					BufferEnqueuer.recycle(validInfo)
				}
			}
			else -> {
				if (msg.what == 3) {
					// A missing bundle or extra yields an empty string, so the task still
					// launches.
					val ev = msg.data?.getString("SessionUpdateExtra") ?: ""
					Log.d("SessionLifecycleClient", "Session update received: $ev")

					Coroutines.launch(Coroutines.scopeOf(target as CoroutineContext), null, 0, SessionUpdateTask(ev, null), 3)
				} else {
					Log.w("SessionLifecycleClient", "Received unexpected event from the SessionLifecycleService: $msg")
					super.handleMessage(msg)
				}
			}
		}
	}
}
