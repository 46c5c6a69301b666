/*
 * Opens a modal editor for one report map element: it builds a JMap over a DefaultMapModel and a
 * MapEditorManager, puts a MapToolKit in place of the designer's current tool kit, and shows
 * itself from the constructor. Because the dialog is modal, setVisible in the constructor blocks
 * until the dialog is hidden. The caller then asks isOK, which also puts the previous tool kit
 * back and unregisters the map, and reads the result with getNewMap or getInsertMap. dispose
 * clears the editor manager, the inspector pane and the map tool kit's model.
 */
package com.mirevo.designer.ui.dialogs.map.jmap;

import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.internal.action.ToolKit;
import com.mirevo.designer.ui.dialogs.map.jmap.map.DefaultMapModel;
import com.mirevo.designer.ui.dialogs.map.jmap.map.IMapResourceSupportInfo;
import com.mirevo.designer.ui.dialogs.map.jmap.map.MapModel;
import com.mirevo.designer.ui.dialogs.map.jmap.map.MapResourceSupportInfo;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.DefaultMapModelListener;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapAPI;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapEditorManager;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapToolKit;
import com.mirevo.designer.ui.viewers.strategy.BasicUIMediator;

import guitools.api.DesignerResource;
import guitools.swing.dialog.JCommonDialog;

import java.awt.Frame;
import java.awt.KeyEventPostProcessor;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.report.JetRptMap;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptReport;

/**
 * Map Configure Dialog.
 */
public class JMapAreaEditorDialog extends JCommonDialog implements KeyEventPostProcessor {

    private static final long serialVersionUID = -7920761961054909324L;

    /**
     * MapEditor JMap.
     */
    private JMap mapPanel;

    /**
     * Tool kit that was registered before this dialog took over, saved by addMapModelListener so
     * restoreToolKit can put it back.
     */
    private ToolKit previousToolKit = null;

    private MapToolKit mapToolKit;

    private MapEditorManager editorManager;


