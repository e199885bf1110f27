/*
 * Drives one ExoPlayer from a dedicated background HandlerThread. Callers go through sendMessage,
 * which turns an ActionListEvent into a Message whose what is the event's ordinal, and
 * handleMessage dispatches on that code on the playback thread. Player creation, media setup,
 * prepare, start, pause, resume, stop, reset, surface attach and detach, and teardown all move the
 * volatile playState between Idle, Prepared, Playing, PausedState, Stopped, EndedState and
 * Released. Listener callbacks and PlayerActionTask or SeekTask runs are posted to the main
 * looper. Media and start requests that arrive before the view's surface is usable are held in
 * pendingMedia and pendingStart, then replayed when the surface message arrives.
 */
package player

import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import android.util.Log
import android.util.Patterns
import android.view.Surface
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.player.events.VideoItem
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.video.VideoSize
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * renderEnabled is passed to setRepeatMode on every created player, and muted selects volume 0 or
 * 1. releaseOnPause makes a non-user pause release the player instead of only pausing it. Message
 * codes 13, 14 and 16 replace these flags later.
 */
class ExoPlayerController(
    internal val context: Context,
    private var renderEnabled: Boolean,
    private var muted: Boolean,
    private var releaseOnPause: Boolean
) : PlayViewProvider, Handler.Callback {

    /**
     * Invoked only through mainHandler posts, so its callbacks run on the main thread.
     */
    var playerListener: VideoPlayerListener? = null
    /**
     * The shared counter is incremented on first read, and init reads it for the thread name, so
     * each instance counts once at construction; the teardown message (code 12) decrements it.
     */
    private val instanceId = lazy { PlayerInstanceCounter.activeCount.incrementAndGet() }
    /**
     * Set when playback starts and cleared by emitEndSignal.
     */
    private val playStarted = AtomicBoolean(false)
    /**
     * Kept equal to playState == Playing by setState so other threads can read it cheaply.
     */
    val isPlaying = AtomicBoolean(false)
    /**
     * Set once by code 12; after that, codes 6, 11 and 19 do nothing.
     */
    private val released = AtomicBoolean(false)
    /**
     * Records a start that was requested while the surface was not usable; handlePrepare consumes
     * it once the state is Prepared.
     */
    private val pendingStart = AtomicBoolean(false)

    /**
     * Changed only through setState, which also updates isPlaying.
     */
    @Volatile
    private var playState: SimplePlayState = SimplePlayState.Idle

    // 线程
    private val mainHandler = Handler(Looper.getMainLooper())
    /** Pauses with the lifecycle owner, resumes with it and is destroyed with it. */
    val lifecycleHelper = LifecycleEventObserver { _, event ->
        when (event) {
            // Pause and resume pass false as the message object, so they count as non-user
            // actions; a lifecycle resume can undo only a lifecycle pause, never a user pause.
            Lifecycle.Event.ON_PAUSE -> sendMessage(this, ActionListEvent.pause, false)
            Lifecycle.Event.ON_RESUME -> sendMessage(this, ActionListEvent.resume, false)
            // No parameter; this teardown quits the playback thread.
            Lifecycle.Event.ON_DESTROY -> sendMessage(this, ActionListEvent.destroy)
            else -> Unit
        }
    }
    /**
     * Assigned as callback to every player built by createPlayer.
     */
    private val playerCallback: PlayerEventForwarder = PlayerEventForwarder(this)
    /**
     * Started in init and never cleared; sendMessage checks that it is alive and not interrupted
     * before queuing.
     */
    private var playbackThread: HandlerThread? = null
    lateinit var playerView: PlayerTextureView

    /**
     * Null until createPlayer succeeds, and again after releasePlayer or teardown; every player
     * access is guarded with ?.
     */
    @Volatile
    var playerHolder: PlayerController? = null
    /**
     * Media waiting for a usable surface; the surface message (code 17) replays it through
     * setMedia.
     */
    private var pendingMedia: VideoItem? = null
    /**
     * Last media accepted by setMedia. It lets a repeat of the playing item be skipped, and code
     * 19 copies it back into pendingMedia.
     */
    private var currentMedia: VideoItem? = null
    /**
     * Created lazily by sendMessage on the playback thread's looper, with this object as its
     * callback.
     */
    private var threadHandler: Handler? = null
    /**
     * Wraps the view's SurfaceTexture; the previous Surface is released whenever a new one is
     * attached, and again at teardown.
     */
    private var videoSurface: Surface? = null

    init {
        // The name combines the counter value and hashCode, so controllers that exist at the same
        // time get distinct names.
        val playThread = HandlerThread(
            "exo-play-thread-${getControllerId()}-${hashCode()}", Process.THREAD_PRIORITY_BACKGROUND
        )
        playThread.start()
        Log.i("ExoPlayerController", "start ${playThread.name}")
        playbackThread = playThread
        playerView = PlayerTextureView(context).apply {
            playerController = this@ExoPlayerController
        }
    }

    /**
     * Reports the end of playback on the main thread: onError when an exception is given,
     * otherwise onCompleted. Kind 1 comes from player error messages (code 4) and is the only kind
     * logged here.
     */
    fun emitEndSignal(actionError: PlayerException?) {
        playStarted.set(false)
        if (actionError != null && actionError.kind == 1) {
            Log.e("ExoPlayerController", "emitEndSignal: ExoPlayer error, id:${getControllerId()}")
        }
        mainHandler.post { if (actionError != null) playerListener?.onError(actionError) else playerListener?.onCompleted() }
    }

    fun getControllerId(): Int {
        // The first call triggers the lazy counter increment.
        return (instanceId.value as Number).toInt()
    }

    /**
     * Builds the ExoPlayer and registers progressTask as its listener, then applies the current
     * repeat and mute settings. playerHolder is assigned last, so a failure leaves it unchanged;
     * the failure is reported as kind 3.
     */
    fun createPlayer() {
        try {
            val playerController = PlayerController()
            val builder = SimpleExoPlayer.Builder(context)
            val exoPlayer = builder.build()
            playerController.player = exoPlayer
            // 注册播放器监听
            exoPlayer.addListener(playerController.progressTask)
            playerController.setRepeatMode(renderEnabled)
            // 设置音量
            playerController.player.volume = if (muted) 0.0f else 1.0f
            playerController.callback = playerCallback
            playerHolder = playerController
        } catch (e: Exception) {
            emitEndSignal(PlayerException(3, e))
        }
    }

    /**
     * Needs a holder and the view's released flag set to true. In Idle or Stopped it loads
     * playerHelper and calls prepare, and the prepared message (code 6) later starts playback. In
     * Prepared it starts only if pendingStart was set, and the atomic clear makes that start run
     * once.
     */
    fun handlePrepare() {
        playerHolder?.let { player ->
            if (!playerView.released.get()) {
                Log.e(
                    "ExoPlayerController",
                    "handleMessage: prepare but surface is invalid, id:${getControllerId()}"
                )
                return
            }
            if (playState == SimplePlayState.Idle || playState == SimplePlayState.Stopped) {
                Log.d(
                    "ExoPlayerController",
                    "handleMessage: prepare player, id:${getControllerId()}"
                )
                // Holds the media source built by setMedia; if it is null, nothing is prepared.
                val mediaSource = player.playerHelper
                mediaSource?.let {
                    // 设置资源并准备
                    player.player.setMediaSource(it)
                    player.player.prepare()
                }
            } else if (playState == SimplePlayState.Prepared && pendingStart.compareAndSet(
                    true,
                    false
                )
            ) {
                Log.d(
                    "ExoPlayerController",
                    "handleMessage: suspend start player, id:${getControllerId()}"
                )
                startPlayer()
            }
        }
    }

    /**
     * Stops the player, detaches its surface and releases it, then drops the holder so the next
     * setMedia or surface message builds a new one; videoSurface is kept.
     */
    fun releasePlayer() {
        playerHolder?.let { holder ->
            holder.stop()
            // 清除视频 Surface
            val exoPlayer = holder.player
            exoPlayer.clearVideoSurface()
            // 释放播放器
            holder.player.release()
        }
        playerHolder = null
    }

    /**
     * Returns early when resourceContext or video is null. An Int video is used as a raw resource
     * id and a String as a URI; any other type throws IllegalStateException, which handleMessage
     * does not catch.
     */
    fun setMedia(media: VideoItem) {
        val context = media.resourceContext
        val video = media.video
        if (context == null || video == null) {
            return
        }

        // Captured before createPlayer, so a freshly built player never takes the same-media
        // shortcut below.
        val isFirst = playerHolder == null

        // 播放器没有初始化，说明可能是首次设置资源，或者是销毁后重新设置资源
        if (playerHolder == null && playerView.released.get()) {
            Log.e(
                "ExoPlayerController",
                "onSetMedia: init player before set media, id:${getControllerId()}"
            )
            createPlayer()
            // Attaches the view's current texture at once and releases any older Surface, so only
            // one is held.
            playerView.getSurface()?.let { surface ->
                playerHolder?.let { holder ->
                    // 设置视频 Surface
                    val exoPlayer = holder.player
                    val videoSurface = Surface(surface)
                    exoPlayer.setVideoSurface(videoSurface)
                    this.videoSurface?.release()
                    this.videoSurface = videoSurface
                }
            }
        }

        // 播放器已经初始化，正在播放同一个资源，则不需要处理
        if (!isFirst && playState == SimplePlayState.Playing) {
            currentMedia?.let { playingMedia ->
                if (playingMedia == media || playingMedia.video === video) {
                    return
                }
            }
        }

        // pendingMedia is set before the surface check so that an item set without a surface is
        // replayed by code 17; it is cleared once prepare is reached.
        currentMedia = media
        pendingMedia = media

        playerHolder?.let {
            // Moving to Stopped first lets handlePrepare accept the new source.
            if (playState == SimplePlayState.Playing) {
                setState(SimplePlayState.Stopped)
                it.stop()
            }

            val mediaItem = when (video) {
                is Int -> {
                    val sourceFactory = ProgressiveMediaSource.Factory(
                        DefaultDataSourceFactory(context, "cam")
                    )
                    // Builds a raw-resource URI from the Int resource id.
                    val uri = RawResourceDataSource.buildRawResourceUri(video)
                    val itemBuilder = MediaItem.Builder()
                    itemBuilder.setUri(uri)
                    sourceFactory.createMediaSource(itemBuilder.build())
                }

                is String -> {
                    // Strings that match WEB_URL read through the holder's updateTask(context);
                    // any other string uses the default data source factory.
                    val dataStore = if (Patterns.WEB_URL.matcher(video).matches()) {
                        it.updateTask(context)
                    } else {
                        DefaultDataSourceFactory(context, "cam")
                    }
                    val sourceFactory = ProgressiveMediaSource.Factory(
                        dataStore
                    )
                    val itemBuilder = MediaItem.Builder()
                    itemBuilder.setUri(Uri.parse(video))
                    sourceFactory.createMediaSource(itemBuilder.build())
                }

                else -> {
                    throw IllegalStateException("not support other media")
                }
            }
            it.playerHelper = mediaItem
            // Without a usable surface, the source stays in playerHelper and pendingMedia keeps
            // the item.
            if (!playerView.released.get()) {
                Log.e("ExoPlayerController", "onSetMedia: surface not created!, suspend media")
                return
            }
            pendingMedia = null
            handlePrepare()
        }
    }

    /**
     * Accepts only the Prepared or paused state; any other state logs and returns. Without a
     * usable surface, the request is parked in pendingStart for handlePrepare. Otherwise it sets
     * playWhenReady, enters Playing and posts PlayerActionTask code 5 to the main thread.
     */
    fun startPlayer() {
        if (playState != SimplePlayState.Prepared && playState !is PausedState) {
            Log.e(
                "ExoPlayerController",
                "onStartPlayer fail: state:$playState, id:${getControllerId()}"
            )
            return
        }
        if (!playerView.released.get()) {
            pendingStart.set(true)
            Log.e(
                "ExoPlayerController",
                "onStartPlayer skip because surface not created!!! id:${getControllerId()}"
            )
            return
        }
        Log.d("ExoPlayerController", "onStartPlayer id:${getControllerId()}")
        // Clears any deferred start so it is not replayed later.
        pendingStart.compareAndSet(true, false)
        playStarted.compareAndSet(false, true)
        playerHolder?.let {
            // 开始播放
            val exoPlayer = it.player
            exoPlayer.playWhenReady = true
        }
        setState(SimplePlayState.Playing)
        mainHandler.post(PlayerActionTask(this, 5))
    }

    override fun getPlayView(): View {
        return playerView.getPlayView()
    }

    /**
     * Runs on the playback thread, where what is the ActionListEvent ordinal set by sendMessage.
     * Every path returns true, including unmatched codes and codes 11 and 19 after teardown.
     */
    override fun handleMessage(msg: Message): Boolean {
        val what = msg.what
        if (what == 0) {
            createPlayer()
            return true
        } else if (what == 1) {
            val media = msg.obj as VideoItem
            // An ended player must go back to Idle, or handlePrepare would refuse the new source.
            if (playState is EndedState) {
                Log.i("ExoPlayerController", "onSetMedia: playState is end, id:${getControllerId()}")
                setState(SimplePlayState.Idle)
            }
            setMedia(media)
            return true
        } else if (what == 6) {
            // Code 6 enters Prepared and tries to start at once; any exception is reported as kind
            // 3.
            try {
                if (!released.get()) {
                    Log.i(
                        "ExoPlayerController",
                        "handleMessage: player_prepared, id:${getControllerId()}"
                    )
                    mainHandler.post(PlayerActionTask(this, 0))
                    setState(SimplePlayState.Prepared)
                    startPlayer()
                }
            } catch (e: Exception) {
                emitEndSignal(PlayerException(3, e))
            }
            return true
        } else {
            val playing = SimplePlayState.Playing
            // Code 8 acts only while Playing, and obj tells whether the user asked.
            if (what == 8) {
                val fromUser = msg.obj as Boolean
                if (playState == playing) {
                    Log.e(
                        "ExoPlayerController",
                        "handleMessage: pause fromUser:$fromUser, id:${getControllerId()}"
                    )
                    // A user pause, or any pause when releaseOnPause is off, only clears
                    // playWhenReady. A non-user pause with releaseOnPause on releases the player
                    // and signals completion. Either way the state records fromUser and onPaused
                    // is posted.
                    if (fromUser || !releaseOnPause) {
                        playerHolder?.let {
                            // 暂停播放
                            val exoPlayer = it.player
                            exoPlayer.playWhenReady = false
                        }
                    } else {
                        releasePlayer()
                        emitEndSignal(null)
                    }
                    setState(PausedState(fromUser))
                    mainHandler.post { playerListener?.onPaused() }
                    return true
                }
                return true
            } else if (what == 9) {
                // Code 9 resumes only when its origin matches the pause's origin. Example: paused
                // by the user, then ON_RESUME sends false, and nothing happens.
                if (playState is PausedState) {
                    val pausedByUser = (playState as PausedState).fromUser
                    val fromUser = msg.obj as Boolean
                    if (pausedByUser && fromUser) {
                        Log.i(
                            "ExoPlayerController",
                            "handleMessage: resume from user, id:${getControllerId()}"
                        )
                        startPlayer()
                        return true
                    } else if (!pausedByUser && !fromUser) {
                        Log.i(
                            "ExoPlayerController",
                            "handleMessage: resume not from user, id:${getControllerId()}"
                        )
                        if (playerHolder != null) {
                            startPlayer()
                            return true
                        }
                        // The player was released by a non-user pause, so the remembered item is
                        // set up again from Idle; start follows when message 6 arrives.
                        currentMedia?.let {
                            Log.e(
                                "ExoPlayerController",
                                "handleMessage: resume before init player, id:${getControllerId()}"
                            )
                            setState(SimplePlayState.Idle)
                            setMedia(it)
                        }
                        return true
                    }
                } else if (playState is EndedState && playerHolder != null) {
                    Log.i("ExoPlayerController", "handleMessage: resume from ended!")
                    setState(SimplePlayState.Idle)
                    handlePrepare()
                    return true
                }
                return true
            } else {
                val stopped = SimplePlayState.Stopped
                // Code 10 acts only from Playing or paused, and posts PlayerActionTask code 1 only
                // if playback was running.
                if (what == 10) {
                    if (playState != playing && playState !is PausedState) {
                        return true
                    }
                    val wasPlaying = playState == playing
                    try {
                        playerHolder?.let {
                            // 停止播放
                            val exoPlayer = it.player
                            exoPlayer.stop()
                        }
                        setState(stopped)
                        if (wasPlaying) {
                            mainHandler.post(PlayerActionTask(this, 1))
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                } else if (what == 11) {
                    if (!released.get()) {
                        Log.d(
                            "ExoPlayerController",
                            "handleMessage: reset:${getControllerId()}"
                        )
                        setState(SimplePlayState.Idle)
                        releasePlayer()
                        pendingMedia = null
                        currentMedia = null
                        emitEndSignal(null)
                        return true
                    }
                } else if (what == 12) {
                    released.compareAndSet(false, true)
                    playerHolder?.let {
                        if (playState == playing) {
                            // 暂停播放
                            val exoPlayer = it.player
                            exoPlayer.playWhenReady = false
                            setState(PausedState(false))
                        }
                        if (playState is PausedState) {
                            // 停止播放
                            val exoPlayer = it.player
                            exoPlayer.stop()
                            setState(stopped)
                        }
                        // 释放播放器
                        playerHolder?.let { holder -> holder.player.release() }
                    }
                    playerHolder = null
                    videoSurface?.release()
                    videoSurface = null
                    setState(SimplePlayState.Released)
                    playbackThread?.let { pbThread ->
                        pbThread.quit()
                        pbThread.interrupt()
                        // Balances the increment made when the id was first read.
                        PlayerInstanceCounter.activeCount.decrementAndGet()
                    }
                    Log.d("ExoPlayerController", "handleMessage: destroy, id:${getControllerId()}")
                    return true
                } else if (what == 17) {
                    Log.d(
                        "ExoPlayerController",
                        "handleMessage: surface_create, id:${getControllerId()}"
                    )
                    val surfaceTexture = msg.obj as SurfaceTexture
                    var canCreate = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val isReleased = surfaceTexture.isReleased
                        Log.i("ExoPlayerController", "surface is released:$isReleased")
                        canCreate = !isReleased
                    } else {
                        canCreate = playerView.released.get()
                        Log.i("ExoPlayerController", "surface is created$canCreate")
                    }
                    if (!canCreate) {
                        Log.e("ExoPlayerController", "onSurfacePrepared: surface is invalid , id:${getControllerId()}")
                        return true
                    }
                    // The player may be missing after a reset, a surface loss or a releasing
                    // pause, so one is built here.
                    if (playerHolder == null) {
                        createPlayer()
                    }
                    playerHolder?.let { holder ->
                        // 设置视频 Surface
                        val exoPlayer = holder.player
                        val surface = Surface(surfaceTexture)
                        exoPlayer.setVideoSurface(surface)
                        videoSurface?.release()
                        videoSurface = surface
                    }
                    // Replays a waiting item; with none, handlePrepare prepares the current source
                    // again or runs a deferred start.
                    pendingMedia?.let {
                        setMedia(it)
                        pendingMedia = null
                    } ?: handlePrepare()

                    return true
                } else if (what == 19) {
                    if (!released.get()) {
                        Log.d("ExoPlayerController", "handleMessage: surface_destroy:${getControllerId()}")
                        setState(SimplePlayState.Idle)
                        releasePlayer()
                        pendingMedia = currentMedia
                        return true
                    }
                } else if (what == 13) {
                    // The stored flag also applies to players created later; codes 14 and 16 work
                    // the same way.
                    renderEnabled = msg.obj as Boolean
                    playerHolder?.setRepeatMode(renderEnabled)
                    return true
                } else if (what == 14) {
                    muted = (msg.obj as Boolean)
                    playerHolder?.let {
                        // 设置音量
                        it.player.volume = if (muted) 0.0f else 1.0f
                    }
                    return true
                } else if (what == 16) {
                    releaseOnPause = msg.obj as Boolean
                    return true
                } else if (what == 7) {
                    mainHandler.post(PlayerActionTask(this, 2))
                    setState(EndedState)
                    emitEndSignal(null)
                    return true
                } else if (what == 3) {
                    // Code 3 hands video size changes to the view on the main thread.
                    val videoSizeChange = msg.obj as VideoSize
                    mainHandler.post { playerView.onVideoSizeChanged(videoSizeChange) }
                    return true
                } else if (what == 2) {
                    mainHandler.post(PlayerActionTask(this, 3))
                    return true
                } else if (what == 5) {
                    mainHandler.post(PlayerActionTask(this, 4))
                    return true
                } else if (what == 4) {
                    // Code 4 expects a Throwable in obj; any other obj leads to
                    // emitEndSignal(null), which means onCompleted.
                    Log.e(
                        "ExoPlayerController",
                        "handleMessage: player_error, id:${getControllerId()}",
                        msg.obj as? Throwable
                    )
                    setState(SimplePlayState.Idle)
                    releasePlayer()
                    emitEndSignal((msg.obj as? Throwable)?.let { throwable ->
                        PlayerException(1, throwable)
                    })
                    return true
                } else if (what == 15) {
                    // Code 15 reads position and duration on the playback thread for SeekTask on
                    // the main thread, using -1 for each when there is no player.
                    val position = playerHolder?.let { it.player.currentPosition } ?: -1L
                    val holder = playerHolder
                    mainHandler.post(SeekTask(this, position, if (holder != null) holder.player.duration else -1L))
                    return true
                } else if (what == 20) {
                    val value = msg.obj as Long
                    // Code 20 posts the seek back onto the same thread, so it runs after messages
                    // already queued.
                    threadHandler?.post { playerHolder?.player?.seekTo(value) }
                    return true
                }
            }
            return true
        }
    }

    /**
     * Keeps isPlaying equal to playState == Playing; compareAndSet skips redundant writes.
     */
    private fun setState(state: SimplePlayState) {
        playState = state
        if (playState == SimplePlayState.Playing) {
            isPlaying.compareAndSet(false, true)
        } else {
            isPlaying.compareAndSet(true, false)
        }
    }

    companion object {
        /**
         * Takes a pooled Message whose what is the event ordinal and whose obj is param, which
         * handleMessage casts per code (Boolean for pause and resume). It queues the message after
         * delayMillis on the thread's Handler, creating that Handler on first use.
         */
        fun sendMessage(
            owner: ExoPlayerController,
            actionListEvent: ActionListEvent,
            param: Any? = null,
            arg1: Int = 0,
            arg2: Int = 0,
            delayMillis: Long = 0L
        ) {
            val msg = Message.obtain().apply {
                what = actionListEvent.ordinal
                this.arg1 = arg1
                this.arg2 = arg2
                obj = param
            }
            if (owner.playbackThread != null && owner.playbackThread?.isAlive == true && owner.playbackThread?.isInterrupted == false) {
                owner.playbackThread?.let { thread ->
                    owner.threadHandler = owner.threadHandler ?: Handler(thread.looper, owner)
                }
            }
            // If the thread has quit or been interrupted, the message is not queued and only a
            // warning is logged.
            if (!owner.playbackThread!!.isAlive || owner.playbackThread!!.isInterrupted) {
                Log.w("ExoPlayerController", "sendMessage fail, thread is interrupted!")
            } else {
                owner.threadHandler!!.sendMessageDelayed(msg, delayMillis)
            }
        }
    }
}
