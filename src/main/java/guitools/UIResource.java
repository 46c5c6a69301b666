package guitools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.SystemColor;

import javax.swing.UIManager;

/**
 * Colors and fonts of the controls by their descriptive names, and the window that holds a
 * component.
 */
public class UIResource {

    /**
     * Maps the descriptive names to system colors; an unknown name, or null, gets the control
     * background.
     */
    public static Color getColor(String name) {
        if ("Control Background".equals(name))
            return SystemColor.control;
        if ("Control Foreground".equals(name))
            return SystemColor.controlText;
        if ("Text Color".equals(name))
            return SystemColor.textText;
        if ("Highlited Text Color".equals(name))
            return SystemColor.textHighlightText;
        if ("Background of Hightlited Text".equals(name))
            return SystemColor.textHighlight;
        if ("Window Background".equals(name))
            return SystemColor.window;
        return SystemColor.control;
    }

    /**
     * Every name gets the same font: the look and feel's label font, or a plain 12-point Dialog
     * font when the look and feel has none.
     */
    public static Font getFont(String name) {
        Font f = UIManager.getFont("Label.font");
        return f != null ? f : new Font("Dialog", Font.PLAIN, 12);
    }

    /** Returns the frame that holds the component, or null. */
    public static Frame getFrame(Component c) {
        // The component itself counts when it is a Frame; a null component returns null.
        while (c != null && !(c instanceof Frame))
            c = c.getParent();
        return (Frame) c;
    }

    /** Returns the dialog that holds the component, or null. */
    public static Dialog getDialog(Component c) {
        while (c != null && !(c instanceof Dialog))
            c = c.getParent();
        return (Dialog) c;
    }
}
