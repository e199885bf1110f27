/*
 * Supplies saved state as a Bundle and picks the source by the kind given at construction. Kinds 0
 * and 1 delegate to static helpers of i_2 and y_2, and every other kind saves the fragment
 * manager's state.
 */
package androidx.activity;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.q0_2;
import androidx.fragment.app.y_2;

import state.StateProvider;

public final class c_2 implements StateProvider
{
  public final int a;
  public final Object b;

  public c_2(int kind, Object target)
  {
    this.a = kind;
    this.b = target;
  }

  @Override
  public final Bundle saveState()
  {
    int kind = this.a;
    Object target = this.b;
    Bundle bundle;
    switch (kind)
    {
      default:
        {
          q0_2 fragmentManager = (q0_2) target;
          bundle = new Bundle();
          Parcelable saved = fragmentManager.U();
          // When the manager has nothing to save, this branch returns an empty Bundle instead of
          // null.
          if (saved != null) {
              bundle.putParcelable("android:support:fragments", saved);
          }
          break;
        }
      case 1:
        bundle = y_2.k((y_2) target);
        break;
      case 0:
        bundle = i_2.h((i_2) target);
    }
    return bundle;
  }
}
