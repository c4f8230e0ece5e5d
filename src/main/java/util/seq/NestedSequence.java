/*
 * A Kotlin Sequence that can also return a child Sequence by index.
 */
package util.seq;

import kotlin.sequences.Sequence;

public interface NestedSequence extends Sequence {

    public Sequence childSequence(int index);


}
