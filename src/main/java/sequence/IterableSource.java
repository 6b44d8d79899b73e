/*
 * Adapts a SequenceIterable to java.lang.Iterable so it can be used in for-each loops.
 */
package sequence;

import java.util.Iterator;

import iterables.SequenceIterable;
import iterables.SequenceIterator;
import markers.KMarkerInterface;

public final class IterableSource implements Iterable, KMarkerInterface {
    public final SequenceIterable source;

    public IterableSource(SequenceIterable source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        // Each call makes a new SequenceIterator, so each loop starts its own pass over the
        // source.
        return new SequenceIterator(this.source);
    }
}
