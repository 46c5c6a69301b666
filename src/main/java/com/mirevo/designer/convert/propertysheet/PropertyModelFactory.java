package com.mirevo.designer.convert.propertysheet;

import com.mirevo.designer.ui.propertysheet.PropertySheetModel;

import java.util.Vector;

import jet.controls.JetObject;
import jet.universe.JetUQueriable;

/**
 * Builds a PropertySheetModel for one or more objects; ENTITY is the only model type it handles.
 */
public class PropertyModelFactory {

    public static final int ENTITY = 0;

    private int modelType = ENTITY;
    private Vector objects = null;
    private boolean showGeneral = true;
    private Vector filter = null;
    private JetUQueriable queriable = null;
    private JetObject compareObject; //for comparing the properties
    private boolean hasCompareObject = false;
    
    /**
     * Default for only Entity Model.
     * 
     * @param q
     *            The queriable object for this model.
     * @param type
     *            The type for this model.
     * @param objs
     *            The objects for this model.
     */
    public PropertyModelFactory(JetUQueriable q, int type, Vector objs) {
        // Shows the General group by default.
        this(q, type, objs, true);
    }

    /**
     * This is for Entity Model.
     * 
     * @param q
     *            The queriable object for this model.
     * @param type
     *            The type for this model.
     * @param objs
     *            The objects for this model.
     * @param shoGeneral
     *            True/False for showing General info.
     */
    public PropertyModelFactory(JetUQueriable q, int type, Vector objs,
            boolean shoGeneral) {
        queriable = q;
        modelType = type;
        objects = objs;
        showGeneral = shoGeneral;
    }

    /**
     * This is for Entity with DBField Model.
     * 
     * @param q
     *            The queriable object for this model.
     * @param type
     *            The type for this model.
     * @param obj
     *            The objects for this model.
     */
    public PropertyModelFactory(JetUQueriable q, int type, JetObject obj) {
        // The constructors that take a single object wrap it in a one-element vector and hide the
        // General group.
        queriable = q;
        modelType = type;
        Vector v = new Vector();
        v.add(obj);
        objects = v;
        showGeneral = false;
    }

    /**
     * This is for Entity with DBField Model and filter.
     * 
     * @param q
     *            The queriable object for this model.
     * @param type
     *            The type for this model.
     * @param obj
     *            The objects for this model.
     * @param filer
     *            The elements to filter from the model.
     */
    public PropertyModelFactory(JetUQueriable q, int type, JetObject obj,
            Vector filer) {
        queriable = q;
        modelType = type;
        Vector v = new Vector();
        v.add(obj);
        objects = v;
        showGeneral = false;
        filter = filer;
    }

    /**
     * This is for Property Model.
     * 
     * @param obj
     *            The report object for this model.
     * @param type
     *            The type for this model.
     */
    public PropertyModelFactory(JetObject obj, int type,
            boolean showGeneralInfo) {
        // queriable stays null.
        Vector v = new Vector();
        v.add(obj);
        objects = v;
        modelType = type;
        showGeneral = showGeneralInfo;
    }

    /**
     * This is for Property Model of objs.
     * 
     * @param objs
     *            The report objects for this model.
     * @param type
     *            The type for this model.
     */
    public PropertyModelFactory(Vector objs, int type, boolean showGeneralInfo) {
        // objs is stored as given.
        objects = objs;
        modelType = type;
        showGeneral = showGeneralInfo;
    }

    /**
     * This is set filter for model.
     * 
     * @param filer
     *            The filter for this model.
     */
    public void setFilter(Vector filer) {
        filter = filer;
    }

    /**
     * This is set the compare object for model.
     * 
     * @param jetobject
     *            The compare object for this model.
     */
    public void setCompareObject(JetObject jetobject) {
        // Once set, Build produces a comparison model, even if jetobject is null.
        compareObject = jetobject;
        hasCompareObject = true;
    }

    /**
     * This returns the respective model builder.
     * 
     * @return PropertySheetModel
     */
    public PropertySheetModel Build() {
        // Returns null for any model type other than ENTITY.
        PropertySheetModel model = null;

        switch (modelType) {
        case ENTITY:
            EntityPropertyModelBuilder builder = new EntityPropertyModelBuilder(
                    queriable, objects);
            builder.setFilter(filter);
            builder.setShowGeneral(showGeneral);
            if (hasCompareObject)
                model = builder
                        .getComparePropertySheetModel(compareObject);
            else
                model = builder.getPropertySheetModel();
            break;
        default:
            break;
        }
        return model;
    }
}
