import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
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
 * one to target/start/<n>-<Activity>.png. It taps nothing.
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
            println("  screen: ${png.path}" + if (intent == null) " (stays here; nothing more happens without a tap)" else "")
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

    private fun save(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
