/*
 * Handles an install-referrer broadcast by reading the "referrer" extra and logging both the
 * intent and the value. A value equal to the one already in AppUtil.referrer is ignored. Otherwise
 * the value is stored in AppUtil.referrer and then either passed to SdkState.handleReferrer, when
 * SdkState.initialized is true, or saved in SdkState's preferences.
 */
package com.dorlevan.teldevex.api

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.core2.EnumNames
import buylogging.ReferrerLog
import state.SdkState
import app.util.AppUtil

public class GABroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent == null) return
        val receiverInfo = "[GaReceiverProxy::onReceive] intent = $intent"
        ReferrerLog.log(receiverInfo)
        // The extra may be absent, so referrer can be null from here on.
        val referrer = intent.getStringExtra("referrer")
        val referrerInfo = EnumNames.concatStrings("[GaReceiverProxy::onReceive] referrer = ", referrer)
        ReferrerLog.log(referrerInfo)

        // Only a non-null repeat is skipped. A null referrer always goes on, replacing
        // AppUtil.referrer and being handled or stored.
        if (referrer != null && referrer == AppUtil.referrer) {
            return
        }

        // Recorded before dispatch, so a second identical broadcast returns at the check above
        // even if handling below throws.
        AppUtil.referrer = referrer

        // When the SDK is not initialised, the referrer is written synchronously under
        // "referrer_data" for handling later.
        if (SdkState.initialized) {
            ReferrerLog.log("[GaReceiverProxy::onReceive] 接受广播时买量sdk已初始化,直接解析ga")
            SdkState.handleReferrer(context, referrer)
        } else {
            val sp: SharedPreferences = SdkState.getPreferences(context)
            // commit() blocks until the write finishes and its boolean result is ignored. For a
            // null referrer, putString(key, null) acts like removing "referrer_data".
            sp.edit().putString("referrer_data", referrer).commit()
            ReferrerLog.log("[GaReceiverProxy::onReceive] 买量sdk还没初始化,暂时存储ga广播数据,等初始化完毕后处理")
        }
    }
}
