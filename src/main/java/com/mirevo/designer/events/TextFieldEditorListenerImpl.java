package com.mirevo.designer.events;

import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.JTextField;

import jet.controls.JetObject;
import jet.controls.JetProperty;

/**
 * Edits the text of a label (a text field object) in place: a text field is laid over the
 * selected component. Enter or leaving the field applies the text to the object's "Text"
 * property; Escape drops it.
 */
public class TextFieldEditorListenerImpl implements ActionListener {

    private static final String TEXT = "Text";

    private MSelect mselect;

    private ViewMediator viewMediator;

    private JTextField field = null;

    public TextFieldEditorListenerImpl(MSelect mselect, ViewMediator viewMediator) {
        this.mselect = mselect;
        this.viewMediator = viewMediator;
        // The mediator is given this listener before init lays out the field.
        viewMediator.setRenderEditListener(this);
        init();
    }

    public MSelect getMSelect() {
        return mselect;
    }

    public void setMSelect(MSelect mselect) {
        this.mselect = mselect;
    }

    private JetObject getModel() {
        Component comp = mselect.getComponent();
        if (comp instanceof EPeer && ((EPeer) comp).getModelPeer() != null) {
            Object model = ((EPeer) comp).getModelPeer().getModel();
            if (model instanceof JetObject)
                return (JetObject) model;
        }
        return null;
    }

    /**
     * Lays the text field over the selected component, holding the object's text.
     */
    public void init() {
        // Drops any field still open, so at most one exists at a time.
        removeField();
        Component comp = mselect.getComponent();
        JetObject model = getModel();
        Container parent = comp == null ? null : comp.getParent();
        // Without an object or a parent no field is shown, and removeField has already cleared the
        // editing flag.
        if (model == null || parent == null)
            return;
        JetProperty prop = model.nameToProperty(TEXT);
        // A missing property or value starts the field empty.
        field = new JTextField(prop == null || prop.getValue() == null ? "" : prop.getValue()
                .toString());
        field.setFont(comp.getFont());
        // The field takes the component's bounds in the same parent, so it lies exactly over it.
        field.setBounds(comp.getBounds());
        field.addActionListener(this);
        field.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                    cancelCellEditing();
            }
        });
        // Leaving the field applies the text, as Enter does.
        field.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                stopCellEditing();
            }
        });
        // Index 0 puts the field in front of its siblings, so it paints over the component.
        parent.add(field, 0);
        parent.repaint();
        // With all text selected, typing replaces the old text.
        field.selectAll();
        field.requestFocus();
        viewMediator.setIsRenderEditing(true);
    }

    public void actionPerformed(ActionEvent e) {
        stopCellEditing();
    }

    /**
     * Applies the text typed to the object and ends the editing.
     */
    public void stopCellEditing() {
        // The editing has already ended, by Enter, Escape or an earlier loss of focus; only the
        // flag is cleared.
        if (field == null) {
            viewMediator.setIsRenderEditing(false);
            return;
        }
        // The text and the object are read before the field is removed.
        String text = field.getText();
        JetObject model = getModel();
        removeField();
        if (model != null) {
            JetProperty prop = model.nameToProperty(TEXT);
            Object old = prop == null ? null : prop.getValue();
            // Unchanged text makes no edit; a missing old value always leads to one.
            if (old == null || !text.equals(old.toString())) {
                Hashtable props = new Hashtable();
                props.put(TEXT, text);
                DesignerAPI.editProperty(model, props, false);
            }
        }
    }

    /**
     * Ends the editing without applying the text.
     */
    public void cancelCellEditing() {
        removeField();
    }

    private void removeField() {
        if (field != null) {
            // field is cleared before the field leaves its parent: if removing it moves the focus
            // away, focusLost calls stopCellEditing, which then finds no field and applies
            // nothing. This keeps Escape from applying the text and Enter from applying it twice.
            JTextField f = field;
            field = null;
            Container parent = f.getParent();
            if (parent != null) {
                parent.remove(f);
                parent.repaint();
            }
        }
        viewMediator.setIsRenderEditing(false);
    }
}
