/*
 * Holds two untyped slots, firebaseAppId and originMap, that each constructor fills with different
 * objects, and each method casts the slots to the types it needs. The methods cover several
 * unrelated jobs: deserializing annotations from protobuf metadata, running dependency queries
 * against a WorkDatabase, resolving audio settings, creating caption tracks, splitting permission
 * requests, routing analytics events and allocating byte buffers. In the annotation path,
 * readAnnotation calls resolveArgumentValue for each argument and checks the result with
 * isValidArgument, which recurses into arrays. A method only works on an instance built by the
 * constructor that stores the objects it casts to; any other instance makes its casts throw.
 */
package app.annotation

import android.content.Context
import android.database.Cursor
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.internal.ads.zzane
import com.google.android.gms.internal.ads.zzanj
import com.google.android.gms.internal.ads.zzcbn

import analytics.AnalyticsEventReceiver

import annotations.DeserializedAnnotation

import audio.AudioConfigUtil

import builtins.BuiltInChecks
import builtins.BuiltInNames

import checks.Checks

import classes.NotFoundClasses

import collectionutil.CollectionSizing
import collectionutil.IterableExtensions
import collectionutil.ListBuilders
import collectionutil.MapBuilders
import collectionutil.MapSizing

import components.Component

import constants.AnnotationValue
import constants.ArrayValue
import constants.ByteValue
import constants.CharValue
import constants.ClassLiteralValue
import constants.ConstantValue
import constants.EnumEntryValue
import constants.ErrorValue
import constants.IntValue
import constants.LongValue
import constants.ScalarValue
import constants.ShortValue
import constants.StringValue
import constants.TypedArrayValue
import constants.UnsignedValue

import dao.DependencyInsertAdapter

import database.SqlQuery
import database.WorkDatabase

import descriptorimpl.FunctionDescriptorBase
import descriptorimpl.NamedDescriptorBase
import descriptorimpl.VariableDescriptorBase

import descriptors.ClassDescriptor
import descriptors.ClassKind
import descriptors.ClassifierDescriptor
import descriptors.ConstructorDescriptor
import descriptors.ModuleDescriptor
import descriptors.SourceElement
import descriptors.SourceElements
import descriptors.ValueParameterDescriptor

import descriptorutil.DescriptorKinds

import deserialization.NameResolver
import deserialization.ProtoFlags

import descriptor.FieldDescriptor

import errors.ConstructionException

import events.EventData

import extractor.ExtractorOutput
import extractor.TrackOutput

import factory.ObjectFactory

import flags.FlagSet

import format.TrackFormat
import format.TrackFormatBuilder

import java.lang.annotation.Annotation
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

import logging.Logger

import lookup.DescriptorLookup

import metadata.AnnotationArgumentProto
import metadata.AnnotationProto
import metadata.ArgumentValueProto
import metadata.ValueType

import names.ClassId
import names.Name

import permissions.SpecialPermissions

import pool.ArrayPool

import profile.AudioProfile

import request.PermissionRequestBuilder

import settings.AudioSettingsBuilder

import store.ContextStore

import supply.ResultSupplier

import tracks.TrackIdGenerator

import typecheck.ErrorTypes

import types.KotlinType
import types.SimpleType

/**
 * Both slots are typed Any?, so every typed use of them goes through an unchecked cast, and this
 * suppression covers the generic ones.
 */
@Suppress("UNCHECKED_CAST")
class AnnotationHolder : ResultSupplier, zzane, ObjectFactory {
	/**
	 * Filled by most constructors: a URL, module, database, context, flag set, list, activity or
	 * instance id, depending on which constructor built the holder.
	 */
	@JvmField
	var firebaseAppId: Any? = null

	/**
	 * Second slot, holding a map, listener, profile, pool, array, fragment or weak reference,
	 * depending on the constructor; several constructors leave it null.
	 */
	@JvmField
	var originMap: Any? = null

	/**
	 * Only the first argument is read. With 15 both slots get a new Rect, with 17 both get a new
	 * AtomicInteger, and with any other value both stay null. The length argument is ignored.
	 */
	constructor(targetSdkVersion: Int, length: Int) {
		if (targetSdkVersion != 15) {
			if (targetSdkVersion != 17) {
				return
			}
			firebaseAppId = AtomicInteger()
			originMap = AtomicInteger()
			return
		}
		firebaseAppId = Rect()
		originMap = Rect()
	}

