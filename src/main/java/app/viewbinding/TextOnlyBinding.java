package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import s2.a_2;

/**
 * Keeps only the root ConstraintLayout, which b() returns.
 */
public final class TextOnlyBinding implements a_2 {
  public final ConstraintLayout rootView;

  public TextOnlyBinding(ConstraintLayout rootView, TextView textOnly) {
    this.rootView = rootView;
  }

  @Override
  public final View b() {
    return rootView;
  }
}
