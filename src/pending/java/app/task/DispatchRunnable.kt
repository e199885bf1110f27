/*
 * Carries out one small job per instance, selected by the integer kind, with target cast to
 * whatever type that kind needs; any kind outside 0-13 takes the else branch and treats target as
 * an ImageRepository. The jobs cover a thread flag, a backoff-aware connect step, deep-link
 * handling, channel and referrer setup with advertising-id lookup, install reporting, video
 * progress polling, image layout, a face view callback and statistic storage. Kind 4 can start
 * kind 8 on a new thread, and kind 13 stores an entry before or after running uploadStatistics,
 * which pages stored entries to the uploader and deletes the accepted pages.
 */
package app.task

import android.content.Context
import android.content.SharedPreferences
import android.opengl.GLES20
import android.os.Looper
import android.text.TextUtils
import androidx.camera.camera2.internal.n0_2
import com.google.android.gms.tasks.Tasks
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView
import com.dorlevan.cam.exoplayer.player.ExoVideoView
import com.dorlevan.cam.fragment.edit.EditFragment
import com.dorlevan.cam.ui.valralia.FaceImageView
import com.dorlevan.statistic.database.StatisticDatabase
import java.io.IOException
import java.util.Date
import app.alarm.AlarmScheduler
import app.annotation.DataHolder
import app.auth.AuthProvider
import app.channel.ChannelContext
import rf.CollectionUtils
import app.util3.CommonHelpers
import app.lambda.NavControllerOwner
import app.core.ComponentHolder
import app.core2.EnumNames
import app.cursor.CursorUtils
import app.data.AdIdInfo
import app.data.Database
import app.data.SqlQuery
import app.device.DeviceUtils
import app.task.ImageRepository
import app.log.LogUtils
import net.rallazo.ExecutorCallAdapter
import app.player.events.PlaybackEvent
import app.report.Reporter
import app.schedule.VersionCodeTask
import app.storage.ChannelManager
import app.storage.ChannelSettings
import app.storage.ReferrerStore
import app.text.StringUtils
import app.util3.StatisticEntry
import app.viewbinding.HomeScreenBinding
import teldevex.PreferenceProvider
import teldevex.ReferrerRequests
import teldevex.RequestConfig
import teldevex.type.ReferrerType
import statistic.StatisticConfig
import statistic.StatisticUploader

/**
 * Runs one of several small tasks, chosen by [kind], on [target].
 */
class DispatchRunnable(val kind: Int, val target: Any?) : Runnable {
    /**
     * Shortcut for kind 13 with the entry as target.
     */
    constructor(statisticEntry: StatisticEntry) :
            this(13, statisticEntry)

