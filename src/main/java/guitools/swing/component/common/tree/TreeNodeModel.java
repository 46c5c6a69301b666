package guitools.swing.component.common.tree;

import java.util.Vector;

import javax.swing.Icon;

/**
 * Model for tree nodes 
 *
 */
public abstract class TreeNodeModel {
		
	/**
	 * Only the five-argument constructor sets blName and icon; the shorter constructors leave them
	 * null.
	 */
	private String type;
	private String mappingName;	
	private String blName;
	private String displayName;
	private Icon icon;
	
	public TreeNodeModel(String name, String type, Icon icon) {
		
		// The name serves as both display and mapping name, while blName stays null.
		this(name, name, null, type, icon);
	}
	
	/**
	 * Constructor
	 * @param displayName - display name of the node
	 * @param mappingName - mapping name of the node, also returned by toString
	 * @param blName - bl name of the node
	 * @param type - Type of Node
	 * @param icon - Icon of the node
	 */
	public TreeNodeModel(String displayName, String mappingName, String blName, String type, Icon icon) {
		
		this.type = type;
		this.displayName = displayName;
		this.mappingName = mappingName;
		this.blName = blName;
		this.icon = icon;
	}
	
	/**
	 * Icon and blName are left null here; the display name starts equal to the mapping name.
	 */
	public TreeNodeModel(String mappingName, String type) {
		
		this.type = type;
		this.mappingName = mappingName;
		this.displayName = mappingName;
	}
	
	/**
	 * Type is left null, so getType returns null for nodes built this way.
	 */
	public TreeNodeModel(String mappingName) {
		
		this.mappingName = mappingName;
		this.displayName = mappingName;
	}

	public String getMappingName() {
		return mappingName;
	}

	public void setMappingName(String mappingName) {
		this.mappingName = mappingName;
	}

	/**
	 * The tree shows the mapping name, not the display name, because the default renderer draws
	 * toString.
	 */
	@Override
	public String toString() {
		
		return this.mappingName;
	}
	
	public String getType() {
		
		return this.type;
	}
	
	public void setType(String type) {
		
		this.type = type;
	}
	
	public void setIcon(Icon icon) {
		
		this.icon = icon;
	}
	
	public Icon getIcon() {
		
		return this.icon;
	}

	public String getBlName() {
		return blName;
	}
	
	public void setBlName(String blName) {
		
		this.blName = blName;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public void setDisplayName(String displayName) {
		
		this.displayName = displayName;
	}
	
	/**
	 * Subclasses return a position in chartDataFields for this node.
	 */
	public abstract int findChartDataIndex(Vector chartDataFields);
	
	public abstract String getCompareName();
}
