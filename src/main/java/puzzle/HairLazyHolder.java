/*
 * Holds three lazy values built from ResourceFactory factories on first access, plus a loaded flag
 * that ShapeFactory kind 3 sets to false.
 */
package puzzle;

import app.util.ResourceFactory;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class HairLazyHolder {
	public final Lazy pointLazy = LazyKt.lazy(ResourceFactory.pointListFactory);
	public final Lazy maskLazy = LazyKt.lazy(ResourceFactory.strokePaintFactory);
	public final Lazy rectLazy = LazyKt.lazy(ResourceFactory.textPaintFactory);
	public boolean loaded;

}
