/*
 * Builds drawing helpers: each shared static constant fixes a kind, and invoke switches on it.
 * invoke either builds the object itself or calls one of the public create helpers, which switch
 * on kind again. A helper called for a kind it has no case for falls to its default branch. Every
 * kind except 27 and 28 returns a newly allocated object, so each lazy holder using one of these
 * constants gets its own instance.
 */
package puzzle;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.util.AppExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// One factory class; kind selects the object that invoke() creates.
public final class ShapeFactory extends Lambda implements Function0 {
	/**
	 * Kinds map as follows: matrices 0, 14, 17, 19, 23; lists 1, 4, 5, 7, 8, 11; paints 2, 16, 20,
	 * 25, 26; HairLazyHolder 3; TreeMap 6; rects 9, 10, 12; PointF 13 and 29; four-point arrays
	 * 15, 18, 21, 22, 24; Unit 27 and 28.
	 */
	public final static ShapeFactory MATRIX_FACTORY = new ShapeFactory(0);
	public final static ShapeFactory LIST_FACTORY = new ShapeFactory(1);
	public final static ShapeFactory PAINT_FACTORY = new ShapeFactory(2);
	public final static ShapeFactory HOLDER_FACTORY = new ShapeFactory( 3);
	public final static ShapeFactory LIST_FACTORY_2 = new ShapeFactory( 4);
	public final static ShapeFactory LIST_FACTORY_3 = new ShapeFactory( 5);
	public final static ShapeFactory MAP_FACTORY = new ShapeFactory( 6);
	public final static ShapeFactory LIST_FACTORY_4 = new ShapeFactory( 7);
	public final static ShapeFactory LIST_FACTORY_5 = new ShapeFactory( 8);
	public final static ShapeFactory RECT_FACTORY = new ShapeFactory(9);
	public final static ShapeFactory RECT_FACTORY_2 = new ShapeFactory( 10);

    public final static ShapeFactory LIST_FACTORY_6 = new ShapeFactory(11);
    public final static ShapeFactory RECT_FACTORY_3 = new ShapeFactory(12);
    public final static ShapeFactory POINT_FACTORY = new ShapeFactory(13);
    public final static ShapeFactory MATRIX_FACTORY_2 = new ShapeFactory(14);
    public final static ShapeFactory POINTS_FACTORY = new ShapeFactory(15);
    public final static ShapeFactory PAINT_FACTORY_2 = new ShapeFactory(16);
    public final static ShapeFactory MATRIX_FACTORY_3 = new ShapeFactory(17);
    public final static ShapeFactory POINTS_FACTORY_2 = new ShapeFactory(18);
    public final static ShapeFactory MATRIX_FACTORY_4 = new ShapeFactory(19);
    public final static ShapeFactory PAINT_FACTORY_3 = new ShapeFactory(20);
    public final static ShapeFactory POINTS_FACTORY_3 = new ShapeFactory(21);
    public final static ShapeFactory POINTS_FACTORY_4 = new ShapeFactory(22);
    public final static ShapeFactory MATRIX_FACTORY_5 = new ShapeFactory(23);
    public final static ShapeFactory POINTS_FACTORY_5 = new ShapeFactory(24);
    public final static ShapeFactory PAINT_FACTORY_4 = new ShapeFactory(25);
    public final static ShapeFactory PAINT_FACTORY_5 = new ShapeFactory(26);
    public final static ShapeFactory UNIT_FACTORY = new ShapeFactory(27);
    public final static ShapeFactory UNIT_FACTORY_2 = new ShapeFactory(28);
    public final static ShapeFactory POINT_FACTORY_2 = new ShapeFactory(29);
    /**
     * Set once in the constructor; invoke and every create helper read it to pick a branch.
     */
    final public int kind;

	public ShapeFactory(int i) {
		super(0);
		this.kind = i;
	}

