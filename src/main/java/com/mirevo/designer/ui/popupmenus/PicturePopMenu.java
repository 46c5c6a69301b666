package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a picture: the same items as a line's (title, clipboard and delete, object items, properties).
 */
class PicturePopMenu extends LinePopMenu {
}
