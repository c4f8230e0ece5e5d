/*
 * Public abstract SequenceBase subclass declaring no members of its own.
 */
package util.seq;

public abstract class SequenceWrapper extends SequenceBase {
}