	/**
	 * Kinds 2, 16, 20 and 25 each have their own paint setup; every other kind lands in the
	 * default branch.
	 */
	public final Paint createPaint() {
		switch (this.kind) {
			case 2:
				Paint paint = new Paint();
				// -1 is the ARGB int 0xFFFFFFFF, opaque white. Anti-aliasing and bitmap filtering
				// are then switched on by setters rather than by constructor flags.
				paint.setColor(-1);
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
				return paint;
			case 16:
				// Flags 3 combine Paint.ANTI_ALIAS_FLAG (1) and Paint.FILTER_BITMAP_FLAG (2), the
				// same settings kind 2 applies by setters; -65536 is 0xFFFF0000, opaque red.
				Paint paint2 = new Paint(3);
				paint2.setColor(-65536);
				// The sp size is cast to int before setTextSize widens it back, which drops the
				// fraction: at a scaled density of 2.625, 20sp gives 52.5, so the text size is 52.
				paint2.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20.0f, AppExtensionsKt.appContext().getResources().getDisplayMetrics()));
				return paint2;
			case 20:
				Paint paint3 = new Paint(3);
				// Only the constructor flags are set, so color, style and stroke width keep
				// Paint's defaults.
				return paint3;
            case 25:
                Paint paint4 = new Paint(3);
                // The 1.5dp width stays a float: at density 2 the stroke is 3 pixels, and at
                // density 1.5 it is 2.25.
                paint4.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, AppExtensionsKt.appContext().getResources().getDisplayMetrics()));
                paint4.setStyle(Paint.Style.STROKE);
                paint4.setColor(-1);
                return paint4;
			// Kind 26 and any kind not handled above get a red stroke paint whose width is the int
			// from AppExtensionsKt.dpToPxInt(1).
			default:
				Paint paint5 = new Paint(3);
				paint5.setStrokeWidth(AppExtensionsKt.dpToPxInt(1));
				paint5.setStyle(Paint.Style.STROKE);
				paint5.setColor(-65536);
				return paint5;
		}
	}

    /**
     * Every branch, default included, builds a length-4 array whose slots each hold a separate new
     * PointF at (0, 0), so no slot is null and no two slots share an object.
     */
    public final PointF[] createPointArray() {
        PointF[] PointArray;
        int array;
        switch (this.kind) {
            case 15:
                PointArray=new PointF[4];

                for (array=0;array<=3;array=array+1){
                    PointArray[array]= new PointF();
                }
                return PointArray;

            case 18:
                PointArray=new PointF[4];

                for (array=0;array<=3;array=array+1){
                    PointArray[array]= new PointF();
                }
                return PointArray;
            case 21:
                PointArray=new PointF[4];

                for (array=0;array<=3;array=array+1){
                    PointArray[array]= new PointF();
                }
                return PointArray;

            case 22:
                PointArray=new PointF[4];

                for (array=0;array<=3;array=array+1){
                    PointArray[array]= new PointF();
                }
                return PointArray;


            default:
                PointArray=new PointF[4];

                for (array=0;array<=3;array=array+1){
                    PointArray[array]= new PointF();
                }
                return PointArray;

        }

    }


    /**
     * Every branch returns a new identity Matrix whatever the kind, so one caller's changes never
     * reach another's matrix.
     */
    public final Matrix createMatrix() {
        switch (this.kind) {


            case 19: {
                Matrix matrix1 = new Matrix();
                return matrix1;
            }




            case 14: {
                Matrix matrix1 = new Matrix();
                return matrix1;
            }




            case 17: {
                Matrix matrix1 = new Matrix();
                return matrix1;
            }




            default: {
                Matrix matrix1 = new Matrix();
                return matrix1;
            }


        }
    }

    /**
     * Every branch returns a new empty Rect with all four edges at 0, whatever the kind.
     */
    public final Rect createRect() {
        switch (this.kind) {


            case 9: {
                Rect rect2 = new Rect();
                return rect2;
            }






            case 10: {
                Rect rect2 = new Rect();
                return rect2;
            }





            default: {
                Rect rect2 = new Rect();
                return rect2;
            }


        }
    }


    /**
     * Every branch returns a new empty, mutable ArrayList regardless of kind.
     */
    public final List createList() {
        switch (this.kind) {



            case 8: {
                ArrayList arrayList = new ArrayList();
                return arrayList;
            }




            case 1: {
                ArrayList arrayList = new ArrayList();
                return arrayList;
            }





            case 4: {
                ArrayList arrayList = new ArrayList();
                return arrayList;
            }




            case 5: {
                ArrayList arrayList = new ArrayList();
                return arrayList;
            }





            case 7: {
                ArrayList arrayList = new ArrayList();
                return arrayList;
            }




            default: {
                ArrayList arrayList = new ArrayList();
                return arrayList;
            }


        }
    }

	@Override
	public Object invoke() {
		// The paint kinds rely on createPaint switching on the same kind again; the other helpers
		// return the same object type whichever kind reaches them.
		int i=(int)this.kind;
		switch ( i){
			case 0:
				return createMatrix();
			case 1:
				return createList();
			case 2:
				return createPaint( );
			case 3:
				HairLazyHolder holder = new HairLazyHolder();
				// Explicitly sets false, the value a new boolean field already has, so the holder
				// starts unloaded.
				holder.loaded = false;
				return holder;
            case 4:
                return createList();
			case 5:
                return createList();
            case 6:
                // The TreeMap uses natural key ordering, so keys must be mutually Comparable or
                // insertion throws ClassCastException.
                return new TreeMap();
			case 7:
                return createList();
			case 8:
                return createList();
			case 9:
                return createRect();
			case 10:
                return createRect();
			case 11:
                return createList();
			case 12:
                return createRect();
            case 13: {
                PointF point;
				// Both inner branches create a new PointF at (0, 0), so the result does not depend
				// on which branch runs.
				switch (this.kind) {
					case 13:
						PointF point2 = new PointF();
						point=point2;
						break;
					default:
						PointF point3 = new PointF();
                        point=point3;
						break;
                }
                return point;
            }
            case 14:
                return createMatrix();
            case 15:
                return createPointArray();

            case 16:
                return createPaint();
            case 17:
                return createMatrix();
            case 18:
                return createPointArray();

            case 19:
                return createMatrix();
            case 20:
                return createPaint();
            case 21:
                return createPointArray();

            case 22:
                return createPointArray();

            case 23:
                return createMatrix();
            case 24:
                // Kind 24 has no case in createPointArray and takes its default branch, which
                // builds the same four-point array.
                return createPointArray();

            case 25:
                return createPaint();
            case 26:
                return createPaint();
            case 27:
                // Kinds 27 and 28 allocate nothing and return the shared Unit.INSTANCE singleton.
                return Unit.INSTANCE;
            case 28:
                return Unit.INSTANCE;
            default: {
                // Kind 29 and any kind outside 0 to 28 end up here and get a new PointF at (0, 0).
                PointF point;
                switch (this.kind) {
                    case 13:
                        PointF point2 = new PointF();
                        point=point2;
						break;
					default:
						PointF point3 = new PointF();
                        point=point3;
						break;
                }
				return point;
			}
		}
	}
}
