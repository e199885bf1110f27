/*
 * Dispatches one callback shape to many unrelated jobs, with the kind code choosing the job and
 * owner and extra supplying its inputs. invoke routes clicks to onClick, analytics events to
 * fillEvent, and completion causes to onCompletion. Nested-class and enum-entry lookups go to
 * resolveClass. The remaining kinds do their work inline: navigation options, the face-to-animal
 * match, accessor candidate lists, package class lookup, per-index qualifiers, annotation
 * applicability and type-argument qualifiers. Apart from the matcher's alternate flag, no state is
 * kept between calls; each call reads owner and extra and returns a result or Unit.
 */
package app.lambda

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import android.widget.ImageView

import com.dorlevan.cam.fragment.ai_art.AlleDorFragment
import com.dorlevan.cam.fragment.animal.AnimalInfo
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.shared.data.bean.ImageScale
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewNature01
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewNature02
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewNature103
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewNature200

import java.util.Random
import java.util.concurrent.CancellationException

import actions.ActionFragment
import actions.HoldDialogLambda
import actions.HoldEventLambda
import analytics.EventLogger
import androidx.camera.core.impl.utils.executor.h_2
import animalmatch.AnimalMatch
import animalmatch.AnimalMatcher
import annotations.AnnotationEntry
import appcore.AppHolder
import artwork.ArtLaunchArgs
import binaryclass.ClassLookupHit
import builtins.BuiltinTypes
import builtins.KnownNames
import com.bumptech.glide.f_2
import common.ActionRules
import common.ConfirmDialogs
import completion.CompletionTarget
import components.ResolverComponents
import concurrent.FutureCompleter
import coroutines.DeferredResult
import descriptorimpl.EnumEntryDescriptor
import descriptorimpl.PropertyDeclaration
import descriptors.ClassDeclaration
import descriptors.SourceElements
import descriptorutil.DescriptorClassIds
import deserialized.DeserializedClass
import deserialized.LazyAnnotations
import enhancement.EnhancementInfo
import enhancement.QualifiedType
import enhancement.Qualifiers
import external.ExternalAnnotation
import facedetect.DetectedFace
import gallery.ItemAdapter
import gallery.ItemEntry
import handlers.HandlerDispatcher
import header.HeaderKind
import javamodel.JavaField
import javamodel.ReflectJavaClass
import javaresolve.ClassRequest
import javaresolve.QualifierApplicability
import javascope.FindClassRequest
import javascope.FoundClass
import javascope.JavaAnnotationDescriptor
import javascope.JavaClassDeclaration
import javascope.JavaClassMemberScope
import javascope.JavaPackageScope
import javascope.NotFoundClass
import javascope.ScopeLambda
import javascope.SyntheticClassResult
import lambdas.DeserializationLambda
import lookup.LookupResult
import names.ClassIdentifier
import names.SimpleName
import navigation.NavLambdas
import paywall.PaywallModel
import protoindex.EnumEntryIndex
import protos.EnumEntryProto
import reflectclass.ReflectKotlinClasses
import reflectfind.ReflectBinaryClass
import reflectfind.ReflectClassFinder
import resolution.ResolverContext
import results.ResultChannel
import runtime.AnnotationSupport
import runtime.LambdaBase
import signatures.SignatureParts
import sources.SourceElementFactory
import storage.LazyStorageValue
import storage.LockingStorage
import storage.StoredValue
import tracking.EventParams
import types.ConcreteType
import typesystem.TypeContext
import versions.MetadataVersions

/**
 * Each kind expects specific types for owner, extra and the argument. The casts throw
 * ClassCastException at call time if a lambda is built with a mismatched pairing.
 */
class DispatchLambda(val owner: Any?, val extra: Any?, val kind: Int) : LambdaBase(1), Function1<Any?, Any?> {

