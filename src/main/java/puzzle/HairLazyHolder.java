package puzzle;

import app.util.ResourceFactory;
import holder.HolderBase;
import lazy.Lazy;
import lazy.LazyFactory;

/**
 * Wraps three ResourceFactory factories in Lazy values. loaded starts false and only callers
 * change it.
 */
public final class HairLazyHolder extends HolderBase {
	public final Lazy pointLazy = LazyFactory.lazy(ResourceFactory.pointListFactory);
	public final Lazy maskLazy = LazyFactory.lazy(ResourceFactory.strokePaintFactory);
	public final Lazy rectLazy = LazyFactory.lazy(ResourceFactory.textPaintFactory);
	public boolean loaded;

	public HairLazyHolder() {
		super(2);
	}
}
