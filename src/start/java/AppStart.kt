import apiserver.ApiServer
import device.Gallery
import device.User
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command's host:
 * `mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dcam.photos=<folder> -Dcam.taps="<tap>;<tap>"`.
 * Starts the API server stand-in, puts the photos of `cam.photos` in the device's gallery (the
 * MediaStore stand-in) and launches the app from its launcher as a user of a device with a back
 * and a front camera ([User]). Until the main screen, a screen that waits on the user with a
 * single button (the guide's "Get started") gets that tap; then the taps of `cam.taps` run in
 * order (see [User] for what a tap names). Prints each screen, toast, dialog, permission answer
 * and saved file, and saves the screen after each step to target/start/<n>-<Activity>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        println("api server: " + ApiServer.start().baseUrl)
        val out = File("target/start").apply { deleteRecursively(); mkdirs() }
        val user = User { println(it) }
        System.getProperty("cam.photos")?.takeIf { it.isNotBlank() }?.let { folder ->
            // Added last first, so the album (newest first) shows them in name order.
            File(folder).listFiles()!!.filter { it.isFile }.sortedByDescending { it.name }.forEach {
                Gallery.add(it)
                println("photo in the gallery: ${it.name}")
            }
        }
        var n = 0
        fun step(what: String) {
            n++
            val png = File(out, "$n-${user.top.javaClass.simpleName}.png")
            user.savePng(png)
            println("  screen saved: ${png.path} ($what)")
        }
        user.launch()
        step("start")
        while (user.top.javaClass.simpleName != "MainActivity") {
            val button = user.onlyButton() ?: break
            user.tap(button)
            step(button)
        }
        System.getProperty("cam.taps")?.split(';')?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { tap ->
            println("tap: $tap")
            try {
                user.tap(tap)
            } catch (e: NoSuchElementException) {
                println("  " + e.message)
                step(tap)
                return
            } catch (e: Throwable) {
                println("  the app stopped: $e")
                step(tap)
                throw e
            }
            step(tap)
        }
    }
}
