package device

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Looper
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import apiserver.ApiServer
import app.util.ClickTimer
import com.dorlevan.cam.activity.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.io.File
import java.time.Duration

/**
 * A user of the device, for tests and the start command: [launch] starts the app from its
 * launcher (or an activity), [tap] taps what the screen shows, [back] presses back, and between
 * them the app runs (main looper and clock, past the app's 500 ms click debounce). It keeps the
 * activity stack as the system would (starts what the app starts, destroys what it finishes,
 * hands results back), answers permission requests (CAMERA and READ_MEDIA_IMAGES as a user
 * tapping "Allow", others "Don't allow"), and reports each screen, toast, dialog, answered
 * request and saved file to [report]. The device has a back and a front camera, a video
 * recorder ([ShadowPendingRecording]) and the MediaStore stand-in ([Gallery]).
 *
 * A tap target is, in this order: `back`; `wait` or `wait:<seconds>`; `<row>/<n>`, the n-th
 * item (from 1) of the list in the row or section whose title text or view id name is <row>
 * (a pager's current page counts as the section); otherwise the shown view whose text, content
 * description or view id name is the target (text compared ignoring case; then text containing
 * it). Dialogs on top are searched first.
 */
class User(private val report: (String) -> Unit = {}) {

    val stack = ArrayList<ActivityController<out Activity>>()
    val top: Activity get() = stack.last().get()
    private val app get() = RuntimeEnvironment.getApplication()
    private var lastScreen = ""
    private var toasts = 0
    private val dialogs = HashSet<Dialog>()
    private val savedFiles = HashSet<File>()
    private val requestCodes = HashMap<Activity, Int>()

