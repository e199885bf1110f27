/*
 * Pairs a wrapped ad info with its LoadState, and every AdInfo getter forwards to that info.
 */
package app.ads3;

import app.ad.request.EmptyAdInfo;

public final class AdInfoWithState extends DelegatingAdInfo {

    public final LoadState state;

    public AdInfoWithState(LoadState state, EmptyAdInfo inner) {
        super(inner);
        this.state = state;
    }
}
