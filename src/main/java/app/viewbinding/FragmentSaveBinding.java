/*
 * Gives field access to the views of a ConstraintLayout-rooted screen with share buttons, save
 * tips and a before/after compare area. The constructor stores eleven views passed in next to the
 * root, then finds ten more by id under that root, so the tree must be complete before
 * construction. getRoot returns the ConstraintLayout.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.R;
import com.dorlevan.cam.widget.AppCompatRobotoTextView;

public final class FragmentSaveBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout bgShare;
    @NonNull
    public final AppCompatImageView ivCustom;
    @NonNull
    public final AppCompatImageView ivEs;
    @NonNull
    public final AppCompatImageView ivSave;
    @NonNull
    public final AppCompatImageView ivTg;
    @NonNull
    public final AppCompatImageView ivWp;
    @NonNull
    public final LinearLayoutCompat lShare;
    @NonNull
    public final AppCompatRobotoTextView tvShare;
    @NonNull
    public final AppCompatTextView tvTipsCustom;
    @NonNull
    public final AppCompatTextView tvTipsSave;
    @NonNull
    public final View vwLine;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final ConstraintLayout layoutCompare;
    /**
     * Distinct from tvTipsSave: this one comes from R.id.tv_tip_save, while tvTipsSave is whatever
     * the caller passed in, and the two may or may not be the same view.
     */
    @NonNull
    public final AppCompatTextView tvTipSave;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView ivOriginImg;
    @NonNull
    public final ImageView ivBefore;
    @NonNull
    public final View resultView;
    @NonNull
    public final View preview;
    @NonNull
    public final ImageView ivAfter;

    /**
     * The passed views are stored first; the lookups after them depend only on rootView, not on
     * those fields.
     */
    public FragmentSaveBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bgShare, @NonNull AppCompatImageView ivCustom, @NonNull AppCompatImageView ivEs, @NonNull AppCompatImageView ivSave, @NonNull AppCompatImageView ivTg, @NonNull AppCompatImageView ivWp, @NonNull LinearLayoutCompat lShare, @NonNull AppCompatRobotoTextView tvShare, @NonNull AppCompatTextView tvTipsCustom, @NonNull AppCompatTextView tvTipsSave, @NonNull View vwLine) {
        this.rootView = rootView;
        this.bgShare = bgShare;
        this.ivCustom = ivCustom;
        this.ivEs = ivEs;
        this.ivSave = ivSave;
        this.ivTg = ivTg;
        this.ivWp = ivWp;
        this.lShare = lShare;
        this.tvShare = tvShare;
        this.tvTipsCustom = tvTipsCustom;
        this.tvTipsSave = tvTipsSave;
        this.vwLine = vwLine;
        // Each lookup scans rootView and its descendants and takes the first view with the id, or
        // null if none. A view of the wrong class for its field throws ClassCastException here.
        this.ivBack = rootView.findViewById(R.id.iv_back);
        this.ivImg = rootView.findViewById(R.id.iv_img);
        this.layoutCompare = rootView.findViewById(R.id.layout_compare);
        this.tvTipSave = rootView.findViewById(R.id.tv_tip_save);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.ivOriginImg = rootView.findViewById(R.id.iv_origin_img);
        this.ivBefore = rootView.findViewById(R.id.iv_before);
        // resultView and preview are typed View, so any view class with these ids is accepted
        // without a cast failure.
        this.resultView = rootView.findViewById(R.id.result_view);
        this.preview = rootView.findViewById(R.id.preview);
        this.ivAfter = rootView.findViewById(R.id.iv_after);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
