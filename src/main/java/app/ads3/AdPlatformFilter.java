/*
 * Adds no methods, and gives the position check of AdSupportCheck a distinct type.
 */
package app.ads3;

public interface AdPlatformFilter extends AdSupportCheck {
}
