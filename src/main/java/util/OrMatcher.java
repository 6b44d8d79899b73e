/*
 * Matcher that accepts an object when either of two matchers does, testing left first.
 */
package util;

public final class OrMatcher implements Matcher {
    public final Matcher left;
    public final Matcher right;

    public OrMatcher(Matcher left, Matcher right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public OrMatcher or(Matcher other) {
        // Chaining nests to the left, e.g. (a or b).or(c) tests a, then b, then c.
        return new OrMatcher(this, other);
    }

    @Override
    public boolean test(Object path) {
        // Short-circuits, so right is not evaluated when left already matches.
        return this.left.test(path) || this.right.test(path);
    }
}
