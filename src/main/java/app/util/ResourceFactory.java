/*
 * A no-argument Kotlin function whose typeIndex decides what invoke builds; each static instance
 * (indices 0 to 29) yields a new object every time it is called. invoke switches on typeIndex and
 * sends most indices to a helper (createDirectoryPath, createRect, createPaint, createPointF,
 * createAnimator). Each helper switches on the same index again to pick its variant, so a helper's
 * cases must match the indices invoke routes to it. Apart from the index, an instance holds no
 * state, and nothing is cached between calls.
 */
package app.util;

import android.animation.ValueAnimator;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Environment;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;

import com.dorlevan.cam.utils.PathData;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import puzzle.GeometryUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Factory whose type index selects the object that {@link #invoke()} creates.
 */
public final class ResourceFactory extends Lambda implements Function0 {
   /**
    * The index passed to each constructor is what every switch below tests, so renumbering an
    * instance changes what it produces.
    */
   public static final ResourceFactory patternFactory = new ResourceFactory(0);
   public static final ResourceFactory bgDirFactory = new ResourceFactory(1);
   public static final ResourceFactory cacheDirFactory = new ResourceFactory(2);
   public static final ResourceFactory filesDirFactory = new ResourceFactory(3);
   public static final ResourceFactory dcimDirFactory = new ResourceFactory(4);
   public static final ResourceFactory resourceDirFactory = new ResourceFactory(5);
   public static final ResourceFactory stickerDirFactory = new ResourceFactory(6);
   public static final ResourceFactory videoDirFactory = new ResourceFactory(7);
   public static final ResourceFactory rectFactory = new ResourceFactory(8);
   public static final ResourceFactory rectFactoryTwo = new ResourceFactory(9);
   public static final ResourceFactory rectFactoryThree = new ResourceFactory(10);
   public static final ResourceFactory listFactory = new ResourceFactory(11);
   public static final ResourceFactory drawFilterFactory = new ResourceFactory(12);
   public static final ResourceFactory textPaintFactory = new ResourceFactory(13);
   public static final ResourceFactory pointListFactory = new ResourceFactory(14);
   public static final ResourceFactory strokePaintFactory = new ResourceFactory(15);
   public static final ResourceFactory decelerateAnimatorFactory = new ResourceFactory(16);
   public static final ResourceFactory paintFactory = new ResourceFactory(17);
   public static final ResourceFactory pointFactory = new ResourceFactory(18);
   public static final ResourceFactory pointFactoryTwo = new ResourceFactory(19);
   public static final ResourceFactory pointFactoryThree = new ResourceFactory(20);
   public static final ResourceFactory matrixFactory = new ResourceFactory(21);
   public static final ResourceFactory pathFactory = new ResourceFactory(22);
   public static final ResourceFactory bitmapFactory = new ResourceFactory(23);
   public static final ResourceFactory fillPaintFactory = new ResourceFactory(24);
   public static final ResourceFactory rectFactoryFour = new ResourceFactory(25);
   public static final ResourceFactory strokePaintFactoryTwo = new ResourceFactory(26);
   public static final ResourceFactory linearAnimatorFactory = new ResourceFactory(27);
   public static final ResourceFactory matrixFactoryTwo = new ResourceFactory(28);
   public static final ResourceFactory pointFactoryFour = new ResourceFactory(29);
   /**
    * Values 0 to 28 have explicit cases in invoke; 29 and any other value fall to the PointF
    * default.
    */
   public final int typeIndex;

   public ResourceFactory(int typeIndex) {
      // Arity 0, matching the no-argument invoke of Function0.
      super(0);
      this.typeIndex = typeIndex;
   }

   /**
    * Both branches animate a float from 0 to 1. Index 16 uses a decelerate interpolator and 250
    * ms; every other index, in practice 27, keeps the default interpolator and runs 400 ms.
    */
   public final ValueAnimator createAnimator() {
      int type = this.typeIndex;
      ValueAnimator animator;
      switch (type) {
         case 16:
            animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(250L);
            return animator;
         default:
            animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setDuration(400L);
            return animator;
      }
   }

   @Override
   public final Object invoke() {
      int type = this.typeIndex;
      Object value;
      switch (type) {
         case 0:
            // Accepts an optional leading + or - followed by any run of digits: "-" and "+12"
            // match, but "1.5" and "12a" don't.
            value = Pattern.compile("^[-\\+]?[\\d]*$");
            break;
         case 1:
            // Indices 1 to 7 all go through createDirectoryPath, which switches on typeIndex again
            // to choose the directory.
            value = createDirectoryPath();
            break;
         case 2:
            value = createDirectoryPath();
            break;
         case 3:
            value = createDirectoryPath();
            break;
         case 4:
            value = createDirectoryPath();
            break;
         case 5:
            value = createDirectoryPath();
            break;
         case 6:
            value = createDirectoryPath();
            break;
         case 7:
            value = createDirectoryPath();
            break;
         case 8:
            value = createRect();
            break;
         case 9:
            value = createRect();
            break;
         case 10:
            value = createRect();
            break;
         case 11:
            // Indices 11 and 14 each return a new empty raw ArrayList per call, never a shared
            // one.
            value = new ArrayList();
            break;
         case 12:
            // Clears no flags and sets 1 and 2, Paint.ANTI_ALIAS_FLAG and
            // Paint.FILTER_BITMAP_FLAG, so a canvas using this filter draws smoothed and
            // bitmap-filtered.
            value = new PaintFlagsDrawFilter(0, 1 | 2);
            break;
         case 13:
            value = createPaint();
            break;
         case 14:
            value = new ArrayList();
            break;
         case 15:
            value = createPaint();
            break;
         case 16:
            value = createAnimator();
            break;
         case 17:
            value = createPaint();
            break;
         case 18:
            value = createPointF();
            break;
         case 19:
            value = createPointF();
            break;
         case 20:
            value = createPointF();
            break;
         case 21:
            value = new Matrix();
            break;
         case 22:
            value = new Path();
            break;
         case 23:
            // Decodes a new bitmap from the application context's resources on every call; nothing
            // here caches it.
            value = BitmapFactory.decodeResource(AppExtensionsKt.appContext().getResources(), 2131230929);
            break;
         case 24:
            value = createPaint();
            break;
         case 25:
            value = createRect();
            break;
         case 26:
            value = createPaint();
            break;
         case 27:
            value = createAnimator();
            break;
         case 28:
            value = new Matrix();
            break;
         default:
            // Reached by index 29 and by any index without a case above.
            value = createPointF();
      }

      return value;
   }

   /**
    * Every branch starts from Paint(3), which is anti-alias plus bitmap filtering. Index 13 gives
    * a half-transparent blue text paint at 16 sp, 15 a 2 dp half-transparent blue stroke, 17 a
    * plain paint, and 24 a fill in the line color. Any other index, in practice 26, gets a 5 dp
    * stroke in the selected color.
    */
   public final Paint createPaint() {
      int type = this.typeIndex;
      Paint paint;
      switch (type) {
         case 13:
            paint = new Paint(3);
            paint.setColor(Color.parseColor("#800000FF"));
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's font scale, and
            // the int cast truncates: at a scale of 2.6, 16 sp becomes 41.6 and then 41 px.
            int textSize = (int) TypedValue.applyDimension(2, 16.0F, AppExtensionsKt.appContext().getResources().getDisplayMetrics());
            paint.setTextSize((float) textSize);
            return paint;
         default:
            paint = new Paint(3);
            // The width comes from dpToPxInt, so it is a whole number of pixels before the float
            // cast.
            paint.setStrokeWidth((float) AppExtensionsKt.dpToPxInt(5));
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(GeometryUtils.INSTANCE.getSelectedColor());
            return paint;
         case 15:
            paint = new Paint(3);
            paint.setStrokeWidth((float) AppExtensionsKt.dpToPxInt(2));
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#800000FF"));
            return paint;
         case 17:
            paint = new Paint(3);
            return paint;
         case 24:
            paint = new Paint(3);
            paint.setColor(GeometryUtils.INSTANCE.getLineColor());
            paint.setStyle(Paint.Style.FILL);
            return paint;
      }
   }

   /**
    * Every index gets a new zero PointF; 18, 19, 20 and 29 differ only as separate factory
    * instances.
    */
   public final PointF createPointF() {
      int type = this.typeIndex;
      PointF point;
      switch (type) {
         case 18:
            point = new PointF();
            return point;
         case 19:
            point = new PointF();
            return point;
         case 20:
            point = new PointF();
            return point;
         default:
            point = new PointF();
            return point;
      }
   }

   /**
    * Every index gets a new empty Rect; the cases differ in name only.
    */
   public final Rect createRect() {
      int type = this.typeIndex;
      Rect rect;
      switch (type) {
         case 8:
            rect = new Rect();
            return rect;
         case 9:
            rect = new Rect();
            return rect;
         case 10:
            rect = new Rect();
            return rect;
         default:
            rect = new Rect();
            return rect;
      }
   }

   /**
    * Only builds a path string; no directory is created or checked here.
    */
   public final String createDirectoryPath() {
      int type = this.typeIndex;
      String path;
      switch (type) {
         case 1:
            path = new StringBuilder().append(PathData.INSTANCE.getResourcePath()).append(File.separator).append("bg").toString();
            break;
         case 2:
            path = AppExtensionsKt.appContext().getCacheDir().getAbsolutePath();
            break;
         case 3:
            path = AppExtensionsKt.appContext().getFilesDir().getAbsolutePath();
            break;
         case 4:
            // When PermissionUtils.isQOrLater() is true, the result is a relative path that starts
            // with Environment.DIRECTORY_DCIM. Otherwise it is an absolute path under the public
            // DCIM directory.
            path = PermissionUtils.isQOrLater() ?
                  new StringBuilder().append(Environment.DIRECTORY_DCIM).append("/Dorlevan").toString() :
                  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Dorlevan";
            break;
         case 5:
            path = new StringBuilder().append(PathData.INSTANCE.getFilePath()).append(File.separator).append("resource").toString();
            break;
         case 6:
            path = new StringBuilder().append(PathData.INSTANCE.getResourcePath()).append(File.separator).append("sticker").toString();
            break;
         default:
            // Reached by index 7, with the same relative-or-absolute choice as index 4, one level
            // deeper in Video.
            path = PermissionUtils.isQOrLater() ?
                  new StringBuilder().append(Environment.DIRECTORY_DCIM).append("/Dorlevan/Video").toString() :
                  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Dorlevan/Video";
      }

      return path;
   }
}
