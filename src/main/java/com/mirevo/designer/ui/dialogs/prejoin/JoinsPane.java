package com.mirevo.designer.ui.dialogs.prejoin;

import javax.swing.JPanel;

public class JoinsPane extends JPanel {
}