	/**
	 * Never returns normally. It always throws, using the string in firebaseAppId as the message.
	 */
	override fun fail(): Any {
		throw ConstructionException(firebaseAppId as String?)
	}

	/**
	 * Copies originMap into a new HashMap before wrapping it, so later changes to the source map
	 * do not show in the result; a null map gives an empty map.
	 */
	fun toResult(): FieldDescriptor {
		val properties = originMap as Map<Any?, Any?>?
		return FieldDescriptor(
			firebaseAppId as String?,
			if (properties == null) Collections.emptyMap() else Collections.unmodifiableMap(HashMap(properties))
		)
	}

	/**
	 * Needs firebaseAppId to hold an audio spec and originMap an AudioProfile. The source and
	 * encoding come from the spec, while the channel count and sample rate combine the spec with
	 * the profile.
	 */
	override fun buildAudioConfig(): Any {
		val audioSource = AudioConfigUtil.resolveSource(firebaseAppId as androidx.camera.video.a_2)
		val audioFormat = AudioConfigUtil.resolveEncoding(firebaseAppId as androidx.camera.video.a_2)
		val audioSpec = firebaseAppId as androidx.camera.video.a_2
		var channelCount = audioSpec.e
		val profileChannelCount = (originMap as AudioProfile).channels
		val unset: Int = -1
		// A spec channel count of -1 means no value was set, so the profile's count is used. For
		// example, a spec count of -1 with a profile count of 2 resolves to 2, while a spec count
		// of 1 keeps 1 and only logs the override.
		if (channelCount == -1) {
			com.bumptech.glide.d_2.c(
				"AudioSrcCmcrdrPrflRslvr",
				"Resolved AUDIO channel count from CamcorderProfile: $profileChannelCount"
			)
			channelCount = profileChannelCount
		} else {
			com.bumptech.glide.d_2.c(
				"AudioSrcCmcrdrPrflRslvr",
				"Media spec AUDIO channel count overrides CamcorderProfile [CamcorderProfile channel count: " + profileChannelCount +
					", Resolved Channel Count: " + channelCount + "]"
			)
		}
		val profileSampleRate = (originMap as AudioProfile).sampleRate
		// The sample rate is chosen from the spec's value together with the resolved channel
		// count, encoding and the profile's rate, so it must run after the channel count is
		// settled.
		val sampleRate = AudioConfigUtil.resolveSampleRate(audioSpec.d, channelCount, audioFormat, profileSampleRate)
		com.bumptech.glide.d_2.c(
			"AudioSrcCmcrdrPrflRslvr",
			"Using resolved AUDIO sample rate or nearest supported from CamcorderProfile: " + sampleRate +
				"Hz. [CamcorderProfile sample rate: " + profileSampleRate + "Hz]"
		)
		// Every field is first set to -1 and then overwritten, so the built config carries only
		// the four resolved values.
		val builder = AudioSettingsBuilder()
		builder.audioSource = unset
		builder.sampleRate = unset
		builder.channelCount = unset
		builder.audioFormat = unset
		builder.audioSource = audioSource
		builder.audioFormat = audioFormat
		builder.channelCount = channelCount
		builder.sampleRate = sampleRate
		return builder.build()
	}

	fun isBitSet(bit: Int): Boolean {
		return (firebaseAppId as FlagSet).flags.get(bit)
	}

	/**
	 * Needs the holder from the List constructor: firebaseAppId is the list of caption formats and
	 * originMap is the array of the same size that receives one output per format.
	 */
	fun createCaptionTracks(output: ExtractorOutput, idGenerator: TrackIdGenerator) {
		for (i in (originMap as Array<TrackOutput?>).indices) {
			// Each format gets a fresh id before the track is opened, and checkInitialized must
			// pass before the id is read.
			idGenerator.generateNewId()
			idGenerator.checkInitialized()
			// Opens the output as track type 3 under the new id.
			val trackOutput = output.track(idGenerator.trackId, 3)
			val getterMethod = (firebaseAppId as List<*>)[i] as TrackFormat
			val captionMime = getterMethod.sampleMimeType
			// Only the two closed-caption MIME types are accepted. Any other MIME type, including
			// null, fails this check and stops the loop before that track is stored.
			Checks.checkArgument(
				"application/cea-608" == captionMime || "application/cea-708" == captionMime,
				"Invalid closed caption mime type provided: $captionMime"
			)
			// A format without its own id falls back to the generator's format id.
			var languages = getterMethod.id
			if (languages == null) {
				idGenerator.checkInitialized()
				languages = idGenerator.formatId
			}
			val trackFormat = TrackFormatBuilder()
			trackFormat.id = languages
			trackFormat.sampleMimeType = captionMime
			trackFormat.selectionFlags = getterMethod.selectionFlags
			trackFormat.language = getterMethod.language
			trackFormat.accessibilityChannel = getterMethod.accessibilityChannel
			trackFormat.initializationData = getterMethod.initializationData
			// Only the listed fields are copied from the source format into the new format. The
			// output is then stored at the same index, so array slot i matches list entry i.
			trackOutput.format(TrackFormat(trackFormat))
			(originMap as Array<TrackOutput?>)[i] = trackOutput
		}
	}

