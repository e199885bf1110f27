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
import androidx.lifecycle.j1_2
import app.player.events.VideoItem
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Player work runs on a dedicated HandlerThread and is driven by messages from sendMessage.
 * Listener-facing actions are posted back to the main thread.
 */
class ExoPlayerController(
    internal val context: Context,
    private var renderEnabled: Boolean,
    private var muted: Boolean,
    private var releaseOnPause: Boolean
) : PlayViewProvider, Handler.Callback {

    var playerListener: VideoPlayerListener? = null
    private val instanceId = qf.h_2.a(j1_2.x)
    private val playStarted = AtomicBoolean(false)
    private val isPlaying = AtomicBoolean(false)
    private val released = AtomicBoolean(false)
    private val pendingStart = AtomicBoolean(false)

    @Volatile
    private var playState: com.bumptech.glide.c_2 = SimplePlayState.Idle

    // 线程
    private val mainHandler = Handler(Looper.getMainLooper())
    private val lifecycleHelper = a2.l_2(5, this)
    private val playerCallback: PlayerEventForwarder = PlayerEventForwarder(this)
    private var playbackThread: HandlerThread? = null
    private lateinit var playerView: PlayerTextureView

    @Volatile
    private var playerHolder: PlayerController? = null
    private var pendingMedia: VideoItem? = null
    private var currentMedia: VideoItem? = null
    private var threadHandler: Handler? = null

    init {
        // The thread starts in the constructor. Its name carries the controller id and hashCode,
        // so log lines can be told apart per instance.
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
     * Every end, error or reset goes through here. It clears playStarted and hands the error, or
     * null for a normal end, to the main thread. Only kind 1 (player errors) is logged as an
     * error.
     */
    fun emitEndSignal(actionError: PlayerException?) {
        playStarted.set(false)
        if (actionError != null && actionError.kind == 1) {
            Log.e("ExoPlayerController", "emitEndSignal: ExoPlayer error, id:${getControllerId()}")
        }
        mainHandler.post(f0.m_2(actionError, this, 24))
    }

    fun getControllerId(): Int {
        return (instanceId.value as Number).toInt()
    }

    fun createPlayer() {
        try {
            val playerController = PlayerController()
            val builder = i6.u_2(context)
            z9.h_2.i(!builder.r)
            builder.r = true
            val exoPlayer = i6.g0_2(builder)
            playerController.player = exoPlayer
            // 注册播放器监听
            val listeners = exoPlayer.l
            // The progress listener is added only while the listener set's a flag is false.
            if (!listeners.a) {
                @Suppress("UNCHECKED_CAST")
                (listeners.e as CopyOnWriteArraySet<Any>).add(w7.m_2(playerController.progressTask))
            }
            playerController.setRepeatMode(renderEnabled)
            // 设置音量
            playerController.player.D(if (muted) 0.0f else 1.0f)
            playerController.setCallback(playerCallback)
            playerHolder = playerController
        } catch (e: Exception) {
            // If building fails, playerHolder keeps its old value, which is null on first
            // creation. The failure is reported as kind 3.
            emitEndSignal(PlayerException(3, e))
        }
    }

    /**
     * This needs the surface flag. From Idle or Stopped it sets the stored source and prepares the
     * player. From Prepared it runs a deferred start. Other states do nothing.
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
                val mediaSource = player.playerHelper
                mediaSource?.let {
                    // 设置资源并准备
                    player.player.B(it)
                    player.player.v()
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
     * The video surface is detached before the player is released. The holder is cleared even when
     * it was already null.
     */
    fun releasePlayer() {
        playerHolder?.let { holder ->
            holder.replay()
            // 清除视频 Surface
            val exoPlayer = holder.player
            exoPlayer.J()
            exoPlayer.C(null)
            exoPlayer.u(0, 0)
            // 释放播放器
            holder.player.w()
        }
        playerHolder = null
    }

    fun setMedia(media: VideoItem) {
        val context = media.resourceContext
        val video = media.video
        // Items without a resource context or video are dropped silently.
        if (context == null || video == null) {
            return
        }

        // Read before createPlayer below, so it reflects whether a player existed when this call
        // began.
        val isFirst = playerHolder == null

        // 播放器没有初始化，说明可能是首次设置资源，或者是销毁后重新设置资源
        if (playerHolder == null && playerView.released.get()) {
            Log.e(
                "ExoPlayerController",
                "onSetMedia: init player before set media, id:${getControllerId()}"
            )
            createPlayer()
            playerView.getSurface()?.let { surface ->
                playerHolder?.let { holder ->
                    // 设置视频 Surface
                    val exoPlayer = holder.player
                    val videoSurface = Surface(surface)
                    exoPlayer.J()
                    exoPlayer.C(videoSurface)
                    exoPlayer.u(-1, -1)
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

        currentMedia = media
        pendingMedia = media

        playerHolder?.let {
            if (playState == SimplePlayState.Playing) {
                setState(SimplePlayState.Stopped)
                it.replay()
            }

            // An Int video is a raw resource id. A String that matches WEB_URL gets its data
            // source from the holder's updateTask. Any other string uses the same source as raw
            // resources. Other types throw.
            val mediaItem = when (video) {
                is Int -> {
                    val sourceFactory = h7.f0_2(
                        p1.a_2.n0.invoke(context) as u7.k_2
                    )
                    val uri = u7.r0_2.buildRawResourceUri(video)
                    val itemBuilder = i6.s0_2()
                    itemBuilder.b = uri
                    sourceFactory.a(itemBuilder.a())
                }

                is String -> {
                    val dataStore = if (Patterns.WEB_URL.matcher(video).matches()) {
                        it.updateTask(context)
                    } else {
                        p1.a_2.n0.invoke(context) as u7.k_2
                    }
                    val sourceFactory = h7.f0_2(
                        dataStore
                    )
                    val itemBuilder = i6.s0_2()
                    itemBuilder.b = Uri.parse(video)
                    sourceFactory.a(itemBuilder.a())
                }

                else -> {
                    throw IllegalStateException("not support other media")
                }
            }
            it.playerHelper = mediaItem
            // The built source is kept on the holder. pendingMedia stays set, so the
            // surface-create message can resume this item.
            if (!playerView.released.get()) {
                Log.e("ExoPlayerController", "onSetMedia: surface not created!, suspend media")
                return
            }
            pendingMedia = null
            handlePrepare()
        }
    }

    fun startPlayer() {
        // Starting is allowed only from Prepared or a paused state. Any other state is logged and
        // ignored.
        if (playState != SimplePlayState.Prepared && playState !is PausedState) {
            Log.e(
                "ExoPlayerController",
                "onStartPlayer fail: state:$playState, id:${getControllerId()}"
            )
            return
        }
        // Without a surface the start is deferred through pendingStart. handlePrepare runs it once
        // the state is Prepared.
        if (!playerView.released.get()) {
            pendingStart.set(true)
            Log.e(
                "ExoPlayerController",
                "onStartPlayer skip because surface not created!!! id:${getControllerId()}"
            )
            return
        }
        Log.d("ExoPlayerController", "onStartPlayer id:${getControllerId()}")
        pendingStart.compareAndSet(true, false)
        playStarted.compareAndSet(false, true)
        playerHolder?.let {
            // 开始播放
            val exoPlayer = it.player
            exoPlayer.J()
            val focusResult = exoPlayer.x.e(exoPlayer.o(), true)
            exoPlayer.G(focusResult, if (focusResult != 1) 2 else 1, true)
        }
        setState(SimplePlayState.Playing)
        mainHandler.post(PlayerActionTask(this, 5))
    }

    override fun getPlayView(): View {
        return playerView.getPlayView()
    }

    /**
     * Every code, including unknown ones, returns true, so no message is ever passed on as
     * unhandled.
     */
    override fun handleMessage(msg: Message): Boolean {
        val what = msg.what
        if (what == 0) {
            createPlayer()
            return true
        } else if (what == 1) {
            val media = msg.obj as VideoItem
            if (playState is EndedState) {
                Log.i("ExoPlayerController", "onSetMedia: playState is end, id:${getControllerId()}")
                setState(SimplePlayState.Idle)
            }
            setMedia(media)
            return true
        } else if (what == 6) {
            try {
                // A prepared callback that arrives after destroy is ignored. Exceptions from start
                // are reported as end signals of kind 3.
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
            if (what == 8) {
                val fromUser = msg.obj as Boolean
                if (playState == playing) {
                    Log.e(
                        "ExoPlayerController",
                        "handleMessage: pause fromUser:$fromUser, id:${getControllerId()}"
                    )
                    // releaseOnPause applies only to non-user pauses. A user pause always keeps
                    // the player so it can resume in place.
                    if (fromUser || !releaseOnPause) {
                        playerHolder?.let {
                            // 暂停播放
                            val exoPlayer = it.player
                            exoPlayer.J()
                            val playbackState = exoPlayer.o()
                            exoPlayer.G(exoPlayer.x.e(playbackState, false), 1, false)
                        }
                    } else {
                        releasePlayer()
                        emitEndSignal(null)
                    }
                    setState(PausedState(fromUser))
                    mainHandler.post(androidx.camera.camera2.internal.r_2(4, this, fromUser))
                    return true
                }
                return true
            } else if (what == 9) {
                // A resume only acts when its origin matches the pause: a user pause needs a user
                // resume, and a non-user pause needs a non-user resume. Mixed pairs fall through
                // and are ignored.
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
                        // A non-user pause with releaseOnPause already released the player.
                        // Resuming then rebuilds it from Idle by setting currentMedia again.
                        if (playerHolder != null) {
                            startPlayer()
                            return true
                        }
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
                if (what == 10) {
                    // A stop is only acted on from Playing or paused. The listener gets action 1
                    // only if playback was actually running.
                    if (playState != playing && playState !is PausedState) {
                        return true
                    }
                    val wasPlaying = playState == playing
                    try {
                        playerHolder?.let {
                            // 停止播放
                            val exoPlayer = it.player
                            exoPlayer.J()
                            exoPlayer.J()
                            val playWhenReady = exoPlayer.n()
                            exoPlayer.x.e(1, playWhenReady)
                            exoPlayer.E(false, null)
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
                        // Both media fields are cleared, so a later surface creation does not
                        // reload the old item.
                        currentMedia = null
                        emitEndSignal(null)
                        return true
                    }
                } else if (what == 12) {
                    // Set released first, so prepared, reset and surface-destroy messages that
                    // arrive later do nothing. The player is paused, then stopped, then released,
                    // and the state ends as Released.
                    released.compareAndSet(false, true)
                    playerHolder?.let {
                        if (playState == playing) {
                            // 暂停播放
                            val exoPlayer = it.player
                            exoPlayer.J()
                            val playbackState = exoPlayer.o()
                            exoPlayer.G(exoPlayer.x.e(playbackState, false), 1, false)
                            setState(PausedState(false))
                        }
                        if (playState is PausedState) {
                            // 停止播放
                            val exoPlayer = it.player
                            exoPlayer.J()
                            exoPlayer.J()
                            val playWhenReady = exoPlayer.n()
                            exoPlayer.x.e(1, playWhenReady)
                            exoPlayer.E(false, null)
                            setState(stopped)
                        }
                        // 释放播放器
                        playerHolder?.let { holder -> holder.player.w() }
                    }
                    playerHolder = null
                    setState(SimplePlayState.Released)
                    // quit() drops any messages still queued. The active count is decremented once
                    // here, when this controller's thread is shut down.
                    playbackThread?.let { pbThread ->
                        pbThread.quit()
                        pbThread.interrupt()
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
                    // From API 26 the texture can report isReleased directly. Older versions fall
                    // back to the view's own released flag.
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
                    if (playerHolder == null) {
                        createPlayer()
                    }
                    playerHolder?.let { holder ->
                        // 设置视频 Surface
                        val exoPlayer = holder.player
                        val surface = Surface(surfaceTexture)
                        exoPlayer.J()
                        exoPlayer.C(surface)
                        exoPlayer.u(-1, -1)
                    }
                    // Media that waited for a surface is set now. Otherwise a player that already
                    // has a source is prepared, or a deferred start is run.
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
                    renderEnabled = msg.obj as Boolean
                    playerHolder?.setRepeatMode(renderEnabled)
                    return true
                } else if (what == 14) {
                    muted = (msg.obj as Boolean)
                    playerHolder?.let {
                        // 设置音量
                        it.player.D(if (muted) 0.0f else 1.0f)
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
                    val videoSizeChange = msg.obj as x7.s_2
                    mainHandler.post(f0.m_2(this, videoSizeChange, 23))
                    return true
                } else if (what == 2) {
                    mainHandler.post(PlayerActionTask(this, 3))
                    return true
                } else if (what == 5) {
                    mainHandler.post(PlayerActionTask(this, 4))
                    return true
                } else if (what == 4) {
                    Log.e(
                        "ExoPlayerController",
                        "handleMessage: player_error, id:${getControllerId()}",
                        msg.obj as? Throwable
                    )
                    // A non-Throwable obj leads to an end signal with a null error, so it is
                    // handled like a normal end.
                    setState(SimplePlayState.Idle)
                    releasePlayer()
                    emitEndSignal((msg.obj as? Throwable)?.let { throwable ->
                        PlayerException(1, throwable)
                    })
                    return true
                } else if (what == 15) {
                    // -1 stands for both values when no player exists.
                    val position = playerHolder?.let { it.player.i() } ?: -1L
                    val holder = playerHolder
                    mainHandler.post(SeekTask(this, position, if (holder != null) holder.player.m() else -1L))
                    return true
                } else if (what == 20) {
                    val value = msg.obj as Long
                    // This is posted back onto the playback thread rather than run inline.
                    threadHandler?.post(androidx.camera.video.internal.encoder.k_2(this, value, 2))
                    return true
                }
            }
            return true
        }
    }

    /**
     * isPlaying always mirrors whether playState is Playing, so it must be written only through
     * this method.
     */
    private fun setState(state: com.bumptech.glide.c_2) {
        playState = state
        if (playState == SimplePlayState.Playing) {
            isPlaying.compareAndSet(false, true)
        } else {
            isPlaying.compareAndSet(true, false)
        }
    }

    companion object {
        /**
         * The message code is the ActionListEvent ordinal, so the numbers tested in handleMessage
         * must follow the enum's order. If the thread has quit or been interrupted, the message is
         * dropped with only a warning.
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
            // The handler is created on the first send while the thread is alive, and reused after
            // that. playbackThread is set in init and never cleared, so the non-null assertions
            // below rely on construction having run.
            if (owner.playbackThread != null && owner.playbackThread?.isAlive == true && owner.playbackThread?.isInterrupted == false) {
                owner.playbackThread?.let { thread ->
                    owner.threadHandler = owner.threadHandler ?: Handler(thread.looper, owner)
                }
            }
            if (!owner.playbackThread!!.isAlive || owner.playbackThread!!.isInterrupted) {
                Log.w("ExoPlayerController", "sendMessage fail, thread is interrupted!")
            } else {
                owner.threadHandler!!.sendMessageDelayed(msg, delayMillis)
            }
        }
    }
}
