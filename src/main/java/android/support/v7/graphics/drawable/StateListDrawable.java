/*
 * Picks one child drawable to show based on the current view state. Each child is stored with a
 * state spec, and the first child whose spec matches the current state set is selected, with a
 * wildcard spec as fallback. StateListState keeps the specs in an array parallel to the
 * superclass's children, indexed by the position addChild returns; growArray keeps the two
 * aligned. A copied state shares the spec array itself until mutate gives this drawable its own
 * deep copy.
 */
package android.support.v7.graphics.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.util.StateSet;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class StateListDrawable extends DrawableContainer {
    private boolean mutated;
    private StateListState stateListState;

    static class StateListState extends DrawableContainer.DrawableContainerState {
        /**
         * Entry i is the spec for child i; slots past the child count have not been filled.
         */
        int[][] stateSets;

        StateListState(StateListState stateListState, StateListDrawable owner, Resources res) {
            super(stateListState, owner, res);
            if (stateListState != null) {
                this.stateSets = stateListState.stateSets;
            } else {
                this.stateSets = new int[getCapacity()][];
            }
        }

        int getStateSetIndex(int[] stateSet) {
            int[][] stateSets = this.stateSets;
            int N = getChildCount();
            // Specs are tested in insertion order and the first match wins, so a general spec
            // added early hides more specific ones added later. For example, with specs {pressed}
            // then {pressed, focused}, a pressed and focused view still gets child 0.
            for (int i = 0; i < N; i++) {
                if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }
            return -1;
        }

        int addStateSet(int[] stateSet, Drawable drawable) {
            int pos = addChild(drawable);
            this.stateSets[pos] = stateSet;
            return pos;
        }

        @Override
        public void growArray(int length, int newLength) {
            super.growArray(length, newLength);
            int[][] newSets = new int[newLength][];
            // Copies only the first length entries, the slots already in use, into the larger
            // array.
            System.arraycopy(this.stateSets, 0, newSets, 0, length);
            this.stateSets = newSets;
        }

        @Override
        void mutate() {
            int[][] stateSets = this.stateSets;
            int[][] newStateSets = new int[stateSets.length][];
            // Clones each inner spec so later edits to this drawable's specs cannot reach other
            // drawables still sharing the original arrays.
            for (int i = stateSets.length - 1; i >= 0; i--) {
                newStateSets[i] = this.stateSets[i] != null ? (int[]) this.stateSets[i].clone() : null;
            }
            this.stateSets = newStateSets;
        }

        @NonNull
        public Drawable newDrawable() {
            return new StateListDrawable(this, null);
        }

        @NonNull
        public Drawable newDrawable(Resources res) {
            return new StateListDrawable(this, res);
        }
    }

    StateListDrawable() {
        this(null, null);
    }

    StateListDrawable(@Nullable StateListState stateListState) {
        if (stateListState != null) {
            setConstantState(stateListState);
        }
    }

    StateListDrawable(StateListState stateListState, Resources res) {
        StateListState newState = new StateListState(stateListState, this, res);
        setConstantState(newState);
        // Runs child selection once against the current state so the new drawable starts with the
        // matching child chosen.
        onStateChange(getState());
    }

    @Override
    StateListState cloneConstantState() {
        return new StateListState(this.stateListState, this, null);
    }

    @Override
    protected void setConstantState(@NonNull DrawableContainer.DrawableContainerState state) {
        super.setConstantState(state);
        if (state instanceof StateListState) {
            this.stateListState = (StateListState) state;
        }
    }

    int[] extractStateSet(AttributeSet attrs) {
        int numAttrs = attrs.getAttributeCount();
        int[] states = new int[numAttrs];
        int j = 0;
        for (int i = 0; i < numAttrs; i++) {
            int stateResId = attrs.getAttributeNameResource(i);
            // Everything except the id and drawable attributes is a state flag; false flags are stored negated
            if (stateResId != 0 && stateResId != android.R.attr.id && stateResId != android.R.attr.drawable) {
                // For attributes state_pressed="true", state_enabled="false" and drawable, the
                // loop fills {pressed, -enabled}, and trimStateSet then cuts the array to those
                // two entries.
                states[j++] = attrs.getAttributeBooleanValue(i, false) ? stateResId : -stateResId;
            }
        }
        return StateSet.trimStateSet(states, j);
    }

    @RequiresApi(value = 21)
    public void applyTheme(@NonNull Resources.Theme t) {
        super.applyTheme(t);
        onStateChange(getState());
    }

    public boolean isStateful() {
        return true;
    }

    @NonNull
    public Drawable mutate() {
        // The flag makes mutation happen once; a second call returns this without copying the
        // state again.
        if (!this.mutated) {
            super.mutate();
            this.stateListState.mutate();
            this.mutated = true;
        }
        return this;
    }

    protected boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);
        int idx = this.stateListState.getStateSetIndex(stateSet);
        // If no spec matches, the child whose spec is StateSet.WILD_CARD is used. If there is none
        // either, idx stays -1 and selectDrawable receives -1.
        if (idx < 0) {
            idx = this.stateListState.getStateSetIndex(StateSet.WILD_CARD);
        }
        // selectDrawable is called first so it runs even when the superclass already reported a
        // change.
        return selectDrawable(idx) || changed;
    }
}
