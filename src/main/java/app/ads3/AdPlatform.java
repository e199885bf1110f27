/*
 * One ad backend: it is set up with a Context and an AdConfig, queried per AdNetwork for enabled
 * and initialized state, asked to load requests, and then released.
 */
package app.ads3;

import android.content.Context;

import adload.AdLoadRequest;
import app.task.ImageRepository;

public interface AdPlatform extends AdSupportCheck {

    void init(Context context, AdConfig callbacks);

    boolean isEnabled(AdNetwork network);

    boolean isInitialized(AdNetwork network);

    ImageRepository load(AdLoadRequest request);

    void release();
}
