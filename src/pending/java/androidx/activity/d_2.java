/*
 * Forwards a context-available event to a static hook chosen by kind. Kind 0 calls i_2.g, and any
 * other kind calls y_2.j, which needs the owner to be a y_2.
 */
package androidx.activity;

import android.content.Context;

import androidx.fragment.app.y_2;

import listeners.ContextAvailableListener;

public final class d_2 implements ContextAvailableListener
{
  public final int a;
  public final i_2 b;

  public d_2(i_2 owner, int kind)
  {
    this.a = kind;
    this.b = owner;
  }

  @Override
  public final void onContextAvailable(Context context) {
    int kind = this.a;
    i_2 owner = this.b;
    switch (kind)
    {
      default:
        y_2.j((y_2) owner);
        break;
      case 0:
        i_2.g(owner);
    }
  }
}
