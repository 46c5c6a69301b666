package com.mirevo.designer.events;

/**
 * This class is listener for supporting drag and drop event on table and layer marks.
 */
public class ETableDropTargetListener extends DesignerEntityDropTargetListener {
}
