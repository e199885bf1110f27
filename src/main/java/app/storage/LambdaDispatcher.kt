/*
 * Maps one integer id to one of many small single-argument functions, so each shared instance in
 * the companion object acts as its own lambda. invoke casts its argument to the type that id
 * expects, then either returns a computed value or changes the argument and returns Unit.
 * Navigation destination ids go through resolveDestination, context ids through unwrapContext and
 * analytics ids through applyTab. Each of these helpers switches on the same id again to pick its
 * branch. Ids with no branch of their own return Unit without touching the argument.
 */
package app.storage

import analytics.AnalyticsEventBuilder
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.dorlevan.cam.CamApplication
import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.navigation.AnimBuilder
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import kotlin.jvm.internal.Lambda
import java.lang.ref.WeakReference

/**
 * id is fixed at construction and picks the behavior of invoke and of every helper; arity 1 is
 * passed to Lambda to match Function1.
 */
class LambdaDispatcher(@JvmField val id: Int) :
    Lambda<Any?>(1),
    Function1<Any?, Any?> {
    /**
     * A wrong argument type for the chosen id fails with ClassCastException at the cast rather
     * than returning null.
     */
    override fun invoke(p1: Any?): Any? = when (id) {
        10 -> resolveDestination(p1 as NavDestination)
        3 -> unwrapContext(p1 as Context)
        4 -> unwrapContext(p1 as Context)
        13 -> {
            val block = p1 as NavOptionsBuilder
            block.launchSingleTop = true
            Unit
        }

        7 -> resolveDestination(p1 as NavDestination)

        8 -> resolveDestination(p1 as NavDestination)

        9 -> resolveDestination(p1 as NavDestination)

        // Formats a Preferences map entry as an indented line, e.g. key name theme with value dark
        // gives "  theme = dark".
        1 -> {
            val entry = p1 as Map.Entry<*, *>
            "  " + (entry.key as Preferences.Key<*>).name + " = " + entry.value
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

        // Reads the NavController stored on the view under the navigation tag, accepting it
        // directly or behind a WeakReference; a cleared reference or any other tag value gives
        // null.
        12 -> {
            val s = p1 as View
            s.getTag(androidx.navigation.R.id.nav_controller_view_tag).let {
                when (it) {
                    is WeakReference<*> -> it.get() as NavController?
                    is NavController -> it
                    else -> null
                }
            }
        }

        // Setting enter and exit to 0 sets no enter or exit animation resource for the navigation.
        5 -> {
            val d = p1 as AnimBuilder
            d.enter = 0
            d.exit = 0
            Unit
        }

        6 -> {
            val h = p1 as PopUpToBuilder
            h.inclusive = true
            Unit
        }

        18 -> Unit

        22 -> Unit

        // reset runs only when the getter returned a non-null value, while the log line is written
        // either way.
        15 -> {
            val c = CamApplication.instance
            val consentInformation = com.bumptech.glide.manager.e_2.q().d
            consentInformation?.reset()
            Log.d("UmpLogger", "ump reset")
            Unit
        }

        24, 25, 26, 28 -> Unit

        27 -> Unit

        else -> Unit
    }

    /**
     * Ids 7 and 8 step up to the parent graph only while the destination is that graph's start,
     * e.g. a graph with start id 5 is returned for destination 5 and null for destination 6; id 9
     * returns the parent unconditionally; other ids descend from a graph to its start node and
     * give null for a plain destination.
     */
    fun resolveDestination(destination: NavDestination): NavDestination? = when (id) {
        7 -> {
            val parent = destination.parent
            if (parent != null && parent.startDestination == destination.id) parent else null
        }

        8 -> {
            val parent = destination.parent
            if (parent != null && parent.startDestination == destination.id) parent else null
        }

        9 -> destination.parent

        else -> if (destination is NavGraph) destination.findNode(destination.startDestination) else null
    }

    /**
     * Both branches return the base context of a ContextWrapper and null for any other Context.
     */
    fun unwrapContext(context: Context): Context? = when (id) {
        3 -> (context as? ContextWrapper)?.baseContext
        else -> (context as? ContextWrapper)?.baseContext
    }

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
