/*
 * Abstract callback taking a value and a c_2 continuation, returning any Object.
 */
package util.seq;

import m4.c_2;

public abstract class SuspendFunction {
    public abstract Object suspendApply(Object value, c_2 continuation);
}
