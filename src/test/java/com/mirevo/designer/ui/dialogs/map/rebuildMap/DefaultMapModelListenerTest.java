package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import com.mirevo.designer.internal.manager.displayname.DisplayNameManager;
import com.mirevo.designer.internal.manager.displayname.IDisplayNameManager;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview.BuilderEMapEditor;

import jet.report.JetRptMap;
import jet.report.JetRptReportPanel;
import jet.report.JetRptTextField;

import org.junit.Test;

public class DefaultMapModelListenerTest {

    @Test(timeout = 20000)
    public void aChangeWithNoEventRebuildsTheMap() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JetRptMap map = new JetRptMap();
            map.add(new JetRptTextField());
            IDisplayNameManager names = new DisplayNameManager(new JetRptReportPanel());
            MapEditorManager manager = new MapEditorManager(map, new MapViewMediator(null) {
                public IDisplayNameManager getDisplayNameManager() {
                    return names;
                }
            });
            BuilderEMapEditor builder = new BuilderEMapEditor(map, manager);
            builder.build();
            ShapeEditor editor = (ShapeEditor) builder.getEComponent()[0];

            new DefaultMapModelListener(editor, manager).mapChanged(null);

            assertTrue(editor.getComponentCount() > 0);
        });
    }
}
