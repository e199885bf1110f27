/*
 * Empty subclass of ListUtilsBase that adds nothing to it.
 */
package collections;

public class ListUtils extends ListUtilsBase {
}