    init {
        Gallery.install()
        val cameras = app.getSystemService(CameraManager::class.java)
        addCamera(cameras, "0", CameraCharacteristics.LENS_FACING_BACK)
        addCamera(cameras, "1", CameraCharacteristics.LENS_FACING_FRONT)
        // The H.264 video encoder CameraX's recorder reads its qualities from; the recording itself is the host's (Recorder.kt).
        val avc = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
            .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply { profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline; level = MediaCodecInfo.CodecProfileLevel.AVCLevel4 }))
            .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)).build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.avc.encoder").setIsEncoder(true).setCapabilities(avc).build())
        // The debounce's last click time is shared by the whole process; a new device has none.
        ClickTimer.instance?.lastClickTime = 0L
    }

    private fun addCamera(manager: CameraManager, id: String, facing: Int) {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, facing)
            set(CameraCharacteristics.SENSOR_ORIENTATION, if (facing == CameraCharacteristics.LENS_FACING_BACK) 90 else 270)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            val sizes = StreamConfigurationMapBuilder.newBuilder()
            // The map holds the HAL's formats: 0x21 BLOB (JPEG), 0x22 IMPLEMENTATION_DEFINED (PRIVATE), 0x23 YCbCr_420_888.
            for (format in intArrayOf(0x21, 0x22, 0x23)) {
                for (size in listOf(Size(1280, 960), Size(640, 480), Size(320, 240))) sizes.addOutputSize(format, size)
            }
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
        }
        shadowOf(manager).addCamera(id, characteristics)
    }

    /** Starts [activity], or the app from its launcher intent, and lets it run. */
    fun launch(activity: Class<out Activity>? = null, seconds: Int = 10): User {
        val intent = if (activity != null) Intent(app, activity) else app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        start(intent, -1)
        return settle(seconds)
    }

    /** Taps [target] (see the class comment) and lets the app run. */
    fun tap(target: String): User {
        when {
            target == "back" -> dialogsShown().lastOrNull()?.onBackPressed() ?: top.onBackPressed()
            target == "wait" || target.startsWith("wait:") -> return run((target.substringAfter(':', "10").toInt()) * 10, 100)
            else -> click(find(target) ?: throw NoSuchElementException("nothing to tap named \"$target\" on ${screen()}"))
        }
        return settle(3)
    }

    /** Runs the app for [seconds] of its clock, then on while the screen keeps changing (up to 30 s). */
    fun settle(seconds: Int): User {
        run(seconds * 10, 20)
        var stable = 0
        var ticks = 0
        while (stable < 10 && ticks < 300) {
            val before = screen() + dialogsShown().size + stack.size
            run(1, 20)
            stable = if (screen() + dialogsShown().size + stack.size == before) stable + 1 else 0
            ticks++
        }
        return this
    }

    /** The top activity and its shown fragments, e.g. `FuncActivity [NavHostFragment > AlbumFragment]`. */
    fun screen(): String {
        val activity = stack.lastOrNull()?.get() ?: return "(none)"
        val fragments = ArrayList<String>()
        fun visit(list: List<Fragment>, prefix: String) {
            list.filter { it.isVisible }.forEach {
                fragments.add(prefix + it.javaClass.simpleName)
                visit(it.childFragmentManager.fragments, prefix + it.javaClass.simpleName + " > ")
            }
        }
        if (activity is FragmentActivity) visit(activity.supportFragmentManager.fragments, "")
        val leaves = fragments.filter { f -> fragments.none { it.startsWith("$f > ") } }
        return activity.javaClass.simpleName + if (leaves.isEmpty()) "" else leaves.joinToString(", ", " [", "]")
    }

    /** The page the top activity's nav host shows (FuncActivity's feature screens), asserted to be a [T]. */
    inline fun <reified T : Fragment> page(): T {
        val page = (top as FragmentActivity).page()
        assertTrue(screen(), page is T)
        return page as T
    }

    /** The text of the one shown, clickable text view on the screen, or null when there is none or several. */
    fun onlyButton(): String? =
        all(roots().first()).filter { it is TextView && it.isClickable && it.text.isNotBlank() }.singleOrNull()?.let { (it as TextView).text.toString() }

    private fun dialogsShown(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    private fun run(ticks: Int, sleepMillis: Long): User {
        repeat(ticks) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(sleepMillis)
            keepStack()
            observe()
        }
        return this
    }

    private fun start(intent: Intent, requestCode: Int) {
        // The system's permission dialog.
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) return answerPermissions(intent)
        val name = (intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.takeIf { it.packageName == app.packageName }?.let { android.content.ComponentName(it.packageName, it.name) })
            ?.className ?: return report("  sent outside the app: ${intent.action} ${intent.type ?: intent.data ?: ""}" + (intent.`package`?.let { " to $it" } ?: ""))
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            val existing = stack.indexOfLast { it.get().javaClass.name == name }
            if (existing >= 0) {
                while (stack.size > existing + 1) stack.removeAt(stack.size - 1).get().finish().also { keepStack() }
                stack[existing].newIntent(intent)
                return
            }
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<Activity>
        stack.lastOrNull()?.let { if (!it.get().isFinishing) it.pause().stop() }
        val controller = Robolectric.buildActivity(cls, intent)
        stack.add(controller)
        requestCodes[controller.get()] = requestCode
        controller.setup()
    }

    /** Starts what the app started and destroys what it finished, resuming the activity below. */
    private fun keepStack() {
        val caller = stack.lastOrNull()?.get() ?: return
        while (true) {
            val started = shadowOf(caller).nextStartedActivityForResult ?: break
            shadowOf(app).nextStartedActivity
            start(started.intent, started.requestCode)
        }
        val finished = stack.filter { it.get().isFinishing }
        if (finished.isEmpty()) return
        val wasTop = finished.contains(stack.last())
        for (controller in finished) {
            val activity = controller.get()
            stack.remove(controller)
            controller.pause().stop().destroy()
            if ((requestCodes.remove(activity) ?: -1) >= 0) stack.lastOrNull()?.let {
                shadowOf(it.get()).receiveResult(activity.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
            }
        }
        if (wasTop) stack.lastOrNull()?.restart()?.resume()
    }

    /** Answers the permission dialog [request] as the user would, and hands the answer back as the dialog's result, which ends the activity's request. */
    private fun answerPermissions(request: Intent) {
        val permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES) ?: arrayOf()
        val results = permissions.map { if (it in ALLOWED) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        permissions.filterIndexed { i, _ -> results[i] == PackageManager.PERMISSION_GRANTED }
            .takeIf { it.isNotEmpty() }?.let { shadowOf(app).grantPermissions(*it.toTypedArray()) }
        report("  permission: " + permissions.mapIndexed { i, p ->
            p.substringAfterLast('.') + if (results[i] == PackageManager.PERMISSION_GRANTED) " allowed" else " not allowed"
        }.joinToString())
        shadowOf(top).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results.toIntArray()))
    }

    private fun observe() {
        val screen = screen()
        if (screen != lastScreen) report("screen: $screen").also { lastScreen = screen }
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount()
            report("  toast: " + ShadowToast.getTextOfLatestToast())
        }
        dialogsShown().filter { dialogs.add(it) }.forEach { dialog ->
            val texts = ArrayList<String>()
            dialog.window?.decorView?.let { texts(it, texts) }
            report("  dialog: ${dialog.javaClass.simpleName} " + texts.joinToString(" | "))
        }
        Gallery.saved().filter { savedFiles.add(it) }.forEach { report("  saved: ${it.path} (${it.length()} bytes)") }
    }

    private fun texts(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    private fun roots(): List<View> = dialogsShown().reversed().mapNotNull { it.window?.decorView } + top.window.decorView

    private fun all(root: View): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (!v.isShown) return
            out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    private fun idName(v: View): String? =
        if (v.id == View.NO_ID || v.id ushr 24 == 0) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    private fun named(views: List<View>, name: String): View? =
        views.firstOrNull { (it is TextView && it.text.toString().trim().equals(name, true)) || it.contentDescription?.toString().equals(name, true) }
            ?: views.firstOrNull { idName(it) == name }
            ?: views.firstOrNull { it is TextView && it.text.contains(name, true) }

    private fun find(target: String): View? {
        val row = target.substringBeforeLast('/', "")
        val n = target.substringAfterLast('/').toIntOrNull()
        for (root in roots()) {
            val views = all(root)
            if (row.isNotEmpty() && n != null) {
                val anchor = named(views, row) ?: continue
                return item(listNear(anchor) ?: continue, n - 1)
            }
            named(views, target)?.let { return it }
        }
        return null
    }

    /** The list the anchor is (or titles): the first list in the smallest section holding the anchor. */
    private fun listNear(anchor: View): View? {
        var section: View? = anchor
        while (section != null) {
            all(section).firstOrNull { it is RecyclerView || it is AdapterView<*> }?.let { return pageList(it) }
            section = section.parent as? View
        }
        return null
    }

    /** A pager's own list stands for its current page: the list on that page, if any. */
    private fun pageList(list: View): View {
        val pager = list.parent as? ViewPager2 ?: return list
        val page = (list as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)?.itemView ?: return list
        return all(page).firstOrNull { it is RecyclerView || it is AdapterView<*> } ?: list
    }

    private fun item(list: View, index: Int): View? {
        if (list is AdapterView<*>) return list.getChildAt(index - list.firstVisiblePosition)
        list as RecyclerView
        list.scrollToPosition(index)
        run(2, 10)
        val itemView = list.findViewHolderForAdapterPosition(index)?.itemView ?: return null
        return if (itemView.isClickable) itemView else all(itemView).firstOrNull { it.isClickable } ?: itemView
    }

    private fun click(view: View) {
        var target: View? = view
        while (target != null && !target.isClickable) target = target.parent as? View
        val clicked = target ?: view
        report("  tap: " + ((clicked as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() } ?: idName(clicked) ?: clicked.javaClass.simpleName))
        if (clicked.parent is AdapterView<*>) (clicked.parent as AdapterView<*>).let { it.performItemClick(clicked, it.indexOfChild(clicked), 0) }
        else clicked.performClick()
    }

    /** Saves the screen (the top activity with its dialogs over it) as a PNG. */
    fun savePng(file: File) {
        val root = top.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialogsShown().mapNotNull { it.window?.decorView }.forEach { d ->
            canvas.save()
            canvas.translate((root.width - d.width) / 2f, (root.height - d.height) / 2f)
            canvas.drawARGB(0x66, 0, 0, 0)
            d.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        val ALLOWED = setOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)

        /** Starts the API server stand-in, puts [photos] (of src/start/photos) in the gallery and launches MainActivity. */
        fun startApp(vararg photos: String, report: (String) -> Unit = {}): User {
            ApiServer.start()
            val user = User(report)
            for (photo in photos) Gallery.add(File("src/start/photos/$photo"))
            return user.launch(MainActivity::class.java)
        }
    }
}

/** The page this activity's nav host shows. */
fun FragmentActivity.page(): Fragment =
    supportFragmentManager.fragments.first { it is NavHostFragment }.childFragmentManager.primaryNavigationFragment!!
