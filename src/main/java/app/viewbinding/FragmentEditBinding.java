/*
 * Holds references to the views of the edit screen; every field is final and set once in the
 * constructor. Each field is marked @NonNull, so whoever builds this object must supply a view for
 * every one of the thirty-one parameters. getRoot hands back rootView, the ConstraintLayout passed
 * first.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlevan.cam.widget.AppCompatRobotoTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the edit (result) screen, fragment_edit. Besides plain views, it nests other bindings (OvalPreviewBinding,
 * ImageRowBinding, SectionLayoutBinding, PlayerLayoutBinding), and each owns its own subtree.
 * Reach their views through those objects.
 */
public final class FragmentEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cameraButton;

  @NonNull
  public final FrameLayout layoutImg;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatImageView ivFgBody;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final AppCompatImageView ivImgBody;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * rightSection and menuSection share one type, so only the field name tells them apart when they
   * are passed in.
   */
  @NonNull
  public final OvalPreviewBinding rightSection;

  @NonNull
  public final OvalPreviewBinding menuSection;

  /**
   * The five rows filterRowA to filterRowE are all ImageRowBinding, as are leftTab and rightTab
   * further down, so seven constructor slots of one type will compile in any order.
   */
  @NonNull
  public final ImageRowBinding filterRowA;

  @NonNull
  public final ImageRowBinding filterRowB;

  @NonNull
  public final ImageRowBinding filterRowC;

  @NonNull
  public final ImageRowBinding filterRowD;

  @NonNull
  public final ImageRowBinding filterRowE;

  @NonNull
  public final ConstraintLayout layoutFuncBodyEditor;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final SectionLayoutBinding leftSection;

  @NonNull
  public final ConstraintLayout layoutCardSection;

  @NonNull
  public final SectionLayoutBinding resultSection;

  @NonNull
  public final ImageRowBinding leftTab;

  @NonNull
  public final ImageRowBinding rightTab;

  /**
   * playerBinding nests a whole PlayerLayoutBinding; reach the player's views through it rather
   * than through this class's own fields.
   */
  @NonNull
  public final PlayerLayoutBinding playerBinding;

  @NonNull
  public final View maskBottom;

  /**
   * This class sets no adapter or layout manager on either list; the code using the binding must
   * do that.
   */
  @NonNull
  public final RecyclerView effectList;

  @NonNull
  public final RecyclerView rvForeground;

  /**
   * hintText is the app's own AppCompatRobotoTextView widget, while titleText is a plain
   * AppCompatTextView.
   */
  @NonNull
  public final AppCompatRobotoTextView hintText;

  @NonNull
  public final View vSpacer;

  @NonNull
  public final View shade;

  @NonNull
  public final View bodyEditorShade;

  @NonNull
  public final View vTop3;

  /**
   * Arguments map one-to-one onto the fields in declaration order; the repeated types
   * (ImageRowBinding, AppCompatImageView, View, ConstraintLayout) mean a swapped pair still
   * compiles, so keep call sites in the same order as this list.
   */
  public FragmentEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cameraButton, @NonNull FrameLayout layoutImg,
      @NonNull AppCompatImageView logo, @NonNull AppCompatImageView ivFgBody,
      @NonNull AppCompatImageView ivImg, @NonNull AppCompatImageView ivImgBody,
      @NonNull AppCompatTextView titleText, @NonNull OvalPreviewBinding rightSection,
      @NonNull OvalPreviewBinding menuSection, @NonNull ImageRowBinding filterRowA,
      @NonNull ImageRowBinding filterRowB, @NonNull ImageRowBinding filterRowC,
      @NonNull ImageRowBinding filterRowD, @NonNull ImageRowBinding filterRowE,
      @NonNull ConstraintLayout layoutFuncBodyEditor, @NonNull ConstraintLayout layoutBottom,
      @NonNull SectionLayoutBinding leftSection, @NonNull ConstraintLayout layoutCardSection,
      @NonNull SectionLayoutBinding resultSection, @NonNull ImageRowBinding leftTab,
      @NonNull ImageRowBinding rightTab, @NonNull PlayerLayoutBinding playerBinding,
      @NonNull View maskBottom, @NonNull RecyclerView effectList,
      @NonNull RecyclerView rvForeground, @NonNull AppCompatRobotoTextView hintText,
      @NonNull View vSpacer, @NonNull View shade, @NonNull View bodyEditorShade,
      @NonNull View vTop3) {
    this.rootView = rootView;
    this.cameraButton = cameraButton;
    this.layoutImg = layoutImg;
    this.logo = logo;
    this.ivFgBody = ivFgBody;
    this.ivImg = ivImg;
    this.ivImgBody = ivImgBody;
    this.titleText = titleText;
    this.rightSection = rightSection;
    this.menuSection = menuSection;
    this.filterRowA = filterRowA;
    this.filterRowB = filterRowB;
    this.filterRowC = filterRowC;
    this.filterRowD = filterRowD;
    this.filterRowE = filterRowE;
    this.layoutFuncBodyEditor = layoutFuncBodyEditor;
    this.layoutBottom = layoutBottom;
    this.leftSection = leftSection;
    this.layoutCardSection = layoutCardSection;
    this.resultSection = resultSection;
    this.leftTab = leftTab;
    this.rightTab = rightTab;
    this.playerBinding = playerBinding;
    this.maskBottom = maskBottom;
    this.effectList = effectList;
    this.rvForeground = rvForeground;
    this.hintText = hintText;
    this.vSpacer = vSpacer;
    this.shade = shade;
    this.bodyEditorShade = bodyEditorShade;
    this.vTop3 = vTop3;
  }

  /**
   * Returns the same rootView object given to the constructor, never another view.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
