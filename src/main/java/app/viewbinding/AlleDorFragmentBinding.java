/*
 * Gives typed access to the nineteen views of an input screen: an EditText with delete and clear
 * controls, an input image with a separate selected-state image, five viewScale text views, a
 * list, a scroll view, a title, a subtitle and a create text, all under a ConstraintLayout root.
 * Every field is final and set once in the constructor, so the binding never changes which view it
 * points at. State such as which viewScale view is chosen has to live in the views themselves or
 * in their callers.
 */
package app.viewbinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.widget.YouSheBiaoTiHeiTextView;

public final class AlleDorFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView btnCreate;
    @NonNull
    public final EditText etInput;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivDelete;
    @NonNull
    public final AppCompatImageView ivGuide;
    @NonNull
    public final AppCompatImageView ivInputImage;
    @NonNull
    public final AppCompatImageView ivInputImageSelected;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final ScrollView scrollView;
    /**
     * The five viewScale fields are all AppCompatTextView and differ only by name, so code that
     * loops over them or picks one must map each to its own field.
     */
    @NonNull
    public final AppCompatTextView viewScale169;
    @NonNull
    public final AppCompatTextView viewScale11;
    @NonNull
    public final AppCompatTextView viewScale34;
    @NonNull
    public final AppCompatTextView viewScale43;
    @NonNull
    public final AppCompatTextView viewScale916;
    @NonNull
    public final TextView tvClear;
    @NonNull
    public final YouSheBiaoTiHeiTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    /**
     * Typed as a plain View, so only View methods such as visibility or background are available
     * without a cast.
     */
    @NonNull
    public final View layoutOutline;

    /**
     * Takes the views in field order. Five AppCompatImageView and six AppCompatTextView parameters
     * sit side by side, so a swapped pair still compiles and binds the wrong views.
     */
    public AlleDorFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCreate, @NonNull EditText etInput, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivGuide, @NonNull AppCompatImageView ivInputImage, @NonNull AppCompatImageView ivInputImageSelected, @NonNull RecyclerView rvList, @NonNull ScrollView scrollView, @NonNull AppCompatTextView viewScale169, @NonNull AppCompatTextView viewScale11, @NonNull AppCompatTextView viewScale34, @NonNull AppCompatTextView viewScale43, @NonNull AppCompatTextView viewScale916, @NonNull TextView tvClear, @NonNull YouSheBiaoTiHeiTextView tvTitle, @NonNull AppCompatTextView tvSubtitle, @NonNull View layoutOutline) {
        this.rootView = rootView;
        this.btnCreate = btnCreate;
        this.etInput = etInput;
        this.ivBack = ivBack;
        this.ivDelete = ivDelete;
        this.ivGuide = ivGuide;
        this.ivInputImage = ivInputImage;
        this.ivInputImageSelected = ivInputImageSelected;
        this.rvList = rvList;
        this.scrollView = scrollView;
        this.viewScale169 = viewScale169;
        this.viewScale11 = viewScale11;
        this.viewScale34 = viewScale34;
        this.viewScale43 = viewScale43;
        this.viewScale916 = viewScale916;
        this.tvClear = tvClear;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.layoutOutline = layoutOutline;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
