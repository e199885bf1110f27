/*
 * A single class that stands in for several callback interfaces: player listener events,
 * permission results, tab configuration, paid ad events and task continuations. The kind number
 * given at construction picks the branch inside each method, and target is cast to the object that
 * branch needs. A kind value therefore only makes sense together with the interface method that
 * will be called, and a mismatched target fails at its cast with a ClassCastException. No state is
 * kept besides the two constructor fields, which are both read-only.
 */
package app.callback

import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import app.ad.request.BaseAdSource
import app.camera.CameraClickHandler
import app.camera.loadAlbum
import app.subscribe.ui.SubTabContainer
import app.ui.dispatch.DispatchTask
import app.util.appContext

import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.device.DeviceInfo
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dorlevan.cam.fragment.album.AlbumFragment
import com.dorlevan.cam.fragment.camera.CameraFragment
import com.permissionx.guolindev.callback.RequestCallback

import app.viewbinding.FragmentCameraBinding

import java.util.concurrent.CountDownLatch

import kotlinx.coroutines.launch

/**
 * kind selects the branch inside each callback method and target holds the object that branch acts
 * on; for example, kind 23 in onResult needs an AlbumFragment, and any other kind there needs a
 * CameraFragment.
 */
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : ListenerSet.Event<Player.Listener>,
    Continuation<Any?, Any?>, RequestCallback, TabLayoutMediator.TabConfigurationStrategy,
    OnPaidEventListener {

    /**
     * Ignores kind, so target must be a SubTabContainer whenever this instance is used as a tab
     * strategy.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The tab position is not used; the container configures the tab on its own.
        SubTabContainer.attachTabView(target as SubTabContainer, tab)
    }

    override fun onResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        // Only kind 23 belongs to the album screen; every other kind is handled as the camera
        // screen.
        when (kind) {
            23 -> {
                val fragment = target as AlbumFragment
                // Navigation happens only when permission is granted and the current destination
                // matches; only a denial shows the toast.
                if (allGranted) {
                    val destination = fragment.navController.currentDestination
                    if (destination != null && destination.id == 2131296339) {
                        fragment.navController.navigate(2131297101, null)
                        return
                    }
                } else {
                    Toast.makeText(appContext(), "Camera permission denied! ", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val fragment = target as CameraFragment
                if (allGranted) {
                    // Each of the four buttons gets a CameraClickHandler with its own index, 0 for
                    // capture, 1 for back, 2 for flip and 3 for album; the binding!! reads throw
                    // if the fragment's view binding is already null.
                    val btnTakePhoto = (fragment.binding!! as FragmentCameraBinding).ivCapture
                    btnTakePhoto.setOnClickListener { CameraClickHandler(fragment, 0).invoke(it) }
                    val ivBack = (fragment.binding!! as FragmentCameraBinding).ivBack
                    ivBack.setOnClickListener { CameraClickHandler(fragment, 1).invoke(it) }
                    val ivFlip = (fragment.binding!! as FragmentCameraBinding).ivFlip
                    ivFlip.setOnClickListener { CameraClickHandler(fragment, 2).invoke(it) }
                    // The album loads in a coroutine tied to the fragment's lifecycle, so it stops
                    // when that lifecycle ends and does not hold up this callback.
                    fragment.lifecycleScope.launch { loadAlbum(fragment) }
                    val ivAlbum = (fragment.binding!! as FragmentCameraBinding).ivAlbum
                    ivAlbum.setOnClickListener { CameraClickHandler(fragment, 3).invoke(it) }
                    val previewBinding = fragment.binding!! as FragmentCameraBinding
                    val previewTask = DispatchTask(7, fragment)
                    // A zero delay still defers DispatchTask kind 7 to the next animation frame of
                    // the preview view instead of running it inside this callback.
                    previewBinding.previewView.postOnAnimationDelayed(previewTask, 0L)
                    val actionBinding = fragment.binding!! as FragmentCameraBinding
                    // value!! requires the view model's current action to be set before the
                    // permission result arrives; a null value throws here.
                    val actionTitle = fragment.cameraViewModel().currentAction.value!!.title
                    actionBinding.tvAction.text = actionTitle
                } else {
                    // Without the permission the camera screen has nothing to show, so its hosting
                    // activity is closed.
                    fragment.requireActivity().finish()
                }
            }
        }
    }

    /**
     * Forwards one player event to a listener. Kind 1 sends a MediaMetadata object fixed at
     * construction, while kind 2 reads the player's metadata at the moment of dispatch. Any kind
     * other than 1 to 5 is treated as a video size change.
     */
    override fun invoke(listener: Player.Listener) {
        when (kind) {
            1 -> {
                val mediaMetadata = target as MediaMetadata
                listener.onMediaMetadataChanged(mediaMetadata)
            }
            2 -> {
                val component = target as Player
                listener.onMediaMetadataChanged(component.mediaMetadata)
            }
            3 -> {
                val metadata = target as Metadata
                listener.onMetadata(metadata)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val cues = target as List<Cue>
                listener.onCues(cues)
            }
            5 -> {
                val deviceInfo = target as DeviceInfo
                listener.onDeviceInfoChanged(deviceInfo)
            }
            else -> {
                val videoSize = target as VideoSize
                listener.onVideoSizeChanged(videoSize)
            }
        }
    }

    /**
     * Both kinds hand the ad revenue value to the BaseAdSource held in target.
     */
    override fun onPaidEvent(value: AdValue) {
        when (kind) {
            28 -> {
                val adLoader: BaseAdSource<*> = target as BaseAdSource<*>
                val args = arrayOf<Any>("onPaidEvent")
                val adUnitId = adLoader.adUnitId
                args.copyOf(1)
                adLoader.onPaidEvent(value)
            }
            else -> {
                val adLoader: BaseAdSource<*> = target as BaseAdSource<*>
                val args = arrayOf<Any>("onPaidEvent")
                val adUnitId = adLoader.adUnitId
                args.copyOf(1)
                adLoader.onPaidEvent(value)
            }
        }
    }

    /**
     * Runs once the task completes, whether it succeeded or failed, and counts down the latch in
     * target so a thread waiting on it is released; the null return becomes the continuation
     * task's result.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            else -> {
                val latch = target as CountDownLatch
                latch.countDown()
                return null
            }
        }
    }
}
