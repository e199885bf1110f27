/*
 * ObjectHolder keeps one untyped `value` whose meaning is fixed by whichever constructor built the
 * instance, and implements many unrelated callbacks that each cast `value` to the type they
 * expect. An instance therefore only works for the methods that match what its constructor stored.
 * The holder supplies Glide URI fetching, font selection and typeface creation, app-compat menu
 * panel handling, CameraX video config building, breadcrumb logging, a buy-channel server check,
 * and type enhancement for loaded types. In the enhancement part, enhanceType and
 * enhanceTypeArgument call each other recursively and walk a qualifier index depth-first, so each
 * call must report how many indices it consumed.
 */
package app.core2

import android.app.PendingIntent
import android.content.ClipDescription
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.camera.core.f_2
import annotations.AnnotationSet
import annotations.CompositeAnnotations
import attrs.AttrFactory
import breadcrumbs.BreadcrumbProvider
import builtins.BuiltInsAccess
import buy.BuyInfoStore
import channel.ChannelLog
import channel.ResponseInfo
import channel.ResponseWithItems
import check.ServerCheck
import collections.Iterables
import collections.ListOps
import collections.Lists
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.zabe
import com.google.android.gms.common.internal.zaj
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.CollapsingToolbarLayout
import compatimpl.BaseContentInfo
import construct.InstanceConstructor
import crash.BreadcrumbSink
import crash.LogEntryTask
import deferred.DeferredImpl
import deferred.DeferredValue
import descriptors.ClassRef
import descriptors.ClassifierRef
import descriptors.TypeParam
import emoji.TextViewHelper
import enhance.EnhancementMarkers
import enhance.Mutability
import enhance.NotNullType
import enhance.Nullability
import enhance.Qualifiers
import enhance.TypePosition
import errors.NoBranchError
import events.EventReceiver
import fontres.FontFamilyEntry
import fontres.FontFileEntry
import fonts.FontCompat
import fonts.FontStyleReader
import fontstyle.FileEntryStyle
import functions.QualifierLookup
import helpers.Helpers
import inject.ContextComponent
import inputcontent.PlatformContentInfo
import keys.DigestHolder
import keys.KeyPool
import loader.Loader
import loader.LoaderFactory
import loader.MultiLoaderFactory
import loader.UriFetcherFactory
import loader.UriModelLoader
import logging.ServerLog
import mapping.CollectionMapping
import menu.MenuCallback
import menu.MenuModel
import model.IdentifiedRecord
import model.TypeChecks
import names.QualifiedName
import app.media2.ConfigBuilder
import options.ImmutableOptions
import options.MutableOptions
import org.json.JSONException
import org.json.JSONObject
import pool.ObjectFactory
import prefs.BuyPrefs
import quirks.QuirkRegistry
import quirks.TargetQuirk
import raw.RawBoundedType
import resolve.DescriptorUtil
import servercheck.CheckTask
import settings.ResolverSettings
import shared.Shared
import stats.Statistics
import types.BoundedType
import types.ConcreteType
import types.PlainType
import types.StarArgs
import types.TypeArg
import types.TypeArgs
import types.TypeBase
import types.TypeCtor
import util.ObjectUtil
import videoconfig.VideoConfig
import viewsupport.InsetsListener
import viewsupport.InsetsWrapper
import viewsupport.ViewFlags
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Each interface method reads `value` through an unchecked cast. Calling a method whose expected
 * type differs from what the constructor stored throws at the cast, so create the holder with the
 * constructor that matches the role it will play.
 */
