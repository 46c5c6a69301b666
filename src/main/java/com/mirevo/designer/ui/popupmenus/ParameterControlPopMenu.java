package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a parameter control: the same items as a parameter field's.
 */
class ParameterControlPopMenu extends RptParameterPopMenu {
}
