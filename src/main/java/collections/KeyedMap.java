/*
 * Map interface adding one accessor, getValue, that returns an untyped object.
 */
package collections;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface KeyedMap extends Map, KMappedMarker {
    public Object getValue();
}
