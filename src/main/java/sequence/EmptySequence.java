/*
 * Shared sequence with no elements; iterating it yields the shared empty iterator.
 */
package sequence;

import java.util.Iterator;

import collections.EmptyIterators;

public final class EmptySequence implements Sequence, SkippableSequence {
    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public Iterator iterator() {
        return EmptyIterators.INSTANCE;
    }

    @Override
    public Sequence drop(int n) {
        // Dropping from an empty sequence leaves it empty, so the same instance is returned for
        // any n.
        return INSTANCE;
    }
}
