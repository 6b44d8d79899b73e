/*
 * Immutable width and height in floats, checked on construction, with value equality.
 */
package util;

import checks.Preconditions;

public final class Size {
    public final float width;
    public final float height;

    public Size(float width, float height) {
        // Each dimension must pass checkFinite before it is stored; width is checked and stored
        // before height is checked.
        Preconditions.checkFinite("width", width);
        this.width = width;
        Preconditions.checkFinite("height", height);
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Size)) {
            return false;
        }
        Size size = (Size) o;
        // Compares with float ==, not with floatToIntBits.
        return size.width == this.width && size.height == this.height;
    }

    @Override
    public int hashCode() {
        // XOR of both raw float bit patterns.
        return Float.floatToIntBits(this.width) ^ Float.floatToIntBits(this.height);
    }

    @Override
    public String toString() {
        // e.g. Size(2f, 3.5f) prints as "2.0x3.5".
        return this.width + "x" + this.height;
    }
}