    override fun run() {
        when (kind) {
            // The flag lives in a ThreadLocal, so only the thread running this runnable sees it
            // set.
            0 -> {
                ((target as ComponentHolder).threadFlag as ThreadLocal<Boolean>).set(true)
            }

            1 -> {
                with(target as NavControllerOwner) {
                    // Nothing happens when canConnect returns false.
                    if (canConnect()) {
                        val backoff = metadataStore.backoffMetadata()
                        // Before the stored backoff end time the connect is deferred to
                        // retryAfterBackoff and nothing is fetched.
                        if (Date(clock.currentTimeMillis()).before(backoff.endTime)) {
                            retryAfterBackoff()
                        } else {
                            val provider = authProvider as AuthProvider
                            val idTask = provider.fetchId()
                            val tokenTask = provider.fetchToken()
                            // whenAllComplete finishes once both fetches are done, failed or not,
                            // so the continuation on executor always runs with both tasks to
                            // inspect.
                            val allTask = Tasks.whenAllComplete(idTask, tokenTask)
                            val connectTask = allTask.continueWithTask(
                                executor,
                                androidx.camera.video.c0_2(10, this, idTask, tokenTask)
                            )
                            // The last continuation likewise waits for connectTask to finish
                            // whatever its outcome.
                            Tasks.whenAllComplete(connectTask).continueWith(executor, n0_2(this, connectTask, 26))
                        }
                    }
                }
            }

            2 -> {
                (target as EnumNames).refresh()
            }

            3 -> {
                with(target as DataHolder) {
                    try {
                        // Only IOException is caught and kept in resolveException; any other
                        // exception leaves run.
                        deepLinkHandle()
                    } catch (t: IOException) {
                        resolveException = t
                        metadata.extras
                        t.toString()
                    }
                }
            }

            4 -> {
                val managerContext = ChannelContext.context
                // The second check inside the class lock keeps a racing thread from replacing an
                // instance another thread has just set.
                if (ChannelManager.instance == null) {
                    synchronized(ChannelManager::class.java) {
                        if (ChannelManager.instance == null) {
                            ChannelManager.instance = ChannelManager(managerContext)
                        }
                    }
                }
                ChannelContext.channelManager = ChannelManager.instance
                val adContext = ChannelContext.context
                // When f_2.a_4 is empty it is filled from the stored google_ad_id preference; if
                // that is empty too, kind 8 runs on a new thread named getAdvertisingId to look
                // the id up and store it.
                if (TextUtils.isEmpty(androidx.camera.core.f_2.a_4)) {
                    androidx.camera.core.f_2.a_4 = PreferenceProvider.getInstance(adContext).getPreferences(adContext)
                        .getString("google_ad_id", null)
                    if (TextUtils.isEmpty(androidx.camera.core.f_2.a_4)) {
                        Thread(DispatchRunnable(8, adContext), "getAdvertisingId").start()
                    }
                }
                val channelCode = (target as RequestConfig).channelCode
                // Codes 10000 through 19999 are reported as APK_USERBUY referrers; for example
                // 12345 is reported while 9999 and 20000 are not.
                if (channelCode > 9999 && channelCode < 20000) {
                    val channel = androidx.recyclerview.widget.h_2.f("teldevex_apk_", channelCode)
                    ReferrerRequests.getInstance(ChannelContext.context)
                        .report(null, 3, 1, ReferrerType.APK_USERBUY, channel, null, null)
                }
                val context = ChannelContext.context
                // The referrer saved under referrer_data is logged and, when non-empty, analyzed.
                val referrer = (ReferrerStore.getInstance(context).preferences as SharedPreferences)
                    .getString("referrer_data", "")
                LogUtils.log(StringUtils.concat("[GaReceiverHelper::analyseGa] 取出存在暂存本地的referrer:", referrer))
                if (!TextUtils.isEmpty(referrer)) {
                    ReferrerAnalyzer.analyze(context, referrer)
                }
                val manager = ChannelContext.channelManager
                // Arms the save_version_code alarm with id 18542, repeating every 3600000 ms,
                // which is one hour.
                AlarmScheduler.getInstance(manager.context as Context).forTag("save_version_code")
                    .schedule(18542, 3600000L, VersionCodeTask(manager))
            }

            5 -> {
                with(target as ReferrerRequests) {
                    // Resets the saved timestamp to 0 and drops current.
                    ChannelSettings.getInstance(context as Context).setTimestamp(0L)
                    current = null
                }
            }

            6 -> {
                with(target as ExecutorCallAdapter) {
                    // Reports only while isfirst is still true, its default when never written,
                    // and the install has not been reported yet.
                    if ((ReferrerStore.getInstance((store as ReferrerStore).context as Context).preferences as SharedPreferences)
                            .getBoolean("isfirst", true)
                        && !DeviceUtils.isInstallReported((store as ReferrerStore).context as Context)
                    ) {
                        val referrerStore = store as ReferrerStore
                        // Preferences are loaded on demand when the store has none yet.
                        if (referrerStore.preferences == null) {
                            referrerStore.preferences = PreferenceProvider.getInstance(referrerStore.context as Context)
                                .getPreferences((store as ReferrerStore).context as Context)
                        }
                        val channelName = channel as String
                        // The channel name is passed twice and the referrer type as its numeric
                        // code in text.
                        Reporter.sendEvent(
                            (store as ReferrerStore).context as Context,
                            channelName,
                            null,
                            channelName,
                            (type as ReferrerType).code.toString(),
                            ""
                        )
                    }
                }
            }

            // Looper.myQueue needs a Looper on the running thread, so this kind must run on a
            // looper thread.
            7 -> with(target as androidx.appcompat.widget.s_2) { g = Looper.myQueue() }
            8 -> with(target as Context) {
                var adIdInfo: AdIdInfo? = null
                try {
                    // Every Throwable from the lookup is printed and swallowed, leaving adIdInfo
                    // null.
                    adIdInfo = DeviceUtils.getAdvertisingIdInfo(this)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                val adId = if (adIdInfo != null) adIdInfo.id else null
                // f_2.a_4 is overwritten even with null, but the preference is written only for a
                // non-empty id, and commit writes it synchronously.
                androidx.camera.core.f_2.a_4 = adId
                if (!TextUtils.isEmpty(adId)) {
                    PreferenceProvider.getInstance(this)
                        .getPreferences(this).edit().putString("google_ad_id", androidx.camera.core.f_2.a_4).commit()
                }
            }

            9 -> {
                with(target as ExoVideoTextureView) {
                    // Polling stops once progress updates are off or no player is present, since
                    // the re-post below is then skipped.
                    val player = if (isProgressUpdating) playerController?.player else null
                    if (player != null) {
                        progressListener?.onProgress(
                            player.currentPosition(),
                            playerController?.player?.duration() ?: 0L
                        )
                        // Re-posting progressRunnable after 10 ms keeps the loop going, one
                        // progress report per pass.
                        postDelayed(progressRunnable, 10L)
                    }
                }
            }

            10 -> with(target as ExoVideoView) {
                // While isUpdating holds, each run dispatches a progress update; after that,
                // queued copies of this runnable are removed from the view.
                if (isUpdating.get()) {
                    controller?.dispatch(PlaybackEvent.update_progress)
                } else {
                    removeCallbacks(this@DispatchRunnable)
                }
            }

            11 -> {
                with(target as EditFragment) {
                    val bitmap = getEditViewModel().sourceBitmap
                    // With no source bitmap nothing is laid out or shown; otherwise the image
                    // layout is sized to the bitmap's width and height before the bitmap goes into
                    // ivImg.
                    if (bitmap != null) {
                        bitmap.toString()
                        val width = bitmap.width
                        val height = bitmap.height
                        resizeImageLayout(
                            (binding as HomeScreenBinding).layoutImg,
                            width,
                            height
                        )
                        EditFragment.showImage(this, bitmap, (binding as HomeScreenBinding).ivImg)
                    }
                }
            }

            12 -> {
                (target as FaceImageView).finishCallback.invoke()
            }

            13 -> {
                val statisticEntry = target as StatisticEntry
                // The create time is stamped when the job runs, not when it was constructed.
                statisticEntry.createTime = System.currentTimeMillis()
                val database = StatisticUploader.getInstance().database
                val context = CommonHelpers.getInstance().context
                // entries with priority 4096 are stored after an upload while the user data is not yet uploaded
                if (statisticEntry.priority == 4096 && !StatisticConfig.isUserDataUploaded(context)) {
                    uploadStatistics(context, database)
                    database.statisticDao().insert(statisticEntry)
                } else {
                    database.statisticDao().insert(statisticEntry)
                    uploadStatistics(context, database)
                }
            }

            else -> {
                with(target as ImageRepository) {
                    // GLES calls act on the GL context current on the calling thread, so this must
                    // run where the texture's context is current.
                    GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
                    textureId = -1
                }
            }
        }
    }

    companion object {

        /**
         * Uploads the stored statistic entries in pages of 50 and deletes the uploaded ones.
         */
        @JvmStatic
        fun uploadStatistics(context: Context, db: StatisticDatabase) {
            CommonHelpers.getInstance()
            val userDataUploaded = StatisticConfig.isUserDataUploaded(context)
            val dao = db.statisticDao()
            // Immediate entries come first; while user data is not uploaded, priority-4096 entries
            // are left out of this batch but kept stored.
            var statList = CollectionUtils.toArrayList(dao.queryByImmediate(true))
            if (!userDataUploaded && statList.isNotEmpty()) {
                statList = statList.filterTo(ArrayList()) { entry -> entry.priority != 4096 }
            }

            // With no stored last period-upload time the cutoff is 0, so no entry with a positive
            // create time qualifies.
            val lastUploadTime = context.applicationContext.getSharedPreferences("at_statistic", 0)
                .getLong("at_statistic_last_upload_period_time", 0L)
            val query = SqlQuery.acquire(
                2,
                "SELECT * FROM statistic_entry WHERE entry_immediate= ? AND entry_create_time < ? ORDER BY entry_priority DESC"
            )
            // Parameter 1 selects non-immediate rows, parameter 2 the create-time cutoff; rows
            // come highest priority first.
            query.bindLong(1, 0L)
            query.bindLong(2, lastUploadTime)
            (dao.database as Database).assertQueryAllowed()
            val cursor = (dao.database as Database).query(query)
            // The cursor is closed and the query released in finally, even when a column lookup
            // throws.
            val periodStat = try {
                val idIndex = CursorUtils.columnIndexOrThrow(cursor, "entry_id")
                val dataIndex = CursorUtils.columnIndexOrThrow(cursor, "entry_data")
                val priorityIndex = CursorUtils.columnIndexOrThrow(cursor, "entry_priority")
                val immediateIndex = CursorUtils.columnIndexOrThrow(cursor, "entry_immediate")
                val createTimeIndex = CursorUtils.columnIndexOrThrow(cursor, "entry_create_time")
                val result = ArrayList<StatisticEntry>(cursor.count)
                while (cursor.moveToNext()) {
                    val entry = StatisticEntry()
                    entry.id = cursor.getLong(idIndex)
                    // A null entry_data stays null, and any non-zero entry_immediate maps to true.
                    entry.data = if (cursor.isNull(dataIndex)) null else cursor.getString(dataIndex)
                    entry.priority = cursor.getInt(priorityIndex)
                    entry.immediate = cursor.getInt(immediateIndex) != 0
                    entry.createTime = cursor.getLong(createTimeIndex)
                    result.add(entry)
                }
                result
            } finally {
                cursor.close()
                query.release()
            }
            // Every period entry is appended after the immediate ones, priority-4096 entries
            // included.
            statList.addAll(periodStat)
            val iterator = statList.iterator()
            while (iterator.hasNext()) {
                iterator.next().data
            }

            statList.takeIf { it.isNotEmpty() }?.run {
                val page = size
                val pageSize = 50
                // Example: 51 entries give ceil(1.02) = 2 pages, indexes 0-49 and then 50 alone.
                val totalPage = Math.ceil(page * 1.0 / pageSize).toInt()
                for (index in 0 until totalPage) {
                    val toIndex = Math.min((index + 1) * pageSize, page)
                    val subList = subList(index * pageSize, toIndex)
                    // Only accepted pages are deleted; a rejected page stays stored for a later
                    // call while the following pages are still tried.
                    if (StatisticUploader.getInstance().upload(subList)) {
                        dao.delete(*subList.toTypedArray())
                        // userdata upload success
                        if (!StatisticConfig.isUserDataUploaded(context) && subList.any { it.priority == 65536 }) {
                            context.applicationContext.getSharedPreferences(
                                "at_statistic",
                                Context.MODE_PRIVATE
                            ).edit().putBoolean("at_statistic_upload_user_data_success", true).apply()
                        }
                    }
                }
            }
        }
    }
}
