/*
 * Packs several unrelated helpers into one class, with the role picked by the constructor through
 * kind and delegate. The failed flag is reused as a per-role state bit: a billing init error, a
 * frozen collector, a signalled latch, a reentrancy guard, thick versus thin options, or
 * permission to use Unsafe. Roles seen here are a billing event logger, a main-thread recycler, a
 * sparse key collector, a one-shot ready latch, a toolbar menu presenter callback, a
 * face-detection options builder and a reflective instance factory. Most methods cast delegate to
 * the type their role expects, so calling one on the wrong role throws ClassCastException.
 */
package app.core2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import billing.BillingTransforms
import checks.Preconditions
import com.google.android.gms.internal.mlkit_vision_face.zzjz
import com.google.android.gms.internal.mlkit_vision_face.zzka
import com.google.android.gms.internal.mlkit_vision_face.zzkc
import com.google.android.gms.internal.mlkit_vision_face.zzkr
import com.google.android.gms.internal.mlkit_vision_face.zzmx
import com.google.android.gms.internal.mlkit_vision_face.zznc
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzhl
import concurrency.ConcurrentMapFactory
import creation.InstanceFactory
import endpoints.Endpoints
import enummaps.EnumMapFactory
import errors.UnsupportedFactory
import events.EncodingName
import events.EventPriority
import events.LogEvent
import factories.ConstructorFactory
import factories.EnumSetFactory
import factories.ErrorFactory
import factories.GeneralMapFactory
import flags.FlagBits
import flags.SharedFlags
import maps.DefaultMapFactory
import menu.MenuModel
import menu.PresenterCallback
import pool.PooledResource
import pool.RecycleCallback
import sets.SetFactory
import shared.Values
import sortedsets.SortedSetFactory
import tokens.TypeHandle
import transport.EventSink
import transport.TransportHub
import unsafe.UnsafeFactory
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.util.EnumMap
import java.util.EnumSet
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap

class MixedHolder : PresenterCallback, zzmx {
	/**
	 * Picks the role; toString checks it for 9, and the constructors set 2, 10 or 11 themselves.
	 */
	@JvmField var kind: Int
	@JvmField var failed = false
	@JvmField val delegate: Any?

	constructor(kind: Int, delegate: Any?) {
		this.kind = kind
		this.delegate = delegate
	}
	constructor(kind: Int, delegate: Any?, failed: Boolean) : this(kind, delegate) {
		this.failed = failed
	}
	constructor(descriptors: List<*>, failed: Boolean) {
		this.kind = 11
		this.delegate = descriptors
		this.failed = failed
	}
	constructor(isThick: Boolean, settings: zzka) {
		this.kind = 10
		failed = isThick
		this.delegate = settings
	}
	/**
	 * Kind 3 gets a main-looper Handler, 4 the shared default flags, and 5 an empty
	 * SparseBooleanArray; any other kind starts with failed set to true.
	 */
	constructor(kind: Int) {
		this.kind = kind
		when (kind) {
			3 -> {
				this.delegate = Handler(Looper.getMainLooper(), RecycleCallback(0))
			}
			4 -> {
				this.delegate = SharedFlags.DEFAULT
			}
			5 -> {
				this.delegate = SparseBooleanArray()
			}
			else -> {
				this.failed = true
				this.delegate = androidx.recyclerview.widget.j_2.NO_STABLE_IDS
			}
		}
	}
	/**
	 * Any Throwable during transport setup leaves delegate null and failed set to true, so
	 * logBillingEvent later only logs that it skipped.
	 */
	constructor(context: Context) {
		this.kind = 2
		this.delegate = try {
			TransportHub.initialize(context)
			TransportHub.instance().factoryFor(Endpoints.DEFAULT).newTransport("PLAY_BILLING_LIBRARY", EncodingName("proto"), BillingTransforms.ENCODER)
		} catch (th: Throwable) {
			failed = true
			null
		}
	}

