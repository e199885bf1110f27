/*
 * Runs one of two steps chosen by mode: mode 0 reschedules an eight-hour check, posts a 15-second
 * fallback and replays locally stored AppsFlyer data, while any other mode is that fallback
 * itself. The fallback reports the user as organic only if neither AppsFlyer nor GA data exists by
 * then. The two meet in owner.timeoutTask, which mode 0 sets and the fallback clears after
 * reporting.
 */
package teldevex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.widget.s_2;

import check.GpVersionChecker;
import app.annotation.VideoViewHolder;
import logging.ReferrerLog;
import app.core2.EnumNames;
import usertype.ReferrerType;
import util.CoroutineBuilders;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadTask implements Runnable {
    public final int mode;

    public final LifecycleCollectTask owner;

    public UploadTask(LifecycleCollectTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ReferrerType referrerType;
        switch (this.mode) {
            case 0:
                LifecycleCollectTask owner = this.owner;
                Context context = owner.context;
                // A missing last_check_time reads as 0, so elapsed is huge and the full eight
                // hours is used.
                long lastCheckTime = ((SharedPreferences) LazyResolveContext.getInstance(context).preferences).getLong("last_check_time", 0L);
                long elapsed = System.currentTimeMillis() - lastCheckTime;
                // Next check runs eight hours after the last one, or a full eight hours if that time has passed
                long delay = 28800000;
                // Example: a last check three hours ago gives elapsed 10,800,000 and delay
                // 18,000,000 ms, five hours; a last check in the future makes elapsed negative and
                // the delay longer than eight hours.
                if (elapsed <= 28800000) {
                    delay = 28800000 - elapsed;
                }
                VideoViewHolder.getInstance(context).cancel();
                VideoViewHolder.getInstance(context).schedule(delay);
                ReferrerLog.log("check定时器");
                // Any earlier timeout task is passed to that call and the field cleared before a
                // new mode-1 task replaces it, so the field holds the task just posted.
                Runnable runnable = owner.timeoutTask;
                if (runnable != null) {
                    s_2.e().c(owner.timeoutTask);
                    owner.timeoutTask = null;
                }
                owner.timeoutTask = new UploadTask(owner, 1);
                ReferrerLog.log("[AppsFlyerProxy::upload15Second] 15内，未返回AppsFlyer和GA数据, 则判断为自然用户");
                ((Handler) s_2.e().e).postDelayed(owner.timeoutTask, 15000L);
                // When AppsFlyer data has not arrived yet, the raw JSON stored under
                // apps_flyer_data is replayed; an empty or missing value does nothing.
                if (!owner.afDataReceived) {
                    String string = owner.preferences.getString("apps_flyer_data", "");
                    if (!TextUtils.isEmpty(string)) {
                        ReferrerLog.log(EnumNames.concatStrings("[AppsFlyerProxy::analyseAfLocalData] 取出暂存本地的AppsFlyer原始数据:", string));
                        try {
                            HashMap hashMap = new HashMap();
                            // Each top-level key is copied with its value as parsed; on a
                            // JSONException the keys read so far are kept and the map, possibly
                            // empty, still goes to handleAfData.
                            try {
                                JSONObject jSONObject = new JSONObject(string);
                                Iterator<String> keys = jSONObject.keys();
                                while (keys.hasNext()) {
                                    String next = keys.next();
                                    hashMap.put(next, jSONObject.get(next));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            owner.handleAfData(hashMap);
                            return;
                        } catch (Throwable t) {
                            t.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                // No AppsFlyer or GA data arrived within the timeout: report the user as organic
                LifecycleCollectTask collectTask = this.owner;
                Context context2 = collectTask.context;
                // If either AppsFlyer or GA data exists by the timeout, nothing is reported and
                // timeoutTask is left as it is.
                if (!CoroutineBuilders.hasAfData(context2)) {
                    Context context3 = collectTask.context;
                    if (!CoroutineBuilders.hasGaData(context3)) {
                        // The checker is created once under a class lock, rechecking null inside
                        // it so a thread that waited on the lock does not create a second one.
                        if (GpVersionChecker.instance == null) {
                            synchronized (GpVersionChecker.class) {
                                if (GpVersionChecker.instance == null) {
                                    GpVersionChecker.instance = new GpVersionChecker(context3);
                                }
                            }
                        }
                        if (GpVersionChecker.instance.isNewGpVersion()) {
                            referrerType = ReferrerType.NOT_GP_ORGNIC;
                            ReferrerLog.log("[AppsFlyerProxy::upload15Second] 15内，未返回AppsFlyer和GA数据, 没有GA广播和af信息且gp版本≥6.8.24,判定为非GP自然");
                        } else {
                            referrerType = ReferrerType.GP_ORGNIC;
                            ReferrerLog.log("[AppsFlyerProxy::upload15Second] 15内，未返回AppsFlyer和GA数据, 没有Ga广播和af信息且gp版本<6.8.24或为gp版本空，判定为GP自然,判定为GP自然");
                        }
                        TeldeVexReporter reporter = TeldeVexReporter.getInstance(context3);
                        // The report passes no callback, 4 twice and the fixed channel
                        // unknown_teldevex with null campaign values.
                        reporter.reportTeldeVex(null, 4, 4, referrerType, "unknown_teldevex", null, null);
                        collectTask.timeoutTask = null;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
