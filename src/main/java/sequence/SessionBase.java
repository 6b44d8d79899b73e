/*
 * Adds no members of its own to the class it extends; Sequences extends it.
 */
package sequence;

public abstract class SessionBase extends android.support.v4.media.session.a_2 {
}
