/*
 * Adapts one object to many callback interfaces: each constructor sets an integer kind and builds
 * or stores a target object, and each method casts target to the one type it needs. Only the
 * methods matching the constructor used will work; any other call fails with a ClassCastException.
 * Only accept reads kind to choose a branch, so every other method trusts the caller to pair
 * instance and call correctly. Some targets are built here (queues, a list, a handler, a window
 * controller, a big-endian buffer, a map), while others are passed in by the caller.
 */
package app.interop

import android.app.PendingIntent
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Looper
import android.os.RemoteException
import android.os.ResultReceiver
import android.util.Log
import android.view.View
import android.view.Window

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.video.a0_2
import androidx.core.provider.g_2

import report.ChannelReporter

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.ads.internal.zzi
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.ads.zzfow
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzja
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzjb
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzlm
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzln
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzls
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmh
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.e_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.vision.face.mlkit.zzc

import windowcontrol.WindowControllerBase
import windowcontrol.WindowControllerApi26
import windowcontrol.WindowControllerApi30

import loading.Loader
import loading.LoaderFactory
import loading.LoaderRegistry
import loading.SourceLoader

import logging.LogUtil

import teldevex.TeldeVexTask
import network.fetch.LottieCacheHelper
import app.mlkit.InstanceIdProvider

import sources.LoaderSource
import sources.SourceCallback
import futures.CompletionCallback
import fontstyle.FontStyleReader
import fonts.TypefaceListener
import channel.ChannelCallback
import graph.NeighborSource
import pool.PooledEntry
import buffers.BufferPool
import text.TypefaceTarget

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.Queue

import types.TypeRef

import resolution.DescriptorResolver

import descriptors.ClassSymbol

import handlers.HandlerFactory

import encoding.DataEncoder
import encoding.EncodeOptions

