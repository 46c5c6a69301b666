package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a special field: the same items as a label's.
 */
class SystemFieldPopMenu extends TextFieldPopMenu {
}
