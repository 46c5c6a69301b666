package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a web control: the same items as a line's (title, clipboard and delete, object items, properties).
 */
class WebControlPopMenu extends LinePopMenu {
}