	/**
	 * Needs the holder built from a ModuleDescriptor and NotFoundClasses. The annotation's class
	 * is looked up from the proto id, and the arguments are then matched by name against the
	 * parameters of the class's first constructor.
	 */
	fun readAnnotation(proto: AnnotationProto, nameResolver: NameResolver): DeserializedAnnotation {
		val annotationClassId: ClassId = DescriptorLookup.classIdOf(nameResolver, proto.id)
		val annotationClass: ClassDescriptor =
			DescriptorLookup.findClass(firebaseAppId as ModuleDescriptor, annotationClassId, originMap as NotFoundClasses)
		var arguments: Map<*, *> = MapBuilders.emptyMap()

		// Arguments stay empty if the proto has none, the class resolves to an error type, the
		// class is not an annotation class, or it has no constructor; the annotation is still
		// returned with the class's default type.
		if (proto.argumentList.size != 0 && !ErrorTypes.isError(annotationClass)) {
			if (DescriptorKinds.isKind(annotationClass, ClassKind.ANNOTATION_CLASS)) {
				val constructor = IterableExtensions.elementOrNull(annotationClass.getConstructors()) as ConstructorDescriptor?
				if (constructor != null) {
					val parameters: List<*> = (constructor as FunctionDescriptorBase).getValueParameters()
					val linkedHashMapCapacity = MapSizing.mapCapacity(CollectionSizing.sizeOrDefault(parameters, 10))
					// The map's initial capacity is raised to at least 16, whatever the computed
					// value is.
					val capacity = if (linkedHashMapCapacity < 16) 16 else linkedHashMapCapacity
					val parametersMap = LinkedHashMap<Any?, Any?>(capacity)
					for (element in parameters) {
						parametersMap[(element as NamedDescriptorBase).getName()] = element
					}
					val list = proto.argumentList as List<AnnotationArgumentProto>
					val destination = ArrayList<Any?>()
					for (element in list) {
						// An argument whose name matches no constructor parameter gives null here
						// and is dropped from the result.
						val parameter = parametersMap[DescriptorLookup.nameOf(nameResolver, element.nameId)] as ValueParameterDescriptor?
						var argument: Any? = null
						if (parameter != null) {
							val name: Name = DescriptorLookup.nameOf(nameResolver, element.nameId)
							val type: KotlinType = (parameter as VariableDescriptorBase).getType()
							val argumentValue = element.value
							val value = resolveArgumentValue(type, argumentValue, nameResolver)
							if (isValidArgument(value, type, argumentValue)) {
								argument = value
							}
							// A value that fails the type check is kept under its name as an
							// ErrorValue that records the proto type and the expected type,
							// instead of being dropped.
							if (argument == null) {
								argument = ErrorValue(
									"Unexpected argument value: actual type " + argumentValue.type + " != expected type " + type
								)
							}
							argument = Pair(name, argument)
						}
						if (argument != null) {
							destination.add(argument)
						}
					}
					arguments = MapBuilders.toMap(destination)
				}
			}
		}
		val defaultType: SimpleType = annotationClass.getDefaultType()
		val source: SourceElement = SourceElements.NO_SOURCE
		return DeserializedAnnotation(defaultType, arguments, source)
	}

