/*
 * Ad context whose container is a ViewGroup. Unlike the activity variant, getContainer returns it
 * without any liveness check and only narrows the type.
 */
package app.ads3;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import app.core2.BaseAdContext;

public final class ViewGroupAdContext extends BaseAdContext {

    public ViewGroupAdContext(ViewGroup viewGroup, Lifecycle lifecycleOwner) {
        super(viewGroup, lifecycleOwner);
    }

    @Override
    public ViewGroup getContainer() {
        return (ViewGroup) super.getContainer();
    }
}
