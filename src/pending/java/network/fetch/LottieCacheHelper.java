/*
 * Adapts one object to many unrelated callback interfaces by holding a single delegate. The
 * constructor used sets the delegate's type, and each method recovers it by a cast, so calling a
 * method on an instance built for another delegate type ends in ClassCastException. The network
 * cache path chains three steps: getCacheDir2 prepares lottie_network_cache under the context's
 * cache directory, buildCacheFileName derives a sanitized file name, and saveStreamToCache copies
 * a stream into that file. The other methods are independent bridges: inset handling for a
 * coordinator layout, rollout parsing, font request creation, attribution callbacks, and loader
 * and task helpers.
 */
package network.fetch;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.s1_2;
import androidx.appcompat.widget.s_2;
import androidx.camera.camera2.internal.n0_2;
import androidx.camera.core.d0_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.appsflyer.AppsFlyerConversionListener;
import com.google.android.gms.ads.internal.overlay.zzw;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.ads.zzfsf;
import com.google.android.gms.internal.ads.zzfsg;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.m_2;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import app.core2.OptionsConfig;
import app.core2.EnumNames;

import app.vision.HomeVideoState;
import app.vision.ViewRegistry;
import app.vision.ViewControllerApi30;
import app.vision.ViewControllerBase;
import app.vision.ViewFlags;
import app.vision.ResultListener;
import app.vision.InsetsImpl;

import app.loader.ByteConverter;
import app.loader.DataLoader;
import app.loader.LoaderFactory;
import app.loader.MultiLoaderFactory;
import app.loader.ResourceLoader;

import net.rallazo.Fetcher;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.image.ImageHolder;
import app.image.ImageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.media2.ConfigOptions;
import app.media2.OptionsSnapshot;
import app.media2.ActionResultMapper;

import net.call.ActionListEvent;
import net.call.FutureCallback;
import net.call.RequestFuture;
import net.call.RequestCall;

import app.template.TemplateFlowHelper;
import app.template.TemplateSource;

import app.core3.TypedHolder;

import app.async.CoroutineBuilders;
import app.attribution.AttributionManager;
import app.audio.Api29Helper;
import app.audio.Api32Helper;
import app.audio.AudioAttributesSpec;
import app.cache.CacheDirProvider;
import app.common.ObjectsHelper;
import app.common.ResultHandler;
import app.holder.TemplateArgs;
import app.layout.ChildLayoutParams;
import app.logging.LoggerFactory;
import app.packages.SignatureReader;
import app.platform.DeviceInfo;
import app.provider.ValueProvider;
import app.referrer.ReferrerLog;

import remoteconfig.api.ParseException;
import remoteconfig.internal.ActionListEventData;
import remoteconfig.internal.ConfigValues;
import remoteconfig.rollouts.RolloutAssignment;
import remoteconfig.rollouts.RolloutAssignmentBuilder;
import remoteconfig.rollouts.RolloutsState;

