/*
 * Tool bar panel that holds a non-floating rollover FlowToolbar on its west side.
 * createActionButton makes an icon button, a popup-menu button or a toggle button from resource
 * keys for the icon and tooltip. It gives each one a greyed disabled icon, starts it disabled,
 * wires the listener and appends it to the tool bar. The ICoolUI methods mark a component by
 * setting a named client property to true or false.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.FlowToolbar;
import guitools.swing.component.menu.ToolBarButton;
import guitools.swing.component.menu.ToolBarToggleButton;
import guitools.windows.lookandfeel.ICoolUI;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class DataSetToolbar extends JPanel implements ICoolUI {

    private FlowToolbar toolbar;

    private static final long serialVersionUID = 110599364570252662L;

    /**
     * Button kind codes accepted by createActionButton's type argument.
     */
    public static final int ICONBUTTON = 1;
    public static final int POPMENUBUTTON = 2;
    public static final int TOGGLEBUTTON = 3;

    /**
     * Suffix added to the icon key to find the disabled icon; for example, key "save" gives
     * "save_grey".
     */
    public static final String Grey_Ex = "_grey";

    public DataSetToolbar() {
        initToolbar();
    }

    private void initToolbar() {
        installCoolUI(this, "Cool_ToolBarPanel");
        setBorder(BorderFactory.createEmptyBorder());
        setLayout(new BorderLayout());

        toolbar = new FlowToolbar();
        toolbar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
        toolbar.setFloatable(false);
        add(toolbar, BorderLayout.WEST);

        toolbar.setFloatable(false);
    }

    public AbstractButton createActionButton(String name,
                                             String commandName,
                                             String tooltip,
                                             ActionListener l,
                                             int type) {
        AbstractButton button = null;
        switch (type) {
            case ICONBUTTON: {
                button = new ToolBarButton(
                        JDesgResource.getIcon(name),
                        true,
                        (tooltip == null ? null : (JDesgResource.getMessage(tooltip))));
                ((ToolBarButton) button).setAlwaysShow(true);
                break;
            }
            case POPMENUBUTTON: {
                button = new ViewButton(
                        JDesgResource.getIcon(name),
                        true,
                        (tooltip == null ? null : (JDesgResource.getMessage(tooltip))));
                ((ToolBarButton) button).setAlwaysShow(true);
                break;
            }
            case TOGGLEBUTTON: {
                button = new ToolBarToggleButton(
                        JDesgResource.getIcon(name),
                        true,
                        "");
                break;
            }
            default:
                break;
        }
        if (type == TOGGLEBUTTON)
            button.setToolTipText((tooltip == null ? null : (JDesgResource.getMessage(tooltip))));
        
        button.setDisabledIcon(JDesgResource.getIcon(name + Grey_Ex));
        // Every button starts disabled, so the caller must enable it when its action becomes
        // available.
        button.setEnabled(false);

        button.addActionListener(l);
        // Buttons are appended in call order, which sets their left-to-right order on the tool
        // bar.
        toolbar.add(button);

        return button;
    }

    @Override
    public void installCoolUI(JComponent jc, String Key) {
        // The property stays set after uninstall, holding false, so readers must check its value
        // and not just whether it is present.
        jc.putClientProperty(Key, new Boolean(true));
    }

    @Override
    public void uninstallCoolUI(JComponent jc, String Key) {
        jc.putClientProperty(Key, new Boolean(false));
    }

}
