/*
 * Zero-argument function objects, one shared static instance per kind; invoke builds an object of
 * the type that kind selects.
 */
package puzzle;

import android.graphics.PointF;

import app.media.PurchaseVerifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import statistic.StatisticConfig;
import statistic.StatisticUploader;
import subscribe.SubscribeManager;

public final class ObjectFactory extends Lambda implements Function0 {
	public final static ObjectFactory POINT_FACTORY = new ObjectFactory(0);
	public final static ObjectFactory ITEM_FACTORY = new ObjectFactory(1);
	public final static ObjectFactory ITEM_FACTORY_2 = new ObjectFactory(2);
	public final static ObjectFactory ITEM_FACTORY_3 = new ObjectFactory(3);
    public final static ObjectFactory ITEM_FACTORY_4 = new ObjectFactory(4);
    public final static ObjectFactory CLASS_FACTORY = new ObjectFactory(5);
    public final static ObjectFactory ITEM_FACTORY_5 = new ObjectFactory(6);
	public final int kind;

	public ObjectFactory(int i) {
		super(0);
		this.kind = i;
	}

	@Override
	public Object invoke() {
		// Kinds 0 to 4 return, in order, a new PointF, StatisticUploader, StatisticConfig,
		// SubscribeManager or PurchaseVerifier.
		switch (this.kind) {

			case 4:
				PurchaseVerifier item4 = new PurchaseVerifier();
				return item4;
			case 3:
				SubscribeManager item3 = new SubscribeManager();
				return item3;
            case 1:
				StatisticUploader record = new StatisticUploader();
				return record;
            case 5:
				// Kind 5 returns the Class object for Object itself, not an instance, and returns
				// the same one on every call.
				Object obj = Object.class;
				return obj;
            case 2:
				StatisticConfig config = new StatisticConfig();
				return config;
            case 0:
				PointF point = new PointF();
				return point;
            // Any other kind, including 6 used by ITEM_FACTORY_5, yields null.
            default:
				return null;
		}
	}
}
