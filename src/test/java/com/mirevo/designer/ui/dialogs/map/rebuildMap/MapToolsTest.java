package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import jet.reportLogic.objectInfo.AreaInfo;
import jet.reportLogic.objectInfo.AreaTextInfo;

import org.junit.Test;

public class MapToolsTest {

    @Test
    public void anAreaWhoseTextsAllLostTheirColumnsIsCorrected() {
        AreaInfo area = new AreaInfo();
        // The text is bound to a column that is not among the fields below.
        area.getAreaTextInfos().add(new AreaTextInfo(321, "OLD_COLUMN"));
        List map = new Vector();
        map.add(area);
        List fields = new Vector();
        fields.add("NEW_COLUMN");

        MapTools.correctAreas(map, fields);

        // Its only text lost its column, so the area ends with no texts.
        assertTrue(area.getAreaTextInfos().isEmpty());
    }
}
