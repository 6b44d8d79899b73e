/*
 * Immutable pair of two possibly null objects, with value equality and hashing.
 */
package util;

import j$.util.Objects;

public final class Pair {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object object) {
        // Only another Pair can be equal; the null-safe Objects.equals makes two null slots match.
        if (!(object instanceof Pair)) return false;
        Pair other = (Pair) object;
        return Objects.equals(other.first, this.first) && Objects.equals(other.second, this.second);
    }

    @Override
    public int hashCode() {
        // XOR of both hashes, with 0 for null; e.g. Pair(a, b) and Pair(b, a) hash alike, and
        // Pair(x, x) hashes to 0.
        return ((this.first == null ? 0 : this.first.hashCode()) ^ (this.second == null ? 0 : this.second.hashCode()));
    }

    @Override
    public String toString() {
        // e.g. Pair(1, null) prints as "Pair{1 null}".
        return String.valueOf(new StringBuilder("Pair{").append(this.first).append(" ").append(this.second).append("}"));
    }
}
