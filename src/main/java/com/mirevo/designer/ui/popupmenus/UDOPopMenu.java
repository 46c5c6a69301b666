package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a user-defined object: the same items as a line's (title, clipboard and delete, object items, properties).
 */
class UDOPopMenu extends LinePopMenu {
}
