package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a DB field of a crosstab, which DBFieldPopMenu builds as a query field.
 */
class CTDBFieldPopMenu extends DBFieldPopMenu {
}
