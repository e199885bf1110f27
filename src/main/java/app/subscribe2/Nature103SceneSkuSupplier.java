/*
 * Supplies a scene sku string for a SubscribeViewNature103, read from the scene sku list of its
 * subscribe bean. The constructor's index decides the slot: 0 reads list position 0, and all other
 * values read position 1. invoke reaches resolveSceneSku through either branch, so the result
 * depends only on the index and the list when it is called.
 */
package app.subscribe2;

import com.dorlevan.cam.ui.subscribe.style.SubscribeViewNature103;

import java.util.List;

import app.subscribe.ui.SubBaseView;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class Nature103SceneSkuSupplier extends Lambda<String> implements Function0<String> {
    /**
     * 0 selects the first sku; any other value, negative ones included, selects the second.
     */
    public final int index;
    public final SubscribeViewNature103 view;

    public Nature103SceneSkuSupplier(SubscribeViewNature103 subscribeViewNature103, int index) {
        super(0);
        this.index = index;
        this.view = subscribeViewNature103;
    }

    // Index 0 yields the first scene sku, any other index the second; empty when missing.
    public final String resolveSceneSku() {
        String str = "";
        SubBaseView subBaseView = this.view;
        switch (this.index) {
            case 0: {
                List sceneSkuList = subBaseView.getSubscribeBean().getSceneSkuList();
                if (sceneSkuList != null) {
                    // getOrNull returns null rather than throwing on a list that is too short. For
                    // example, [m, n] gives m for index 0 and n for index 7, and [m] gives the
                    // empty string for index 1.
                    String sku = (String) CollectionsKt.getOrNull(sceneSkuList, 0);
                    if (sku != null) {
                        str = sku;
                    }
                }
                return str;
            }
            default: {
                List sceneSkuList = subBaseView.getSubscribeBean().getSceneSkuList();
                if (sceneSkuList != null) {
                    String sku = (String) CollectionsKt.getOrNull(sceneSkuList, 1);
                    if (sku != null) {
                        str = sku;
                    }
                }
                return str;
            }
        }
    }

    @Override // kotlin.jvm.functions.Function0
    public final String invoke() {
        switch (this.index) {
            case 0:
                return this.resolveSceneSku();
            default:
                return this.resolveSceneSku();
        }
    }
}
