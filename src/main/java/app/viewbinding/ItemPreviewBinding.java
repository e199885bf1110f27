/*
 * Binds a ConstraintLayout row holding a picture, a spacer, a click area, a title and a badge
 * image. inflate builds the row from R.layout.item_preview and hands it to bind, which casts it
 * and lets the constructor find each child by id. An existing row view can therefore be bound
 * through bind alone.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.R;
import com.dorlevan.cam.widget.YouSheBiaoTiHeiTextView;

/** Plain (no video) row of the discover list; the video row is ItemVideoBinding. */
public final class ItemPreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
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

    public ItemPreviewBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.ivPic = rootView.findViewById(R.id.ivPic);
        this.vSpacer = rootView.findViewById(R.id.vSpacer);
        this.viewClick = rootView.findViewById(R.id.viewClick);
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        this.ivNew = rootView.findViewById(R.id.ivNew);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Inflates R.layout.item_preview; attaches to parent when attachToParent is true. */
    @NonNull
    public static ItemPreviewBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // parent is passed even when not attaching so the row gets layout params suited to it.
        // Attaching afterwards with addView needs a non-null parent.
        View root = inflater.inflate(R.layout.item_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPreviewBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if rootView is not a ConstraintLayout.
        return new ItemPreviewBinding((ConstraintLayout) rootView);
    }

}
