/*
 * Gathers the views of one screen: a ConstraintLayout root, image buttons, a frame container, bar
 * layouts, two RecyclerViews, spacer and divider views, and nested bindings for included
 * sub-layouts. Nested parts are held as their own binding objects (OvalPreviewBinding,
 * ImageRowBinding, SectionLayoutBinding, PlayerLayoutBinding), so their children are reached
 * through them, for example preview.ivClose. The constructor stores its arguments in the order
 * given and checks none of them; the @NonNull marks are annotations only. getRoot() returns
 * rootView, the view meant to be attached to a parent.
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

public final class HomeScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnCamera;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppCompatImageView btnCrop;

  @NonNull
  public final AppCompatImageView btnFolder;

  @NonNull
  public final AppCompatImageView btnSetting;

  @NonNull
  public final AppCompatImageView btnShare;

  @NonNull
  public final AppCompatTextView btnTabRight;

  /**
   * menuPanel and previewPanel share a type, so each exposes the photo, badge and overlay of its
   * own include.
   */
  @NonNull
  public final OvalPreviewBinding menuPanel;

  @NonNull
  public final OvalPreviewBinding previewPanel;

  /**
   * Five ImageRowBinding includes start here and two more follow (shareAction, saveAction); each
   * one's getRoot() is its own layout, not rootView.
   */
  @NonNull
  public final ImageRowBinding bottomAction;

  @NonNull
  public final ImageRowBinding cropAction;

  @NonNull
  public final ImageRowBinding processButton;

  @NonNull
  public final ImageRowBinding modeProcess;

  @NonNull
  public final ImageRowBinding modeAction;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * headerSection and footerSection may have different root classes; use their getRoot() rather
   * than casting group directly, since the correct cast depends on their kind.
   */
  @NonNull
  public final SectionLayoutBinding headerSection;

  @NonNull
  public final ConstraintLayout middleBar;

  @NonNull
  public final SectionLayoutBinding footerSection;

  @NonNull
  public final ImageRowBinding shareAction;

  @NonNull
  public final ImageRowBinding saveAction;

  /**
   * Holds only root, ivClose, btnCover and tvSave of the cover include; its other children are not
   * reachable through this field.
   */
  @NonNull
  public final PlayerLayoutBinding preview;

  @NonNull
  public final View maskView;

  /**
   * styleList and categoryList are bare RecyclerViews here; adapters and layout managers are not
   * set by this class.
   */
  @NonNull
  public final RecyclerView styleList;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final AppCompatRobotoTextView promptText;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View spaceStart;

  @NonNull
  public final View spaceEnd;

  /**
   * Thirty-one parameters, many sharing a type; a swapped pair of ImageRowBinding or
   * ConstraintLayout arguments compiles and silently mislabels views, so keep the positional order
   * intact.
   */
  public HomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnCamera, @NonNull FrameLayout frameContainer,
      @NonNull AppCompatImageView btnCrop, @NonNull AppCompatImageView btnFolder,
      @NonNull AppCompatImageView btnSetting, @NonNull AppCompatImageView btnShare,
      @NonNull AppCompatTextView btnTabRight, @NonNull OvalPreviewBinding menuPanel,
      @NonNull OvalPreviewBinding previewPanel, @NonNull ImageRowBinding bottomAction,
      @NonNull ImageRowBinding cropAction, @NonNull ImageRowBinding processButton,
      @NonNull ImageRowBinding modeProcess, @NonNull ImageRowBinding modeAction,
      @NonNull ConstraintLayout bottomBar, @NonNull ConstraintLayout topBar,
      @NonNull SectionLayoutBinding headerSection, @NonNull ConstraintLayout middleBar,
      @NonNull SectionLayoutBinding footerSection, @NonNull ImageRowBinding shareAction,
      @NonNull ImageRowBinding saveAction, @NonNull PlayerLayoutBinding preview,
      @NonNull View maskView, @NonNull RecyclerView styleList,
      @NonNull RecyclerView categoryList, @NonNull AppCompatRobotoTextView promptText,
      @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull View spaceStart,
      @NonNull View spaceEnd) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.frameContainer = frameContainer;
    this.btnCrop = btnCrop;
    this.btnFolder = btnFolder;
    this.btnSetting = btnSetting;
    this.btnShare = btnShare;
    this.btnTabRight = btnTabRight;
    this.menuPanel = menuPanel;
    this.previewPanel = previewPanel;
    this.bottomAction = bottomAction;
    this.cropAction = cropAction;
    this.processButton = processButton;
    this.modeProcess = modeProcess;
    this.modeAction = modeAction;
    this.bottomBar = bottomBar;
    this.topBar = topBar;
    this.headerSection = headerSection;
    this.middleBar = middleBar;
    this.footerSection = footerSection;
    this.shareAction = shareAction;
    this.saveAction = saveAction;
    this.preview = preview;
    this.maskView = maskView;
    this.styleList = styleList;
    this.categoryList = categoryList;
    this.promptText = promptText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.spaceStart = spaceStart;
    this.spaceEnd = spaceEnd;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
