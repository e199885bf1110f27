/*
 * Maps a Context and an ad position string to a resolved string.
 */
package app.ads3;

import android.content.Context;

public interface ConfigResolver {
    String resolve(Context context, String pos);
}
