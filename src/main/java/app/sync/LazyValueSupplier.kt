package app.sync

import androidx.fragment.app.FragmentActivity
import app.lambda.EffectController
import app.stats.StatisticsReporter
import app.subscribe2.DetainmentFragment
import app.ui.AnalyticsEvent
import app.subscribe2.DetainmentPriceFragment
import app.util.appContext
import com.dorlevan.cam.base.BuySdkAppInitializer
import com.dorlevan.cam.fragment.RouterFragment
import com.dorlevan.cam.fragment.camera.ImageAdjustFragment
import com.dorlevan.cam.fragment.constellation.ConstellationResultFragment
import com.dorlevan.cam.fragment.func_preview.PreAgeFragment
import com.dorlevan.cam.fragment.func_preview.PreAnimalTestFragment
import com.dorlevan.cam.fragment.func_preview.PreCartoonFragment
import com.dorlevan.cam.fragment.guide.InstructionFragment
import com.dorlevan.cam.fragment.guide.RouterGuideFragment
import com.dorlevan.cam.fragment.hair.HairFragment
import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment
import com.dorlevan.cam.fragment.save.BeforeAfterFragment
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewBuy230427
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewIHandy02
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewIHandy03
import com.dorlevan.cam.ui.valralia.FaceDetectView
import com.dorlevan.cam.ui.valralia.ValraLia
import com.dorlevan.cam.widget.puzzle.PuzzleDrawerView
import kotlin.jvm.internal.Lambda
import puzzle.PuzzleController
import statistic.StatisticUploader

/**
 * Each instance runs one deferred computation picked by kind. The target is cast to the type that
 * kind expects, so a mismatched pair fails with ClassCastException.
 */
class LazyValueSupplier(val kind: Int, val target: Any?) : Lambda<Any?>(0), () -> Any? {

    fun controller(): EffectController {
        // Only kinds 9 to 19 reach here from invoke. Kind 19, and any other value, takes the else
        // branch and casts to PrinoLiaFragment.
        val activity: FragmentActivity = when (kind) {
            9 -> {
                (this.target as RouterFragment).requireActivity()
            }
            11 -> {
                (this.target as ImageAdjustFragment).requireActivity()
            }
            12 -> {
                (this.target as ConstellationResultFragment).requireActivity()
            }
            13 -> {
                (this.target as PreAgeFragment).requireActivity()
            }
            14 -> {
                (this.target as PreAnimalTestFragment).requireActivity()
            }
            15 -> {
                (this.target as PreCartoonFragment).requireActivity()
            }
            16 -> {
                (this.target as InstructionFragment).requireActivity()
            }
            17 -> {
                (this.target as RouterGuideFragment).requireActivity()
            }
            18 -> {
                (this.target as HairFragment).requireActivity()
            }
            else -> {
                (this.target as PrinoLiaFragment).requireActivity()
            }
        }
        return EffectController(activity)
    }

    override fun invoke(): Any? {
        when (kind) {
            23, 24, 25, 26, 27 -> {
                return stringValue()
            }
            // These kinds run for their side effect, and invoke returns Unit.
            8, 20, 21, 22 -> {
                runAction()
            }
            9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 -> {
                return controller()
            }
            28 -> {
                return PuzzleController(target as PuzzleDrawerView)
            }
            // Kinds 0-7 and 29 on (DataStore, lifecycle, Coil decoder, ad preference and
            // kotlin-reflect internals) are gone; see LEFTOUT.md.
            else -> {
            }
        }
        return Unit
    }

    fun stringValue(): String {
        return when (kind) {
            23 -> {
                (this.target as DetainmentFragment).subscribeBean().detainmentSkuList.let { skuList ->
                    skuList.takeIf { it.isNotEmpty() }?.let { list -> list[0] ?: "" } ?: ""
                } ?: ""
            }
            24 -> {
                (this.target as DetainmentPriceFragment).subscribeBean()
                    .detainmentSkuList.let { skuList ->
                        skuList.takeIf { it.isNotEmpty() }?.let { list -> list[0] ?: "" } ?: ""
                    } ?: ""
            }
            25 -> {
                val subscribeViewBuy230427: SubscribeViewBuy230427 =
                    this.target as SubscribeViewBuy230427
                // The result falls back to "" when the scene list is null or the lookup yields
                // null.
                subscribeViewBuy230427.subscribeBean
                    .sceneSkuList.let { skuList ->
                        skuList.getOrNull(0)
                    } ?: ""
            }
            26 -> {
                val subscribeViewIHandy02: SubscribeViewIHandy02 =
                    this.target as SubscribeViewIHandy02
                subscribeViewIHandy02.subscribeBean
                    .sceneSkuList.let { skuList ->
                        skuList.getOrNull(0)
                    } ?: ""
            }
            else -> {
                val subscribeViewIHandy03: SubscribeViewIHandy03 =
                    this.target as SubscribeViewIHandy03
                subscribeViewIHandy03.subscribeBean
                    .sceneSkuList.let { skuList ->
                        skuList.getOrNull(0)
                    } ?: ""
            }
        }
    }

    fun runAction() {
        when (kind) {
            8 -> {
                val buySdkAppInitializer = this.target as BuySdkAppInitializer
                // Analytics starts only when enabled, but the launch report and the scheduled task
                // run either way.
                if (buySdkAppInitializer.enabled) {
                    AnalyticsEvent.initialize()
                }
                val scheduler = StatisticUploader.lazyInstance.value
                StatisticsReporter().reportLaunch(appContext())
                // 28800000 ms = 8 hours
                scheduler.scheduleUpload(appContext(), 999, 28800000L)
            }
            20 -> {
                (this.target as BeforeAfterFragment).requireActivity().finish()
            }
            21 -> {
                (this.target as FaceDetectView).onAnimEnd.invoke()
            }
            else -> {
                (this.target as ValraLia).apply {
                    animationDone = true
                    // The flag is set even when the dialog isn't shown. Dismissing with state loss
                    // still works after the host has saved its state.
                    if (shown) {
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

}