    /**
     * Constructs the shape map editor dialog using the <code>JFrame</code> the Designer app.
     *
     * @param paramFrame the main <code>JFrame</code> of the Designer app
     */
    public JMapAreaEditorDialog(Frame paramFrame,
                                JetRptMap mapElement, JetObject obj,
                                BasicUIMediator mdr) {
        super(paramFrame);
        setTitle("Shape Map Editor" + " - " + mapElement.name.get());
        // The steps run in this order because configureMapToolKit and configureAction both work
        // through mapPanel, which only configureJMap creates.
        configureJMap(paramFrame, mapElement, obj, mdr);
        configureMapToolKit(obj);
        configureAction();
        setModal(true);
        setContentPane(mapPanel);
        final int DEFAULT_WIDTH = 780;
        final int DEFAULT_HEIGHT = 520;
        // Bounds saved by a previous close are reused; with none saved the dialog opens at 80,80
        // with a size of 780 by 520.
        Rectangle dialogRect = DesignerResource.getDialogBounds("JMapAreaEditorDialog");
        if (dialogRect == null)
            dialogRect = new Rectangle(80, 80, DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setBounds(dialogRect);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Closing is handled by hand: the editor's exit action runs first, then the bounds are
        // stored as "x,y,width,height", for example "80,80,780,520", for the next opening.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                mapPanel.getMapEditorActions().getExitAction().actionPerformed(null);
                Rectangle dialogRect = getBounds();
                DesignerResource.saveDialogBounds("JMapAreaEditorDialog",
                        dialogRect.x + "," + dialogRect.y + ","
                                + dialogRect.width + "," + dialogRect.height);
            }
        });
        // The dialog is modal, so this call returns only once the dialog is hidden, and the
        // constructor finishes after editing is over.
        setVisible(true);
    }

    protected void configureAction() {
        mapPanel.configureAction();
    }

    protected void configureJMap(Frame paramFrame, JetRptMap mapElement,
                                 JetObject chart, BasicUIMediator mediator) {
        // The chart and the map element are passed as two objects, so the info object takes the
        // chart as its parent and keeps this map element rather than creating an empty one.
        MapResourceSupportInfo info = new MapResourceSupportInfo(this, mediator, chart, mapElement);
        editorManager = createEditorManager(mapElement, mediator);
        editorManager.setContainerParernt(this);
        MapModel model = createMapModel(info, editorManager);
        // The model and the JMap share the same manager, and JMap installs its map UI here because
        // the model is not null.
        this.mapPanel = new JMap(model, editorManager);
    }

    private void configureMapToolKit(JetObject dlg) {
        // The tool kit is tied to mapPanel and gets the report that contains the edited object as
        // its editor model.
        mapToolKit = new MapToolKit(mapPanel);
        JetRptReport report = JetRptReport.getReport(dlg);
        assert report != null;
        mapToolKit.setEditorModel(report);
        MapAPI.registerMapToolKit(mapToolKit);
        // Starts the editor with an empty set of objects to paste.
        MapAPI.registerPasteObjects(new Vector());
        // 添加InspectorPane Map Model的Listener
        DefaultMapModelListener modelListener =
                new DefaultMapModelListener(mapPanel.getCanvas(), editorManager);
        // Both the inspector pane returned by the map UI and a DefaultMapModelListener are
        // notified of model changes through the tool kit.
        mapToolKit.addMapModelListener(mapPanel.getMapModelListener());
        mapToolKit.addMapModelListener(modelListener);
        // Makes the map tool kit the designer's active tool kit and registers the edited element;
        // isOK later undoes both.
        addMapModelListener(mapToolKit, (JetContainable) dlg);
    }

    /**
     * Reverses addMapModelListener: the saved tool kit is registered again and the map registered
     * on opening is released.
     */
    private void restoreToolKit() {
        DesignerAPI.registerToolKit(previousToolKit);
        // unregister the map registered when the editor was opened
        editorManager.unRegisterNewMap();
    }

    private void addMapModelListener(ToolKit toolKit, JetContainable element) {
        previousToolKit = DesignerAPI.getToolKit();
        DesignerAPI.registerToolKit(toolKit);
        editorManager.registerNewMap(element); // register current edited map
    }

    /**
     * Factory hooks that a subclass can override to supply its own model or editor manager.
     */
    protected MapModel createMapModel(IMapResourceSupportInfo info, MapEditorManager manager) {
        return new DefaultMapModel(info, manager);
    }

    protected MapEditorManager createEditorManager(JetRptMap map, BasicUIMediator mediator) {
        return new MapEditorManager(map, mediator);
    }

    /**
     * This is a callback method which catch the Escape KeyEvent.
     * When the user clicks on the Escape key, the dialog will close.
     */
    public boolean postProcessKeyEvent(KeyEvent e) {
        // Escape disposes the dialog directly, without the exit action that the window close runs.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            dispose();
        }
        // Returning false leaves the key event to any further processing.
        return false;
    }

    public void dispose() {
        // Clears the manager state and releases the inspector pane and the tool kit model before
        // the window itself is released.
        mapPanel.getMapEditorManager().clearDisplayMap();
        mapPanel.getMapEditorManager().clear();
        mapPanel.getUI().getMapInspectorResourcePane().dispose();
        MapAPI.getToolKit().disposeModel();
        super.dispose();
    }

    public boolean isOK() {
        // The previous tool kit is restored on every isOK call, whatever the answer, so isOK is
        // the point where the designer gets its own tool kit back.
        restoreToolKit();
        return mapPanel.getMapEditorActions().isOK();
    }

    /**
     * Returns the changed map element.
     * Call this method when the method isOK() returns true after configuration.
     *
     * @return the map element
     */
    public JetRptMap getNewMap() {
        return mapPanel.getModel().getCurrentlyJetRptMap();
    }

    /**
     * Returns the changed & formated map element.
     * Call this method when the method isOK() returns true after configuration.
     *
     * @return the map element
     */
    public JetRptMap getInsertMap() {
        JetRptMap map = getNewMap();
        // With no temporary info from the editor actions nothing is formatted and null is
        // returned; otherwise the current map is formatted in place and returned.
        if (mapPanel.getMapEditorActions().getTempInfo() != null) {
            ObjectLogicFactory.getMapLogic().formatMap(map, mapPanel.getMapEditorActions().getTempInfo());
            return map;
        } else
            return null;
    }
}
