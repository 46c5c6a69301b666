package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for an aggregate field of a crosstab, which DBFieldPopMenu builds as a query field.
 */
class CTAggFieldPopMenu extends DBFieldPopMenu {
}
