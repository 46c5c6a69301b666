/*
 * Wraps a dialog built from a parsed layout by CommonContainer, pulling a tabbed pane and OK,
 * Cancel, Apply and Help buttons out of it by element name. Callers add tab panels and register
 * listeners on the buttons, then pass an event source to actionSource to turn it into one of the
 * EVENT_ constants. Title, display and disposal are forwarded to the underlying JDialog.
 */
package guitools.swing.dialog;

import guitools.swing.component.help.JHelpButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

public class CommonChartDialog extends CommonContainer implements ActionListener
{
    private JDialog dialog = null;

    public JTabbedPane tabPane = null;
    public JButton okBtn = null;
    public JButton cancelBtn = null;
    public JButton applyBtn = null;

    public JHelpButton helpBtn = null;

    public static final byte EVENT_OK = 0;
    public static final byte EVENT_CANCEL = 1;
    public static final byte EVENT_APPLY = 2;
    public static final byte EVENT_HELP = 3;

    public CommonChartDialog(Container container)
    {
        super(container);
        initialize();
    }

    private void initialize()
    {
        // d is filled by the superclass constructor, which has finished before this runs. The
        // casts below assume the layout declares these names with these component types; a type
        // mismatch throws ClassCastException here.
        dialog = d.getDialog();
        dialog.setResizable(false);
        this.tabPane = (JTabbedPane) d.getElement("tabbedPane");
        this.okBtn = (JButton) d.getElement("okBtn");
        this.cancelBtn = (JButton) d.getElement("cancelBtn");
        this.applyBtn = (JButton) d.getElement("applyBtn");
        this.helpBtn = (JHelpButton) d.getElement("helpBtn");
    }

    public void addWizardPanel(JPanel panel)
    {
        this.tabPane.add(panel);
    }

    public void addOKActionListener(ActionListener listener)
    {
        this.okBtn.addActionListener(listener);
    }

    public void addCancelActionListener(ActionListener listener)
    {
        this.cancelBtn.addActionListener(listener);
    }

    public void addApplyActionListener(ActionListener listener)
    {
        this.applyBtn.addActionListener(listener);
    }

    public void addTabChangeListener(ChangeListener listener)
    {
        this.tabPane.addChangeListener(listener);
    }

    public void setHelp(String helpId)
    {
        helpBtn.setHelp(helpId);
    }

    /**
     * Anything that is not the OK, Cancel or Apply button maps to EVENT_HELP, including sources
     * unrelated to this dialog; obj must not be null.
     */
    public byte actionSource(Object obj)
    {
        if (obj.equals(okBtn))
            return EVENT_OK;
        else if (obj.equals(cancelBtn))
            return EVENT_CANCEL;
        else if (obj.equals(applyBtn))
            return EVENT_APPLY;
        else
            return EVENT_HELP;
    }

    public void setTitle(String title)
    {
        dialog.setTitle(title);
    }

    public void show()
    {
        dialog.show();
    }

    public void dispose()
    {
        dialog.dispose();
    }

    public Container getContainer()
    {
        return dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
    }

    /**
     * Returns null while no tab is selected, for example before any panel has been added.
     */
    public Component getSelectedPanel()
    {
        return this.tabPane.getSelectedComponent();
    }
}
