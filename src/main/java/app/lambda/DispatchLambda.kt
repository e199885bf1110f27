/*
 * Turns callback arguments into app actions, with one class whose kind code picks the behaviour.
 * Kind 5 takes a list of detected faces and a bitmap. It measures two height-to-width ratios from
 * face contours and maps each ratio through fixed bands to a named animal. It then sends an
 * AnimalMatch on a channel. Kinds 8 to 11 forward paywall clicks to a subscribe view. Kind 1
 * settles a future, and every remaining kind completes a CompletableDeferred with the stored extra
 * value. The only state kept across calls is the matcher's alternate flag, which each match that
 * has two candidates flips.
 */
package app.lambda

import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View

import com.dorlevan.cam.fragment.animal.AnimalInfo
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewNature01
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewNature02
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewNature103
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewNature200

import java.util.Random
import java.util.concurrent.CancellationException

import androidx.concurrent.futures.CallbackToFutureAdapter
import animal.AnimalInput as AnimalMatch
import animal.AnimalRegistry as AnimalMatcher
import com.google.mlkit.vision.face.Face as DetectedFace
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.SendChannel
import kotlin.jvm.internal.Lambda

/**
 * The owner, extra and kind are fixed at construction. Each branch casts them and its argument to
 * the types that kind expects, so a wrong pairing fails with ClassCastException when the lambda
 * runs, not when it is built.
 */
