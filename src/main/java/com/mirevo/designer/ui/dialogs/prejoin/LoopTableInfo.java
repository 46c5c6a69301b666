package com.mirevo.designer.ui.dialogs.prejoin;

import jet.universe.businesslogic.JBusinessLogic;
import toolkit.db.PsqlJoin;

/**
 * The value cell of a row in the loop properties table: a group head (Identity, Joins), the loop
 * name or one join of the loop, shown as "table.column" operator "table.column".
 */
public class LoopTableInfo {
	private LoopsPropertiesDialog owner;
	private String groupName;
	private Object value;
	private String tip;
	private JoinInfoEditListener joinInfoEditListener;
	private BLPathsListener pathsListener;
	private JBusinessLogic businessLogic;

	/**
	 * A text row of a group; a group head has the group "" and its own name as value.
	 */
	public LoopTableInfo(LoopsPropertiesDialog owner, String groupName, String value) {
		this.owner = owner;
		this.groupName = groupName;
		this.value = value;
	}

	/**
	 * A join row of the Joins group; tip tells whether it is an inner or an outer join.
	 */
	public LoopTableInfo(LoopsPropertiesDialog owner, PsqlJoin join, String groupName, String tip) {
		// Only join rows carry a tip. Text rows keep it null, so the renderer shows no tooltip for
		// them.
		this.owner = owner;
		this.value = join;
		this.groupName = groupName;
		this.tip = tip;
	}

	public LoopsPropertiesDialog getOwner() {
		return owner;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * A null or an empty group both mark a head. The text constructor makes heads by passing "".
	 */
	public boolean isGroupHead() {
		return groupName == null || groupName.length() == 0;
	}

	/**
	 * The join of a join row, else null.
	 */
	public PsqlJoin getJoin() {
		// Any row whose value is a PsqlJoin counts as a join row, whatever its group.
		return value instanceof PsqlJoin ? (PsqlJoin) value : null;
	}

	public String getToolTip() {
		return tip;
	}

	public JoinInfoEditListener getJoinInfoEditListener() {
		return joinInfoEditListener;
	}

	public void setJoinInfoEditListener(JoinInfoEditListener joinInfoEditListener) {
		this.joinInfoEditListener = joinInfoEditListener;
	}

	public BLPathsListener getBLPathsListener() {
		return pathsListener;
	}

	public void setBLPathsListener(BLPathsListener pathsListener) {
		this.pathsListener = pathsListener;
	}

	public JBusinessLogic getBusinessLogic() {
		return businessLogic;
	}

	public void setBusinessLogic(JBusinessLogic businessLogic) {
		this.businessLogic = businessLogic;
	}

	@Override
	public String toString() {
		PsqlJoin join = getJoin();
		// The operator sits between the two sides with no spaces: tables A and B, columns x and y,
		// and "=" give "A.x=B.y".
		if (join != null)
			return join.getTableFrom().getMappingName() + "." + join.getColumnFrom().getMappingName()
					+ join.getOperator() + join.getTableTo().getMappingName() + "." + join.getColumnTo().getMappingName();
		// A group head shows nothing beside its name.
		return isGroupHead() || value == null ? "" : value.toString();
	}
}
