/*
 * Sequence that can return another sequence skipping its first n elements; DroppingSequence and
 * EmptySequence implement it.
 */
package sequence;

public interface SkippableSequence extends Sequence {
    Sequence drop(int n);
}
