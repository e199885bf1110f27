package app.ads3;

import android.content.Context;

/**
 * Resolver used until the app sets one: no placement has a config.
 */
public final class DefaultConfigResolver implements ConfigResolver {
    @Override
    public String resolve(Context context, String pos) {
        return null;
    }
}
