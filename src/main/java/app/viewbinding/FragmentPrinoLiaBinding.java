/*
 * Holds the views of a ConstraintLayout-rooted screen: back, clear and save controls, a nested
 * PlayerLayoutBinding, a PuzzleDrawerView and two RecyclerViews. Every reference arrives through
 * the constructor and none is looked up here, so whoever builds it must already have each view.
 * getRoot returns the ConstraintLayout.
 */
package app.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.widget.puzzle.PuzzleDrawerView;

public final class FragmentPrinoLiaBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivClear;
    @NonNull
    public final AppCompatTextView ivSave;
    /**
     * Kept as the PlayerLayoutBinding object it is given, not as a View, so the included part is
     * reached through that binding.
     */
    @NonNull
    public final PlayerLayoutBinding layoutCover;
    @NonNull
    public final PuzzleDrawerView puzzleDrawerView;
    @NonNull
    public final RecyclerView imageList;
    @NonNull
    public final RecyclerView titleList;

    public FragmentPrinoLiaBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivClear, @NonNull AppCompatTextView ivSave, @NonNull PlayerLayoutBinding layoutCover, @NonNull PuzzleDrawerView puzzleDrawerView, @NonNull RecyclerView imageList, @NonNull RecyclerView titleList) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.ivSave = ivSave;
        this.layoutCover = layoutCover;
        this.puzzleDrawerView = puzzleDrawerView;
        this.imageList = imageList;
        this.titleList = titleList;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