public final class LottieCacheHelper implements
        s1_2,
        d0_2,
        ResultListener,
        ValueProvider,
        ByteConverter,
        LoaderFactory,
        zzfsg,
        RemoteCall,
        SuccessContinuation,
        Fetcher,
        AppsFlyerConversionListener,
        ActionListEvent {

    // What this holds depends on the constructor used.
    public final Object delegate;

    /**
     * Stores the delegate as given; the method called later decides which cast it must pass, for
     * example CacheDirProvider for getCacheDir2, Type for responseType or Resources for build.
     */
    public LottieCacheHelper(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * Builds a helper around a fresh ActionResultMapper from the no-argument constructor. It
     * passes the helper and the options to insertAllOptions inside an n0_2 wrapper, then returns
     * the helper so f and buildConfig read that same mapper.
     */
    public static LottieCacheHelper attachTo(ConfigOptions options) {
        LottieCacheHelper cacheHelper = new LottieCacheHelper();
        options.insertAllOptions(new n0_2(cacheHelper, options, 1));
        return cacheHelper;
    }

    /**
     * Keeps the group's overlay, not the group itself.
     */
    public LottieCacheHelper(final ViewGroup group) {
        this.delegate = group.getOverlay();
    }

    public LottieCacheHelper(ImageHolder config) {
        this.delegate = config.value;
    }

    /**
     * Picks the view controller by platform level: API 30 and above get ViewControllerApi30, older
     * levels get ViewControllerBase.
     */
    public LottieCacheHelper(final View view) {
        if (Build.VERSION.SDK_INT >= 30) {
            delegate = new ViewControllerApi30(view);
        } else {
            delegate = new ViewControllerBase(view);
        }
    }

    /**
     * Converts the spec into a platform AudioAttributes. Capture policy is applied only from level
     * 29 and spatialization behavior only from level 32, so on older devices those fields of the
     * spec are dropped.
     */
    public LottieCacheHelper(AudioAttributesSpec audioAttributesCompat) {

        AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(audioAttributesCompat.contentType).setFlags(audioAttributesCompat.flags).setUsage(audioAttributesCompat.usage);

        if (DeviceInfo.SDK_INT >= 29) {
            Api29Helper.setAllowedCapturePolicy(builder, audioAttributesCompat.allowedCapturePolicy);
        }
        if (DeviceInfo.SDK_INT >= 32) {
            Api32Helper.setSpatializationBehavior(builder, audioAttributesCompat.spatializationBehavior);
        }
        this.delegate = builder.build();
    }

    /**
     * The sdk argument is ignored; Build.VERSION.SDK_INT decides, with 28 and above taking d_2.
     */
    public LottieCacheHelper(int sdk) {
        if (Build.VERSION.SDK_INT >= 28) {
            delegate = new androidx.emoji2.text.d_2();
        } else {
            delegate = new androidx.emoji2.text.c_2();
        }
    }

    /**
     * Wraps the directory in a TypedHolder built with 2, whose secondary value starts at 0L.
     */
    public LottieCacheHelper(File dirAppLibStage) {
        TypedHolder cacheInfo = new TypedHolder(2);
        cacheInfo.secondary = 0L;
        delegate = cacheInfo;
        ((TypedHolder) delegate).primary = dirAppLibStage;
    }

    /**
     * The default delegate is a new ActionResultMapper, which f and buildConfig expect.
     */
    public LottieCacheHelper() {
        delegate = ActionResultMapper.create();
    }

    /**
     * Resolves lottie_network_cache under the context's cache directory. A plain file with that
     * name is deleted first so that mkdirs can create the directory in its place, and every call
     * repeats these checks.
     */
    public File getCacheDir2() {
        CacheDirProvider provider = (CacheDirProvider) delegate;
        File cacheDir = new File(((Context) provider.context).getCacheDir(), "lottie_network_cache");
        if (cacheDir.isFile()) {
            cacheDir.delete();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Copies the stream into a cache file named with compact set to true, so the name always
     * carries .temp before the extension; JSON, for example, ends in '.temp.json'. Data moves in
     * 1024-byte chunks until read returns -1. The inner finally closes the output and the outer
     * finally closes the input, even when copying throws, and the file is returned only on
     * success.
     */
    public File saveStreamToCache(String target, InputStream outStream, FileExtension extension) throws IOException {
        String extension2 = buildCacheFileName(target, extension, true);
        File map = new File(getCacheDir2(), extension2);
        try {
            OutputStream output = new FileOutputStream(map);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = outStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                output.flush();
            } finally {
                output.close();
            }
        } finally {
            outStream.close();
        }
        return map;
    }

    /**
     * Strips every run of non-word characters from value, so 'a.com/x.json' becomes 'acomxjson'.
     * The name is then 'lottie_cache_acomxjson.json', or 'lottie_cache_acomxjson.temp.json' when
     * compact is true. Inputs that differ only in punctuation map to the same name.
     */
    public static String buildCacheFileName(String value, FileExtension extension, boolean compact) {
        StringBuilder builder = new StringBuilder();
        builder.append("lottie_cache_");
        String value2 = value.replaceAll("\\W+", "");
        builder.append(value2);
        if (compact) {
            value2 = ".temp" + extension.toString();
        } else {
            value2 = extension.toString();
        }
        builder.append(value2);
        return builder.toString();
    }

    /**
     * The cast holds for instances from the no-argument constructor or from attachTo.
     */
    @Override
    public final ActionResultMapper f() {
        return (ActionResultMapper) this.delegate;
    }

    /**
     * Returns the RequestFuture at once, before the call completes; the future is handed to the
     * enqueued FutureCallback together with this helper.
     */
    @Override
    public final Object adapt(RequestCall lifecycle) {
        RequestFuture future = new RequestFuture(lifecycle);
        lifecycle.enqueue(new FutureCallback(this, future, 1));
        return future;
    }

    /**
     * Acts only on a change: when the new insets equal the stored m0, nothing is updated and the
     * insets are returned as given.
     */
    @Override
    public final HomeVideoState onApplyWindowInsets(View v, HomeVideoState insets) {
        CoordinatorLayout cdl = (CoordinatorLayout) this.delegate;
        if (!ObjectsHelper.areEqual(cdl.m0, insets)) {
            cdl.m0 = insets;
            int insetTop = insets.getSystemWindowInsetTop();
            // n0 is true only when the top system inset is positive. The layout skips drawing only
            // when there is neither such an inset nor a background, so a top inset of 0 with no
            // background gives willNotDraw true.
            cdl.n0 = insetTop > 0;
            boolean willNotDraw;
            willNotDraw = !cdl.n0 && cdl.getBackground() == null;
            cdl.setWillNotDraw(willNotDraw);
            InsetsImpl impl = insets.impl;
            if (!impl.isConsumed()) {
                int i = 0;
                int count = cdl.getChildCount();
                while (i < count) {
                    View child = cdl.getChildAt(i);
                    WeakHashMap registry = ViewRegistry.map;
                    if (ViewFlags.getFitsSystemWindows(child)) {
                        ChildLayoutParams layoutparms = (ChildLayoutParams) child.getLayoutParams();
                        if (layoutparms.behavior != null) {
                            if (impl.isConsumed()) {
                                break;
                            }
                        }
                    }
                    i += 1;
                }
            }
            cdl.requestLayout();
        }
        return insets;
    }

    /**
     * Each call yields a new empty LinkedHashSet, which keeps insertion order.
     */
    @Override
    public final Object construct() {
        return new LinkedHashSet();
    }

    /**
     * Builds one RolloutAssignment per metadata entry, each stamped with the template version from
     * configData. A missing rolloutId, variantId or affectedParameterKeys raises JSONException,
     * which is wrapped in ParseException and aborts the whole conversion, so no partial state is
     * returned.
     */
    public final RolloutsState getRolloutsState(ActionListEventData configData) throws ParseException {
        HashSet rolloutAssignments;
        long templatesResponseVersion = configData.templateVersion;
        rolloutAssignments = new HashSet();
        for (int i = 0; i < configData.rolloutsMetadata.length(); i++) {
            try {
                JSONObject rolloutAssignment = configData.rolloutsMetadata.getJSONObject(i);
                String rolloutId = rolloutAssignment.getString("rolloutId");
                JSONArray affectedKeys = rolloutAssignment.getJSONArray("affectedParameterKeys");
                // Only the first affected key is used, and extra keys just produce a warning; keys
                // [a, b] keep only a.
                if (affectedKeys.length() > 1) {
                    String logForm = "Rollout has multiple affected parameter keys.";
                    String logTail = "Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s";
                    Log.w("FirebaseRemoteConfig", String.format(logForm + logTail, rolloutId, affectedKeys));
                }
                // An empty key array yields optString's default, which is then looked up in the
                // config values like any other key.
                String parameterKey = affectedKeys.optString(0, "");
                String parameterValue = ((ConfigValues) this.delegate).getString(parameterKey);
                int typeId = RolloutAssignment.TYPE_ID;
                RolloutAssignmentBuilder fields = new RolloutAssignmentBuilder();
                if (rolloutId == null) {
                    throw new NullPointerException("Null rolloutId");
                } else {
                    fields.rolloutId = rolloutId;
                    String variantId = rolloutAssignment.getString("variantId");
                    if (variantId == null) {
                        throw new NullPointerException("Null variantId");
                    } else {
                        fields.variantId = variantId;
                        if (parameterKey == null) {
                            throw new NullPointerException("Null parameterKey");
                        } else {
                            fields.parameterKey = parameterKey;
                            fields.parameterValue = parameterValue;
                            fields.templateVersion = templatesResponseVersion;
                            fields.setFlags |= 1;
                            rolloutAssignments.add(fields.build());
                        }
                    }
                }
            } catch (JSONException e) {
                throw new ParseException("Exception parsing rollouts metadata to create RolloutsState.", e);
            }
        }
        return new RolloutsState(rolloutAssignments);
    }

    /**
     * Collects the provider package's signatures as byte arrays into one list. That list becomes
     * the single certificate set, passed with the authority, the package name and the fixed query
     * emojicompat-emoji-font.
     */
    public final s_2 createFontRequest(ProviderInfo info, PackageManager manager) throws PackageManager.NameNotFoundException {
        String authority = info.authority;
        String packageName = info.packageName;
        Signature[] signatures = ((SignatureReader) this.delegate).getSignatures(manager, packageName);
        ArrayList signatureBytes = new ArrayList<>();
        for (Signature signature : signatures) {
            signatureBytes.add(signature.toByteArray());
        }
        List certificates = Collections.singletonList(signatureBytes);
        return new s_2(authority, packageName, "emojicompat-emoji-font", certificates);
    }

    public final OptionsConfig buildConfig() {
        return new OptionsConfig(OptionsSnapshot.from((ActionResultMapper) this.delegate));
    }

    /**
     * Pairs with convert: the declared data class is InputStream, and each byte array is wrapped,
     * not copied, in a ByteArrayInputStream.
     */
    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final Object convert(byte[] array) {
        return new ByteArrayInputStream(array);
    }

    /**
     * Each call builds a new TemplateFlowHelper from the source and handler held in the
     * TemplateArgs delegate.
     */
    @Override
    public final Object get() {
        TemplateArgs template = (TemplateArgs) this.delegate;
        return new TemplateFlowHelper((TemplateSource) template.source, (ResultHandler) template.handler);
    }

    /**
     * Instances used on this path must be built with a Type as their delegate.
     */
    @Override
    public final Type responseType() {
        return (Type) this.delegate;
    }

    /**
     * Forwards the value unchanged to the zzw delegate's zzi.
     */
    @Override
    public final void zza(zzfsf axisvisualizer) {
        ((zzw) this.delegate).zzi(axisvisualizer);
    }

    /**
     * Logs only when ImageUtils.logEnabled is set. If the map cannot be turned into JSON, a
     * warning is logged and the debug line still runs with an empty data string.
     */
    @Override
    public final void onAppOpenAttribution(Map<String, String> attributionData) {
        if (ImageUtils.logEnabled) {
            String conversionDataStr = "";
            try {
                JSONObject json = new JSONObject(attributionData);
                conversionDataStr = json.toString();
            } catch (Throwable throwable) {
                ReferrerLog.warn("warning-->", throwable);
            }
            ReferrerLog.debug(EnumNames.concatStrings("[AppsFlyerProxy::onAppOpenAttribution] attributionData: ", conversionDataStr));
        }
    }

    /**
     * Both failure callbacks only log the message; nothing is stored.
     */
    @Override
    public final void onAttributionFailure(String errorMessage) {
        ReferrerLog.debug(EnumNames.concatStrings("[AppsFlyerProxy::onAttributionFailure] errorMessage: ", errorMessage));
    }

    @Override
    public final void onConversionDataFail(String errorMessage) {
        ReferrerLog.debug(EnumNames.concatStrings("[AppsFlyerProxy::onInstallConversionFailure] errorMessage: ", errorMessage));
    }

    /**
     * Ignores null or empty data; otherwise the checks run in order. An install already marked as
     * APK acquisition, or an old user, stops processing. If LoggerFactory.initialized is set, the
     * data is parsed at once and parsed is marked true. Otherwise the data is saved for a later
     * step.
     */
    @Override
    public final void onConversionDataSuccess(Map<String, Object> conversionData) {
        if (conversionData != null && !conversionData.isEmpty()) {
            AttributionManager teldeVex = (AttributionManager) this.delegate;
            if ((CoroutineBuilders.isApkAcquisition(teldeVex.context))) {
                ReferrerLog.debug("[AppsFlyerProxy::onInstallConversionDataLoaded] 缓存中已是APK买量，不再处理af的回调");
            } else {
                AttributionManager teldeVex2 = (AttributionManager) this.delegate;
                if ((CoroutineBuilders.isOldUser(teldeVex2.context))) {
                    ReferrerLog.debug("[AppsFlyerProxy::onInstallConversionDataLoaded] 已经是老用户，不再处理af的回调");
                } else if (LoggerFactory.initialized) {
                    ((AttributionManager) this.delegate).parseConversionData(conversionData);
                    ((AttributionManager) this.delegate).parsed = true;
                    ReferrerLog.debug("AppsFlyer回调时买量sdk已经初始化,直接解析");
                } else {
                    try {
                        // The data is serialized to JSON and saved under apps_flyer_data with
                        // commit, which writes synchronously before the callback returns; any
                        // failure is only logged.
                        JSONObject json = new JSONObject(conversionData);
                        String conversionDataStr = json.toString();
                        ReferrerLog.debug("AppsFlyer回调时买量sdk还未初始化,先存本地");
                        ReferrerLog.debug("[AppsFlyerProxy::onInstallConversionDataLoaded] AppsFlyer原始数据，conversionDataJsonStr: " + conversionDataStr);
                        ((AttributionManager) this.delegate).preferences.edit().putString("apps_flyer_data", conversionDataStr).commit();
                    } catch (Throwable throwable) {
                        ReferrerLog.warn("warning-->", throwable);
                    }
                }
            }
        }
    }

    /**
     * Passes the PendingIntent delegate, and an m_2 wrapping the completion source, to the zzaz
     * client's zzs; a RemoteException from that call propagates.
     */
    @Override
    public final void accept(Object zzazVar, Object taskCompletionSource) throws RemoteException {
        ((zzaz) zzazVar).zzs((PendingIntent) this.delegate, new m_2((TaskCompletionSource) taskCompletionSource));
    }

    /**
     * Ignores the request and always returns an already completed task holding TRUE.
     */
    @Override
    public final Task then(Object request) {
        return Tasks.forResult(Boolean.TRUE);
    }

    /**
     * Builds a resource loader over the Resources delegate, backed by the factory's loader from
     * Uri to InputStream.
     */
    @Override
    public final DataLoader build(MultiLoaderFactory multiFactory) {
        return new ResourceLoader((Resources) this.delegate, multiFactory.build(Uri.class, InputStream.class));
    }
}
