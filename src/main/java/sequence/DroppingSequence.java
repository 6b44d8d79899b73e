/*
 * Sequence that skips the first count elements of its source, iterating through DroppingIterator.
 * Chained drops merge into one wrapper when the counts can be added without overflow.
 */
package sequence;

import java.util.Iterator;

public final class DroppingSequence implements Sequence, SkippableSequence {
    public final Sequence source;
    public final int count;

    public DroppingSequence(Sequence source, int count) {
        this.source = source;
        this.count = count;
        // A negative count is rejected at construction, so every instance has count >= 0.
        if (count < 0) {
            StringBuilder s = new StringBuilder("count must be non-negative, but was ");
            s.append(count);
            s.append('.');
            throw new IllegalArgumentException(s.toString().toString());
        }
    }

    @Override
    public Iterator iterator() {
        return new DroppingIterator(this);
    }

    @Override
    public Sequence drop(int n) {
        int newCount = this.count + n;
        // on overflow, wrap this sequence instead of adding the counts
        if (newCount < 0) {
            // e.g. count Integer.MAX_VALUE with drop(1) wraps to a negative sum, so this instance
            // is nested inside a new one that drops 1 more.
            return new DroppingSequence(this, n);
        }
        // e.g. count 3 then drop(2) gives one DroppingSequence over the same source with count 5.
        return new DroppingSequence(this.source, newCount);
    }
}