	/**
	 * Clears the flag, which re-arms the latch for markReady and unfreezes the collector after
	 * takeSnapshot.
	 */
	@Synchronized
	fun reset() {
		failed = false
	}

	/**
	 * Throws once takeSnapshot has frozen the collector; SparseBooleanArray.append is cheapest
	 * when keys arrive in increasing order.
	 */
	fun addKey(key: Int) {
		Preconditions.checkState(!failed)
		val map: SparseBooleanArray = delegate as SparseBooleanArray
		map.append(key, true)
	}

	/**
	 * Freezes the collector after one snapshot, so later addKey or takeSnapshot calls fail the
	 * state check until reset.
	 */
	fun takeSnapshot(): FlagBits {
		Preconditions.checkState(!failed)
		failed = true
		return FlagBits(delegate as SparseBooleanArray)
	}

	/**
	 * Only the first call after construction or reset sets the flag, wakes every waiter and
	 * returns true; later calls return false.
	 */
	@Synchronized
	fun markReady(): Boolean {
		if (failed) {
			return false
		}
		failed = true

		(this as Object).notifyAll()

		return true
	}

	@Synchronized
	@Throws(InterruptedException::class)
	fun awaitReady() {
		// The loop rechecks after each wakeup, so spurious wakeups do not end the wait; it returns
		// at once if markReady already ran.
		while (!failed) (this as Object).wait()
	}

	// Releases right away unless a release is already running or posting is forced.
	@Synchronized
	fun recycle(resource: PooledResource, forcePost: Boolean) {
		// Here failed is a reentrancy guard. If resource.release() calls recycle again on the same
		// thread, the nested call sees failed set and posts to the handler instead of recursing.
		if (!failed && !forcePost) {
			failed = true
			resource.release()
			failed = false
		} else {
			(delegate as Handler).obtainMessage(1, resource).sendToTarget()
		}
	}

	/**
	 * Errors thrown while sending are caught and only logged, so logging never fails the caller.
	 */
	fun logBillingEvent(event: zzhl) {
		if (failed) {
			zzb.zzk("BillingLogger", "Skipping logging since initialization failed.")
		} else try {
			(delegate as EventSink)
				.send(LogEvent(event, EventPriority.DEFAULT))
		} catch (unused: Throwable) {
			zzb.zzk("BillingLogger", "logging failed.")
		}
	}

	override fun toString(): String {
		// Only kind 9 prints its map; every other kind uses the default Object text.
		if (kind != 9) return super.toString()
		else return (delegate as Map<*, *>).toString()
	}
	override fun onOpenMenu(menu: MenuModel): Boolean {
		(this.delegate as ToolbarMenuHost).windowCallback.onMenuOpened(108, menu)
		return true
	}

	override fun onCloseMenu(menu: MenuModel, allMenus: Boolean) {
		if (failed) {
			return
		}
		// Guards against a nested onCloseMenu while the popup is being dismissed; a nested call
		// returns early, and the flag is cleared after the panel-closed callback.
		failed = true
		val host = delegate as ToolbarMenuHost
		val d = host.toolbarWrapper.toolbar.menuView
		if (d != null) {
			val s0 = d.s0
			if (s0 != null) {
				s0.f()
				val p0 = s0.p0
				if (p0 != null && p0.isShowing()) {
					p0.popup.dismiss()
				}
			}
		}
		host.windowCallback.onPanelClosed(108, menu)
		failed = false
	}

	/**
	 * Maps the boolean from the constructor to the thick or thin type and wraps the settings from
	 * delegate into the result.
	 */
	override fun zza(): zznc {
		val z1 = failed
		val settings = delegate as zzka

		val a2 = zzkc()
		a2.zze(if (z1) {
			zzjz.TYPE_THICK
		} else {
			zzjz.TYPE_THIN
		})

		val a3 = zzkr()
		a3.zzb(settings)
		a2.zzh(a3.zzc())

		return zznc.zzd(a2)
	}

