import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import apiserver.ApiServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command's host: `mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`.
 * Starts the API server stand-in, launches the app's launcher activity and lets the app run as a
 * device would: the main looper and clock advance, each activity the app starts is created and
 * shown, a finished one is destroyed. Prints each activity reached and saves the screen of each
 * one to target/start/<n>-<Activity>.png. Where a screen waits on the user and offers one
 * button (the guide's "Get started"), it taps that button once, as the user would; a screen with
 * more choices (the main screen) is where it stops.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        println("api server: " + ApiServer.start().baseUrl)
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val out = File("target/start").apply { deleteRecursively(); mkdirs() }
        var intent: Intent? = launch
        var previous: ActivityController<Activity>? = null
        var n = 0
        while (intent != null && n < 8) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val controller = Robolectric.buildActivity(cls, intent).setup()
            previous?.let { if (it.get().isFinishing) it.pause().stop().destroy() else it.pause().stop() }
            n++
            println("reached: ${cls.simpleName}")
            intent = run(controller.get(), 60)
            val png = File(out, "$n-${cls.simpleName}.png")
            save(controller.get(), png)
            println("  screen: ${png.path}")
            if (intent == null) {
                val button = onlyButton(controller.get().window.decorView) ?: break
                println("  tapped: ${button.text}")
                button.performClick()
                intent = run(controller.get(), 60)
            }
            previous = controller
        }
    }

    /** Advances the app up to [seconds] of its clock; returns the next activity it starts, if any. */
    private fun run(activity: Activity, seconds: Int): Intent? {
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            shadowOf(activity.application).nextStartedActivity?.let { return it }
        }
        return null
    }

    /** The one visible, clickable view with text on the screen, or null when there is none or several. */
    private fun onlyButton(root: View): TextView? {
        val found = ArrayList<TextView>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.isClickable && v.text.isNotBlank()) found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return found.singleOrNull()
    }

    private fun save(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
