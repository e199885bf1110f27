/*
 * Suspension state for FaceMorphing.morphAnimation. Its fields keep the values the morph needs
 * across a suspension: both faces, the bitmap and Mat, landmarks, point sets, width, height and
 * the loop index. label records where execution resumes, and result holds the value delivered on
 * resumption. morphAnimation reads these fields back when it is called again with this object.
 */
package animal;

import android.graphics.Bitmap;

import com.dorlevan.cam.fragment.animal.FaceMorphing;

import kotlin.coroutines.Continuation;

import coroutines.ContinuationBase;

import org.opencv.core.Mat;

public final class FaceMorphingContinuation extends ContinuationBase {

    public Object faceTarget;

    public Object faceSource;

    public Bitmap bitmap;

    public Mat mat;

    public Object sourceLandmarks;

    public Object targetLandmarks;

    public FaceMorphing morphingTarget;

    public int height;

    public int width;

    public Object sourcePoints;

    public Object targetPoints;

    public int index;

    public Object result;

    public int label;

    public final FaceMorphing morphing;

    public FaceMorphingContinuation(FaceMorphing morphing, Continuation continuation) {
        super(continuation);
        this.morphing = morphing;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Store the resume value, flag the resume and re-enter the suspended call.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.morphing.morphAnimation(0, null, null, null, null, null, null, this);
    }
}
