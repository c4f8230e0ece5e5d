/*
 * Package-private WrapperBase subclass with only an explicit public no-argument constructor.
 */
package util.seq;

class SequenceWrapperImpl extends WrapperBase {

    public SequenceWrapperImpl() {
    }

}
