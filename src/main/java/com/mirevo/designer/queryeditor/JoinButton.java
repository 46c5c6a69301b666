/*
 * A Swing button that holds a JInfo value in a package-visible field.
 */
package com.mirevo.designer.queryeditor;

import javax.swing.JButton;

public class JoinButton extends JButton {

    private static final long serialVersionUID = -3472872835040265637L;

    JInfo info;

    public JoinButton(JInfo info) {
        this.info = info;
    }
}
