/*
 * Predicate over an object, with or() building an OrMatcher that accepts what either side accepts.
 */
package util;

public interface Matcher {

    OrMatcher or(Matcher other);

    boolean test(Object path);
}
