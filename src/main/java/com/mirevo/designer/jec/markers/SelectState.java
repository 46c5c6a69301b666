package com.mirevo.designer.jec.markers;

/**
 * Per-object state for selection: blocked movement directions, whether the object can be moved,
 * and whether the select mark is shown.
 */
public interface SelectState {

    /**
     * set the current Position Movement State
     *
     * @param senceBlockState
     */
    public void setSenceBlockState(SenceBlockState senceBlockState);

    /**
     * Get the current object's Position Movement State
     */

    public SenceBlockState getSenceBlockState();

    /**
     * For mark the current object can move or not
     *
     * @param moveAble
     */
    public void setMoveAble(boolean moveAble);

    /**
     * For get the Current object can move or not
     */

    public boolean getMoveAble();

    /**
     * Mark the Current object's Select Mark is show or not
     *
     * @param showMark
     */
    public void setShowMark(boolean showMark);

    /**
     * Returns whether the select mark is shown.
     */
    public boolean isShowMark();
}
