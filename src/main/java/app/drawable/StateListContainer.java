/*
 * Base for containers that pick a child drawable by matching the current state against a state set
 * stored for each child in a shared StateListState. That state keeps stateSets parallel to the
 * child array. addStateSet stores a drawable and its set at the same index, growArray enlarges
 * both arrays together, and indexOfStateSet returns the first child whose set matches.
 * parseStateAttributes builds such a set from XML attributes, and subclasses choose the shown
 * child in onStateChange.
 */
package app.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

/**
 * <p>按状态选择子{@link Drawable}的容器的内部基类。
 *
 * <p>每个子{@link Drawable}都与一个{@link StateSet}关联，用于和当前状态进行匹配。
 *
 * @see StateSet
 */

abstract class StateListContainer extends StateDrawableContainer {
    /**
     * Typed view of the constant state, set only when setConstantState receives a StateListState;
     * it stays null otherwise.
     */
    private StateListState listState;
    /**
     * Guards mutate so the list state's mutate runs at most once per container.
     */
    private boolean mutated;

    /**
     *
     * @param state  {@link StateDrawableContainer.ContainerState}实例，管理这个容器的状态。
     */
    StateListContainer(StateListState state) {
        // With a null state no constant state is installed here.
        if (state != null)
            setConstantState(state);
    }

    @Override
    public void applyTheme(Resources.Theme theme) {
        super.applyTheme(theme);
        // Re-runs the state selection after theming so the child chosen matches the current state
        // under the new theme.
        onStateChange(getState());
    }

    @Override
    void setConstantState(ContainerState state) {
        super.setConstantState(state);

        if (state instanceof StateListState) {
            listState = (StateListState) state;
        }
    }

    /**
     * 将提供的属性解析成<b>状态集</b>。表示每个属性的布尔值确定它是作为{@link StateSet}的肯定状态还是否定状态中的一个实例。
     *
     * @param attrs 为一个{@link StateSet}检索属性的{@link AttributeSet}。
     * @return 处理过的 {@link StateSet}.
     */
    int[] parseStateAttributes(AttributeSet attrs) {
        // The array is sized for every attribute, and i counts only the kept entries; trimStateSet
        // then cuts it to length i.
        int[] states = new int[attrs.getAttributeCount()];
        int i = 0;

        for (int j = 0; j < states.length; j++) {
            final int attrId = attrs.getAttributeNameResource(j);

            // Example: state_pressed="true", state_enabled="false" and drawable="..." give
            // {pressed, -enabled}. Drawable and id are skipped, as are attributes with no resource
            // id (0).
            switch (attrId) {
                case 0:
                    break;
                case android.R.attr.id:
                case android.R.attr.drawable:
                    break;
                default: {
                    states[i++] = attrs.getAttributeBooleanValue(j, false)
                            ? attrId
                            : -attrId;
                }
            }
        }

        return StateSet.trimStateSet(states, i);
    }

    @Override
    public Drawable mutate() {
        // Once mutated is true, the short-circuit also skips super.mutate on later calls.
        if (!mutated && super.mutate() == this) {
            listState.mutate();
            mutated = true;
        }

        return this;
    }

    @Override
    abstract protected boolean onStateChange(int[] stateSet);

    static abstract class StateListState extends ContainerState {
        int[][] stateSets;

        StateListState(StateListState orig, StateListContainer owner, Resources res) {
            super(orig, owner, res);

            // A copied state shares the original's stateSets array reference rather than
            // allocating a new one.
            if (orig != null) {
                stateSets = orig.stateSets;
            } else {
                stateSets = new int[getCapacity()][];
            }
        }

        @Override
        abstract void mutate();

        int indexOfStateSet(int[] stateSet) {
            final int[][] stateSets = this.stateSets;

            // Only the first getChildCount entries are scanned, so unused capacity slots are never
            // read. The first match wins, which makes the order of addition decide ties.
            final int N = getChildCount();
            for (int i = 0; i < N; i++) {
                if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public void growArray(int oldSize, int newSize) {
            super.growArray(oldSize, newSize);
            // Grows the state-set array to the same new size as the child array so indexes stay
            // aligned.
            final int[][] newStateSets = new int[newSize][];
            System.arraycopy(stateSets, 0, newStateSets, 0, oldSize);
            stateSets = newStateSets;
        }

        /**
         * 将{@link Drawable}添加到{@link StateSet}中。
         *
         *
         * @param stateSet 与{@link Drawable}关联的与状态集绑定的整数数组。
         * @param drawable {@link Drawable}实例。
         * @return {@link Drawable}在内部数组中的位置。
         */
        int addStateSet(int[] stateSet, Drawable drawable) {
            final int pos = addChild(drawable);
            // Uses the index returned by addChild so the drawable and its state set share a
            // position.
            stateSets[pos] = stateSet;
            return pos;
        }
    }
}