open class ObjectHolder : MenuCallback, ConfigBuilder, ObjectFactory, LoaderFactory, UriFetcherFactory,
    com.bumptech.glide.load.data.g_2, zaj, RemoteCall<zzaz, TaskCompletionSource<Void>>,
    OnSuccessListener<Void?>, InsetsListener, EventReceiver, BreadcrumbProvider, InstanceConstructor, CheckTask {

    @JvmField
    var value: Any? = null

    constructor(listener: OnTokenCanceledListener) {
        value = listener
    }

    /**
     * This marker constructor leaves value null, so only methods that accept null, such as
     * logBreadcrumb, can be called on such an instance.
     */
    constructor(marker: DefaultArgs)

    /**
     * The args parameter is ignored, and value always becomes Shared.defaultSettings.
     */
    constructor(args: ResolverArgs) {
        value = Shared.defaultSettings
    }

    constructor(value: Any?) {
        this.value = value
    }

    /**
     * KeyPool receives this holder before value is assigned, so value is still null while
     * KeyPool's constructor runs.
     */
    constructor(helper: StringHelper) {
        value = KeyPool(this)
    }

    /**
     * With kind 4, value becomes the Long-keyed map that createFontTypeface writes into. With kind
     * 21, value stays null. Any other kind stores the TargetQuirk found in QuirkRegistry, which
     * may be null.
     */
    constructor(kind: Int) {
        if (kind != 4) {
            if (kind != 21) {
                value = QuirkRegistry.find(TargetQuirk::class.java) as TargetQuirk?
            }
        } else {
            value = ConcurrentHashMap<Long, Any>()
        }
    }

    constructor(view: TextView) {
        com.bumptech.glide.f_2.i(view, "textView cannot be null")
        value = TextViewHelper(view)
    }

    /**
     * API level 25 and above uses the platform-backed content info. Older levels fall back to
     * BaseContentInfo with the same three arguments.
     */
    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri) {
        value = if (Build.VERSION.SDK_INT >= 25) {
            PlatformContentInfo(contentUri, description, linkUri)
        } else {
            BaseContentInfo(contentUri, description, linkUri, 9)
        }
    }

    /**
     * Validates and completes a video use-case config in place: the video output is mandatory, the
     * target class may only be h0_2, and a target name is generated when none exists. The options
     * object becomes value, so getConfig and buildUseCaseConfig see these edits.
     */
    constructor(config: MutableOptions) {
        value = config
        if (!config.contains(VideoConfig.videoOutputOption)) {
            throw IllegalArgumentException("VideoOutput is required")
        }
        // Any IllegalArgumentException from retrieve is swallowed, which leaves targetClass null
        // and counts as "not configured" rather than as an error.
        val targetClassOption = androidx.camera.core.internal.i_2.f
        var targetName: Any? = null
        var targetClass: Any? = null
        try {
            targetClass = config.retrieve(targetClassOption)
        } catch (e: IllegalArgumentException) {
        }
        val configuredClass = targetClass as Class<*>?
        if (configuredClass != null && configuredClass != androidx.camera.video.h0_2::class.java) {
            throw IllegalArgumentException("Invalid target class configuration for $this: $configuredClass")
        }
        (value as MutableOptions).insert(androidx.camera.core.internal.i_2.f, androidx.camera.video.h0_2::class.java)
        val options: ImmutableOptions = value as MutableOptions
        val targetNameOption = androidx.camera.core.internal.i_2.c
        try {
            targetName = options.retrieve(targetNameOption)
        } catch (e: IllegalArgumentException) {
        }
        // A name already present is kept. Otherwise the name is built as the class's canonical
        // name, a dash and a random UUID, so two configs built from empty options get different
        // names.
        if (targetName == null) {
            val name = androidx.camera.video.h0_2::class.java.canonicalName + "-" + UUID.randomUUID()
            (value as MutableOptions).insert(androidx.camera.core.internal.i_2.c, name)
        }
    }

    /**
     * Builds fresh options holding only the output, so the validating constructor above passes its
     * required-output check and fills in the rest.
     */
    constructor(output: androidx.camera.video.j0_2) : this(
        MutableOptions.create().also { it.insert(VideoConfig.videoOutputOption, output) }
    )

    /**
     * Needs value to be a ContentResolver; the fetcher is built for the given uri with that
     * resolver.
     */
    override fun createUriFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 =
        com.bumptech.glide.load.data.a_2(value as ContentResolver, uri, 1)

    override fun onReset() {
    }

    override fun b() {
    }

    companion object {
        // Picks the entry whose weight and italic flag are closest to the requested style.
        @JvmStatic
        fun selectBestMatch(candidates: Array<out Any?>, style: Int, reader: FontStyleReader): Any? {
            // Style bit 1 selects weight 700 instead of 400, and bit 2 requests italic. For
            // example, style 3 means a target of weight 700, italic.
            val targetWeight = if ((style and 1) == 0) 400 else 700
            val italic = (style and 2) != 0

            var best: Any? = null
            var bestScore = Int.MAX_VALUE

            for (candidate in candidates) {
                // Weight distance counts double and an italic mismatch adds 1, so any weight
                // difference outweighs the italic flag. For target 700 upright, a 700 italic entry
                // scores 1 and a 600 upright entry scores 200, so the italic 700 wins.
                val score = Math.abs(reader.weightOf(candidate) - targetWeight) * 2 +
                    if (reader.isItalic(candidate) == italic) 0 else 1
                // The strict comparison keeps the first of equally scored candidates. An empty
                // array returns null.
                if (best == null || bestScore > score) {
                    best = candidate
                    bestScore = score
                }
            }

            return best
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(bundle: Bundle, name: String): String {
            val jsonObject = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                parameters.put(key, bundle.get(key))
            }
            jsonObject.put("name", name)
            jsonObject.put("parameters", parameters)
            return jsonObject.toString()
        }
    }

    /**
     * Requires value to be a Context. A null value raises IllegalStateException naming Context,
     * instead of failing later inside ContextComponent.
     */
    fun getHelper(): ContextComponent {
        val context = value as Context?
            ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")

        return ContextComponent(context)
    }

    /**
     * Returns null when no temporary file can be obtained, when f_2.r reports failure, or when
     * creation throws a RuntimeException.
     */
    open fun createTypefaceFromResources(
        context: Context,
        resources: Resources,
        id: Int,
        path: String?,
        style: Int
    ): Typeface? {
        val dir = f_2.H(context)
            ?: return null
        try {
            if (!f_2.r(dir, resources, id)) return null
            return Typeface.createFromFile(dir.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            // Runs on every exit after the file was obtained, success included, so the temporary
            // file never outlives the call.
            dir.delete()
        }
    }

    /**
     * Replaces whatever value held with the sink that logBreadcrumb later reads.
     */
    override fun setEventReceiver(handler: BreadcrumbSink) {
        value = handler
        Shared.logger.logDebug("Registered Firebase Analytics event receiver for breadcrumbs", null)
    }

    /**
     * Only the root menu triggers the window callback; submenus fall through. The callback is
     * skipped when there is no action bar or when the delegate has been destroyed. The result is
     * true in every case.
     */
    override fun onMenuPrepared(menu: MenuModel): Boolean {
        if (menu === menu.rootMenu()) {
            val delegate = value as WindowDelegate
            if (delegate.hasActionBar) {
                val windowCallback = delegate.findWindowCallback()
                if (windowCallback != null && !(value as WindowDelegate).destroyed) {
                    windowCallback.onMenuOpened(108, menu)
                }
            }
        }
        return true
    }

    /**
     * Both arguments are forced non-null, so a null result or list throws before the deferred is
     * completed. value must be the DeferredImpl being completed.
     */
    fun completeDeferred(result: ResponseInfo?, list: List<*>?) {
        val deferred = value as DeferredValue
        val response = ResponseWithItems(result!!, list!!)
        (deferred as DeferredImpl).complete(response)
    }

    override fun createSortedMap(): Any {
        return TreeMap<Any, Any>()
    }

    /**
     * value must be the PendingIntent handed to the client together with the task source.
     */
    @Throws(RemoteException::class)
    override fun accept(client: zzaz, source: TaskCompletionSource<Void>) {
        val intent = value as PendingIntent
        client.zzx(intent, com.google.android.gms.location.i_2(source))
    }

    /**
     * The layout keeps the incoming insets only while it fits system windows; otherwise it keeps
     * null. A layout pass is requested only when the stored value actually changes. The returned
     * value is the consumed form of the incoming insets in both cases.
     */
    override fun applyWindowInsets(view: View, insets: InsetsWrapper): InsetsWrapper {
        val collapsingToolbarLayout = value as CollapsingToolbarLayout
        val newInsets: InsetsWrapper? = if (ViewFlags.fitsSystemWindows(collapsingToolbarLayout)) insets else null
        if (!ObjectUtil.equal(collapsingToolbarLayout.x0, newInsets)) {
            collapsingToolbarLayout.x0 = newInsets
            collapsingToolbarLayout.requestLayout()
        }
        return insets.impl.consumed()
    }

    override fun isConnected(): Boolean {
        return (value as zabe).isConnected()
    }

    /**
     * A submenu is closed through its root menu's panel. The panel is first notified with the root
     * menu and then always closed with closeAll true; a root menu's panel uses the caller's
     * closeAll. A null panel array or a menu with no matching panel does nothing.
     */
    override fun closePanelForMenu(menu: MenuModel, closeAll: Boolean) {
        val rootMenu = menu.rootMenu()
        val isSubMenu = rootMenu !== menu

        val delegate = value as WindowDelegate
        val target = if (isSubMenu) rootMenu else menu
        val panels = delegate.panels
        val length = panels?.size ?: 0
        var panel: PanelState? = null
        for (index in 0 until length) {
            val candidate = panels!![index]
            if (candidate != null && candidate.menu === target) {
                panel = candidate
                break
            }
        }

        if (panel != null) {
            if (isSubMenu) {
                (value as WindowDelegate).callOnPanelClosed(panel.featureId, panel, rootMenu)
                (value as WindowDelegate).closePanel(panel, true)
            } else {
                (value as WindowDelegate).closePanel(panel, closeAll)
            }
        }
    }

    /**
     * Rewinds the shared buffer to position 0 on every call and returns that same buffer. Calling
     * position through Buffer binds to Buffer.position(int), which exists on every runtime, unlike
     * the covariant ByteBuffer override added in Java 9.
     */
    override fun d(): Any {
        val buffer = value as ByteBuffer
        (buffer as Buffer).position(0)
        return value as ByteBuffer
    }

    /**
     * Requires the kind-4 constructor, because value must be the Long-keyed map. The closest style
     * entry is turned into a typeface, cached under a key built with 0, and its native handle is
     * mapped back to the family. When the native_instance field cannot be read, the handle stays 0
     * and no mapping is stored, but the typeface is still returned.
     */
    open fun createFontTypeface(
        context: Context,
        family: FontFamilyEntry,
        resources: Resources,
        style: Int
    ): Typeface? {
        val reader = FileEntryStyle(this)
        val entry = selectBestMatch(family.entries, style, reader) as FontFileEntry?
            ?: return null
        val resourceId = entry.resourceId
        val fileName = entry.fileName

        val typeface = FontCompat.impl.createTypefaceFromResources(context, resources, resourceId, fileName, style)

        if (typeface != null) {
            val key = FontCompat.cacheKey(resources, resourceId, fileName, 0, style)
            FontCompat.cache.put(key, typeface)
        }
        var nativeInstance = 0L
        if (typeface != null) {
            try {
                val field = Typeface::class.java.getDeclaredField("native_instance")
                field.isAccessible = true
                nativeInstance = (field.get(typeface) as Number).toLong()
            } catch (e: NoSuchFieldException) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e)
                nativeInstance = 0L
            } catch (e2: IllegalAccessException) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e2)
                nativeInstance = 0L
            }
        }

        if (nativeInstance != 0L) {
            @Suppress("UNCHECKED_CAST")
            val concurrentHashMap = value as ConcurrentHashMap<Long, Any>
            concurrentHashMap[nativeInstance] = family
        }

        return typeface
    }

    /**
     * Same temporary-file pattern as createTypefaceFromResources, but the file is filled from the
     * stream. Failure to fill it or a RuntimeException gives null, and the file is deleted on
     * every exit after it was obtained.
     */
    open fun createTypefaceFromStream(context: Context, inputStream: InputStream?): Typeface? {
        val dir = f_2.H(context)
            ?: return null
        try {
            if (!f_2.s(dir, inputStream)) return null
            return Typeface.createFromFile(dir.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            dir.delete()
        }
    }

    /**
     * Requires value to be a non-null String identifier. With a null value the message becomes
     * "Missing required properties: identifier" and IllegalStateException is thrown; otherwise the
     * record wraps value.
     */
    fun build(): IdentifiedRecord {
        var str: String? = ""
        if (value as String? == null) {
            str = "$str identifier"
        }
        if (str!!.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$str")
        }
        return IdentifiedRecord(value as String)
    }

    /**
     * An empty provider array returns null at once. Otherwise the provider closest to the
     * requested style is opened through the content resolver, and an IOException becomes null. The
     * finally block passes the stream to f_2.l even when opening failed and it is still null.
     */
    open fun createTypefaceFromProviders(
        context: Context,
        inputProviders: Array<androidx.core.provider.g_2>,
        index: Int
    ): Typeface? {
        var inputStream: InputStream? = null
        if (inputProviders.size < 1) {
            return null
        }
        val font = selectProvider(index, inputProviders)
        try {
            inputStream = context.contentResolver.openInputStream(font!!.a)
            return createTypefaceFromStream(context, inputStream)
        } catch (e: IOException) {
            return null
        } finally {
            f_2.l(inputStream)
        }
    }

    /**
     * Builds the config from the same options object getConfig returns, so edits made through
     * getConfig beforehand are included.
     */
    override fun buildUseCaseConfig(): VideoConfig {
        return VideoConfig(ImmutableOptions.from(value as MutableOptions))
    }

    /**
     * The loader is given this holder as its factory; the MultiLoaderFactory argument is not used.
     */
    override fun createLoader(factory: MultiLoaderFactory): Loader {
        return UriModelLoader(this)
    }

    /**
     * Reuses selectBestMatch, treating index as the style bits and reading the candidates through
     * a StyleSelector built on this holder.
     */
    open fun selectProvider(index: Int, fonts: Array<androidx.core.provider.g_2>): androidx.core.provider.g_2? {
        return selectBestMatch(fonts, index, styles.StyleSelector(4, this)) as androidx.core.provider.g_2?
    }

    /**
     * Returns the live options stored in value, not a copy, so callers can still change the
     * config.
     */
    override fun getConfig(): MutableOptions {
        return value as MutableOptions
    }

    /**
     * SHA-256 support is required of every Java platform, so the checked exception is rethrown
     * unchecked instead of being handled.
     */
    override fun createSha256Digester(): Any = try {
        DigestHolder(MessageDigest.getInstance("SHA-256"))
    } catch (noSuchAlgorithmException: NoSuchAlgorithmException) {
        throw RuntimeException(noSuchAlgorithmException)
    }

    /**
     * Silently does nothing until setEventReceiver has stored a sink. The entry's time is measured
     * from the sink core's start time, and the entry is submitted to the controller's task queue
     * rather than written on the caller's thread. An event that fails JSON conversion is logged as
     * a warning and dropped.
     */
    override fun logBreadcrumb(bundle: Bundle, name: String) {
        val sink = value as BreadcrumbSink?
        if (sink != null) {
            try {
                val message = "\$A\$:" + buildEventJson(bundle, name)
                val core = sink.core
                val elapsed = System.currentTimeMillis() - core.startTime
                val controller = core.controller
                val task = LogEntryTask(controller, elapsed, message)
                controller.tasks.submit(task)
            } catch (e: JSONException) {
                Shared.logger.logWarn("Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * Ends the check early, calling finish on the ServerCheck held in value, in four cases: the
     * cached channel type is "userbuy", Helpers.isApkBuy is true, the stored buy type is 0, or the
     * stored source is "FROM_OLD_USER". Otherwise the method only inspects the first check time
     * and returns without calling finish.
     */
    override fun startCheck() {
        val storedInfo = BuyInfoStore.load((value as ServerCheck).context as Context)
        val cachedInfo = BuyPrefs.get((value as ServerCheck).context as Context).cachedInfo()
        val isOldUserBuy: Boolean
        if (cachedInfo != null && (cachedInfo.channelType as String) == "userbuy") {
            ChannelLog.info(
                "buychannelsdk",
                "[BuySdkUtil::isOldUserBuy] \u7f13\u5b58\u4e2d\u6570\u636e\u4e3a\u4e00\u822c\u4e70\u91cf\u6570\u636e"
            )
            isOldUserBuy = true
        } else {
            isOldUserBuy = false
        }
        if (isOldUserBuy) {
            ServerLog.debug("[ServerCheckHelper::startCheckServer] \u65e7\u6570\u636e\u5df2\u7ecf\u662f\u4e70\u91cf\uff0c\u65e0\u9700\u518dserver-check")
            (value as ServerCheck).finish()
            return
        }
        if (Helpers.isApkBuy((value as ServerCheck).context as Context)) {
            ServerLog.debug("[ServerCheckHelper::startCheckServer] \u65e7\u6570\u636e\u5df2\u7ecf\u662fapk\u4e70\u91cf\uff0c\u65e0\u9700\u518dserver-check")
            (value as ServerCheck).finish()
            return
        }
        if (storedInfo.buyType == 0) {
            ServerLog.debug("[ServerCheckHelper::startCheckServer] \u65e7\u6570\u636e\u5df2\u7ecf\u662f\u81ea\u7136\u5e26\u91cf\uff0c\u65e0\u9700\u518dserver-check")
            (value as ServerCheck).finish()
            return
        }
        if ((storedInfo.source as String) == "FROM_OLD_USER") {
            ServerLog.debug("[ServerCheckHelper::startCheckServer] \u65e7\u6570\u636e\u5df2\u7ecf\u8001\u7528\u6237\u5e76\u786e\u5b9a\u8eab\u4efd\uff0c\u65e0\u9700\u518dserver-check")
            (value as ServerCheck).finish()
            return
        }
        val firstCheckTime = (BuyPrefs.get((value as ServerCheck).context as Context).preferences as SharedPreferences)
            .getLong("first_check_time", 0L)
        // A stored 0 means no first check time was recorded, so nothing is measured or uploaded.
        if (firstCheckTime != 0L) {
            val interval = System.currentTimeMillis() - firstCheckTime
            ServerLog.debug(StringHelper.concat("[ServerCheckHelper::startCheckServer] intervalTime:", interval))
            // more than five days since the first check
            if (interval - 432000000L > 0L) {
                ServerLog.debug("[ServerCheckHelper::startCheckServer] \u5df2\u7ecf\u8d85\u8fc75\u5929\u65f6\u95f4\uff0c\u4e0d\u518d\u68c0\u6d4b]")
                Statistics.get((value as ServerCheck).context as Context).channel("buy_channel_sdk").upload(1999)
            }
        }
    }

    /**
     * Works only for holders built with the OnTokenCanceledListener constructor, and turns the
     * success into that listener's onCanceled.
     */
    override fun onSuccess(result: Void?) {
        (value as OnTokenCanceledListener).onCanceled()
    }

    /**
     * The result passes the enhanced type or null, the number of qualifier indices this type
     * consumed, and a flag. Qualifiers are indexed depth-first: for Map<String, List<Int>> at
     * index 0, String reads 1, List reads 2 and Int reads 3, so 4 is consumed. Callers add the
     * consumed count to their running index, which keeps later arguments aligned.
     */
    fun enhanceType(
        type: PlainType,
        qualifiers: QualifierLookup,
        index: Int,
        position: TypePosition,
        isRaw: Boolean,
        skipRaw: Boolean
    ): androidx.camera.camera2.internal.d_2 {
        val inflexible = TypePosition.INFLEXIBLE
        // raw types leave their arguments alone when asked to
        val enhanceArguments = !(skipRaw && isRaw)
        // An inflexible type with no arguments has nothing to enhance and still consumes its own
        // index.
        if (position == inflexible && type.arguments().isEmpty()) {
            return androidx.camera.camera2.internal.d_2(null, 1, false)
        }
        val classifier = type.typeCtor().classifier()
            ?: return androidx.camera.camera2.internal.d_2(null, 1, false)
        val effective = qualifiers.invoke(index) as Qualifiers

        // The classifier can only change at a flexible bound and for class classifiers. A
        // read-only qualifier on the lower bound swaps a mutable collection for its read-only
        // counterpart. A mutable qualifier on the upper bound swaps a read-only collection for its
        // mutable form. Anything else gives null, meaning "unchanged".
        val enhancedClassifier: ClassifierRef? = run mutability@{
            if (position == inflexible || classifier !is ClassRef) return@mutability null
            if (effective.mutability == Mutability.READ_ONLY && position == TypePosition.FLEXIBLE_LOWER) {
                val mutableToReadOnly = CollectionMapping.mutableToReadOnly
                if (mutableToReadOnly.containsKey(DescriptorUtil.nameOf(classifier))) {
                    val readOnlyName = mutableToReadOnly[DescriptorUtil.nameOf(classifier)] as QualifiedName?
                        ?: throw IllegalArgumentException("Given class $classifier is not a mutable collection")
                    return@mutability BuiltInsAccess.of(classifier).classByName(readOnlyName)
                }
            }
            if (effective.mutability == Mutability.MUTABLE && position == TypePosition.FLEXIBLE_UPPER) {
                if (CollectionMapping.readOnlyToMutable.containsKey(DescriptorUtil.nameOf(classifier))) {
                    Shared.toMutable(classifier)
                } else {
                    null
                }
            } else {
                null
            }
        }

        // Nullability is only forced at flexible bounds. Inflexible positions and qualifiers
        // without a definite nullability leave it null, which means "keep the original".
        val nullable: Boolean? = if (position != inflexible) {
            when (effective.nullability) {
                Nullability.NULLABLE -> true
                Nullability.NOT_NULL -> false
                else -> null
            }
        } else {
            null
        }

        // When the classifier changes, its own constructor is used so the parameters paired below
        // belong to the new class.
        val typeCtor: TypeCtor = enhancedClassifier?.ownCtor() ?: type.typeCtor()

        var nextIndex = index + 1
        val arguments: Iterable<*> = type.arguments()
        val parameters: Iterable<*> = typeCtor.parameters()
        val argumentIterator = arguments.iterator()
        val parameterIterator = parameters.iterator()
        val enhancedArguments = ArrayList<TypeArg?>(
            Math.min(Iterables.sizeOr(arguments, 10), Iterables.sizeOr(parameters, 10))
        )
        // Arguments and parameters are paired in order, and pairing stops at the shorter list.
        while (argumentIterator.hasNext() && parameterIterator.hasNext()) {
            val argument = argumentIterator.next() as TypeArg
            val parameter = parameterIterator.next() as TypeParam
            // When raw arguments are skipped, the count is 0, so those arguments consume no
            // qualifier index. Star arguments consume one index each; under FORCE_FLEXIBILITY they
            // become flexible, with a non-null lower bound and a nullable upper bound.
            val argumentResult: CountedResult = if (!enhanceArguments) {
                CountedResult(0, null)
            } else if (!argument.isStar()) {
                enhanceTypeArgument(argument.getType().unwrap(), qualifiers, nextIndex, skipRaw)
            } else if ((qualifiers.invoke(nextIndex) as Qualifiers).nullability == Nullability.FORCE_FLEXIBILITY) {
                val unwrapped = argument.getType().unwrap()
                CountedResult(
                    1,
                    Shared.flexible(
                        Helpers.lowerBound(unwrapped).withNullability(false),
                        Helpers.upperBound(unwrapped).withNullability(true)
                    )
                )
            } else {
                CountedResult(1, null)
            }
            nextIndex += argumentResult.count
            val enhancedArgumentType = argumentResult.value as TypeBase?
            val projection = if (enhancedArgumentType != null) {
                TypeArgs.project(enhancedArgumentType, argument.projection(), parameter)
            } else if (enhancedClassifier != null && !argument.isStar()) {
                TypeArgs.project(argument.getType(), argument.projection(), parameter)
            } else {
                if (enhancedClassifier != null) StarArgs.forParameter(parameter) else null
            }
            enhancedArguments.add(projection)
        }
        val consumed = nextIndex - index
        // When neither the classifier, the nullability nor any argument changed, no new type is
        // built, but the consumed count is still returned so the caller's index stays aligned.
        if (enhancedClassifier == null && nullable == null) {
            var nothingEnhanced = true
            for (projection in enhancedArguments) {
                if (projection != null) {
                    nothingEnhanced = false
                    break
                }
            }
            if (nothingEnhanced) {
                return androidx.camera.camera2.internal.d_2(null, consumed, false)
            }
        }

        // Marker annotations are added only for the aspects that were changed. Several non-null
        // sets are combined into one composite, and a single set is used directly.
        val annotationSets = arrayOfNulls<AnnotationSet>(3)
        annotationSets[0] = type.annotations()
        annotationSets[1] = if (enhancedClassifier == null) null else EnhancementMarkers.mutabilityMarker
        annotationSets[2] = if (nullable == null) null else EnhancementMarkers.nullabilityMarker
        val presentSets = Lists.nonNulls(annotationSets)
        val size = presentSets.size
        if (size == 0) {
            throw IllegalStateException("At least one Annotations object expected")
        }
        val attributes = AttrFactory.fromAnnotations(
            if (size != 1) CompositeAnnotations(ListOps.copy(presentSets), 1) else ListOps.single(presentSets) as AnnotationSet
        )

        val originalArguments: Iterable<*> = type.arguments()
        val enhancedIterator = enhancedArguments.iterator()
        val originalIterator = originalArguments.iterator()
        val mergedArguments = ArrayList<TypeArg>(
            Math.min(Iterables.sizeOr(enhancedArguments, 10), Iterables.sizeOr(originalArguments, 10))
        )
        // Merges position by position: each non-null enhanced argument replaces the original at
        // the same position.
        while (enhancedIterator.hasNext() && originalIterator.hasNext()) {
            val enhanced = enhancedIterator.next()
            var argument = originalIterator.next() as TypeArg
            if (enhanced != null) {
                argument = enhanced
            }
            mergedArguments.add(argument)
        }
        // The original nullability is kept wherever none was forced.
        var result: PlainType = Shared.simpleType(
            attributes, typeCtor, mergedArguments, nullable ?: type.isNullable(), null
        )
        if (effective.notNull) {
            value as ResolverSettings
            result = NotNullType(result)
        }
        // The flag is only set when nullability was actually forced and the qualifiers ask for the
        // change to be marked.
        val markEnhanced = nullable != null && effective.markEnhanced
        return androidx.camera.camera2.internal.d_2(result, consumed, markEnhanced)
    }

    /**
     * Returns the number of indices consumed together with the enhanced type, or null when nothing
     * changed. Types that cannot be enhanced consume one index untouched.
     */
    fun enhanceTypeArgument(
        type: ConcreteType,
        qualifiers: QualifierLookup,
        index: Int,
        skipRaw: Boolean
    ): CountedResult {
        if (TypeChecks.cannotEnhance(type)) return CountedResult(1, null)

        var enhanced: ConcreteType? = null
        return if (type is BoundedType) {
            val isRaw = type is RawBoundedType
            // Both bounds read the same starting index, so they see identical qualifiers, and the
            // lower bound's count is taken as the total.
            val lowerResult = enhanceType(type.lower, qualifiers, index, TypePosition.FLEXIBLE_LOWER, isRaw, skipRaw)
            val upperResult = enhanceType(type.upper, qualifiers, index, TypePosition.FLEXIBLE_UPPER, isRaw, skipRaw)
            val lowerEnhanced = lowerResult.c as PlainType?
            if (lowerEnhanced != null || upperResult.c as PlainType? != null) {
                // When neither bound sets the flag, the bounded type is rebuilt from whichever
                // bounds changed, and a raw type stays raw. Otherwise the upper result, made
                // flexible over the lower one, is wrapped as an enhancement of the original type;
                // when the upper bound did not change, the lower result is wrapped instead.
                if (!lowerResult.a && !upperResult.a) {
                    val upper = type.upper
                    val lower = type.lower
                    val upperEnhanced = upperResult.c as PlainType?
                    enhanced = if (isRaw) {
                        RawBoundedType(lowerEnhanced ?: lower, upperEnhanced ?: upper)
                    } else {
                        Shared.flexible(lowerEnhanced ?: lower, upperEnhanced ?: upper)
                    }
                } else {
                    val upperEnhanced = upperResult.c as PlainType?
                    var bound: ConcreteType? = if (upperEnhanced != null) {
                        Shared.flexible(lowerEnhanced ?: upperEnhanced, upperEnhanced)
                    } else {
                        null
                    }
                    if (bound == null) {
                        bound = (lowerResult.c as PlainType?)!!
                    }
                    enhanced = Helpers.wrapEnhancement(type, bound)
                }
            }

            CountedResult(lowerResult.b, enhanced)
        } else {
            // A concrete type that is neither bounded nor plain is rejected. A plain type is
            // enhanced as inflexible and wrapped only when the returned flag is set.
            if (type !is PlainType) {
                throw NoBranchError()
            }
            val typeResult = enhanceType(type, qualifiers, index, TypePosition.INFLEXIBLE, false, skipRaw)
            CountedResult(
                typeResult.b,
                if (typeResult.a) Helpers.wrapEnhancement(type, typeResult.c as PlainType?) else typeResult.c as PlainType?
            )
        }
    }
}
