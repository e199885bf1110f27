/*
 * Binds a screen's views in two ways. Seventeen views come in through the constructor, and twelve
 * more are looked up by id under rootView once, during construction. Both groups end up as final
 * fields, so the set of views is fixed for the life of the binding, and getRoot returns the outer
 * ConstraintLayout.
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
import com.dorlevan.cam.widget.CornerClipImageView;
import com.dorlevan.cam.widget.YouSheBiaoTiHeiTextView;

public final class FragmentAnimalBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout rootContainer;
    @NonNull
    public final AppCompatImageView ivAnimal;
    @NonNull
    public final CornerClipImageView bitmap;
    @NonNull
    public final ImageView icBlow;
    @NonNull
    public final ImageView icBowlAddSub;
    @NonNull
    public final ImageView icMouth;
    @NonNull
    public final AppCompatImageView ivVipEdit;
    @NonNull
    public final LinearLayoutCompat panel;
    /**
     * selectContainer is a second ConstraintLayout besides rootView, and getRoot returns rootView,
     * never this one.
     */
    @NonNull
    public final ConstraintLayout selectContainer;
    @NonNull
    public final TextView tvItemEyes;
    @NonNull
    public final TextView tvItemFace;
    @NonNull
    public final YouSheBiaoTiHeiTextView tvItemLips;
    @NonNull
    public final AppCompatTextView tvDesc;
    @NonNull
    public final AppCompatTextView tvItemHead;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final AppCompatTextView versionTitleText;
    /**
     * btnClose through tvSub are not constructor parameters. The constructor fills them from
     * rootView, so each is present only if its id exists in that subtree.
     */
    @NonNull
    public final View btnClose;
    @NonNull
    public final View btnNext;
    @NonNull
    public final ImageView ivMorphCover;
    @NonNull
    public final ImageView ivMorphIcon;
    @NonNull
    public final ImageView ivShowConfirmDialog;
    @NonNull
    public final View layoutBtn;
    @NonNull
    public final TextView tvAdTitle;
    @NonNull
    public final TextView tvAnimalName;
    @NonNull
    public final TextView tvCharacter;
    @NonNull
    public final TextView tvReward;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvSub;

    /**
     * The seventeen parameters must come from the same inflated layout as rootView. The later
     * lookups search only rootView, so a rootView from another inflation would mix passed views
     * and looked-up views from different trees.
     */
    public FragmentAnimalBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout rootContainer, @NonNull AppCompatImageView ivAnimal, @NonNull CornerClipImageView bitmap, @NonNull ImageView icBlow, @NonNull ImageView icBowlAddSub, @NonNull ImageView icMouth, @NonNull AppCompatImageView ivVipEdit, @NonNull LinearLayoutCompat panel, @NonNull ConstraintLayout selectContainer, @NonNull TextView tvItemEyes, @NonNull TextView tvItemFace, @NonNull YouSheBiaoTiHeiTextView tvItemLips, @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvItemHead, @NonNull TextView versionText, @NonNull AppCompatTextView versionTitleText) {
        this.rootView = rootView;
        this.rootContainer = rootContainer;
        this.ivAnimal = ivAnimal;
        this.bitmap = bitmap;
        this.icBlow = icBlow;
        this.icBowlAddSub = icBowlAddSub;
        this.icMouth = icMouth;
        this.ivVipEdit = ivVipEdit;
        this.panel = panel;
        this.selectContainer = selectContainer;
        this.tvItemEyes = tvItemEyes;
        this.tvItemFace = tvItemFace;
        this.tvItemLips = tvItemLips;
        this.tvDesc = tvDesc;
        this.tvItemHead = tvItemHead;
        this.versionText = versionText;
        this.versionTitleText = versionTitleText;
        // Each findViewById returns the first descendant of rootView with that id, or null when
        // none has it, so these fields can hold null. The generic result is cast to the field type
        // on assignment, so a view of another class under the id throws ClassCastException here.
        // The search runs once, so views added to the tree later are never picked up.
        this.btnClose = rootView.findViewById(R.id.btnClose);
        this.btnNext = rootView.findViewById(R.id.btnNext);
        this.ivMorphCover = rootView.findViewById(R.id.ivMorphCover);
        this.ivMorphIcon = rootView.findViewById(R.id.ivMorphIcon);
        this.ivShowConfirmDialog = rootView.findViewById(R.id.ivShowConfirmDialog);
        this.layoutBtn = rootView.findViewById(R.id.layoutBtn);
        this.tvAdTitle = rootView.findViewById(R.id.tvAdTitle);
        this.tvAnimalName = rootView.findViewById(R.id.tvAnimalName);
        this.tvCharacter = rootView.findViewById(R.id.tvCharacter);
        this.tvReward = rootView.findViewById(R.id.tvReward);
        this.tvSave = rootView.findViewById(R.id.tvSave);
        this.tvSub = rootView.findViewById(R.id.tvSub);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