	/**
	 * Returns whether a resolved value fits the expected parameter type, using the proto's tag to
	 * choose the check.
	 */
	fun isValidArgument(result: ConstantValue, expectedType: KotlinType, value: ArgumentValueProto): Boolean {
		when (value.type) {
			ValueType.CLASS -> {
				val classifier: ClassifierDescriptor? = expectedType.getConstructor().getDeclarationDescriptor()
				val expectedClass = if (classifier is ClassDescriptor) classifier else null
				if (expectedClass != null) {
					// A class literal is rejected only when the expected type is a class that is
					// not the built-in class reference type. Any other case falls through to
					// return true.
					if (!BuiltInChecks.classMatches(expectedClass, BuiltInNames.CLASS_REFERENCE)) {
						return false
					}
				}
			}
			ValueType.ARRAY -> {
				// The resolved array must have exactly as many elements as the proto array,
				// because the two are walked by index below.
				if (!(result is ArrayValue && (result.value as List<*>).size == value.arrayElementList.size)) {
					throw IllegalStateException(
						"Deserialized ArrayValue should have the same number of elements as the original array value: $result"
					)
				}
				// Each element is checked against the array's element type, so nested arrays
				// recurse one level per call; an empty array passes, since the range 0..-1 has no
				// indices.
				val expectedElementType = (firebaseAppId as ModuleDescriptor).getBuiltIns().getArrayElementType(expectedType)
				val elements = result.value as Collection<*>
				return IntRange(0, elements.size - 1).all { index ->
					isValidArgument(
						(result.value as List<*>)[index] as ConstantValue,
						expectedElementType,
						value.arrayElementList[index] as ArgumentValueProto
					)
				}
			}
			else -> return result.getType(firebaseAppId as ModuleDescriptor) == expectedType
		}
		return true
	}

	/**
	 * Lists the work spec ids that depend on the given prerequisite id. A null id is bound as SQL
	 * NULL, which makes the equality test match no rows.
	 */
	fun getDependencyIds(id: String?): ArrayList<String?> {
		val sequence = SqlQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
		if (id == null) {
			sequence.bindNull(1)
		} else {
			sequence.bindString(1, id)
		}
		(firebaseAppId as WorkDatabase).assertNotMainThread()
		val cursor: Cursor = (firebaseAppId as WorkDatabase).query(sequence)
		// The finally block closes the cursor and releases the query even when reading a row
		// throws.
		return try {
			val result = ArrayList<String?>(cursor.count)
			while (cursor.moveToNext()) {
				result.add(cursor.getString(0))
			}
			result
		} finally {
			cursor.close()
			sequence.release()
		}
	}

	/**
	 * Runs a COUNT(*)=0 query for the given id, with the same binding and cleanup as
	 * getDependencyIds; an empty cursor gives false.
	 */
	fun hasNoUnfinishedPrerequisites(id: String?): Boolean {
		val sequence = SqlQuery.acquire(
			1,
			"SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND" + " prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)"
		)
		if (id == null) {
			sequence.bindNull(1)
		} else {
			sequence.bindString(1, id)
		}
		(firebaseAppId as WorkDatabase).assertNotMainThread()
		val cursor: Cursor = (firebaseAppId as WorkDatabase).query(sequence)
		return try {
			if (cursor.moveToFirst()) !(cursor.getInt(0) == 0) else false
		} finally {
			cursor.close()
			sequence.release()
		}
	}

	// Takes the buffer from the pool when one is set.
	fun allocateBuffer(size: Int): ByteArray {
		// A null pool makes the method allocate a new array of exactly the requested size.
		val allocator = originMap as ArrayPool?
		if (allocator == null) {
			return ByteArray(size)
		}
		return allocator.get(ByteArray::class.java, size) as ByteArray
	}

	/**
	 * Expects a bundle with the event name under "name" and its parameters under "params".
	 * Messages without a name are logged and ignored.
	 */
	fun onMessage(message: Int, params: Bundle) {
		Logger.DEFAULT.debug(
			String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", message, params)
		)
		val origin = params.getString("name")
		if (origin != null) {
			var extras = params.getBundle("params")
			// A missing parameter bundle is replaced by an empty one, so the event is still
			// delivered.
			if (extras == null) {
				extras = Bundle()
			}
			val analytics: AnalyticsEventReceiver?
			if ("clx" == extras.getString("_o")) {
				analytics = firebaseAppId as AnalyticsEventReceiver?
			} else {
				analytics = originMap as AnalyticsEventReceiver?
			}
			if (analytics != null) {
				analytics.onEvent(extras, origin)
			}
		}
	}

