/*
 * Implements many unrelated callback and conversion interfaces in one class, with type choosing
 * the branch in then and fromBundle. Reward callbacks are passed on to every registered
 * RewardedCallbacks, events are serialized to bytes, and bundles are read back into video size
 * objects.
 */
package app.rewards

import android.os.Bundle
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import ads4.RewardedAdRegistry
import ads4.RewardedCallbacks
import app.billing.BillingListener
import app.components.ComponentProvider
import app.encoding.EventSerializer
import app.events.AnalyticsCallback
import app.events.AnalyticsEvent
import app.image.BillingResult
import app.media.BundleParser
import app.media.ConfigProvider
import app.media.VideoSizeBase
import app.model.EncodedEvent
import app.purchase.PurchaseListener
import app.session.SessionTracker
import app.tasks.AdTaskInput
import app.tasks.AdTaskResult
import app.tracking.EventListener
import app.transport.RewardListener
import app.video.VideoInfo
import app.video.VideoSize

// Shared callback object; [type] selects the behaviour where it differs.
class MultiListener(
    val type: Int
) : BillingListener, PurchaseListener, BundleParser, ComponentProvider, EventListener,
    AnalyticsCallback, RewardListener, SuccessContinuation<Any?, Any?>, OnUserEarnedRewardListener {

    /**
     * Only type is kept; the other three arguments are not stored.
     */
    constructor(
        referrerManager: ReferrerManager,
        configProvider: ConfigProvider,
        sessionTracker: SessionTracker,
        type: Int
    ) : this(type)

    override fun onReady(event: AnalyticsEvent) {
    }

    /**
     * Throws ClassCastException unless event is an EncodedEvent.
     */
    override fun apply(event: Any?): ByteArray {
        return EventSerializer.encoder.serialize(event as EncodedEvent).encodeToByteArray()
    }

    override fun collectComponents(registrar: ComponentRegistrar): List<Component<*>> {
        return registrar.components
    }

    /**
     * The casts act only as type checks, so a mismatched input throws ClassCastException.
     * Otherwise the result is always a completed task holding null.
     */
    override fun then(input: Any?): Task<Any?> {
        when (type) {
            21 -> input as AdTaskInput?
            else -> input as AdTaskResult?
        }
        return Tasks.forResult(null)
    }

    override fun fromBundle(bundle: Bundle): VideoSizeBase {
        // The keys are n.toString(36), giving "0" to "3". Example: an empty bundle gives
        // VideoInfo(-1, null, -1, -1) for type 1 and VideoSize(0, 0, 0, 1.0f) for any other type.
        return when (type) {
            1 -> VideoInfo(
                bundle.getInt(0.toString(36), -1),
                bundle.getByteArray(3.toString(36)),
                bundle.getInt(1.toString(36), -1),
                bundle.getInt(2.toString(36), -1),
            )
            else -> VideoSize(
                bundle.getInt(0.toString(36), 0),
                bundle.getInt(1.toString(36), 0),
                bundle.getInt(2.toString(36), 0),
                bundle.getFloat(3.toString(36), 1.0f),
            )
        }
    }

    override fun onUserEarnedReward(item: RewardItem) {
        // Iterating a toList snapshot lets a callback add or remove registrations without
        // disturbing this loop.
        for (rewardedCallbacks in (RewardedAdRegistry.instance.callbacks as Set<*>).toList()) {
            rewardedCallbacks as RewardedCallbacks
            rewardedCallbacks.onUserEarnedReward(item)
        }
    }

    override fun invoke(target: Any?) {
        // Only checks that target is an EventTarget.
        target as EventTarget
    }

    companion object {
        @JvmStatic
        fun checkBillingResult(billingResult: BillingResult) {
            val code = billingResult.responseCode
        }
    }
}
