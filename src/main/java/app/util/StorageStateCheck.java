/*
 * Declares one check, isExternalStorageReady, for an implementer to report whether external
 * storage is usable.
 */
package app.util;

public interface StorageStateCheck {
   boolean isExternalStorageReady();
}