	/**
	 * Sorts the requested permissions into regular and special sets. LinkedHashSet keeps the
	 * request order and drops duplicates.
	 */
	fun requestPermissions(vararg permissions: String): PermissionRequestBuilder {
		val list = ListBuilders.listOf(*permissions) as List<String>
		val regular = LinkedHashSet<String>()
		val special = LinkedHashSet<String>()
		val currentApi = Build.VERSION.SDK_INT
		// The target SDK comes from the activity when one is held, otherwise from the fragment. If
		// neither is held, the non-null assertion throws.
		val activity: Context? = firebaseAppId as FragmentActivity?
		val targetApi: Int
		if (activity != null) {
			targetApi = activity.applicationInfo.targetSdkVersion
		} else {
			val fragment = originMap as Fragment?
			targetApi = fragment!!.requireContext().applicationInfo.targetSdkVersion
		}
		for (permission in list) {
			if (SpecialPermissions.ALL.contains(permission)) {
				special.add(permission)
				continue
			}
			regular.add(permission)
		}
		// Background location is moved to the regular set on API 29, and on API 30 when the app
		// targets below 30. For example, currentApi 30 with targetApi 29 moves it, but currentApi
		// 30 with targetApi 30 keeps it special.
		if (special.contains("android.permission.ACCESS_BACKGROUND_LOCATION")
			&& (currentApi == 29 || currentApi == 30 && targetApi < 30)
		) {
			special.remove("android.permission.ACCESS_BACKGROUND_LOCATION")
			regular.add("android.permission.ACCESS_BACKGROUND_LOCATION")
		}
		// Notification posting becomes a regular permission only when both the device API and the
		// target API are at least 33.
		if (special.contains("android.permission.POST_NOTIFICATIONS")
			&& currentApi >= 33 && targetApi >= 33
		) {
			special.remove("android.permission.POST_NOTIFICATIONS")
			regular.add("android.permission.POST_NOTIFICATIONS")
		}
		return PermissionRequestBuilder(firebaseAppId as FragmentActivity?, originMap as Fragment?, regular, special)
	}

	/**
	 * Builds a constant from the proto's type tag. Integer kinds read the same Long field and are
	 * narrowed, and the unsigned flag picks UnsignedValue over the signed wrapper.
	 */
	fun resolveArgumentValue(expectedType: KotlinType, value: ArgumentValueProto, nameResolver: NameResolver): ConstantValue {
		val isUnsigned = ProtoFlags.IS_UNSIGNED.get(value.flags)
		val result: ConstantValue = when (value.type) {
			ValueType.BYTE -> {
				// Narrowing keeps only the low bits: an intValue of 300 becomes the byte 44, and
				// 255 becomes -1 unless the unsigned flag wraps it.
				val byteValue = value.intValue.toInt().toByte()
				if (isUnsigned) UnsignedValue(byteValue) else ByteValue(byteValue)
			}
			ValueType.CHAR -> CharValue(value.intValue.toInt().toChar())
			ValueType.SHORT -> {
				val shortValue = value.intValue.toInt().toShort()
				if (isUnsigned) UnsignedValue(shortValue) else ShortValue(shortValue)
			}
			ValueType.INT -> {
				val intValue = value.intValue.toInt()
				if (isUnsigned) UnsignedValue(intValue) else IntValue(intValue)
			}
			ValueType.LONG -> {
				val longValue = value.intValue
				if (isUnsigned) UnsignedValue(longValue) else LongValue(longValue)
			}
			ValueType.FLOAT -> ScalarValue(value.floatValue)
			ValueType.DOUBLE -> ScalarValue(value.doubleValue)
			// Booleans are stored as integers, so any nonzero value reads as true.
			ValueType.BOOLEAN -> ScalarValue(value.intValue != 0L)
			ValueType.STRING -> StringValue(nameResolver.getString(value.stringValue))
			ValueType.CLASS -> ClassLiteralValue(
				DescriptorLookup.classIdOf(nameResolver, value.classId),
				value.arrayDimensionCount
			)
			ValueType.ENUM -> EnumEntryValue(
				DescriptorLookup.classIdOf(nameResolver, value.classId),
				DescriptorLookup.nameOf(nameResolver, value.enumValueId)
			)
			// Nested annotations go back through readAnnotation, so deeply nested arguments
			// recurse between the two methods.
			ValueType.ANNOTATION -> AnnotationValue(readAnnotation(value.annotation, nameResolver))
			// Each element is resolved against the built-in Any type. Only the array as a whole
			// carries the expected type, and element types are checked later by isValidArgument.
			ValueType.ARRAY -> {
				val elements = value.arrayElementList as List<ArgumentValueProto>
				val list = ArrayList<ConstantValue>(CollectionSizing.sizeOrDefault(elements, 10))
				for (element in elements) {
					val anyType: SimpleType = (firebaseAppId as ModuleDescriptor).getBuiltIns().getAnyType()
					list.add(resolveArgumentValue(anyType, element, nameResolver))
				}
				TypedArrayValue(list, expectedType)
			}
			else -> throw IllegalStateException(
				"Unsupported annotation argument type: " + value.type + " (expected " + expectedType + ")"
			)
		}
		return result
	}

