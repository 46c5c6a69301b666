// Stand-in for the report engine's result data stream; the engine is not part of this project.
package jet.datastream;

import java.awt.Rectangle;

public class DSPage {

	public Rectangle getPageArea() {
		return null;
	}
}
