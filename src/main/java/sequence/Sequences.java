/*
 * Static helpers for sequences; toList drains a sequence's iterator once into a list.
 */
package sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import collections.EmptyList;
import support.FileMappingUtils;

public abstract class Sequences extends SessionBase {
    public static List toList(Sequence g) {
        Iterator iterator = g.iterator();
        // An empty sequence returns the shared EmptyList instead of a new list.
        if (!iterator.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = iterator.next();
        // A single element goes through listOf and skips the ArrayList allocation.
        if (!iterator.hasNext()) {
            return FileMappingUtils.listOf(next);
        }
        // Two or more elements go into a growable ArrayList, in iteration order.
        ArrayList<Object> list = new ArrayList<>(10);
        list.add(next);
        do {
            list.add(iterator.next());
        } while (iterator.hasNext());
        return list;
    }
}
