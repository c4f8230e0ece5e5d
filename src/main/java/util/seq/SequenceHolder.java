/*
 * Package-private HolderBase subclass adding only a public no-argument constructor.
 */
package util.seq;

class SequenceHolder extends HolderBase {

    public SequenceHolder() {
    }
}
