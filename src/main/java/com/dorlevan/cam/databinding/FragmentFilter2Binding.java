/*
 * Holds typed references to the views of a screen built around a GPUImageView. The other views are
 * two seek bars, three RecyclerView lists, two ConstraintLayout panels, a row of icon image views,
 * back and save controls and a name label. The constructor stores each reference in a final field,
 * and getRoot returns the ConstraintLayout root, so the binding and its views live together.
 */
package com.dorlevan.cam.databinding;

import android.view.View;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.widget.AppCompatRobotoTextView;
import com.dorlevan.cam.widget.IndicatorSeekBar;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public final class FragmentFilter2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView firstIcon;
    @NonNull
    public final AppCompatImageView secondIcon;
    @NonNull
    public final AppCompatImageView thirdIcon;
    @NonNull
    public final AppCompatImageView fourthIcon;
    /**
     * GPUImageView is the GPUImage library's OpenGL view, which draws its image through the filter
     * set on it, so filter changes show up here.
     */
    @NonNull
    public final GPUImageView gpuImageView;
    @NonNull
    public final AppCompatImageView fifthIcon;
    /**
     * ivSave is typed AppCompatTextView, not an image view, so code that touches it works through
     * text-view calls.
     */
    @NonNull
    public final AppCompatTextView ivSave;
    @NonNull
    public final ConstraintLayout panelConfirm;
    /**
     * panelFilter is a RecyclerView, while panelConfirm and panelLookup are ConstraintLayout
     * containers, so only panelFilter can take an adapter.
     */
    @NonNull
    public final RecyclerView panelFilter;
    @NonNull
    public final ConstraintLayout panelLookup;
    @NonNull
    public final RecyclerView firstList;
    @NonNull
    public final RecyclerView secondList;
    /**
     * seekBarAdjust is typed as the app's IndicatorSeekBar and seekBarIntensity as the platform
     * SeekBar, so code reaching either one works with that exact type.
     */
    @NonNull
    public final IndicatorSeekBar seekBarAdjust;
    @NonNull
    public final SeekBar seekBarIntensity;
    @NonNull
    public final AppCompatRobotoTextView tvAdjustName;

    /**
     * The seventeen arguments map one to one onto the fields of the same name. Several share a
     * type (AppCompatImageView, RecyclerView, ConstraintLayout), so passing them in a different
     * order would swap views without any type error.
     */
    public FragmentFilter2Binding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView firstIcon, @NonNull AppCompatImageView secondIcon, @NonNull AppCompatImageView thirdIcon, @NonNull AppCompatImageView fourthIcon, @NonNull GPUImageView gpuImageView, @NonNull AppCompatImageView fifthIcon, @NonNull AppCompatTextView ivSave, @NonNull ConstraintLayout panelConfirm, @NonNull RecyclerView panelFilter, @NonNull ConstraintLayout panelLookup, @NonNull RecyclerView firstList, @NonNull RecyclerView secondList, @NonNull IndicatorSeekBar seekBarAdjust, @NonNull SeekBar seekBarIntensity, @NonNull AppCompatRobotoTextView tvAdjustName) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.gpuImageView = gpuImageView;
        this.fifthIcon = fifthIcon;
        this.ivSave = ivSave;
        this.panelConfirm = panelConfirm;
        this.panelFilter = panelFilter;
        this.panelLookup = panelLookup;
        this.firstList = firstList;
        this.secondList = secondList;
        this.seekBarAdjust = seekBarAdjust;
        this.seekBarIntensity = seekBarIntensity;
        this.tvAdjustName = tvAdjustName;
    }

    /**
     * Returns rootView, the first constructor argument.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
