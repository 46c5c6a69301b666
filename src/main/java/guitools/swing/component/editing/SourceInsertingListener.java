package guitools.swing.component.editing;

import com.mirevo.designer.jec.markers.MSelect;

import java.util.Hashtable;

import jet.report.JetRptGeometryObject;
import jet.report.JetRptObject;

/**
 * Inserts the object being placed: at a point of a marker, or attached to a shape drawn for it
 * (with the layout information of the objects to attach).
 */
public interface SourceInsertingListener {

	public void insert(MSelect select, int x, int y);

	public void insert(JetRptObject rptField, JetRptGeometryObject rptGeo, Hashtable autoLayoutInfo);
}