    /**
     * Resolves a class-like member by simple name and returns null when nothing matches. Kind 13
     * searches a Java class member scope, and every other kind, which from invoke means 18, reads
     * a deserialized enum entry index.
     */
    fun resolveClass(name: SimpleName): ClassDeclaration? {
        var result: ClassDeclaration? = null
        when (kind) {
            13 -> {
                val scope = owner as JavaClassMemberScope
                // Lookups follow a fixed precedence: the nested class index first, then generated
                // nested class names, then enum entry fields. A name found in an earlier set never
                // reaches the later checks.
                val contains = (scope.nestedClassIndex.invoke() as Set<*>).contains(name)
                val ownerDescriptor = scope.ownerDescriptor
                if (contains) {
                    val context = extra as ResolverContext
                    val finder = (context.components as ResolverComponents).classFinder
                    // The !! throws NullPointerException when the owner descriptor has no class
                    // id, so this path assumes the owner is a class with one.
                    val classId = DescriptorClassIds.classIdOf(ownerDescriptor)!!
                    val nestedClassId = classId.createNestedClassId(name)
                    val jClass = scope.jClass
                    // The nested id is built under the owner's class id, and the scope's jClass is
                    // passed with it so the finder can search from that class.
                    val javaClass = finder.findClass(ClassRequest(nestedClassId, jClass, 2))
                    if (javaClass != null) {
                        result = JavaClassDeclaration(context, ownerDescriptor, javaClass, null)
                    }
                } else if ((scope.generatedNestedClassNames.invoke() as Set<*>).contains(name)) {
                    val context = extra as ResolverContext
                    val generated = buildList<ClassDeclaration> {
                        (context.components as ResolverComponents).syntheticParts.generateNestedClass(context, ownerDescriptor, name, this)
                    }
                    // Zero generated classes leave the result null and one is returned. More than
                    // one throws, since a name must map to a single class.
                    val size = generated.size
                    if (size != 0) {
                        if (size != 1) {
                            throw IllegalStateException("Multiple classes with same name are generated: $generated")
                        }
                        result = generated.single()
                    }
                } else {
                    val field = (scope.enumEntryIndex.invoke() as Map<*, *>)[name] as JavaField?
                    if (field != null) {
                        val context = extra as ResolverContext
                        val storageManager = context.storageManager()
                        // Enum member names are wrapped in a LazyStorageValue under the scope's
                        // locking storage, so they are computed on first use rather than when the
                        // entry is created.
                        val namesLambda = ScopeLambda(scope, 2)
                        val storage = storageManager as LockingStorage
                        val enumMemberNames = LazyStorageValue(storage, namesLambda)
                        result = EnumEntryDescriptor.create(
                            context.storageManager(), scope.ownerDescriptor, name, enumMemberNames,
                            AnnotationSupport.resolveAnnotations(context, field),
                            (context.components as ResolverComponents).sourceFactory.sourceOf(field)
                        )
                    }
                }
            }
            else -> {
                // The entry proto is looked up by name. Its annotations are built lazily through
                // DeserializationLambda, and the entry reports NO_SOURCE because it has no source
                // element.
                val index = owner as EnumEntryIndex
                val proto = (index.entries as Map<*, *>)[name] as EnumEntryProto?
                if (proto != null) {
                    val descriptor = extra as DeserializedClass
                    result = EnumEntryDescriptor.create(
                        descriptor.context.storageManager(), descriptor, name, index.memberNames as StoredValue,
                        LazyAnnotations(descriptor.context.storageManager(), DeserializationLambda(descriptor, proto, 17)),
                        SourceElements.NO_SOURCE
                    )
                }
            }
        }
        return result
    }

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // Builds navigation options. Enter and exit animations come from the ANIMATIONS
                // spec, while pop animations are set to -1. A pop to the graph's start is added
                // only in the case described below.
                val builder = arg as NavOptionsDsl
                val animations = NavLambdas.ANIMATIONS
                val anim = AnimSpec()
                animations.invoke(anim)
                val options = builder.options
                options.enterAnim = anim.enter
                options.exitAnim = anim.exit
                options.popEnterAnim = -1
                options.popExitAnim = -1
                val destination = owner as Destination
                var popToStart = false
                // popToStart can only become true when owner is a graph; for any other destination
                // the options carry animations alone.
                if (destination is DestinationGraph) {
                    val controller = extra as NavigationController
                    // Pop only when the current destination's parent is outside this graph's hierarchy.
                    popToStart = generateSequence<Destination>(destination, NavLambdas.PARENT as (Destination) -> Destination?)
                        .none { it == controller.currentDestination()?.parent }
                }
                // Beginning at the current graph's start node, START_DESTINATION is followed until
                // it yields null, and the last node's id becomes popUpToId. A missing current
                // graph throws IllegalStateException.
                if (popToStart) {
                    val graph = (extra as NavigationController).currentGraph
                        ?: throw IllegalStateException("You must call setGraph() before calling getGraph()")
                    val startId = generateSequence(
                        graph.findNode(graph.startDestinationId, true),
                        NavLambdas.START_DESTINATION as (Destination) -> Destination?
                    ).last().id
                    // The POP_UP_TO spec is applied to a fresh PopUpToSpec, and only its inclusive
                    // flag is copied back to the builder.
                    val popUpToBuilder = NavLambdas.POP_UP_TO
                    builder.popUpToId = startId
                    val popUpTo = PopUpToSpec()
                    popUpToBuilder.invoke(popUpTo)
                    builder.popUpToInclusive = popUpTo.inclusive
                }
                return Unit
            }
            1 -> {
                onCompletion(arg as Throwable?)
                return Unit
            }
            2 -> {
                onClick(arg as View)
                return Unit
            }
            3 -> {
                fillEvent(arg as EventParams)
                return Unit
            }
            4 -> {
                onClick(arg as View)
                return Unit
            }
            5 -> {
                // A null or empty list delivers null. Otherwise an AnimalMatch is delivered, whose
                // match stays null when contour 1, 8 or 10 is missing or empty. Only the first
                // face is used.
                val faces = arg as List<*>?
                if (faces != null && !faces.isEmpty()) {
                    val channel = owner as ResultChannel
                    val bitmap = extra as Bitmap
                    val face = faces[0] as DetectedFace
                    val matcher = AnimalMatcher.lazyInstance.value as AnimalMatcher
                    val detected = faces[0] as DetectedFace
                    var match: AnimalInfo? = null
                    // Picks an animal whose face and eye proportions resemble the detected face.
                    val facePoints: List<PointF>? = detected.contour(1)?.points
                    if (!facePoints.isNullOrEmpty()) {
                        val leftPoints: List<PointF>? = detected.contour(8)?.points
                        if (!leftPoints.isNullOrEmpty()) {
                            val rightPoints: List<PointF>? = detected.contour(10)?.points
                            if (!rightPoints.isNullOrEmpty()) {
                                // combined lists contour 8's points followed by contour 10's, so
                                // the second ratio covers a single box around both.
                                val combined = ArrayList<PointF>()
                                combined.addAll(leftPoints)
                                combined.addAll(rightPoints)
                                val faceCorners: List<PointF> = AnimalMatcher.cornerPoints(facePoints)
                                // Height is taken from the y values of corners 1 and 3 of
                                // cornerPoints, and width from the x values of corners 0 and 2.
                                // For example, 110 over 100 gives 1.10. A zero width makes the
                                // ratio infinite or NaN, which fails every band.
                                val faceRatio = Math.abs(faceCorners[3].y - faceCorners[1].y) /
                                        Math.abs(faceCorners[2].x - faceCorners[0].x)
                                val random = Random()
                                val faceValue = faceRatio.toDouble()
                                // Each band covers the range from the previous bound up to its
                                // own. For example, 1.10 fails < 1.09 and passes < 1.13, giving
                                // "animal_dog". Ratios from 1.36 up to below 10 give
                                // "animal_lion". A fresh Random per call makes the coin-toss bands
                                // vary between calls for the same face.
                                var byFace: AnimalInfo? = if (faceValue < 0.83) {
                                    if (random.nextInt(2) == 0) matcher.find("animal_cat_1") else matcher.find("animal_cat_2")
                                } else if (faceValue < 0.86) {
                                    matcher.find("animal_cat_2")
                                } else if (faceValue < 0.87) {
                                    matcher.find("animal_smallpandas")
                                } else if (faceValue < 0.89) {
                                    matcher.find("animal_panda")
                                } else if (faceValue < 0.91) {
                                    // 0 picks "animal_huanxiong", 1 picks "animal_cat_3" and 2
                                    // picks "animal_cat_4".
                                    val nextInt = random.nextInt(3)
                                    if (nextInt == 0) {
                                        matcher.find("animal_huanxiong")
                                    } else if (nextInt != 1) {
                                        matcher.find("animal_cat_4")
                                    } else {
                                        matcher.find("animal_cat_3")
                                    }
                                } else if (faceValue < 0.95) {
                                    matcher.find("animal_dog_2")
                                } else if (faceValue < 1.05) {
                                    matcher.find("animal_kaola")
                                } else if (faceValue < 1.08) {
                                    matcher.find("animal_beer")
                                } else if (faceValue < 1.09) {
                                    if (random.nextInt(2) == 0) matcher.find("animal_monkey") else matcher.find("animal_dog_5")
                                } else if (faceValue < 1.13) {
                                    matcher.find("animal_dog")
                                } else if (faceValue < 1.16) {
                                    matcher.find("animal_tiger")
                                } else if (faceValue < 1.25) {
                                    matcher.find("animal_dog_3")
                                } else if (faceValue < 1.32) {
                                    matcher.find("animal_dog_6")
                                } else if (faceValue < 1.36) {
                                    matcher.find("animal_dog_4")
                                } else if (faceRatio < 10.0f) {
                                    matcher.find("animal_lion")
                                } else {
                                    null
                                }
                                val eyeCorners: List<PointF> = AnimalMatcher.cornerPoints(combined)
                                // For example, 40 over 100 gives 0.40, which passes < 0.41 and
                                // yields "animal_lion". Ratios from 0.66 up to below 10 give
                                // "animal_dog_3".
                                val eyeRatio = Math.abs(eyeCorners[3].y - eyeCorners[1].y) /
                                        Math.abs(eyeCorners[2].x - eyeCorners[0].x)
                                val random2 = Random()
                                val eyeValue = eyeRatio.toDouble()
                                val byEyes: AnimalInfo? = if (eyeValue < 0.19) {
                                    matcher.find("animal_panda")
                                } else if (eyeValue < 0.25) {
                                    matcher.find("animal_kaola")
                                } else if (eyeValue < 0.31) {
                                    matcher.find("animal_beer")
                                } else if (eyeValue < 0.34) {
                                    matcher.find("animal_dog")
                                } else if (eyeValue < 0.38) {
                                    matcher.find("animal_dog_4")
                                } else if (eyeValue < 0.41) {
                                    matcher.find("animal_lion")
                                } else if (eyeValue < 0.43) {
                                    matcher.find("animal_dog_2")
                                } else if (eyeValue < 0.46) {
                                    matcher.find("animal_beer")
                                } else if (eyeValue < 0.49) {
                                    if (random2.nextInt(2) == 0) matcher.find("animal_tiger") else matcher.find("animal_cat_2")
                                } else if (eyeValue < 0.52) {
                                    matcher.find("animal_cat_1")
                                } else if (eyeValue < 0.66) {
                                    matcher.find("animal_cat_3")
                                } else if (eyeRatio < 10.0f) {
                                    matcher.find("animal_dog_3")
                                } else {
                                    null
                                }
                                if (byFace != null && byEyes != null) {
                                    // Alternate between both candidates on successive matches.
                                    if (matcher.alternate) {
                                        byFace.select()
                                    } else {
                                        byEyes.select()
                                        byFace = byEyes
                                    }
                                    // The flag is flipped after each two-candidate match, so
                                    // consecutive such matches take the face result and the other
                                    // result in turn.
                                    matcher.alternate = matcher.alternate xor true
                                    match = byFace
                                } else if (byFace != null) {
                                    byFace.select()
                                    match = byFace
                                } else if (byEyes != null) {
                                    byEyes.select()
                                    match = byEyes
                                } else {
                                    // With neither lookup found, the entry nearest by faceRatio
                                    // wins, and ties keep the first. For example, with a measured
                                    // 1.5 and entries of 1.4 and 1.7, the 1.4 entry is chosen.
                                    val animals = matcher.animals
                                    var closest = animals[0] as AnimalInfo
                                    var minDiff = Float.MAX_VALUE
                                    for (candidate in animals as ArrayList<AnimalInfo>) {
                                        if (Math.abs(candidate.faceRatio - faceRatio) < minDiff) {
                                            minDiff = Math.abs(candidate.faceRatio - faceRatio)
                                            closest = candidate
                                        }
                                    }
                                    closest.select()
                                    match = closest
                                }
                            }
                        }
                    }
                    channel.deliver(AnimalMatch(bitmap, face, match))
                } else {
                    (owner as ResultChannel).deliver(null)
                }
                return Unit
            }
            6 -> {
                fillEvent(arg as EventParams)
                return Unit
            }
            7 -> {
                fillEvent(arg as EventParams)
                return Unit
            }
            8 -> {
                onClick(arg as View)
                return Unit
            }
            9 -> {
                onClick(arg as View)
                return Unit
            }
            10 -> {
                onClick(arg as View)
                return Unit
            }
            11 -> {
                onClick(arg as View)
                return Unit
            }
            12 -> {
                // If the property's own name equals the requested name, the list holds just that
                // property. Otherwise functions with that name are gathered from the scope.
                val accessorName = arg as SimpleName
                val property = owner as PropertyDeclaration
                return if (property.name == accessorName) {
                    listOf(property)
                } else {
                    val scope = extra as JavaClassMemberScope
                    val declared = JavaClassMemberScope.declaredFunctions(scope, accessorName)
                    // Supertype functions come first in the combined list, followed by the
                    // functions declared in the scope.
                    JavaClassMemberScope.supertypeFunctions(scope, accessorName) + declared
                }
            }
            13 -> return resolveClass(arg as SimpleName)
            14 -> {
                // Finds a top-level class in a package scope. It first tries compiled Kotlin
                // metadata and then falls back to a Java class in the same package. Null is
                // returned when neither applies.
                val request = arg as FindClassRequest
                val scope = owner as JavaPackageScope
                val packageName = scope.packageFragment.fqName
                val className = request.name
                val classId = ClassIdentifier(packageName, className)
                val context = scope.context
                var javaClass = request.javaClass
                val kotlinFinder = ((extra as ResolverContext).components as ResolverComponents).kotlinClassFinder
                val version = MetadataVersions.jvmVersionOf(
                    (context.components as ResolverComponents).deserializedResolver.components().config
                )
                val lookupHit: ClassLookupHit?
                if (javaClass != null) {
                    val reflectFinder = kotlinFinder as ReflectClassFinder
                    val fqName = (javaClass as ReflectJavaClass).fqName()
                    lookupHit = if (fqName != null) {
                        val loaded = f_2.l0(reflectFinder.classLoader, fqName.asString())
                        if (loaded != null) {
                            val binaryClass = ReflectKotlinClasses.create(loaded)
                            if (binaryClass != null) ClassLookupHit(binaryClass) else null
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    lookupHit = (kotlinFinder as ReflectClassFinder).findKotlinClass(classId, version)
                }
                val binaryClass = lookupHit?.binaryClass
                val binaryClassId = if (binaryClass != null) (binaryClass as ReflectBinaryClass).classId() else null
                var found: Any? = null
                // A binary class whose id is nested or local skips every branch below, so the
                // result is null and no Java fallback runs.
                if (binaryClassId == null || !binaryClassId.isNestedClass() && !binaryClassId.isLocal) {
                    var lookup: LookupResult = NotFoundClass
                    if (binaryClass != null) {
                        val reflectClass = binaryClass as ReflectBinaryClass
                        // Only a CLASS header is deserialized; any other header kind counts as
                        // synthetic and yields null. A CLASS whose data cannot be read or
                        // deserialized stays NotFoundClass and reaches the Java fallback.
                        if (reflectClass.header.kind == HeaderKind.CLASS) {
                            val resolver = (context.components as ResolverComponents).deserializedResolver
                            val classData = resolver.readClassData(binaryClass)
                            val deserialized = if (classData == null) {
                                null
                            } else {
                                resolver.components().classDeserializer.deserialize(reflectClass.classId(), classData)
                            }
                            if (deserialized != null) {
                                lookup = FoundClass(deserialized)
                            }
                        } else {
                            lookup = SyntheticClassResult
                        }
                    }
                    if (lookup is FoundClass) {
                        found = lookup.descriptor
                    } else if (lookup !is SyntheticClassResult) {
                        if (lookup !is NotFoundClass) {
                            throw NoWhenBranchMatchedException()
                        }
                        // The fallback reuses the request's Java class when present and otherwise
                        // asks the Java class finder. The class is accepted only when its parent
                        // name equals this package fragment's name. For example, a class a.b.C
                        // matches fragment a.b, but a.b.c.D does not.
                        if (javaClass == null) {
                            javaClass = ((extra as ResolverContext).components as ResolverComponents).classFinder
                                .findClass(ClassRequest(classId, null, 4))
                        }
                        val fqName = if (javaClass != null) (javaClass as ReflectJavaClass).fqName() else null
                        if (fqName != null && !fqName.isRoot()) {
                            val parentName = fqName.parent()
                            val fragment = scope.packageFragment
                            if (parentName == fragment.fqName) {
                                found = JavaClassDeclaration(extra as ResolverContext, fragment, javaClass, null)
                            }
                        }
                    }
                }
                return found
            }
            15 -> {
                // The qualifiers recorded for the index take priority. Otherwise the default array
                // entry is used if the index lies within it, and anything else gives
                // Qualifiers.NONE. For example, with two defaults, index 1 returns the second one,
                // while 2 or -1 return NONE.
                val index = (arg as Number).toInt()
                val info = owner as EnhancementInfo?
                if (info != null) {
                    val byIndex = info.qualifiersByIndex
                    if (byIndex != null) {
                        val qualifiers = byIndex[index] as Qualifiers?
                        if (qualifiers != null) {
                            return qualifiers
                        }
                    }
                }
                val defaults = extra as Array<Qualifiers>
                if (index >= 0 && index <= defaults.size - 1) {
                    return defaults[index]
                }
                return Qualifiers.NONE
            }
            16 -> {
                // Decides whether an annotation applies to the type itself.
                val signatureParts = owner as SignatureParts
                val typeMarker = (extra as QualifiedType).type
                val annotation = arg as AnnotationEntry
                if (annotation is ExternalAnnotation) {
                    annotation.isIdeExternal()
                }
                if (annotation is JavaAnnotationDescriptor) {
                    // A type-use annotation, or any Java annotation while type parameter bounds
                    // are being read, counts as applying to the type.
                    if (annotation.isTypeUseAnnotation ||
                        signatureParts.applicability == QualifierApplicability.TYPE_PARAMETER_BOUNDS
                    ) {
                        return true
                    }
                }
                // For array types, the TARGET annotation on the annotation's class is looked up,
                // and its enum arguments are compared with "TYPE".
                if (typeMarker != null && BuiltinTypes.isArrayType(typeMarker as ConcreteType)) {
                    val resolver = signatureParts.annotationResolver()
                    val target = resolver.findAnnotation(annotation, KnownNames.TARGET)
                    // Annotations whose @Target includes TYPE apply to the array type itself.
                    if (target != null && resolver.enumArguments(target, false).any { it == "TYPE" }) {
                        return true
                    }
                }
                return false
            }
            17 -> {
                // Expands a qualified type into one QualifiedType per type argument, each paired
                // with its type parameter.
                val qualified = arg as QualifiedType
                val signatureParts = owner as SignatureParts
                // With skipRawTypeArguments set, a raw type yields null instead of its arguments.
                if (signatureParts.skipRawTypeArguments) {
                    val type = qualified.type
                    if (type != null && (extra as TypeContext).isRawType(type)) {
                        return null
                    }
                }
                val type = qualified.type
                if (type != null) {
                    val typeContext = extra as TypeContext
                    val constructor = typeContext.typeConstructor(type)
                    if (constructor != null) {
                        val parameters = typeContext.parameters(constructor)
                        if (parameters != null) {
                            // zip stops at the shorter list, so two parameters with one argument
                            // give one entry. A null type, constructor or parameter list returns
                            // null.
                            return parameters.zip(typeContext.arguments(type)) { parameter, argument ->
                                val isStar = typeContext.isStarProjection(argument)
                                val defaults = qualified.defaultQualifiers
                                // A star projection has no argument type, so it keeps the outer
                                // defaults with a null type. Other arguments merge those defaults
                                // with their own annotations.
                                if (isStar) {
                                    QualifiedType(null, defaults, parameter)
                                } else {
                                    val argumentType = typeContext.argumentType(argument)
                                    val merged = signatureParts.annotationResolver()
                                        .mergeDefaultQualifiers(defaults, argumentType.annotations())
                                    QualifiedType(argumentType, merged, parameter)
                                }
                            }
                        }
                    }
                }
                return null
            }
            18 -> return resolveClass(arg as SimpleName)
            19 -> {
                onCompletion(arg as Throwable?)
                return Unit
            }
            else -> {
                onCompletion(arg as Throwable?)
                return Unit
            }
        }
    }

    fun onClick(view: View) {
        when (kind) {
            2 -> {
                val fragment = owner as ActionFragment
                val action = fragment.currentAction()
                // Actions whose key is in DIRECT_ACTIONS are run by clicking the ImageView in
                // extra. Every other action logs an event and shows a confirm dialog built from
                // three string resources, with separate confirm and cancel callbacks.
                if (ActionRules.DIRECT_ACTIONS.contains(action.actionKey())) {
                    (extra as ImageView).callOnClick()
                } else {
                    EventLogger.log("f000_new_hold", HoldEventLambda(fragment, 1))
                    val primaryText = fragment.getString(2131821033)
                    val secondaryText = fragment.getString(2131821032)
                    val buttonText = fragment.getString(2131820656)
                    val fragmentManager = fragment.parentFragmentManager
                    ConfirmDialogs.show(
                        primaryText, buttonText, secondaryText, fragmentManager,
                        onConfirm = HoldDialogLambda(fragment, 1), onCancel = HoldDialogLambda(fragment, 2)
                    )
                }
            }
            4 -> {
                // The adapter's item click callback receives the ItemEntry stored in extra.
                val adapter = owner as ItemAdapter
                (adapter.onItemClick as Function1<ItemEntry, Any?>).invoke(extra as ItemEntry)
            }
            8 -> {
                val nature = owner as SubscribeViewNature01
                nature.onProductClick(extra as String)
            }
            9 -> {
                val nature = owner as SubscribeViewNature02
                nature.onProductClick(extra as String)
            }
            10 -> {
                val nature = owner as SubscribeViewNature103
                nature.onProductClick(extra as String)
            }
            else -> {
                // Kind 11 and any unlisted kind start a purchase of the string in owner, but only
                // when the subscribe model reports none in progress. A tap during a purchase is
                // therefore ignored.
                val subscribeView = extra as SubscribeViewNature200
                if (!subscribeView.subscribe.isInProgress()) {
                    subscribeView.subscribe.launchPurchase(owner as String, false, false)
                }
            }
        }
    }

    /**
     * Fills analytics parameters. Kind 3 describes an art screen, kind 6 an action, and every
     * other kind, which from invoke means 7, a paywall.
     */
    fun fillEvent(params: EventParams) {
        when (kind) {
            3 -> {
                var entrance = (owner as ArtLaunchArgs).entrance
                // A null entrance is recorded as the text "null" rather than left unset.
                if (entrance == null) {
                    entrance = "null"
                }
                params.entrance = entrance
                val fragment = extra as AlleDorFragment
                params.putStyle((fragment.styleModel().imageScale.current() as ImageScale).style.toString())
                // obj is "1" when the fragment's photo model holds a current photo and "0" when it
                // does not.
                val obj = if (fragment.photoModel().photo.current() == null) "0" else "1"
                params.obj = obj
            }
            6 -> {
                val action = owner as BaseAction
                // The source joins the result of h_2.j for the action and the action key with two
                // underscores.
                params.putSource(h_2.j(action) + "__" + action.actionKey())
                params.putStyle(action.styleKey())
                val entrance = extra as String?
                if (entrance != null) {
                    params.entrance = entrance
                }
            }
            else -> {
                val model = owner as PaywallModel
                params.putSource(model.config().sceneStyle.toString())
                params.putScene(model.config().scene.toString())
                params.putDetainStyle(model.config().detainmentStyle.toString())
                // The optional callback in extra runs after the three config fields are set, so it
                // sees them and can add its own.
                val extraFill = extra as Function1<EventParams, Any?>?
                extraFill?.invoke(params)
                // The tab is written only when a tab is selected.
                val tab = model.selectedTab.value as String?
                if (tab != null) {
                    params.tab = tab
                }
                // Generation state is read from the app context on every fill, so it reflects the
                // state at the time the event is built.
                val manager = SourceElementFactory.generationManager()
                val context: Context = AppHolder.context()
                params.putGenerationState(manager.stateFor(context).toString())
            }
        }
    }

    /**
     * Kind 1 settles a future: cancelled on CancellationException, failed on any other cause, and
     * on a null cause set to the value of the result in extra. Kind 19 removes the Runnable in
     * extra from the handler. Every other kind completes the target with extra and ignores the
     * cause.
     */
    fun onCompletion(cause: Throwable?) {
        when (kind) {
            1 -> {
                if (cause != null) {
                    if (cause is CancellationException) {
                        (owner as FutureCompleter).setCancelled()
                    } else {
                        (owner as FutureCompleter).setException(cause)
                    }
                } else {
                    (owner as FutureCompleter).set((extra as DeferredResult).completedValue())
                }
            }
            19 -> (owner as HandlerDispatcher).handler.removeCallbacks(extra as Runnable)
            else -> (owner as CompletionTarget).complete(extra)
        }
    }
}
