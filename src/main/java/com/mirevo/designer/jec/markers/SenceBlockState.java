package com.mirevo.designer.jec.markers;

import guitools.api.ClientConstants;

/**
 * Bit mask of the directions in which movement is blocked. Only the low 8 bits are used by the
 * direction tests below.
 */
public class SenceBlockState implements ClientConstants {
    /**
     * The Direction state at the Sence be blocked, one bit per direction.
     * A set bit means: can not pass through
     */
    private int states;

    /**
     * Default the Movement is blocked in all directions
     */
    public SenceBlockState() {
        this(255);
    }

    public SenceBlockState(int tempStates) {
        states = tempStates;
    }

    /**
     * for set the states
     *
     * @param toState
     * @param index   the state mask
     */

    public void setState(boolean toState, int index) {
        if (toState) {
            switch (index) {
                // 511 is treated as "all": setting it gives 255 and clearing it gives 0, instead
                // of OR-ing or clearing the mask as is.
                case 511:
                    states = 255;
                    return;
                default:
                    states = states | index;
                    return;
            }
        } else {
            switch (index) {
                case 511:
                    states = 0;
                    return;
                default:
                    states = states & (~index);
                    return;
            }
        }
    }

    /**
     * get the state of the mask
     *
     * @param index the mask
     * @return the state, true is for can not pass, false means the can pass
     */
    public boolean getState(int index) {
        // True only if every bit of index is already set in states. An index of 0 always returns
        // true.
        int tempState = index | states;
        return tempState == states;
    }

    /**
     * Judge if can move to left
     *
     * @return true for not can move
     */
    public boolean isToLeft() {
        // Blocked to the left if any of the bits in 193 is set. The direction masks overlap, so a
        // single bit can block two directions.
        return hasBits(193);
    }

    /**
     * Judge if can move to right
     *
     * @return true for not can move
     */
    public boolean isToRigth() {
        return hasBits(28);
    }

    /**
     * Judge if can move if TOP
     *
     * @return true for not can move
     */
    public boolean isToTop() {
        return hasBits(7);
    }

    /**
     * Judge if can move to Bottom
     *
     * @return true for not can move
     */
    public boolean isToBottom() {
        return hasBits(112);
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    /**
     * Judge if is the same to others
     */
    public boolean equals(SenceBlockState uSenceBlockState) {
        return uSenceBlockState.getStates() == states;
    }

    private boolean hasBits(int value) {
        return (0 != (value & states));
    }
}
