/*
 * Holds the views of a two-sided screen under one ConstraintLayout root. Each side, numbered 1 and
 * 2, has a picture, a YouSheBiaoTiHeiTextView and a background panel, and the screen adds four
 * floating images, a description, a tvGetResult text, a label and a back image. Fields are final
 * and set only by the constructor, so callers change what is shown through the views, never by
 * swapping references.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.widget.YouSheBiaoTiHeiTextView;

public final class ConstellationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * floatLeft1, floatLeft2, floatRight1 and floatRight2 are all plain ImageView, so only the
     * field name keeps a left image from being used as a right one.
     */
    @NonNull
    public final ImageView floatLeft1;
    @NonNull
    public final ImageView floatLeft2;
    @NonNull
    public final ImageView floatRight1;
    @NonNull
    public final ImageView floatRight2;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final ImageView ivSetPic1;
    @NonNull
    public final ImageView ivSetPic2;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvGetResult;
    @NonNull
    public final YouSheBiaoTiHeiTextView tvSetConstellation1;
    @NonNull
    public final YouSheBiaoTiHeiTextView tvSetConstellation2;
    @NonNull
    public final YouSheBiaoTiHeiTextView tvLabel;
    @NonNull
    public final View bgPanel1;
    @NonNull
    public final View bgPanel2;

    /**
     * Fifteen views arrive in field order. The 1 and 2 parameters of each pair share a type, so
     * passing them crossed still compiles and mirrors the two sides.
     */
    public ConstellationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView floatLeft1, @NonNull ImageView floatLeft2, @NonNull ImageView floatRight1, @NonNull ImageView floatRight2, @NonNull AppCompatImageView ivBack, @NonNull ImageView ivSetPic1, @NonNull ImageView ivSetPic2, @NonNull TextView tvDesc, @NonNull TextView tvGetResult, @NonNull YouSheBiaoTiHeiTextView tvSetConstellation1, @NonNull YouSheBiaoTiHeiTextView tvSetConstellation2, @NonNull YouSheBiaoTiHeiTextView tvLabel, @NonNull View bgPanel1, @NonNull View bgPanel2) {
        this.rootView = rootView;
        this.floatLeft1 = floatLeft1;
        this.floatLeft2 = floatLeft2;
        this.floatRight1 = floatRight1;
        this.floatRight2 = floatRight2;
        this.ivBack = ivBack;
        this.ivSetPic1 = ivSetPic1;
        this.ivSetPic2 = ivSetPic2;
        this.tvDesc = tvDesc;
        this.tvGetResult = tvGetResult;
        this.tvSetConstellation1 = tvSetConstellation1;
        this.tvSetConstellation2 = tvSetConstellation2;
        this.tvLabel = tvLabel;
        this.bgPanel1 = bgPanel1;
        this.bgPanel2 = bgPanel2;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
