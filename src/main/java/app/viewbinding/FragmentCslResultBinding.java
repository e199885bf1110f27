/*
 * Holds a result screen's views under a ConstraintLayout root: three pictures, percentage,
 * description and reason texts, two tvW texts, a ScrollView for the description, a FrameLayout
 * btnClose, a wallet area and a nested PlayerLayoutBinding. It also keeps mainLayout, a second
 * ConstraintLayout, as a separate field. All references are final and set by the constructor
 * alone.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.widget.YouSheBiaoTiHeiTextView;

public final class FragmentCslResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout btnClose;
    @NonNull
    public final AppCompatImageView ivPic1;
    @NonNull
    public final AppCompatImageView ivPic2;
    @NonNull
    public final AppCompatImageView ivPic3;
    /**
     * getRoot returns rootView, not mainLayout, so code that needs this inner layout must read the
     * field directly.
     */
    @NonNull
    public final ConstraintLayout mainLayout;
    /**
     * layoutCover is a whole nested binding rather than a single view, so its child views are
     * reached through this object.
     */
    @NonNull
    public final PlayerLayoutBinding layoutCover;
    @NonNull
    public final ScrollView svResultDesc;
    @NonNull
    public final YouSheBiaoTiHeiTextView tvDesc;
    @NonNull
    public final YouSheBiaoTiHeiTextView tvPercentage;
    @NonNull
    public final TextView tvReason;
    @NonNull
    public final TextView tvW1;
    @NonNull
    public final YouSheBiaoTiHeiTextView tvW2;
    @NonNull
    public final View walletLayout;

    /**
     * tvDesc, tvPercentage and tvW2 share a type, as do ivPic1 to ivPic3, so misordered arguments
     * among them still compile and show text or images in the wrong place.
     */
    public FragmentCslResultBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnClose, @NonNull AppCompatImageView ivPic1, @NonNull AppCompatImageView ivPic2, @NonNull AppCompatImageView ivPic3, @NonNull ConstraintLayout mainLayout, @NonNull PlayerLayoutBinding layoutCover, @NonNull ScrollView svResultDesc, @NonNull YouSheBiaoTiHeiTextView tvDesc, @NonNull YouSheBiaoTiHeiTextView tvPercentage, @NonNull TextView tvReason, @NonNull TextView tvW1, @NonNull YouSheBiaoTiHeiTextView tvW2, @NonNull View walletLayout) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.ivPic1 = ivPic1;
        this.ivPic2 = ivPic2;
        this.ivPic3 = ivPic3;
        this.mainLayout = mainLayout;
        this.layoutCover = layoutCover;
        this.svResultDesc = svResultDesc;
        this.tvDesc = tvDesc;
        this.tvPercentage = tvPercentage;
        this.tvReason = tvReason;
        this.tvW1 = tvW1;
        this.tvW2 = tvW2;
        this.walletLayout = walletLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
