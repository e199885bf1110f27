/*
 * Keeps an instance id string in shared preferences and declares itself as a component. The static
 * block lists dependencies on SdkContext and Context and sets InstanceIdProviderFactory as the
 * factory, which builds the provider from a Context. getInstanceId is synchronized, so two first
 * calls on the same provider cannot each create an id.
 */
package app.mlkit;

import android.content.Context;

import builders.ComponentSpecBuilder;
import components.ComponentSpec;
import components.DependencySpec;

import java.util.UUID;

public final class InstanceIdProvider {
    public static final ComponentSpec component;
    public final Context context;

    static {
        ComponentSpecBuilder builder = ComponentSpec.builder(InstanceIdProvider.class);
        builder.add(DependencySpec.of(SdkContext.class));
        builder.add(DependencySpec.of(Context.class));
        builder.factory = InstanceIdProviderFactory.instance;
        component = builder.build();
    }

    public InstanceIdProvider(Context context) {
        this.context = context;
    }

    // Returns the stored instance id, creating and storing a random one on first use.
    public final synchronized String getInstanceId() {
        Context context = this.context;
        // Mode 0 is Context.MODE_PRIVATE.
        String string = context.getSharedPreferences("com.google.mlkit.internal", 0).getString("ml_sdk_instance_id", null);
        if (string != null) {
            return string;
        }
        String string2 = UUID.randomUUID().toString();
        // apply saves in the background while the new id is returned at once, so later calls read
        // it back instead of creating another.
        context.getSharedPreferences("com.google.mlkit.internal", 0).edit().putString("ml_sdk_instance_id", string2).apply();
        return string2;
    }
}
