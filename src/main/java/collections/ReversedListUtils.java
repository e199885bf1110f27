/*
 * Empty subclass of ReversedIndexHelper; its static index mappings are reachable through this
 * name.
 */
package collections;

public class ReversedListUtils extends ReversedIndexHelper {
}
