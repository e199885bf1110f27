/*
 * A singleton factory that builds an InstanceIdProvider from what container.a returns for
 * Context.class, cast to Context.
 */
package app.mlkit;

import android.content.Context;

import androidx.appcompat.widget.u3_2;

import components.InstanceFactory;

public final class InstanceIdProviderFactory implements InstanceFactory {
    public static final InstanceIdProviderFactory instance = new InstanceIdProviderFactory();

    @Override
    public final Object create(u3_2 container) {
        return new InstanceIdProvider((Context) container.a(Context.class));
    }
}
