package guitools.swing.component.dnd;

import java.awt.datatransfer.DataFlavor;

/**
 * The data flavors of the designer's drags: OBJECT_FLAVOR carries a SourceDragged (a report
 * object to insert), ENTITY_FLAVOR an IEntitySourceDragged (a catalog entity).
 */
public interface DataFlavorConstants {

	public static final DataFlavor OBJECT_FLAVOR = new DataFlavor(SourceDragged.class, "Report Object");

	public static final DataFlavor ENTITY_FLAVOR = new DataFlavor(IEntitySourceDragged.class, "Catalog Entity");
}
