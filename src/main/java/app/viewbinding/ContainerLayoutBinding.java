/*
 * Pairs a ConstraintLayout root with a content child and a caller-chosen kind; getRoot() and
 * getLayout() both return rootView, so kind does not change which view is attached.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ContainerLayoutBinding implements ViewBinding {
  public final int kind;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View contentView;

  public ContainerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View contentView,
      int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.contentView = contentView;
  }

  /**
   * Returns the same view as getRoot(), typed as ConstraintLayout so callers need no cast.
   */
  public final ConstraintLayout getLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Only a default branch exists, so any kind value, including negative ones, yields rootView.
    switch (kind) {
      default:
        return rootView;
    }
  }

}
