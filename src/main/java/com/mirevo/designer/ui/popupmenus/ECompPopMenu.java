/*
 * Empty abstract base class with no members or behaviour of its own.
 */
package com.mirevo.designer.ui.popupmenus;

public abstract class ECompPopMenu {

}