class MultiTargetAdapter : SourceCallback, CompletionCallback, FontStyleReader, ActivityResultCallback<Any?>,
    LoaderFactory, DataEncoder, zzfow, RemoteCall<Any?, Any?>, TypefaceListener, ChannelCallback, NeighborSource {

    // Selects which of the behaviours below this instance provides
    @JvmField
    var kind: Int

    /**
     * Set once in a constructor and never reassigned; every method casts it without a check, so
     * its runtime type must match the method called.
     */
    @JvmField
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 22 just keeps the match object.
     */
    constructor(match: kotlin.text.g_2) {
        kind = 22
        target = match
    }

    /**
     * Kind 17 builds the zzls instance that registerDetector later casts target to, so detector
     * events only work on instances made here.
     */
    constructor(context: Context) {
        kind = 17
        val moduleConfig = zzlm.zzd("optional-module-face").zzd()
        target = zzls(
            context,
            InstanceIdProvider(context),
            zzln(context, moduleConfig),
            moduleConfig.zzb()
        )
    }

    constructor(set: Set<Binding>) {
        kind = 0
        // Because every entry shares one key, the map ends with at most one entry, holding the
        // value of the last element iterated; an empty set leaves it empty.
        val map = HashMap<Any?, Any?>()
        target = map
        // Every entry is stored under the same key
        for (entry in set) map[BindingKey::class.java] = entry.value
    }

    constructor(i: Int) {
        kind = i
        // Kind 8 gets the queue used by acquirePoolEntry and releasePoolEntry, kind 9 a
        // LoaderSource around this adapter for createSession, and kind 12 a list. Any other value,
        // including 0, gets a main-looper handler.
        target = when (i) {
            8 -> ArrayDeque<Any>()
            9 -> LoaderSource(this)
            12 -> ArrayList<Any>()
            else -> HandlerFactory.createHandler(Looper.getMainLooper())
        }
    }

    constructor(window: Window, view: View) {
        kind = 5
        LottieCacheHelper(view)
        // SDK 30 and up uses the API 30 controller, 26 to 29 the API 26 one, and anything older
        // the base one.
        target = when {
            Build.VERSION.SDK_INT >= 30 -> WindowControllerApi30(window)
            Build.VERSION.SDK_INT >= 26 -> WindowControllerApi26(window)
            else -> WindowControllerBase(window)
        }
    }

    constructor(buffer: ByteArray, limit: Int) {
        kind = 11
        // The cast only selects Buffer.limit; the object is still a ByteBuffer, so readShortAt's
        // cast succeeds. Position stays 0, so remaining() equals limit. A limit larger than
        // buffer.size throws IllegalArgumentException.
        target = (ByteBuffer.wrap(buffer).order(ByteOrder.BIG_ENDIAN) as Buffer).limit(limit)
    }

    /**
     * Delegates to the primary constructor with kind 13.
     */
    constructor(source: com.google.android.exoplayer2.drm.b_2) : this(13, source)

    override fun extractCount(result: Any): Int {
        return (result as g_2).c
    }

    override fun extractFlag(result: Any): Boolean {
        return (result as g_2).d
    }


    /**
     * The upload flag is cleared before reporting, so a later syncAssociatedObj sees false and
     * skips its own upload. commit() writes synchronously before the next step runs.
     */
    override fun uploadAppflyData() {
        val teldevex = this.target as TeldeVexTask
        val owner = teldevex.owner
        owner.prefs.edit().putBoolean("appfly_upload", false).commit()
        ChannelReporter.uploadAttribution(owner.context,teldevex.gaSource,teldevex.gaMedium,teldevex.afMedia,"${teldevex.channelType.code}",(teldevex.afCampaign)) //上报 appfly
        teldevex.owner.prefs.edit().putString("associatedObj", teldevex.gaSource).commit()
    }


    @Throws(RemoteException::class)
    override fun accept(o: Any?, o1: Any?) {

        // Kind 15 sends the stored PendingIntent through the client, with the completion source
        // wrapped in e_2; every other kind assumes target is a FusedLocationProviderClient.
        when (this.kind) {
            15 -> {
                val intent = target as PendingIntent
                val client = o as zzaz
                val tcs = o1 as TaskCompletionSource<*>
                client.zzG(intent, e_2(tcs))
            }
            else -> {
                (target as FusedLocationProviderClient).zzd(
                    o as zzaz,
                    o1 as TaskCompletionSource<*>
                )
            }

        }
    }

    override fun onActivityResult(values:Any?) {
        val activity = target as ProxyBillingActivityV2
        val p0 = values as ActivityResult
        val intent = p0.data
        // The response code is read from the result intent; intent?.extras below sends null extras
        // when the result carried no intent.
        val responseCode: Int = zzb.zze(intent, "ProxyBillingActivityV2").responseCode
        val externalOfferReportingDetailsCallback: ResultReceiver? =
            activity.v
        if (externalOfferReportingDetailsCallback != null) {
            externalOfferReportingDetailsCallback.send(
                responseCode,
                intent?.extras
            )
        }
        val resultCode: Int = p0.resultCode
        // -1 is Activity.RESULT_OK, so this logs unless both succeed; for example, resultCode 0
        // with responseCode 0 is still logged. The activity is finished in every case.
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzk(
                "ProxyBillingActivityV2",
                String.format(
                    "External offer dialog finished with resultCode: %s and billing's responseCode: %s",
                    resultCode,
                    responseCode
                )
            )
        }
        activity.finish()
    }

    override fun syncAssociatedObj(){
        val teldevex = this.target as TeldeVexTask
        // A missing key defaults to true, so the first call on a fresh install uploads and then
        // stores false, and later calls skip the upload.
        val prefsFirstAppfly = teldevex.owner.prefs.getBoolean("appfly_upload", true)
        if (prefsFirstAppfly){
            val owner = teldevex.owner
            ChannelReporter.uploadAttribution(owner.context,teldevex.gaSource,teldevex.gaMedium,teldevex.afMedia,"${teldevex.channelType.code}",teldevex.afCampaign) //上报 appfly
            teldevex.owner.prefs.edit().putBoolean("appfly_upload", false).commit()
            LogUtil.log("[BuySdkSetting::upload45] 上传debug 45协议，保存第一次af的原始数据")
        }
        val saveAssociatedObj = teldevex.owner.prefs.getString("associatedObj",null)
        // The stored value is rewritten only when it is absent or differs from gaSource, which
        // avoids a commit on every call.
        if (saveAssociatedObj==null || saveAssociatedObj != teldevex.gaSource ){
            teldevex.owner.prefs.edit().putString("associatedObj", teldevex.gaSource).commit();
        }
    }

    fun readShortAt(i: Int): Short {
        val buffer = this.target as ByteBuffer
        // i is an absolute index, and with position 0 remaining() is the limit. With limit 10, i =
        // 8 reads bytes 8 and 9, while i = 9 returns -1.
        return if (buffer.remaining() - i >= 2) {
            buffer.getShort(i)
        } else {
            -1
        }
    }

    fun acquirePoolEntry(): PooledEntry {
        val messagePool = this.target as Queue<PooledEntry>
        // Locking on the queue itself keeps poll here and offer in releasePoolEntry from
        // interleaving across threads. An empty queue yields a fresh entry.
        synchronized(messagePool) {
            val header = messagePool.poll()
            return header ?: PooledEntry()
        }
    }

    fun releasePoolEntry(header: PooledEntry) {
        val messagePool = this.target as Queue<PooledEntry>
        synchronized(messagePool) {
            // The pool keeps at most 10 entries; a released entry beyond that is simply not kept.
            if (messagePool.size < 10) {
                messagePool.offer(header)
            }
        }
    }

    fun registerDetector(event: zzmh, eventType: zzjb, status: zzja) {
        // Only the create event type maps to 1 in the zzc record; every other type maps to 0.
        val isCreate =
            eventType == zzjb.OPTIONAL_MODULE_FACE_DETECTION_CREATE

        (target as zzls).zzc(
            zzc(event, status, if (isCreate) 1 else 0),
            eventType
        )
    }

    override fun applyTypeface(typeface: Typeface?) {
        val callbacks = target as TypefaceTarget
        // A refresh happens only when the target reports that the typeface actually changed.
        if (callbacks.applyTypefaceIfChanged(typeface)) {
            callbacks.refresh(false)
        }
    }

    override fun collectSupertypes(classDescriptor: Any): Iterable<Any> {
        val typeDeserializer = target as DescriptorResolver
        // mapNotNull drops supertypes whose declaration is null or whose original is not a
        // ClassSymbol. For the rest, the resolver's result is used, falling back to the descriptor
        // when it returns null.
        return (classDescriptor as ClassSymbol).typeConstructor().supertypes().mapNotNull { o ->
            val declaration = (o as TypeRef).typeConstructor().declaration()
            val descriptor = declaration?.original() as? ClassSymbol
            descriptor?.let {
                typeDeserializer.resolve(descriptor) ?: descriptor
            }
        }
    }

    override fun encodeToFile(
        data: Any, file: File,
        options: EncodeOptions
    ): Boolean {
        val data = data as InputStream
        val byteArrayPool = this.target as BufferPool
        var success = false
        // A 64 KiB buffer is borrowed from the pool, and the finally block always returns it, even
        // on failure.
        val buffer = byteArrayPool.get(ByteArray::class.java, 65536)
        var os: OutputStream? = null
        try {
            os = FileOutputStream(file)
            var read = -1
            do {
                // read returns -1 only at end of stream, and each chunk writes just the read
                // count. The input stream is never closed here.
                read = data.read(buffer)
                if (read != -1) os.write(buffer, 0, read)
            } while (read != -1)
            // Closing inside try lets a close failure count as an IOException and return false;
            // the close in finally then only covers early exits.
            os.close()
            success = true
        } catch (e: IOException) {
            // Priority 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled
            // for this tag. Exceptions other than IOException propagate after the finally block.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }

            success = false
        } finally {
            if (os != null) {
                try {
                    os.close()
                } catch (ignored: IOException) {
                }
            }

            byteArrayPool.put(buffer)
        }

        return success
    }

    override fun onSuccess(result: Any) {
        // The cast only checks that result is a List; anything else throws before the recorder is
        // updated.
        result as List<*>
        com.bumptech.glide.d_2.c("Recorder", "Encodings end successfully.")
        val recorder = this.target as a0_2
        recorder.h(recorder.D)
    }

    override fun onFailure(t: Throwable) {
        com.bumptech.glide.d_2.c("Recorder", "Encodings end with error: $t")
        val recorder = this.target as a0_2
        // Failure always passes the fixed value 6, while success passes the recorder's own D.
        recorder.h(6)
    }


    override fun createSession(registry: LoaderRegistry): Loader {
        // The registry is ignored; this works only on a kind 9 instance, whose target is the
        // LoaderSource.
        return SourceLoader(1, this.target as LoaderSource)
    }

    override fun zza(i: Int, l: Long) {
        // l is a start time in epoch milliseconds, so a start 1500 ms ago passes 1500 as the
        // elapsed time.
        zzi.zza(this.target as zzi).zzd(i, System.currentTimeMillis() - l)
    }

    override fun zzb(i: Int, l: Long, str: String) {
        // Uses the same elapsed-time calculation as zza and also passes the string along.
        zzi.zza(this.target as zzi).zze(i, System.currentTimeMillis() - l, str)
    }
}
