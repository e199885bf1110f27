/*
 * View binding for a three-slot picture screen. Each slot has a picture, a blurred copy and a mask
 * (all ClipImageview), a Lottie view, a loading Lottie and an error text, numbered 1 to 3. Around
 * them sit title texts, lock icons for slots 2 and 3, an included player layout, a large-image
 * preview with close, save and retry, and a start animation. The first 29 fields come in through
 * the constructor; the rest are found under the root by id while it runs.
 */
package com.dorlevan.cam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.viewbinding.PlayerLayoutBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.dorlevan.cam.R;
import com.dorlevan.cam.widget.ClipImageview;
import com.dorlevan.cam.widget.StrokeTextView;
import com.dorlevan.cam.widget.YouSheBiaoTiHeiTextView;

public final class FragmentAlleDorFourGridBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivIcon2;
    @NonNull
    public final AppCompatImageView ivIcon3;
    @NonNull
    public final AppCompatImageView ivFeedback;
    @NonNull
    public final AppCompatImageView ivIcon5;
    /**
     * Only slots 2 and 3 have a lock view; slot 1 has none.
     */
    @NonNull
    public final AppCompatImageView ivLock2;
    @NonNull
    public final AppCompatImageView ivLock3;
    /**
     * The nine ClipImageview fields run slot by slot: picture, Blur, then Mask for slot 1, then
     * the same for slots 2 and 3.
     */
    @NonNull
    public final ClipImageview ivPic1;
    @NonNull
    public final ClipImageview ivPic1Blur;
    @NonNull
    public final ClipImageview ivPic1Mask;
    @NonNull
    public final ClipImageview ivPic2;
    @NonNull
    public final ClipImageview ivPic2Blur;
    @NonNull
    public final ClipImageview ivPic2Mask;
    @NonNull
    public final ClipImageview ivPic3;
    @NonNull
    public final ClipImageview ivPic3Blur;
    @NonNull
    public final ClipImageview ivPic3Mask;
    /**
     * A second ConstraintLayout, distinct from rootView.
     */
    @NonNull
    public final ConstraintLayout mainLayout;
    /**
     * A nested binding for an included layout, not a View: its views are reached through its own
     * fields.
     */
    @NonNull
    public final PlayerLayoutBinding playerLayout;
    /**
     * One Lottie view per slot, numbered like the pictures.
     */
    @NonNull
    public final LottieAnimationView lottieView1;
    @NonNull
    public final LottieAnimationView lottieView2;
    @NonNull
    public final LottieAnimationView lottieView3;
    /**
     * Three text views of the custom YouSheBiaoTiHeiTextView type; tvAiTip and tvProgress below
     * are plain TextView.
     */
    @NonNull
    public final YouSheBiaoTiHeiTextView tvTitle;
    @NonNull
    public final YouSheBiaoTiHeiTextView tvSubTitle;
    @NonNull
    public final YouSheBiaoTiHeiTextView tvText;
    @NonNull
    public final TextView tvAiTip;
    @NonNull
    public final TextView tvProgress;
    /**
     * There are only two stroke text views, not one per slot.
     */
    @NonNull
    public final StrokeTextView tv1;
    @NonNull
    public final StrokeTextView tv2;
    @NonNull
    public final ConstraintLayout llAi;
    @NonNull
    public final TextView tvProgressText;
    @NonNull
    public final ImageView ivPic;
    /**
     * Typed as a plain View, so any layout-specific call needs a cast.
     */
    @NonNull
    public final View layoutLargeImage;
    @NonNull
    public final ImageView ivLargePic;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvRetry;
    /**
     * One loading animation, and further down one error text, per slot, numbered like the
     * pictures.
     */
    @NonNull
    public final LottieAnimationView lottieLoading1;
    @NonNull
    public final LottieAnimationView lottieLoading2;
    @NonNull
    public final LottieAnimationView lottieLoading3;
    @NonNull
    public final TextView tvError1;
    @NonNull
    public final TextView tvError2;
    @NonNull
    public final TextView tvError3;
    @NonNull
    public final TextView tvTitleRest;
    /**
     * The last looked-up view; it has no slot number.
     */
    @NonNull
    public final LottieAnimationView lottieStart;

    /**
     * Parameters follow the field order from rootView to tv2. There are seven AppCompatImageView
     * and nine ClipImageview parameters, so a swapped argument still compiles but binds the wrong
     * view.
     */
    public FragmentAlleDorFourGridBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivIcon2, @NonNull AppCompatImageView ivIcon3, @NonNull AppCompatImageView ivFeedback, @NonNull AppCompatImageView ivIcon5, @NonNull AppCompatImageView ivLock2, @NonNull AppCompatImageView ivLock3, @NonNull ClipImageview ivPic1, @NonNull ClipImageview ivPic1Blur, @NonNull ClipImageview ivPic1Mask, @NonNull ClipImageview ivPic2, @NonNull ClipImageview ivPic2Blur, @NonNull ClipImageview ivPic2Mask, @NonNull ClipImageview ivPic3, @NonNull ClipImageview ivPic3Blur, @NonNull ClipImageview ivPic3Mask, @NonNull ConstraintLayout mainLayout, @NonNull PlayerLayoutBinding playerLayout, @NonNull LottieAnimationView lottieView1, @NonNull LottieAnimationView lottieView2, @NonNull LottieAnimationView lottieView3, @NonNull YouSheBiaoTiHeiTextView tvTitle, @NonNull YouSheBiaoTiHeiTextView tvSubTitle, @NonNull YouSheBiaoTiHeiTextView tvText, @NonNull TextView tvAiTip, @NonNull TextView tvProgress, @NonNull StrokeTextView tv1, @NonNull StrokeTextView tv2) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.ivFeedback = ivFeedback;
        this.ivIcon5 = ivIcon5;
        this.ivLock2 = ivLock2;
        this.ivLock3 = ivLock3;
        this.ivPic1 = ivPic1;
        this.ivPic1Blur = ivPic1Blur;
        this.ivPic1Mask = ivPic1Mask;
        this.ivPic2 = ivPic2;
        this.ivPic2Blur = ivPic2Blur;
        this.ivPic2Mask = ivPic2Mask;
        this.ivPic3 = ivPic3;
        this.ivPic3Blur = ivPic3Blur;
        this.ivPic3Mask = ivPic3Mask;
        this.mainLayout = mainLayout;
        this.playerLayout = playerLayout;
        this.lottieView1 = lottieView1;
        this.lottieView2 = lottieView2;
        this.lottieView3 = lottieView3;
        this.tvTitle = tvTitle;
        this.tvSubTitle = tvSubTitle;
        this.tvText = tvText;
        this.tvAiTip = tvAiTip;
        this.tvProgress = tvProgress;
        this.tv1 = tv1;
        this.tv2 = tv2;
        // From here on, each view is looked up once by searching the whole tree under the root,
        // then kept. findViewById returns null for an id the inflated layout lacks, and that null
        // is stored as is.
        this.llAi = rootView.findViewById(R.id.llAi);
        this.tvProgressText = rootView.findViewById(R.id.tvProgressText);
        this.ivPic = rootView.findViewById(R.id.ivPic);
        this.layoutLargeImage = rootView.findViewById(R.id.layoutLargeImage);
        this.ivLargePic = rootView.findViewById(R.id.ivLargePic);
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.tvSave = rootView.findViewById(R.id.tvSave);
        this.tvRetry = rootView.findViewById(R.id.tvRetry);
        this.lottieLoading1 = rootView.findViewById(R.id.lottieLoading1);
        this.lottieLoading2 = rootView.findViewById(R.id.lottieLoading2);
        this.lottieLoading3 = rootView.findViewById(R.id.lottieLoading3);
        this.tvError1 = rootView.findViewById(R.id.tvError1);
        this.tvError2 = rootView.findViewById(R.id.tvError2);
        this.tvError3 = rootView.findViewById(R.id.tvError3);
        this.tvTitleRest = rootView.findViewById(R.id.tvTitleRest);
        this.lottieStart = rootView.findViewById(R.id.lottieStart);
    }

    /**
     * The root is typed as ConstraintLayout, narrower than the View the ViewBinding interface
     * declares.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
