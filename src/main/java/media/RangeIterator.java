/*
 * Cursor over the inclusive range first..last that advances one step per next() call.
 */
package media;

import java.util.NoSuchElementException;

public abstract class RangeIterator implements Cursor {
    public final long first;
    public final long last;
    public long current;

    public RangeIterator(long first, long last) {
        this.first = first;
        this.last = last;
        // Starts one before first, so the first next() lands on first; e.g. 3..5 yields true three
        // times, then false.
        this.current = first - 1;
    }

    /**
     * Throws before the first next() and after the range is passed, since current is then outside
     * first..last.
     */
    public final void checkInBounds() {
        long position = this.current;
        if (position < this.first || position > this.last) {
            throw new NoSuchElementException();
        }
    }

    @Override
    public final boolean next() {
        // current keeps advancing even after it passes last.
        return !(++this.current > this.last);
    }
}
