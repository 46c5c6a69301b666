/*
 * Checkbox menu items reuse CustomMenuItemUI as is and add no behavior.
 */
package guitools.windows.lookandfeel;

public class CustomCheckBoxMenuItemUI extends CustomMenuItemUI {
}
