/*
 * An ImageRepository subtype that adds no members of its own.
 */
package app.ads3;

import app.task.ImageRepository;

public final class AdLoadResult extends ImageRepository {
}
