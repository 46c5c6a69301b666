package com.mirevo.designer.internal.action;

import static org.junit.Assert.assertEquals;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.ecomponents.ETableCell;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class CellAnalyseToolsTest {
    private static Vector column(String model, int x, int width) {
        ETableCell cell = new ETableCell(new DataPeer() {
            public Object getModel() { return model; }
            public String getDataSet() { return null; }
            public String getDataEntity() { return null; }
            public String getDataBLName() { return null; }
        });
        cell.setBounds(x, 0, width, 20);
        return new Vector(Arrays.asList(cell));
    }

    @Test
    public void theRightEdgeHoldsOnlyTheCellsEndingWithinTwoOfTheRightMostColumn() {
        // The right-most column ends at 80; the wide column left of it ends at 100.
        Vector input = new Vector(Arrays.asList(column("wide", 0, 100), column("right", 50, 30)));
        assertEquals(Arrays.asList("right"), new CellAnalyseTools().findCell(input, 3));
    }
}
