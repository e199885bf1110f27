package puzzle;

import holder.HolderBase;
import lazy.Lazy;
import lazy.LazyFactory;

/**
 * Holds a lazy PAINT_FACTORY Paint and a LIST_FACTORY ArrayList.
 */
public final class LazyHolder extends HolderBase {
	public final Lazy firstLazy = LazyFactory.lazy(ShapeFactory.PAINT_FACTORY);
	public final Lazy secondLazy = LazyFactory.lazy(ShapeFactory.LIST_FACTORY);

	public LazyHolder() {
		super(2);
	}
}
