/*
 * Empty class with no members; ListUtils extends it.
 */
package collections;

public class ListUtilsBase {
}
