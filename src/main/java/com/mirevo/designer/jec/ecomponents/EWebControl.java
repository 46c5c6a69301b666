/*
 * Container with null layout (absolute positioning) that holds the selection state SelectState
 * defines. That state is a scene block state, a movable flag, a mark visibility flag and a block
 * flag, each read and written through plain accessors.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.markers.SelectState;
import com.mirevo.designer.jec.markers.SenceBlockState;

public class EWebControl extends ESubstantiveContainer implements SelectState{
    private static final long serialVersionUID = 7075771860553782998L;
    private SenceBlockState senceBlockState;
    private boolean moveAble;
    private boolean showMark;

    public EWebControl(ModelPeer peer){
        super(peer);
        setLayout(null);
        senceBlockState = new SenceBlockState();
        moveAble = true;
        // The mark starts hidden here, while ETextBox starts with it shown; blockFlag starts false
        // by Java default.
        showMark = false;
    }

    private boolean blockFlag;

    @Override
    public boolean isBlock() {
        return blockFlag;
    }

    @Override
    public void setBlockFlag(boolean flag) {
        blockFlag = flag;
    }

    @Override
    public SenceBlockState getSenceBlockState() {
        return senceBlockState;
    }

    @Override
    public void setSenceBlockState(SenceBlockState senceBlockState) {
        this.senceBlockState = senceBlockState;
    }

    @Override
    public boolean getMoveAble() {
        return moveAble;
    }

    @Override
    public void setMoveAble(boolean b) {
        moveAble = b;
    }

    @Override
    public boolean isShowMark() {
        return showMark;
    }

    @Override
    public void setShowMark(boolean showMark) {
        this.showMark = showMark;
    }
}
