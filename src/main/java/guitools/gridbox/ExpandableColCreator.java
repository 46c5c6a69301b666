package guitools.gridbox;

/**
 * 
 * Creates the expandable column of an ExpandableGridBox.
 */
public class ExpandableColCreator {
	public ExpandableColCreator(String name) {
	}

	public ExpandableCol createCol(ExpandableGridBox gridBox,
                                       ExpandableData oData) {
		// The column gets an empty title; the name argument is not kept.
		return new ExpandableCol(gridBox,"",oData);
	}
}
