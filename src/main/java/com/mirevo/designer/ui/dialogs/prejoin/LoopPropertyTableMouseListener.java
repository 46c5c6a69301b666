package com.mirevo.designer.ui.dialogs.prejoin;

import java.awt.event.MouseAdapter;

public class LoopPropertyTableMouseListener extends MouseAdapter {
}
