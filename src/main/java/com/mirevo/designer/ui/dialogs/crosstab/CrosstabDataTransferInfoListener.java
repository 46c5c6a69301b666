package com.mirevo.designer.ui.dialogs.crosstab;

import com.mirevo.designer.convert.tools.EDataSetModel;

import java.util.Vector;

/**
 * Lets a crosstab dialog read and replace the row and column vectors and get the data set model.
 */
public interface CrosstabDataTransferInfoListener {

    /**
     * get row,col vector
     * 
     * @param isRef
     *            true get row vector
     * @return row,col vector
     */

    public Vector getRowColVec(boolean isRef);

    /**
     * refresh structure value
     * 
     * @param isRow
     *            true for the row vector
     * @param rowColVec
     *            the new row or column vector
     */

    public void changeValueOfRowCol(boolean isRow, Vector rowColVec);

    /**
     * get the data set model
     * 
     * @return EDataSetModel
     */
    public EDataSetModel getEDataSetModel();

}
