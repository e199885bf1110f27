/*
 * Maps an integer id to one of many small single-argument functions, so each companion instance
 * behaves as its own lambda. invoke casts its argument to the type that id expects and returns a
 * computed value, or changes the argument and returns Unit. Helper methods switch on the same id
 * again, so the branch they take is fixed by the instance they are called on. Ids 0 and 14 produce
 * migration lists, and id 14 wires in PreferencesMigrationCoroutine id 0 as the step that copies
 * stored entries.
 */
package app.storage

import analytics.AnalyticsEventBuilder
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.dorlevan.cam.CamApplication
import com.dorlevan.cam.R
import graphics.TextureCreator
import keyword.KeywordHolder
import util.UmpLogger
import java.lang.ref.WeakReference

class LambdaDispatcher(@JvmField val id: Int) :
    eg.j_2(1),
    Function1<Any?, Any?> {
    /**
     * Branches that only cause side effects return Unit; a wrong argument type for the id fails at
     * the cast with ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (id) {
        10 -> resolveDestination(p1 as a2.b0_2)
        2 -> androidx.lifecycle.f1_2()
        3 -> unwrapContext(p1 as Context)
        4 -> unwrapContext(p1 as Context)
        13 -> {
            val block = p1 as a2.k0_2
            block.b = true
            Unit
        }

        7 -> resolveDestination(p1 as a2.b0_2)

        8 -> resolveDestination(p1 as a2.b0_2)

        9 -> resolveDestination(p1 as a2.b0_2)

        14 -> produceMigrations(p1 as Context)

        0 -> produceMigrations(p1 as Context)

        16 -> {
            val context = p1 as Context
            TextureCreator(context)
        }

        // Formats a map entry as an indented line using the key's a field, e.g. a of "count" with
        // value 3 gives "  count = 3".
        1 -> {
            val entry = p1 as Map.Entry<*, *>
            "  " + (entry.key as q1.e_2).a + " = " + entry.value
        }

        19 -> {
            applyTab(p1 as AnalyticsEventBuilder)
            Unit
        }

        20 -> {
            applyTab(p1 as AnalyticsEventBuilder)
            Unit
        }

        21 -> {
            applyTab(p1 as AnalyticsEventBuilder)
            Unit
        }

        23 -> {
            applyTab(p1 as AnalyticsEventBuilder)
            Unit
        }

        11 -> {
            val s = p1 as View
            s.parent as? View
        }

        // Reads the tag stored under R.id.lambda_tag, accepting an a2.g0_2 held directly or behind
        // a WeakReference; a cleared reference or any other value yields null.
        12 -> {
            val s = p1 as View
            s.getTag(R.id.lambda_tag).let {
                when (it) {
                    is WeakReference<*> -> it.get() as a2.g0_2?
                    is a2.g0_2 -> it
                    else -> null
                }
            }
        }

        5 -> {
            val d = p1 as a2.d_2
            d.a = 0
            d.b = 0
            Unit
        }

        6 -> {
            val h = p1 as a2.w0_2
            h.a = true
            Unit
        }

        17 -> {
            (p1 as KeywordHolder).Keyword
        }

        18 -> Unit

        22 -> Unit

        // reset is called only when the consent information is non-null, and the log call runs
        // either way.
        15 -> {
            val c = CamApplication.instance
            val consentInformation = com.bumptech.glide.manager.e_2.q().d
            consentInformation?.reset()
            UmpLogger.log(com.bumptech.glide.e_2.i("ump reset"), 0)
            Unit
        }

        24, 25, 26, 28 -> Unit

        27 -> Unit

        else -> Unit
    }

    /**
     * Ids 7 and 8 return destination.e only when its h0 equals destination.X, e.g. h0 5 with X 5
     * gives the parent and X 6 gives null. Id 9 returns destination.e as is. Other ids call l with
     * h0 on an a2.e0_2 and return null for anything else.
     */
    fun resolveDestination(destination: a2.b0_2): a2.b0_2? = when (id) {
        7 -> {
            val parent = destination.e
            if (parent != null && parent.h0 == destination.X) parent else null
        }

        8 -> {
            val parent = destination.e
            if (parent != null && parent.h0 == destination.X) parent else null
        }

        9 -> destination.e

        else -> if (destination is a2.e0_2) destination.l(destination.h0, true) else null
    }

    /**
     * Both branches return the base context of a ContextWrapper and null for any other Context.
     */
    fun unwrapContext(context: Context): Context? = when (id) {
        3 -> (context as? ContextWrapper)?.baseContext
        else -> (context as? ContextWrapper)?.baseContext
    }

    /**
     * Only id 0 returns the fixed rf.f0_2.d; every other id, including 14, builds a list around a
     * single o1.d_2 whose migrate step is PreferencesMigrationCoroutine with id 0.
     */
    fun produceMigrations(context: Context): List<*> = when (id) {
        0 -> rf.f0_2.d
        else -> {
            // migration from the app's SharedPreferences file
            val keysToMigrate = MigrationKeys.keysToMigrate
            val shouldRunMigration = MigrationCondition(keysToMigrate, null)
            // migrate acts only as a factory here: its m builds a fresh instance carrying the
            // caller's continuation for each run.
            val migrate = PreferencesMigrationCoroutine(0, null)
            rf.t_2.b(o1.d_2(context, o1.e_2.a, shouldRunMigration, migrate))
        }
    }

    /**
     * Ids 19 to 21 set tabId to "1", "2" and "3" respectively.
     */
    fun applyTab(builder: AnalyticsEventBuilder) {
        when (id) {
            19 -> builder.tabId = "1"
            20 -> builder.tabId = "2"
            21 -> builder.tabId = "3"
            else -> builder.tab = "3"
        }
    }

    companion object {
        @JvmField val migrationsProvider = LambdaDispatcher(0)
        @JvmField val entryToStringMapper = LambdaDispatcher(1)
        @JvmField val viewModelInitializer = LambdaDispatcher(2)
        @JvmField val contextUnwrapper = LambdaDispatcher(3)
        @JvmField val baseContextUnwrapper = LambdaDispatcher(4)
        @JvmField val animationResetter = LambdaDispatcher(5)
        @JvmField val popUpToSetter = LambdaDispatcher(6)
        @JvmField val destinationParentResolver = LambdaDispatcher(7)
        @JvmField val destinationMatchResolver = LambdaDispatcher(8)
        @JvmField val destinationParentGetter = LambdaDispatcher(9)
        @JvmField val destinationLookup = LambdaDispatcher(10)
        @JvmField val viewParentGetter = LambdaDispatcher(11)
        @JvmField val viewTagHolderGetter = LambdaDispatcher(12)
        @JvmField val navOptionsConfigurer = LambdaDispatcher(13)
        @JvmField val contextToDataStores = LambdaDispatcher(14)
        @JvmField val umpResetClick = LambdaDispatcher(15)
        @JvmField val consentManagerFactory = LambdaDispatcher(16)
        @JvmField val keywordExtractor = LambdaDispatcher(17)
        @JvmField val baseActionIgnorer = LambdaDispatcher(18)
        @JvmField val tabSelectorOne = LambdaDispatcher(19)
        @JvmField val tabSelectorTwo = LambdaDispatcher(20)
        @JvmField val tabSelectorThree = LambdaDispatcher(21)
        @JvmField val eventHandler = LambdaDispatcher(22)
        @JvmField val tabSelectorFour = LambdaDispatcher(23)
        @JvmField val intConsumerA = LambdaDispatcher(25)
        @JvmField val intConsumerB = LambdaDispatcher(26)
        @JvmField val booleanConsumer = LambdaDispatcher(27)
        @JvmField val intConsumerC = LambdaDispatcher(28)
        @JvmField val floatConsumer = LambdaDispatcher(29)
    }
}