@Suppress("UNCHECKED_CAST")
class DispatchLambda(val owner: Any?, val extra: Any?, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Kind 5 matches an animal, kinds 8 to 11 are paywall clicks. Kind 1 and any unlisted kind go
     * to onCompletion.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            1 -> {
                onCompletion(arg as Throwable?)
                return Unit
            }
            5 -> {
                // A null or empty list sends null on the channel. Otherwise an AnimalMatch is
                // sent, and its match stays null when contour 1, 8 or 10 is missing or has no
                // points.
                val faces = arg as List<*>?
                if (faces != null && !faces.isEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    val channel = owner as SendChannel<AnimalMatch?>
                    val bitmap = extra as Bitmap
                    // Only the first face in the list is used; any further faces are ignored.
                    val face = faces[0] as DetectedFace
                    val matcher = AnimalMatcher.instance
                    val detected = faces[0] as DetectedFace
                    var match: AnimalInfo? = null
                    // Picks an animal whose face and eye proportions resemble the detected face.
                    val facePoints: List<PointF>? = detected.getContour(1)?.points
                    if (!facePoints.isNullOrEmpty()) {
                        val leftPoints: List<PointF>? = detected.getContour(8)?.points
                        if (!leftPoints.isNullOrEmpty()) {
                            val rightPoints: List<PointF>? = detected.getContour(10)?.points
                            if (!rightPoints.isNullOrEmpty()) {
                                // combined holds the points of contour 8 followed by those of
                                // contour 10, so the second ratio is measured over one box
                                // spanning both contours.
                                val combined = ArrayList<PointF>()
                                combined.addAll(leftPoints)
                                combined.addAll(rightPoints)
                                val faceCorners: List<PointF> = AnimalMatcher.boundingCorners(facePoints)
                                // Height comes from the y values of corners 1 and 3, and width
                                // from the x values of corners 0 and 2. For example, a height of
                                // 110 over a width of 100 gives 1.10. A zero width gives an
                                // infinite or NaN ratio, which fails every band and leaves byFace
                                // null.
                                val faceRatio = Math.abs(faceCorners[3].y - faceCorners[1].y) /
                                        Math.abs(faceCorners[2].x - faceCorners[0].x)
                                val random = Random()
                                val faceValue = faceRatio.toDouble()
                                // Bands are tested in ascending order, so each branch covers the
                                // range from the previous bound up to its own. For example, 1.10
                                // fails < 1.09 and passes < 1.13, giving "animal_dog". Ratios from
                                // 1.36 up to below 10 give "animal_lion". A new Random is created
                                // on each call, so the bands with a coin toss can give different
                                // animals for the same face.
                                var byFace: AnimalInfo? = if (faceValue < 0.83) {
                                    if (random.nextInt(2) == 0) matcher.findAnimal("animal_cat_1") else matcher.findAnimal("animal_cat_2")
                                } else if (faceValue < 0.86) {
                                    matcher.findAnimal("animal_cat_2")
                                } else if (faceValue < 0.87) {
                                    matcher.findAnimal("animal_smallpandas")
                                } else if (faceValue < 0.89) {
                                    matcher.findAnimal("animal_panda")
                                } else if (faceValue < 0.91) {
                                    // With three outcomes, 0 picks "animal_huanxiong", 1 picks
                                    // "animal_cat_3" and 2 picks "animal_cat_4".
                                    val nextInt = random.nextInt(3)
                                    if (nextInt == 0) {
                                        matcher.findAnimal("animal_huanxiong")
                                    } else if (nextInt != 1) {
                                        matcher.findAnimal("animal_cat_4")
                                    } else {
                                        matcher.findAnimal("animal_cat_3")
                                    }
                                } else if (faceValue < 0.95) {
                                    matcher.findAnimal("animal_dog_2")
                                } else if (faceValue < 1.05) {
                                    matcher.findAnimal("animal_kaola")
                                } else if (faceValue < 1.08) {
                                    matcher.findAnimal("animal_beer")
                                } else if (faceValue < 1.09) {
                                    if (random.nextInt(2) == 0) matcher.findAnimal("animal_monkey") else matcher.findAnimal("animal_dog_5")
                                } else if (faceValue < 1.13) {
                                    matcher.findAnimal("animal_dog")
                                } else if (faceValue < 1.16) {
                                    matcher.findAnimal("animal_tiger")
                                } else if (faceValue < 1.25) {
                                    matcher.findAnimal("animal_dog_3")
                                } else if (faceValue < 1.32) {
                                    matcher.findAnimal("animal_dog_6")
                                } else if (faceValue < 1.36) {
                                    matcher.findAnimal("animal_dog_4")
                                } else if (faceRatio < 10.0f) {
                                    matcher.findAnimal("animal_lion")
                                } else {
                                    null
                                }
                                val eyeCorners: List<PointF> = AnimalMatcher.boundingCorners(combined)
                                // The same bounding-box ratio is taken over contours 8 and 10
                                // together. For example, 40 over 100 gives 0.40, which passes <
                                // 0.41 and yields "animal_lion". Ratios from 0.66 up to below 10
                                // give "animal_dog_3".
                                val eyeRatio = Math.abs(eyeCorners[3].y - eyeCorners[1].y) /
                                        Math.abs(eyeCorners[2].x - eyeCorners[0].x)
                                val random2 = Random()
                                val eyeValue = eyeRatio.toDouble()
                                val byEyes: AnimalInfo? = if (eyeValue < 0.19) {
                                    matcher.findAnimal("animal_panda")
                                } else if (eyeValue < 0.25) {
                                    matcher.findAnimal("animal_kaola")
                                } else if (eyeValue < 0.31) {
                                    matcher.findAnimal("animal_beer")
                                } else if (eyeValue < 0.34) {
                                    matcher.findAnimal("animal_dog")
                                } else if (eyeValue < 0.38) {
                                    matcher.findAnimal("animal_dog_4")
                                } else if (eyeValue < 0.41) {
                                    matcher.findAnimal("animal_lion")
                                } else if (eyeValue < 0.43) {
                                    matcher.findAnimal("animal_dog_2")
                                } else if (eyeValue < 0.46) {
                                    matcher.findAnimal("animal_beer")
                                } else if (eyeValue < 0.49) {
                                    if (random2.nextInt(2) == 0) matcher.findAnimal("animal_tiger") else matcher.findAnimal("animal_cat_2")
                                } else if (eyeValue < 0.52) {
                                    matcher.findAnimal("animal_cat_1")
                                } else if (eyeValue < 0.66) {
                                    matcher.findAnimal("animal_cat_3")
                                } else if (eyeRatio < 10.0f) {
                                    matcher.findAnimal("animal_dog_3")
                                } else {
                                    null
                                }
                                // When both lookups succeed, the shared alternate flag picks the
                                // candidate. When only one succeeds, that one is used. When
                                // neither succeeds, the animal nearest by face ratio is used.
                                if (byFace != null && byEyes != null) {
                                    // Alternate between both candidates on successive matches.
                                    if (matcher.alternate) {
                                        byFace.select()
                                    } else {
                                        byEyes.select()
                                        byFace = byEyes
                                    }
                                    // Flipping the flag after each two-candidate match means a run
                                    // of such matches takes the face result first if the flag
                                    // starts true, then the other result, and so on.
                                    matcher.alternate = matcher.alternate xor true
                                    match = byFace
                                } else if (byFace != null) {
                                    byFace.select()
                                    match = byFace
                                } else if (byEyes != null) {
                                    byEyes.select()
                                    match = byEyes
                                } else {
                                    // Finds the entry whose faceRatio is nearest the measured one.
                                    // The strict < keeps the first of equally near entries. For
                                    // example, with faceRatio 1.5 and entries of 1.4 and 1.7, the
                                    // 1.4 entry wins with a difference of 0.1. An infinite or NaN
                                    // ratio never beats Float.MAX_VALUE, so animals[0] stays
                                    // selected.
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
                    // trySend returns at once without suspending, so invoke never waits on the
                    // channel.
                    channel.trySend(AnimalMatch(bitmap, face, match))
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (owner as SendChannel<AnimalMatch?>).trySend(null)
                }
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
            else -> {
                onCompletion(arg as Throwable?)
                return Unit
            }
        }
    }

    /**
     * Kinds 8 and 9 pass the string in extra to selectSku, and kind 10 passes it to
     * setSelectedSku. Every other kind, which from invoke means kind 11, starts a purchase of the
     * string in owner.
     */
    fun onClick(view: View) {
        when (kind) {
            8 -> {
                val nature = owner as SubscribeViewNature01
                nature.selectSku(extra as String)
            }
            9 -> {
                val nature = owner as SubscribeViewNature02
                nature.selectSku(extra as String)
            }
            10 -> {
                val nature = owner as SubscribeViewNature103
                nature.setSelectedSku(extra as String)
            }
            else -> {
                val subscribeView = extra as SubscribeViewNature200
                // A purchase starts only when none is in progress, so a repeated tap while
                // purchasing does nothing.
                if (!subscribeView.subscribe.isPurchasing()) {
                    subscribeView.subscribe.purchase(owner as String, false, false)
                }
            }
        }
    }

    /**
     * Kind 1 settles a future from a deferred result. Every other kind completes the target with
     * extra, whatever the cause.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun onCompletion(cause: Throwable?) {
        when (kind) {
            1 -> {
                // A null cause takes the value from the deferred in extra with getCompleted, which
                // throws if that deferred has not completed. This branch therefore depends on
                // running only after it finished. A CancellationException marks the future
                // cancelled rather than failed.
                if (cause != null) {
                    if (cause is CancellationException) {
                        (owner as CallbackToFutureAdapter.Completer<Any?>).setCancelled()
                    } else {
                        (owner as CallbackToFutureAdapter.Completer<Any?>).setException(cause)
                    }
                } else {
                    (owner as CallbackToFutureAdapter.Completer<Any?>).set((extra as Deferred<Any?>).getCompleted())
                }
            }
            else -> (owner as CompletableDeferred<Any?>).complete(extra)
        }
    }
}
