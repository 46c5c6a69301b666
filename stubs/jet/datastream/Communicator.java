// Stand-in for the report engine's result data stream; the engine is not part of this project.
package jet.datastream;

import javax.swing.tree.DefaultMutableTreeNode;

public interface Communicator {

	public Object getFieldNLSManager();

	public DSPage getPage(int index);

	public int getPageNum();

	public int getPhysicalTotalPageNum();

	public int getResolution();

	public boolean isEngineFinished();

	public void setResolution(int resolution);

	public DefaultMutableTreeNode getTOCRoot();
}
