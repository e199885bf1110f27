/*
 * Base class for request bodies: when an instance is constructed, it fills a device parameter map
 * from the application context, and Gson serializes that map next to each subclass's own fields.
 */
package com.dorlevan.cam.shared.data.bean

import com.bumptech.glide.e_2

import json.DeviceParams

import com.google.gson.annotations.SerializedName as JsonField

import java.util.Locale
import java.util.TimeZone

import app.util.DeviceInfo
import app.util.appContext
import app.util.packageName

abstract class BaseRequestBody : IData {

    /**
     * No code here assigns it, so every body sends false.
     */
    @JsonField("time_limit")
    var time_limit: Boolean = false
        private set

    @JsonField("device")
    var device: DeviceParams = DeviceParams().apply {
        // Runs once for each request object, so the values reflect the device state when that
        // object was created.
        appContext().run {
            val ctx = this
            put("pkgname", packageName)
            put("cversion", e_2.j())
            put("country", DeviceInfo.getSimCountry(ctx).uppercase(Locale.getDefault()))//国家码;大写
            // Short, non-daylight name of the default time zone, not a region ID.
            put("zone_id", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
            put("lang", DeviceInfo.getLanguage2(ctx))
            put("did", DeviceInfo.getDeviceId(ctx))
            put("platform", 1)
        }
    }
}
