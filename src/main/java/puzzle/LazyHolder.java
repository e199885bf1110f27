/*
 * Lazily holds a white anti-aliased Paint and an empty ArrayList from ShapeFactory, each built on
 * first access.
 */
package puzzle;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyHolder {
	public final Lazy firstLazy = LazyKt.lazy(ShapeFactory.PAINT_FACTORY);
	public final Lazy secondLazy = LazyKt.lazy(ShapeFactory.LIST_FACTORY);

}