	/**
	 * Tries factories in order: the no-args constructor, then collection and map defaults, then
	 * Unsafe or an unsupported error. For example, ArrayList gets a ConstructorFactory, while the
	 * interface List, being abstract, falls through to the collection branch.
	 */
	fun createInstanceCreator(type: TypeHandle<*>): InstanceFactory {
		val type1 = type.type

		// first try an instance creator
		val typeCreator = delegate as Map<*, *>
		Values.consume(typeCreator[type1])
		val cls: Class<*> = type.rawType
		Values.consume(typeCreator[cls])

		// then the no-args constructor
		var constructorFactory: InstanceFactory? = null
		// Interfaces and abstract classes carry the abstract modifier, so they skip the
		// constructor lookup.
		if (!Modifier.isAbstract(cls.modifiers)) {
			val constructor: Constructor<*>? = try {
				cls.getDeclaredConstructor()
			} catch (e: NoSuchMethodException) {
				null
			}
			if (constructor != null) {
				// If setAccessible throws, a signature such as "a.B#B()" is built into a message,
				// and an ErrorFactory carrying that message is returned instead of throwing here.
				val unsafeErrorMessage: String? = try {
					constructor.isAccessible = true
					null
				} catch (e: Exception) {
					val signature = StringBuilder(constructor.declaringClass.name)
					signature.append('#')
					signature.append(constructor.declaringClass.simpleName)
					signature.append('(')
					val parameterTypes = constructor.parameterTypes
					for (index in parameterTypes.indices) {
						if (index > 0) {
							signature.append(", ")
						}
						signature.append(parameterTypes[index].simpleName)
					}
					"Failed making constructor '" + signature.append(')').toString() +
							"' accessible; either change its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " +
							e.message
				}
				constructorFactory = if (unsafeErrorMessage != null) {
					ErrorFactory(this, unsafeErrorMessage, 0)
				} else {
					ConstructorFactory(this, constructor, 0)
				}
			}
		}
		if (constructorFactory != null) {
			return constructorFactory
		}

		// Create base defaults
		val c: InstanceFactory? = when {
			Collection::class.java.isAssignableFrom(cls) -> {
				when {
					SortedSet::class.java.isAssignableFrom(cls) -> SortedSetFactory(19, this)
					EnumSet::class.java.isAssignableFrom(cls) -> EnumSetFactory(this, type1, 19)
					Set::class.java.isAssignableFrom(cls) -> SetFactory(this)
					Queue::class.java.isAssignableFrom(cls) -> QueueFactory(this)
					else -> androidx.work.p_2(1)
				}
			}
			Map::class.java.isAssignableFrom(cls) -> {
				when {
					EnumMap::class.java == cls -> EnumMapFactory(this, type1, 19)
					ConcurrentNavigableMap::class.java.isAssignableFrom(cls) -> androidx.work.p_2(0)
					ConcurrentMap::class.java.isAssignableFrom(cls) -> ConcurrentMapFactory(this)
					SortedMap::class.java.isAssignableFrom(cls) -> SortedMapFactory(this)
					// Map<Integer, String> gets GeneralMapFactory because its key is not a String;
					// Map<String, Integer> or a raw Map gets DefaultMapFactory.
					type1 is ParameterizedType &&
							!String::class.java.isAssignableFrom(TypeHandle<Any>(type1.actualTypeArguments[0]).rawType) -> GeneralMapFactory(19, this)
					else -> DefaultMapFactory(23, this)
				}
			}
			else -> null
		}
		if (c != null) {
			return c
		}

		// At this point failed means Unsafe allocation is allowed; otherwise the factory carries
		// an explanatory error message.
		return if (failed) {
			UnsafeFactory(this, cls)
		} else {
			UnsupportedFactory(
				this,
				"Unable to create instance of " + cls + "; usage of JDK Unsafe is disabled. Registering an InstanceCreator " +
						"or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe " +
						"may fix this problem."
			)
		}
	}
}
