/*
 * Binds a ConstraintLayout screen with a camera PreviewView, a RecyclerView, take and stop
 * buttons, a flip image, two ConstraintLayout Groups, a prop image, a time text, a back image and
 * two frame views. inflate creates it from R.layout.fragment_lorva_nex and bind casts the root.
 * The constructor then finds all twelve children by id, so bind works on any view already inflated
 * from that layout.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.R;

public final class LorvaNexBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final PreviewView previewView;
    @NonNull
    public final RecyclerView rvLorvaNex;
    @NonNull
    public final AppCompatImageView btnTake;
    @NonNull
    public final AppCompatImageView btnStop;
    @NonNull
    public final AppCompatImageView ivFlip;
    /**
     * A Group changes the visibility of all the views it references at once, so groupOrigin and
     * groupRecording switch whole sets of controls rather than single views.
     */
    @NonNull
    public final Group groupOrigin;
    @NonNull
    public final Group groupRecording;
    @NonNull
    public final ImageView ivProp;
    @NonNull
    public final TextView tvTime;

    public final ImageView ivBack;

    public final View viewFrame;

    public final View viewFramePrev;

    public LorvaNexBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.previewView = rootView.findViewById(R.id.previewView);
        this.rvLorvaNex = rootView.findViewById(R.id.rvLorvaNex);
        this.btnTake = rootView.findViewById(R.id.btnTake);
        this.btnStop = rootView.findViewById(R.id.btnStop);
        this.ivFlip = rootView.findViewById(R.id.ivFlip);
        this.groupOrigin = rootView.findViewById(R.id.groupOrigin);
        this.groupRecording = rootView.findViewById(R.id.groupRecording);
        this.ivProp = rootView.findViewById(R.id.ivProp);
        this.tvTime = rootView.findViewById(R.id.tvTime);
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.viewFrame = rootView.findViewById(R.id.viewFrame);
        this.viewFramePrev = rootView.findViewById(R.id.viewFramePrev);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Inflates R.layout.fragment_lorva_nex; attaches to parent when attachToParent is true. */
    @NonNull
    public static LorvaNexBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for parent.
        // addView then attaches only when asked, and needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_lorva_nex, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LorvaNexBinding bind(@NonNull View rootView) {
        // A root that is not a ConstraintLayout throws ClassCastException.
        return new LorvaNexBinding((ConstraintLayout) rootView);
    }

}
