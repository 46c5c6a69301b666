package com.mirevo.designer.ui.dialogs.map.jmap;

import com.mirevo.designer.ui.dialogs.map.StatusBar;
import com.mirevo.designer.ui.dialogs.map.jmap.map.MapModel;
import com.mirevo.designer.ui.dialogs.map.jmap.plaf.MapUI;
import com.mirevo.designer.ui.dialogs.map.jmap.plaf.basic.BasicMapUI;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapEditorActions;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapEditorManager;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapModelListener;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.ShapeEditor;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview.ITextChangeListener;

import java.awt.Image;
import java.util.Vector;

import javax.swing.JRootPane;
import javax.swing.UIManager;
import javax.swing.plaf.RootPaneUI;

/**
 * <code>JMap<code> is the base container class for a Map,
 * and all of its contained objects.
 * <code>JMap</code> uses a model-view-controller architecture.
 *
 */
public class JMap extends JRootPane {
    private static final long serialVersionUID = 1L;
    // Instance Variables
    protected MapModel mapModel;
    protected Image backgroundImage;
    protected MapEditorManager manager;

    /**
     * property for model.
     */
    public static final String MAP_MODEL_PROPERTY = "model";

    public static final String PROPERTY_BACKGROUNDIMAGE = "backgroundImage";

    /**
     * <code>JMap</code> constructor.
     */
    public JMap() {
        // Passes a null model, so updateUI falls back to the look-and-feel root pane UI instead of
        // BasicMapUI.
        this(null);
    }

    /**
     * <code>JMap</code>  constructor.
     */
    public JMap(MapModel mapModel) {
        this(mapModel, null);
    }

    /**
     * <code>JMap<code> constructor.
     *
     * @param mapModel MapModel
     * @param manager  MapEditorManager
     */
    public JMap(MapModel mapModel, MapEditorManager manager) {
        // The manager is stored before setModel, which installs the map UI for a model, so that UI
        // can reach it through getMapEditorManager.
        this.manager = manager;
        setModel(mapModel);
    }

    /**
     * Returns the  map model
     * associated with this editor.
     *
     * @return model associatted with this map
     */
    public MapModel getModel() {
        return mapModel;
    }

    /**
     * Sets the map model for the editor.
     * This is a bound property.
     *
     * @param mapModel the <code>MapModel<code> to use
     */
    public void setModel(MapModel mapModel) {
        // Listeners receive both the old and new model under MAP_MODEL_PROPERTY; null is accepted
        // and simply stored.
        MapModel oldValue = this.mapModel;
        this.mapModel = mapModel;
        firePropertyChange(MAP_MODEL_PROPERTY, oldValue, this.mapModel);
        if (mapModel != null && !(ui instanceof MapUI)) {
            updateUI();
        }
        this.invalidate();
    }

    /**
     * Reset the <code>MapUI<code> property to a value
     * from the current look and feel.
     *
     */
    public void updateUI() {
        // BasicMapUI is installed only when a model exists; with no model the ordinary root pane
        // UI is used, and then getUI returns null.
        if (mapModel != null) {
            setUI(new BasicMapUI());
        } else {
            setUI((RootPaneUI) UIManager.getUI(this));
        }
        this.invalidate();
    }

    /**
     * Returns the map look and feel (L&F) object that renders
     * this component.
     *
     * @return the <code>MapUI</code> object that renders
     * this component
     */
    public MapUI getUI() {
        // Returns the installed UI as a MapUI, or null when updateUI chose the plain root pane UI.
        return ui instanceof MapUI ? (MapUI) ui : null;
    }

    public MapEditorActions getMapEditorActions() {
        // Each of these accessors returns null when no UI is installed instead of throwing.
        MapUI ui = getUI();
        if (ui != null)
            return ui.getMapEditorActions();
        return null;
    }

    public StatusBar getStatusBar() {
        MapUI ui = getUI();
        if (ui != null)
            return ui.getStatusBar();
        return null;
    }

    public ITextChangeListener getTextChangeListener() {
        MapUI ui = getUI();
        if (ui != null)
            return ui.getTextChangeListener();
        return null;
    }

    public void showInspectorPane() {
        this.setInspectorPaneVisible(true);
    }

    public void hideInspectorPane() {
        this.setInspectorPaneVisible(false);
    }

    public void setInspectorPaneVisible(boolean bln) {
        MapUI ui = getUI();
        if (ui != null) {
            ui.setInspectorPaneVisible(bln);
        }
    }

    public void setBackgroundImage(Image image) {
        Image oldImage = backgroundImage;
        this.backgroundImage = image;
        this.firePropertyChange(PROPERTY_BACKGROUNDIMAGE, oldImage, image);
    }

    public Image getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * With no model there is nothing to compare, so false is returned.
     */
    public boolean isMatch() {
        if (mapModel != null) {
            return mapModel.isMatch();
        }
        return false;
    }

    public ShapeEditor getCanvas() {
        MapUI ui = getUI();
        if (ui != null) {
            return ui.getCanvas();
        }
        return null;
    }

    public MapEditorManager getMapEditorManager() {
        return manager;
    }

    /**
     * Needs a non-null model; the call is passed straight to it.
     */
    public void changeSelect(Vector vector) {
        mapModel.changeSelect(vector);
    }

    public void changeStatus() {
        mapModel.changeStatus();
    }

    /**
     * The inspector resource pane acts as the model listener.
     */
    public MapModelListener getMapModelListener() {
        MapUI ui = getUI();
        if (ui != null)
            return ui.getMapInspectorResourcePane();
        return null;
    }

    /**
     * Needs a non-null model with a map state listener already added.
     */
    public void changed() {
        mapModel.changed();
    }

    public void configureAction() {
        MapUI ui = getUI();
        if (ui != null) {
            ui.configureAction();
        }
    }

}
