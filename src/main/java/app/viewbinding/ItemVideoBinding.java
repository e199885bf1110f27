/*
 * Binds a ConstraintLayout row with an ExoVideoView, a picture, a spacer, a click area, a title
 * and a badge. It also holds a CardView, a FaceImageView, a DotView, two Lottie animation views,
 * three circle images and a scan dot view. inflate creates the row from R.layout.item_video and
 * passes it to bind, which casts it to ConstraintLayout. The constructor then looks up all fifteen
 * children by id, so bind works on any row already inflated.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.dorlevan.cam.R;
import com.dorlevan.cam.widget.YouSheBiaoTiHeiTextView;
import com.dorlevan.cam.exoplayer.player.ExoVideoView;
import com.dorlevan.cam.widget.DotView;
import com.dorlevan.cam.ui.valralia.FaceImageView;

public final class ItemVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ExoVideoView videoView;
    @NonNull
    public final ImageView ivPic;
    @NonNull
    public final View vSpacer;
    @NonNull
    public final View viewClick;
    @NonNull
    public final YouSheBiaoTiHeiTextView tvTitle;
    @NonNull
    public final ImageView ivNew;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final FaceImageView ivFace;
    @NonNull
    public final DotView dotView;
    @NonNull
    public final LottieAnimationView lottieView;
    /** The face-scan views (FaceDetectView binds this layout too). */
    @NonNull
    public final LottieAnimationView appear;
    @NonNull
    public final ImageView ivCircleIn;
    @NonNull
    public final ImageView ivCircleMiddle;
    @NonNull
    public final ImageView ivCircleOut;
    @NonNull
    public final View scanDot;

    /**
     * Every child comes from findViewById on rootView, which searches the root and its descendants
     * and returns the first match or null; the row layout must carry all fifteen ids.
     */
    public ItemVideoBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.videoView = rootView.findViewById(R.id.videoView);
        this.ivPic = rootView.findViewById(R.id.ivPic);
        this.vSpacer = rootView.findViewById(R.id.vSpacer);
        this.viewClick = rootView.findViewById(R.id.viewClick);
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        this.ivNew = rootView.findViewById(R.id.ivNew);
        this.cardView = rootView.findViewById(R.id.cardView);
        // The view with R.id.ivFace must be a FaceImageView; another class throws
        // ClassCastException on this assignment.
        this.ivFace = rootView.findViewById(R.id.ivFace);
        this.dotView = rootView.findViewById(R.id.dotView);
        this.lottieView = rootView.findViewById(R.id.lottieView);
        this.appear = rootView.findViewById(R.id.appear);
        this.ivCircleIn = rootView.findViewById(R.id.ivCircleIn);
        this.ivCircleMiddle = rootView.findViewById(R.id.ivCircleMiddle);
        this.ivCircleOut = rootView.findViewById(R.id.ivCircleOut);
        this.scanDot = rootView.findViewById(R.id.scanDot);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Inflates R.layout.item_video; attaches to parent when attachToParent is true. */
    @NonNull
    public static ItemVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false sizes the row for parent without adding it.
        // A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.item_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoBinding bind(@NonNull View rootView) {
        return new ItemVideoBinding((ConstraintLayout) rootView);
    }

}
