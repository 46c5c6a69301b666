/*
 * Combo-box item whose model must be a JetUQueriable, because the constructor casts it. In
 * business-view mode the constructor keeps the queriable's business view when there is one, and
 * equality also compares the views' qualified names. With the mode off, equality is by name and
 * type only. setBv and getBv store a view that equals never reads, because equals asks the models
 * for their views.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import guitools.swing.component.common.model.IBasicRenderModel;

import javax.swing.Icon;

import jet.universe.JetUQueriable;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;

public class ActionQueriableItemComboBoxItem extends ActionItemComboBoxItem {

    private boolean blbvModel;
    private JBusinessLogic businessLogic;
    
    public ActionQueriableItemComboBoxItem(String name, Icon icon, Object model, String insName, int type, boolean _blbvModel) {
        super(name, icon, model, insName, type);
        blbvModel = _blbvModel;
        // Throws ClassCastException when the model is not a JetUQueriable.
        JBusinessView bv = ((JetUQueriable) model).getBV();

        // The view is kept only when the mode is on and the model has one. Turning the mode on
        // later through setBLBVModel does not fetch it.
        if (_blbvModel &&  bv != null)
            setBv( bv);
    }

    public void setBLBVModel(boolean _blbvModel ) {
        blbvModel = _blbvModel;
    }
    public boolean isBLBVModel() {
        return blbvModel;
    }

    /**
     * This item's own mode decides the rule. Two items with the same name and type whose views
     * have different qualified names are unequal in business-view mode and equal otherwise. When
     * either model is not a JetUQueriable, the parent's name-and-type check applies.
     */
    public boolean equals(Object o) {

         if (o instanceof IBasicRenderModel &&
                ((IBasicRenderModel) o).getName() != null) {
             if ( ((IBasicRenderModel) o).getModel() instanceof JetUQueriable
                   && this.getModel() instanceof JetUQueriable) {
                 // In business-view mode a missing view only matches another missing view;
                 // otherwise the qualified names must also match.
                 if (blbvModel){
                     JBusinessLogic bv1 = ((JetUQueriable) ((IBasicRenderModel) o).getModel()).getBV();
                     JBusinessLogic bv2 = ((JetUQueriable) this.getModel()).getBV();
                     return ((IBasicRenderModel) o).getName().equals(this.getName()) &&
                         ((IBasicRenderModel) o).getType() == this.getType() &&
                         ((bv1 == null || bv2 == null) ? bv1 == bv2 : (bv1.getBLQualifyName()).equals( bv2.getBLQualifyName()));
                 }else{
                     return ((IBasicRenderModel) o).getName().equals(this.getName()) &&
                         ((IBasicRenderModel) o).getType() == this.getType();
                 }
             }

        }

        return super.equals(o);
    }

       public void setBv(JBusinessLogic bv) {
        businessLogic = bv;
    }

    public JBusinessLogic getBv() {
        return businessLogic;
    }
}
