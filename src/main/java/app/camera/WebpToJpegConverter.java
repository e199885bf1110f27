package app.camera;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.util.AppExtensionsKt;

import com.dorlevan.cam.fragment.camera.ImageAdjustFragment;
import com.dorlevan.cam.utils.PathData;

import continuations.Continuation2;
import coroutine2.CoroutineScope;
import coroutines.LambdaImpl;
import intrinsics.CoroutineSingletons;
import results.CoroutineUtils;
import support.ObjectHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that reads an image's mime type and, for webp input, replaces the uri with a jpeg
 * copy.
 */
public final class WebpToJpegConverter extends LambdaImpl implements Function2 {
    public final ImageAdjustFragment $fragment;
    public final ObjectHolder $mime;
    public final BitmapFactory.Options $options;
    public final ObjectHolder $uri;

    public WebpToJpegConverter(ObjectHolder uriHolder, BitmapFactory.Options options, ObjectHolder mimeHolder, ImageAdjustFragment imageAdjustFragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.$uri = uriHolder;
        this.$options = options;
        this.$mime = mimeHolder;
        this.$fragment = imageAdjustFragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new WebpToJpegConverter(this.$uri, this.$options, this.$mime, this.$fragment, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((WebpToJpegConverter) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Reads the image's mime type and, for webp images, writes a jpeg copy and points the uri at it.
    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            CoroutineUtils.checkResult(obj);
            ContentResolver contentResolver = AppExtensionsKt.contentResolver();
            ObjectHolder uriHolder = this.$uri;
            InputStream probeStream = contentResolver.openInputStream((Uri) uriHolder.value);
            // The returned bitmap is discarded; the call is made so the caller's options receive
            // outMimeType.
            BitmapFactory.decodeStream(probeStream, null, this.$options);
            if (probeStream != null) {
                probeStream.close();
            }
            String mimeType = this.$options.outMimeType;
            // A missing type is stored as the text "null", so the mime holder never ends up null.
            if (mimeType == null) {
                mimeType = "null";
            }
            this.$mime.value = mimeType;
            // Only types matching "webp" take the conversion path; all others leave the uri
            // untouched.
            if (kotlin.text.v_2.p(mimeType, "webp", false)) {
                PathData pathData = PathData.INSTANCE;
                // Built from the cache path and the picture name, e.g. <cache>/<name>.jpg.
                String jpegPath = pathData.getCachePath() + File.separator + pathData.getPictureName() + ".jpg";
                InputStream sourceStream = AppExtensionsKt.contentResolver().openInputStream((Uri) uriHolder.value);
                Bitmap bitmap = BitmapFactory.decodeStream(sourceStream);
                if (bitmap != null) {
                    FileOutputStream fileOutputStream = null;
                    try {
                        File file = new File(jpegPath);
                        boolean canCreate;
                        // An existing file is deleted first. A failed delete, or a parent
                        // directory that cannot be created, skips the write.
                        if (file.exists()) {
                            canCreate = file.delete();
                        } else {
                            File parentFile = file.getParentFile();
                            canCreate = parentFile != null && (parentFile.exists() || parentFile.mkdirs());
                        }
                        if (canCreate && file.createNewFile()) {
                            fileOutputStream = new FileOutputStream(file);
                            // Quality 100 is the highest JPEG setting.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        }
                    } catch (Exception e) {
                        e.toString();
                    } finally {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                    }
                }
                // The uri moves to the jpeg path whether or not the bitmap decoded or the write
                // succeeded.
                uriHolder.value = Uri.fromFile(new File(jpegPath));
                this.$fragment.getViewModel().updateUri((Uri) uriHolder.value);
                if (sourceStream != null) {
                    sourceStream.close();
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