	/**
	 * The map is created on first use and keyed by annotation type, so a second annotation of the
	 * same type replaces the first.
	 */
	fun addAnnotation(annotation: Annotation) {
		if (originMap as Map<*, *>? == null) {
			originMap = HashMap<Any?, Any?>()
		}
		(originMap as MutableMap<Any?, Any?>).put(annotation.annotationType(), annotation)
	}

	/**
	 * Logs the failed URL with the error text and then notifies the listener in originMap with
	 * null.
	 */
	override fun zza(zzanj: zzanj) {
		val valueOf = zzanj.toString()
		zzcbn.zzj("Failed to load URL: " + (firebaseAppId as String?) + "\n" + valueOf)
		(originMap as com.google.android.gms.ads.internal.util.e_2).zza(null)
	}

	constructor(first: Any?, second: Any?) {
		firebaseAppId = first
		originMap = second
	}

	// Stores the two values in reverse order.
	constructor(second: Any?, first: Any?, swapped: Int) {
		originMap = second
		firebaseAppId = first
	}

	constructor(url: String, listener: com.google.android.gms.ads.internal.util.e_2) {
		firebaseAppId = url
		originMap = listener
	}

	/**
	 * Both objects are held only through weak references, so this holder does not keep the context
	 * or owner alive.
	 */
	constructor(context: Context, owner: androidx.lifecycle.u_2) {
		firebaseAppId = WeakReference(context)
		originMap = WeakReference(owner)
	}

	constructor(component: Component) {
		firebaseAppId = component
	}

	/**
	 * The insert adapter is built with a reference to this holder and to the same database.
	 */
	constructor(database: WorkDatabase) {
		firebaseAppId = database
		originMap = DependencyInsertAdapter(this, database, 0)
	}

	/**
	 * Stores the application context rather than the given one, and opens the store with it. A
	 * null context leaves firebaseAppId null and passes null on to ContextStore.
	 */
	constructor(context: Context?) {
		val applicationContext = context?.applicationContext
		firebaseAppId = applicationContext
		originMap = ContextStore.getInstance(applicationContext).open(firebaseAppId as Context?)
	}

	constructor(module: ModuleDescriptor, notFoundClasses: NotFoundClasses) {
		firebaseAppId = module
		originMap = notFoundClasses
	}

	/**
	 * The output array starts all null and is filled by createCaptionTracks, one slot per list
	 * entry.
	 */
	constructor(d2: List<*>) {
		firebaseAppId = d2
		originMap = arrayOfNulls<TrackOutput>(d2.size)
	}

	/**
	 * firebaseAppId stays null, so requestPermissions reads the target SDK from this fragment.
	 */
	constructor(fragment: Fragment) {
		originMap = fragment
	}

	/**
	 * Copies from the given array only the events whose keys appear in the flag set, appended in
	 * the flag set's key order.
	 */
	constructor(flags: FlagSet, array: SparseArray<*>) {
		firebaseAppId = flags
		val events = SparseArray<EventData>(flags.size())
		for (i in 0 until flags.size()) {
			val key = flags.keyAt(i)
			val event = array.get(key) as EventData
			events.append(key, event)
		}
		originMap = events
	}

	/**
	 * Explicitly clears originMap and keeps only the id.
	 */
	constructor(instanceId: String) {
		originMap = null
		firebaseAppId = instanceId
	}

	/**
	 * Holds one shared holder for the whole process, starting as null.
	 */
	companion object {
		@JvmField
		var instance: AnnotationHolder? = null
	}
}
