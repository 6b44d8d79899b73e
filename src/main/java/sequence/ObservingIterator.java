/*
 * Read-only iterator that passes each element it returns to a consumer held in the same
 * SourceHolder. Elements come from an ArrayIterator over the holder's source, which must itself be
 * a SourceHolder.
 */
package sequence;

import java.util.Iterator;

import callbacks.Consumer;
import holders.ArrayIterator;
import holders.SourceHolder;
import markers.KMarkerInterface;

public final class ObservingIterator implements Iterator, KMarkerInterface {
    public final Iterator inner;

    public final SourceHolder holder;

    public ObservingIterator(SourceHolder holder) {
        this.holder = holder;
        SourceHolder source = (SourceHolder) holder.source;
        // Throws ClassCastException at construction if the holder's source is not a SourceHolder.
        this.inner = new ArrayIterator(source, (byte) 0);
    }

    @Override
    public final boolean hasNext() {
        return this.inner.hasNext();
    }

    @Override
    public final Object next() {
        Consumer consumer = (Consumer) this.holder.consumer;
        Object next = this.inner.next();
        // The consumer runs before the element is returned. If inner.next() throws, the consumer
        // is not called; if the consumer throws, the element is consumed but lost.
        consumer.invoke(next);
        return next;
    }

    @Override
    public final void remove() {
        // Removal always fails, whatever the iterator's state.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
