/*
 * A coroutine body that finds an image's mime type and, when it names webp, re-encodes the image
 * as a jpeg file in the cache directory. The uri and the mime travel in Ref.ObjectRef holders
 * shared with the caller. The caller therefore sees the mime that was found and, after a
 * successful write, a uri that points at the jpeg file. The first decode passes the caller's
 * options so that outMimeType gets filled, and the second decode reads the full bitmap for
 * compression. invoke runs create and then invokeSuspend, and any throwable escapes unchanged
 * through sneakyThrow.
 */
package app.camera;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.util.AppExtensionsKt;

import com.dorlevan.cam.fragment.camera.ImageAdjustFragment;
import com.dorlevan.cam.utils.PathData;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import coroutines.LambdaImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.jvm.internal.Ref;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WebpToJpegConverter extends LambdaImpl implements Function2 {
    public final ImageAdjustFragment $fragment;
    /**
     * Out holder: invokeSuspend writes the detected mime string into its element.
     */
    public final Ref.ObjectRef $mime;
    /**
     * Options given to the probe decode; outMimeType is read from them afterwards.
     */
    public final BitmapFactory.Options $options;
    /**
     * In and out holder: read as the source uri, then replaced by the jpeg file uri after a
     * successful write.
     */
    public final Ref.ObjectRef $uri;

    public WebpToJpegConverter(Ref.ObjectRef uriHolder, BitmapFactory.Options options, Ref.ObjectRef mimeHolder, ImageAdjustFragment imageAdjustFragment, Continuation continuation2) {
        super(2, continuation2);
        this.$uri = uriHolder;
        this.$options = options;
        this.$mime = mimeHolder;
        this.$fragment = imageAdjustFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // The copy shares the same holders and options, so its writes reach the caller.
        return new WebpToJpegConverter(this.$uri, this.$options, this.$mime, this.$fragment, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((WebpToJpegConverter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Reads the image's mime type and, for webp images, writes a jpeg copy and points the uri at it.
    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            ContentResolver contentResolver = AppExtensionsKt.getContentResolver();
            Ref.ObjectRef uriHolder = this.$uri;
            // This stream is used up by the probe decode, so a second stream is opened later for
            // the full decode.
            InputStream probeStream = contentResolver.openInputStream((Uri) uriHolder.element);
            BitmapFactory.decodeStream(probeStream, null, this.$options);
            // The null check covers a resolver that returned no stream.
            if (probeStream != null) {
                probeStream.close();
            }
            String mimeType = this.$options.outMimeType;
            // A missing mime type becomes the literal text null, which has no webp in it and so
            // skips conversion.
            if (mimeType == null) {
                mimeType = "null";
            }
            this.$mime.element = mimeType;
            // The match is case-sensitive. For example, image/webp converts, while image/jpeg
            // returns right after the mime is stored.
            if (kotlin.text.StringsKt.contains(mimeType, "webp", false)) {
                PathData pathData = PathData.INSTANCE;
                // For example, cache path /c and picture name p give /c/p.jpg, joined with the
                // platform separator.
                String jpegPath = pathData.getCachePath() + File.separator + pathData.getPictureName() + ".jpg";
                InputStream sourceStream = AppExtensionsKt.getContentResolver().openInputStream((Uri) uriHolder.element);
                Bitmap bitmap = BitmapFactory.decodeStream(sourceStream);
                boolean written = false;
                // A null bitmap means the source could not be decoded, so written stays false and
                // the uri stays unchanged.
                if (bitmap != null) {
                    FileOutputStream fileOutputStream = null;
                    try {
                        File file = new File(jpegPath);
                        boolean canCreate;
                        // An existing file is deleted first so that createNewFile can succeed; if
                        // the delete fails, nothing is written.
                        if (file.exists()) {
                            canCreate = file.delete();
                        } else {
                            File parentFile = file.getParentFile();
                            // For a new file the parent directory must exist or be created, and a
                            // path with no parent stops the write.
                            canCreate = parentFile != null && (parentFile.exists() || parentFile.mkdirs());
                        }
                        // createNewFile returns false when the file already exists, and then
                        // nothing is written.
                        if (canCreate && file.createNewFile()) {
                            fileOutputStream = new FileOutputStream(file);
                            // 100 is the highest jpeg quality, and compress reports whether the
                            // write succeeded.
                            written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        }
                    } catch (Exception e) {
                        // A failure while creating or writing the file leaves written false, so
                        // the caller keeps the original uri.
                        e.toString();
                    } finally {
                        // The output stream is closed after every outcome, and a failure on close
                        // does not change written.
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                    }
                }
                // The uri moves to the jpeg path only when the jpeg was written.
                if (written) {
                    uriHolder.element = Uri.fromFile(new File(jpegPath));
                    // The view model is asked to load the jpeg uri right after the holder changes.
                    this.$fragment.getViewModel().loadImage((Uri) uriHolder.element);
                }
                // Closed after the decode and any write, whether or not the jpeg was written.
                if (sourceStream != null) {
                    sourceStream.close();
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Every throwable, IO errors included, is rethrown as it is, so the coroutine fails
            // with the original exception.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T makes the compiler accept a checked throwable, and the declared return is
        // never reached.
        throw (T) thrown;
    }
}
