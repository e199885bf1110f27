/*
 * Immutable pair of non-zero int codes, a type and a size, with value-based equals and hashCode so
 * that equal pairs compare and hash alike.
 */
package app.media2;

public final class SurfaceConfig {



    private final int configType;
    private final int configSize;

    public SurfaceConfig(int configType, int configSize) {
        // Zero is rejected for either code with NullPointerException. configType is checked first,
        // so (0, 0) reports configType.
        if (configType == 0) {
            throw new NullPointerException("Null configType");
        } else {
            this.configType = configType;
            if (configSize == 0) {
                throw new NullPointerException("Null configSize");
            } else {
                this.configSize = configSize;
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SurfaceConfig) {
            SurfaceConfig that = (SurfaceConfig) o;
            // Both fields must match under x_2.a. Because the class is final, instanceof admits
            // only SurfaceConfig itself.
            return androidx.camera.camera2.internal.x_2.a(this.configType, that.configType)
                    && androidx.camera.camera2.internal.x_2.a(this.configSize, that.configSize);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts at 1, then for each field multiplies by 1000003 and XORs in x_2.d of the field,
        // so swapping the two values changes the hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= androidx.camera.camera2.internal.x_2.d(configType);
        h$ *= 1000003;
        h$ ^= androidx.camera.camera2.internal.x_2.d(configSize);
        return h$;
    }

    @Override
    public final String toString() {
        // Prints the raw ints.
        return "SurfaceConfig{"
                + "configType="
                + configType
                + ", configSize="
                + configSize
                + "}";
    }
}
