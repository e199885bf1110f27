/*
 * Wraps a ConstraintLayout root; getRoot() returns rootView unchanged, and no child view is
 * exposed through a field.
 */
package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TextOnlyBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public TextOnlyBinding(ConstraintLayout rootView, TextView textOnly) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
