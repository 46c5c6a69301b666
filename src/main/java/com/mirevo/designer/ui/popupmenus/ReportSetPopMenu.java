package com.mirevo.designer.ui.popupmenus;

/**
 * Menu for a report of the report set, on its tab: the report sheet items.
 */
public class ReportSetPopMenu extends EMReportPopMenu {
}
