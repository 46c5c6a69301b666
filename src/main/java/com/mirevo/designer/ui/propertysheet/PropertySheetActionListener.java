package com.mirevo.designer.ui.propertysheet;

import com.mirevo.util.JWLog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

/**
 * Runs the action behind the "..." button of a property value cell. The action command names a
 * method of this listener without parameters; subclasses add those methods, which find the
 * selected objects in opObj, the owner window in parent, the edited text in comp and the edited
 * property in cellEditor.
 */
public class PropertySheetActionListener implements ActionListener {

    protected OperationObject opObj;
    protected Container parent;
    protected TableCellEditor cellEditor;
    protected JTextComponent comp;

    public PropertySheetActionListener() {
    }

    /**
     * Sets what the next action works on.
     */
    public void setSource(OperationObject opObj, Container parent, TableCellEditor cellEditor, JTextComponent comp) {
        this.opObj = opObj;
        this.parent = parent;
        this.cellEditor = cellEditor;
        this.comp = comp;
    }

    /**
     * Sets the window the dialogs of the actions belong to.
     */
    public void setContainer(Container parent) {
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e) {
        invokeAction(e.getActionCommand());
    }

    /**
     * Calls the method of that name, declared here or in a subclass.
     *
     * @return false if there is no such method or it failed
     */
    public boolean invokeAction(String methodName) {
        // A null name runs nothing.
        if (methodName == null)
            return false;
        // getDeclaredMethod sees only the methods of one class, so the search climbs from the
        // subclass up; the most derived declaration runs.
        for (Class c = getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(methodName, new Class[0]);
                // Lets protected and private action methods run too.
                m.setAccessible(true);
                m.invoke(this, new Object[0]);
                return true;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                if (JWLog.isError(2))
                    JWLog.error(2, e);
                return false;
            } catch (InvocationTargetException e) {
                if (JWLog.isError(2))
                    JWLog.error(2, e.getTargetException());
                return false;
            }
        }
        // No class up to Object declares the method.
        return false;
    }

    /**
     * The text of a cell as the engine parses it: trimmed, and empty rather than null.
     */
    protected String convertTokener(String text) {
        // Example: "  12 " gives "12", and null gives "".
        return text == null ? "" : text.trim();
    }
}
