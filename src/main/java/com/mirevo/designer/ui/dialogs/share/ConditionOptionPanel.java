/*
 * Builds and edits a grid of search conditions for a query or hierarchical data source, with one
 * ConditionRow per expression, operator and expression, and GroupRow separators that join groups
 * with AND, OR, AND NOT or OR NOT. A constructor stores the data source, then initCondition or
 * initHDSCondition must run to create the header and the rows vector before any row method is
 * used. initCondition flattens the query's four-entry tuples into groups, initGroups turns groups
 * into rows, and getConditionGroupVector walks the rows back into the same nested Vector of
 * String[4]. Each row's more field holds its connector, End for the final row or End Group for a
 * group's last row, and the popup handled by MoreListener edits the rows vector and the panel
 * children together. An optional QueryCheckSecurity check gates edits, reverting typed text or
 * combo selections when it fails.
 */
package com.mirevo.designer.ui.dialogs.share;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.properties.CustomComboBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQuery;
import jet.universe.psql.RptPsqlQuery;

import toolkit.db.DbTools;

/**
 * Rows live in two places at once, the rows Vector in display order and this panel's children
 * after the header, and every mutator keeps both in the same order.
 */
public class ConditionOptionPanel extends JPanel {

	private static final long serialVersionUID = -8202535735872883929L;
	/**
	 * Optional; while null, checkSecurity passes every edit.
	 */
	private QueryCheckSecurity securityCheck = null;
	private final int ADD = 0;
	private final int ADD_ELEMENT = 1;
	private final int ADD_ITEM_LISTENER = 2;
	private final int APPEND = 3;

	/**
	 * Label i is sized by COLUMN_WIDTHS[i], so both arrays must keep the same length and column
	 * order.
	 */
	private final String[] HEADER_LABELS = { JDesgResource.getMessage("EXPRESSION") + ":",
			JDesgResource.getMessage("OPERATOR") + ":", JDesgResource.getMessage("EXPRESSION") + ":",
			JDesgResource.getMessage("MORE") + ":" };
	/**
	 * Pixel widths of the exp1, operator, exp2 and more columns; row fields subtract the button
	 * and a 3-pixel separator, e.g. exp1 gets 170 - 20 - 3 = 147.
	 */
	final int[] COLUMN_WIDTHS = { 170, 100, 170, 94 };
	private final int ROW_HEIGHT = 23;
	/**
	 * Enlarged by 10 under the Motif look and feel in initLayout, which runs in every constructor
	 * before any row is built.
	 */
	int buttonWidth = 20;
	int buttonHeight = 20;

	private final int EQUAL = 3;

	/**
	 * Offered when no hierarchical data set is attached; initGroups selects stored operators by
	 * their lowercased text, so these entries are matched in lowercase.
	 */
	final String operators[] =
			{ "=", ">", "<", ">=", "<=", "<>", "between", "exists", "in", "like", "sounds like",
					"not between", "not exists", "not in", "not like", "is null", "is not null",
					"(+)=", "(+)>", "(+)<", "(+)>=", "(+)<=", "(+)<>",
					"=(+)", ">(+)", "<(+)", "<=(+)", ">=(+)", "<>(+)",
					"*=", "*>", "*<", "*>=", "*<=", "*<>", "=*", ">*", "<*", ">=*",
					"<=*", "<>*" };
	/**
	 * Reduced list used by rows when rptHDS is set.
	 */
	final String hdsOperators[] = { "=", ">", "<", ">=", "<=", "<>" };

	private final int EQUALS_IGNORE_CASE = 0;
	private final int EXP1 = 1;
	private final int EXP2 = 3;
	private final int GET = 4;
	private final int GET_AND_EXPRESSION_VECTOR = 6;
	boolean autoQuoteOn = false;

	/**
	 * Choices of a GroupRow; getConditionGroupVector stores the selection as the fourth element of
	 * the last tuple of the group above it.
	 */
	final String[] groupOperators = { "AND", "OR", "AND NOT", "OR NOT" };
	/**
	 * Popup items for the more button; "-" becomes a separator, and MoreListener matches items by
	 * the text at indices 0, 1, 3, 4 and 6.
	 */
	final String[] menuItems = { "AND", "OR", "-", "Insert Row", "Delete Row", "-", "New Group" };
	private final String groupPrefix = "Group";

	/**
	 * Next number for a GroupRow label; the GroupRow constructor consumes it with a
	 * post-increment, so separator labels begin at 2.
	 */
	int groupNumber = 2;

	/**
	 * ConditionRow and GroupRow objects in display order; null until initCondition or
	 * initHDSCondition runs.
	 */
	Vector rows;
	private JScrollPane conditionScroll;
	/**
	 * Button that last opened the popup, set by ConditionRow.actionPerformed; MoreListener finds
	 * the source row as its parent.
	 */
	Object eventSource;
	private JPanel header_panel;
	protected Container parent;
	RptPsqlQuery psqlQuery;
	RptPsqlQuery attachedPsqlQuery = null;
	JetUQuery query;
	protected JetUHierDataSource hdsQuery;
	protected JetRptHDSDataSet rptHDS;
	protected JetUDatabase udb;
	/**
	 * Read once per panel from ReportOption; enables quoting in ConditionRow.setValue.
	 */
	boolean autoQuote;
	private Vector filterPsqlQueries;

	/**
	 * Query-backed panel: query and its RptPsqlQuery are both kept, so security checks and the
	 * query variant of ExpressionDialog apply.
	 */
	public ConditionOptionPanel(Container container, JScrollPane scroll, JetUQuery query) {

		this.query = query;
		this.psqlQuery = query.getPsqlQuery();

		parent = container;
		conditionScroll = scroll;
		autoQuote = ReportOption.getOption().getAutoQuote();
		initLayout();

	}

	/**
	 * Hierarchical panel: psqlQuery stays null, so it is populated with initHDSCondition rather
	 * than initCondition, and rows offer only hdsOperators.
	 */
	public ConditionOptionPanel(Container container, JScrollPane scroll, JetUDatabase udb,
								JetUHierDataSource hdsQuery, JetRptHDSDataSet rptHDS) {

		this.hdsQuery = hdsQuery;
		this.rptHDS = rptHDS;

		parent = container;
		conditionScroll = scroll;
		this.udb = udb;
		autoQuote = ReportOption.getOption().getAutoQuote();
		initLayout();
	}

	public ConditionOptionPanel(Container container, JScrollPane scroll, RptPsqlQuery psqlQuery) {

		this.psqlQuery = psqlQuery;

		parent = container;
		conditionScroll = scroll;
		autoQuote = ReportOption.getOption().getAutoQuote();
		initLayout();
	}

	/**
	 * Leaves every data source unset; setQuery can supply a query later.
	 */
	public ConditionOptionPanel(Container container, JScrollPane scroll) {

		parent = container;
		conditionScroll = scroll;
		autoQuote = ReportOption.getOption().getAutoQuote();
		initLayout();
	}

	public void setFilterPsqlQueries(Vector vec) {
		filterPsqlQueries = vec;
	}

	public void setAttachPsqlQuery(RptPsqlQuery psqlQuery) {
		attachedPsqlQuery = psqlQuery;
	}

	public void setQueryCheckSecurity(QueryCheckSecurity securityCheck) {
		this.securityCheck = securityCheck;
	}

	/**
	 * Passes when no checker or no query is set, so HDS and psql-only panels are never blocked.
	 */
	boolean checkSecurity() {
		if (securityCheck != null && query != null)
			return securityCheck.isCheckSecurity(query);
		return true;
	}

	private void initLayout() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setAlignmentX(Component.RIGHT_ALIGNMENT);

		// The Motif look and feel gets 30-pixel buttons instead of 20.
		if (UIManager.getLookAndFeel().getClass().getName().
				equals("com.sun.java.swing.plaf.motif.MotifLookAndFeel")) {
			buttonWidth += 10;
			buttonHeight += 10;
		}
	}

	/**
	 * The new row goes to position index + 1, so insertRow(-1) puts it first.
	 */
	ConditionRow insertRow(int index) {	// insert a row after index
		ConditionRow row = new ConditionRow();
		// Removing and re-adding every row makes the panel's child order match the rows vector;
		// the header is not in rows and stays first.
		for (int i = 0; i < rows.size(); i++) {
			this.remove((JComponent) rows.get(i));
		}
		rows.insertElementAt(row, ++index);
		for (int i = 0; i < rows.size(); i++) {
			this.add((JComponent) rows.get(i));
		}

		// Re-set as the scroll pane's view after each change so it shows the changed rows.
		conditionScroll.setViewportView(this);
		return row;
	}

	/**
	 * The new row starts with more set to End; callers fix the previous row's connector.
	 */
	ConditionRow addRow() {
		ConditionRow row = new ConditionRow();
		rows.add(row);
		this.add(row);
		conditionScroll.setViewportView(this);
		return row;
	}

	void removeRow(ConditionRow row) {
		// The only remaining row is cleared instead of removed, so the panel never runs out of
		// condition rows.
		if (rows.size() == 1) // only one row
		{
			row.exp1.setText("");
			row.exp2.setText("");
			row.op.setSelectedItem("=");
			row.more.setText(row.END);
		} else if (rows.size() > 1) {
			// A group's last row takes the GroupRow right after it along, so the rest of its group
			// merges into the next one; then every GroupRow label is renumbered from 2.
			if (row.more.getText().equals(row.ENDGROUP)) {
				int i = rows.indexOf(row) + 1;
				JComponent rowToBeRemoved = (JComponent) rows.get(i);
				rows.remove(row);
				this.remove(row);
				rows.remove(rowToBeRemoved);
				this.remove(rowToBeRemoved);
				groupNumber = 2;
				for (i = 0; i < rows.size(); i++) {
					this.remove((JComponent) rows.get(i));
				}
				for (i = 0; i < rows.size(); i++) {
					JComponent comp = (JComponent) rows.get(i);
					this.add(comp);
					if (comp instanceof GroupRow) {
						((GroupRow) comp).setPrompt(groupPrefix + " " + groupNumber++);
					}
				}
			} else if (row.more.getText().equals(row.END)) {
				// The final row: if a GroupRow precedes it, that separator goes too, and whichever
				// row is now last becomes End.
				int i = rows.indexOf(row) - 1;
				JComponent comp = (JComponent) rows.get(i);
				rows.remove(row);
				this.remove(row);
				if (comp instanceof GroupRow) {
					rows.remove(comp);
					this.remove(comp);
					groupNumber--;
				}
				((ConditionRow) rows.get(rows.size() - 1)).more.setText(row.END);
			} else {
				// A middle row with an AND or OR connector is dropped without touching its
				// neighbours.
				rows.remove(row);
				this.remove(row);
			}
			conditionScroll.setViewportView(this);
		}
	}

	/**
	 * Setting groupNumber to 1 makes the new GroupRow's constructor leave it at 2; the loop below
	 * then relabels every separator in order as Group 2, Group 3 and so on.
	 */
	GroupRow insertGroup(int index) {	// insert a group after index
		groupNumber = 1;
		GroupRow row = new GroupRow();

		for (int i = 0; i < rows.size(); i++) {
			this.remove((JComponent) rows.get(i));
		}
		rows.insertElementAt(row, ++index);
		for (int i = 0; i < rows.size(); i++) {
			JComponent comp = (JComponent) rows.get(i);
			this.add(comp);
			if (comp instanceof GroupRow)
				((GroupRow) comp).setPrompt(groupPrefix + " " + groupNumber++);
		}

		conditionScroll.setViewportView(this);
		return row;
	}

	GroupRow addGroupRow() {
		GroupRow row = new GroupRow();
		rows.add(row);
		this.add(row);
		conditionScroll.setViewportView(this);
		return row;
	}

	/**
	 * Builds the column titles; each label gets a fixed width from COLUMN_WIDTHS and the row
	 * height.
	 */
	private JPanel createHeader() {
		header_panel = new JPanel();
		header_panel.setLayout(new BoxLayout(header_panel, BoxLayout.X_AXIS));
		JLabel label;
		for (int i = 0; i < HEADER_LABELS.length; i++) {
			label = new JLabel(HEADER_LABELS[i]);
			label.setMaximumSize(new Dimension(COLUMN_WIDTHS[i], ROW_HEIGHT));
			label.setMinimumSize(new Dimension(COLUMN_WIDTHS[i], ROW_HEIGHT));
			header_panel.add(label);
		}
		return header_panel;
	}

	public void setQuery(JetUQuery query) {
		this.query = query;
	}

	/**
	 * Expects a Vector of groups, each a Vector of String[4] {exp1, op, exp2, connector}, and
	 * appends rows, so rows must already exist. The last tuple's connector in each group picks the
	 * following GroupRow's operator; in the final group it is ignored and the row ends with End.
	 */
	public void initGroups(Vector expVec) {
		autoQuoteOn = false;

		if (expVec != null) {
			ConditionRow row = null;
			GroupRow groupRow = null;
			String group = null;
			int k = expVec.size();
			for (int i = 0; i < k; i++) {
				Vector vec = (Vector) expVec.elementAt(i);
				int size = vec.size();
				for (int j = 0; j < size; j++) {
					String[] expr = (String[]) vec.elementAt(j);
					if (j == size - 1) {			// last tuple per list
						group = expr[3];		// read out group combobox's selected string
						row = addRow();
						row.exp1.setText(expr[0]);
						// The item listener is detached while the operator is set, so
						// itemStateChanged cannot run a security check on this programmatic
						// selection, and oldSelected is synced for later reverts.
						row.op.removeItemListener(row);
						row.op.setSelectedItem(expr[1].toLowerCase());
						row.setOldSelected(expr[1].toLowerCase());
						row.op.addItemListener(row);
						row.exp2.setText(expr[2]);
						if (i != k - 1) { // not last list of list
							row.more.setText(row.ENDGROUP);
							groupRow = addGroupRow();
							// Same detach and sync for the separator's operator.
							groupRow.group.removeItemListener(groupRow);
							groupRow.group.setSelectedItem(group);
							groupRow.setOldSelected(group);
							groupRow.group.addItemListener(groupRow);
						} else {						// last list
							row.more.setText(row.END);
						}
					} else {							// other tuple per list
						row = addRow();
						row.exp1.setText(expr[0]);
						row.op.removeItemListener(row);
						row.op.setSelectedItem(expr[1].toLowerCase());
						row.setOldSelected(expr[1].toLowerCase());
						row.op.addItemListener(row);
						row.exp2.setText(expr[2]);
						// Inside a group the fourth element is copied straight into more, so the
						// connector text appears as stored.
						row.more.setText(expr[3]);
					}
				}
			}
		}
	}

	/**
	 * Rebuilds from scratch; an empty groupsVector still yields one blank row, while a null one is
	 * not accepted since size() is called on it.
	 */
	public void initHDSCondition(Vector groupsVector) {
		this.removeAll();
		this.add(createHeader());
		rows = new Vector();

		if (groupsVector.size() > 0) {
			initGroups(groupsVector);
		} else {
			addRow();
		}
	}

	/**
	 * Rebuilds from psqlQuery's flat vector, which holds four entries per expression: connector,
	 * exp1, operator, exp2. Every expression lands in one group, and psqlQuery must be set.
	 */
	public void initCondition() {
		this.removeAll();
		this.add(createHeader());
		rows = new Vector();

		Vector vec, groups = new Vector();
		vec = psqlQuery.getAndExpressionVector();

		if (vec != null && vec.size() > 0) {		// there are some AND or OR expressions in the query
			String[] orExpr = null;
			int interval = 4;
			// Integer division drops trailing entries that do not complete a tuple, e.g. 10
			// entries give 2 expressions.
			int k = vec.size() / interval;
			Vector vectorOfEx = new Vector(interval);
			for (int i = 1; i <= k; i++) {
				String cs = (String) vec.elementAt((i - 1) * interval); // AND or OR column
				if (cs != null)
					cs = cs.trim();
				String exp1 = (String) vec.elementAt((i - 1) * interval + 1);	// exp1
				String op = (String) vec.elementAt((i - 1) * interval + 2);	// op
				if (op != null)
					op = op.trim();
				String exp2 = (String) vec.elementAt((i - 1) * interval + 3);			// exp2

				// A leading connector on the first expression is folded in: NOT with a non-empty
				// operator other than sounds like becomes the negated operator from DbTools; any
				// other text is prefixed to exp1, so X and a give "X a".
				if (i == 1 && cs != null && cs.length() > 0) { // first expression, exp1
					if (cs.equalsIgnoreCase("NOT") && op != null && op.length() > 0 && !op.equals("sounds like"))
						op = DbTools.getNotOperator(op);
					else {
						if (exp1 == null)
							exp1 = cs;
						else
							exp1 = cs + " " + exp1;
					}
				}
				String[] expr = new String[4];
				expr[0] = exp1;
				expr[1] = op;
				expr[2] = exp2;
				// the connector read with this expression belongs to the previous one
				if (orExpr != null)
					orExpr[3] = cs;
				orExpr = expr;
				vectorOfEx.addElement(expr);
			}
			// The last expression has no following connector, so it gets AND; e.g. entries [null,
			// a, =, 1, OR, b, >, 2] give {a, =, 1, OR} and {b, >, 2, AND}.
			if (orExpr != null)
				orExpr[3] = "AND";
			if (vectorOfEx.size() > 0) {
				if (groups == null)
					groups = new Vector(5);
				groups.insertElementAt(vectorOfEx, 0);
			}
			vec.clear();
		}

		// With nothing parsed, one blank row is shown.
		if (groups == null || groups.size() == 0 || ((Vector) groups.get(0)).size() == 0) {
			addRow();
		} else {
			initGroups(groups);
		}

	}

	/**
	 * Inverse of initGroups: reads rows back into groups of String[4]. Rows whose exp1 and exp2
	 * are both blank are skipped with their connector, e.g. rows a = 1 AND, blank AND, b > 2 End
	 * give one group {a, =, 1, AND}, {b, >, 2, End}.
	 */
	public Vector getConditionGroupVector() {
		Vector groupVec = new Vector();
		Vector expVec = new Vector();
		for (int i = 0; i < rows.size(); i++) {
			if ((JComponent) rows.get(i) instanceof GroupRow) {
				continue;
			}
			ConditionRow row = (ConditionRow) rows.get(i);
			String exp1 = row.exp1.getText();
			String op = (String) row.op.getSelectedItem();
			String exp2 = row.exp2.getText();
			// On a group's last row the connector comes from the GroupRow at i + 1.
			if (row.more.getText().equals(row.ENDGROUP)) {
				if (!exp1.trim().equals("") || !exp2.trim().equals(""))
					expVec.add(new String[] { exp1, op, exp2,
							(String) ((GroupRow) rows.get(i + 1)).group.getSelectedItem() });
				else {
					// A blank group-ending row skips its GroupRow without closing the group, so
					// the tuples gathered so far continue into the next group.
					i++;
					continue;
				}
				groupVec.add(expVec);
				expVec = new Vector();
				continue;
			}
			if (!exp1.trim().equals("") || !exp2.trim().equals(""))
				expVec.add(new String[] { exp1, op, exp2, row.more.getText() });
			// End closes the current group only when it holds something.
			if (row.more.getText().equals(row.END) && expVec.size() != 0)
				groupVec.add(expVec);
		}
		if (groupVec.size() == 1 && ((Vector) groupVec.get(0)).size() == 0) {
			groupVec.remove(0);
		}
		// If no END or ENDGROUP row closed the collected expressions, they are still returned as
		// one group.
		if (groupVec.size() == 0 && expVec.size() != 0) {
			groupVec.add(expVec);
		}
		return groupVec;
	}


	/**
	 * Depends on psqlQuery, so it needs a panel built with a JetUQuery or RptPsqlQuery.
	 */
	public String getConditionGroupString() {
		return psqlQuery.getStringOfSearchConditionGroups(getConditionGroupVector());
	}

	/**
	 * Applies a popup choice to the row whose more button opened the menu; every choice is ignored
	 * when the security check fails.
	 */
	class MoreListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent ae) {

			if (!checkSecurity()) {
				return;
			}

			JMenuItem item = (JMenuItem) ae.getSource();
			ConditionRow sourceRow = (ConditionRow) ((JButton) eventSource).getParent();
			if (item.getText().equals(menuItems[0])) { // AND,OR
				// On the final row the connector is set and a fresh End row is appended.
				if (sourceRow.more.getText().equals(sourceRow.END)) { // last row
					sourceRow.more.setText(menuItems[0]);
					addRow();
				} else if (sourceRow.more.getText().equals(sourceRow.ENDGROUP)) { // last row in some group
					int index = rows.indexOf(((JButton) eventSource).getParent());
					ConditionRow row = insertRow(index - 1);
					row.more.setText(menuItems[0]);
					row.exp1.setText(sourceRow.exp1.getText());
					row.exp2.setText(sourceRow.exp2.getText());
					row.op.setSelectedItem(sourceRow.op.getSelectedItem());
					sourceRow.exp1.setText("");
					sourceRow.exp2.setText("");
					sourceRow.op.setSelectedIndex(0);
				} else
					sourceRow.more.setText(menuItems[0]);
			} else if (item.getText().equals(menuItems[1])) { // AND,OR
				if (sourceRow.more.getText().equals(sourceRow.END)) { // last row
					sourceRow.more.setText(menuItems[1]);
					addRow();
				} else if (sourceRow.more.getText().equals(sourceRow.ENDGROUP)) { // last row in some group
					int index = rows.indexOf(((JButton) eventSource).getParent());
					ConditionRow row = insertRow(index - 1);
					row.more.setText(menuItems[1]);
					row.exp1.setText(sourceRow.exp1.getText());
					row.exp2.setText(sourceRow.exp2.getText());
					row.op.setSelectedItem(sourceRow.op.getSelectedItem());
					sourceRow.exp1.setText("");
					sourceRow.exp2.setText("");
					sourceRow.op.setSelectedIndex(0);
				} else
					sourceRow.more.setText(menuItems[1]);
			} else if (item.getText().equals(menuItems[3])) { // insert row
				// Insert Row uses AND as the connector: on the final row it acts like AND, on a
				// group's last row a blank row goes before it, otherwise a blank row goes right
				// after the source row.
				if (sourceRow.more.getText().equals(sourceRow.END)) { // last row
					sourceRow.more.setText(menuItems[0]);
					addRow();
				} else if (sourceRow.more.getText().equals(sourceRow.ENDGROUP)) { // last row in some group
					int index = rows.indexOf(((JButton) eventSource).getParent());
					insertRow(index - 1).more.setText(menuItems[0]);
				} else
					insertRow(rows.indexOf(((JButton) eventSource).getParent())).more.setText(menuItems[0]);
			} else if (item.getText().equals(menuItems[4])) { // delete row
				ConditionRow deletedRow = (ConditionRow) ((JButton) eventSource).getParent();
				removeRow(deletedRow);
			} else if (item.getText().equals(menuItems[6])) { // group
				// On the final row the current group is closed and a GroupRow plus a new End row
				// are appended; on a group's last row a GroupRow and a new End Group row are
				// inserted after it, forming a one-row group before the next separator. Rows with
				// an AND or OR connector are left unchanged.
				if (sourceRow.more.getText().equals(sourceRow.END)) { // last row
					sourceRow.more.setText(sourceRow.ENDGROUP);
					addGroupRow();
					addRow();
				} else if (sourceRow.more.getText().equals(sourceRow.ENDGROUP)) { // last row in some group
					int index = rows.indexOf(((JButton) eventSource).getParent());
					insertGroup(index);
					insertRow(index + 1).more.setText(sourceRow.ENDGROUP);
				}
			}
		}

	}

	/**
	 * Picks the dialog variant by data source: hierarchical when rptHDS is set, then the query
	 * with the attached RptPsqlQuery, else psqlQuery alone.
	 */
	protected ExpressionDialog getExpressionDialog(ExpressionListener expListener, ConditionRow row) {

		if (rptHDS != null)
			return ExpressionDialog.getExpressionDialog(parent, expListener, row, udb, hdsQuery, rptHDS, ExpressionDialog.HIERDATASOURCE);
		if (query != null)
			return ExpressionDialog.getExpressionDialog(parent, expListener, row, query, attachedPsqlQuery);

		return ExpressionDialog.getExpressionDialog(parent, expListener, row, psqlQuery);
	}

	/**
	 * One instance per ... button holds the state the dialog reads and writes back: the active
	 * text field, its text and caret position, and the column name checked by isValueEnabled.
	 */
	class ExpressionDialogListener implements ExpressionListener {

		private String expression;
		private int caretPos;
		private JTextField activeField;
		private boolean valueEnabled;
		private String columnName;

		@Override
		public void actionPerformed(ActionEvent ae) {

			if (!checkSecurity()) {
				return;
			}

			Object objFromEvent = ae.getSource();
			Object obj = null;
			ExpressionDialog dialog = null;
			ConditionRow row = (ConditionRow) ((JButton) objFromEvent).getParent();

			// The exp1 button edits exp1 with values disabled; btnIndex records the side so
			// setCharTypeColumn knows which flag to clear.
			if (objFromEvent.equals(row.selExp1)) {
				activeField = row.exp1;
				int pos = activeField.getCaretPosition();
				setExpression(activeField.getText(), pos);
				setValueEnabled(false);
				row.exp1.requestFocus();
				row.btnIndex = 1;
			} else if (objFromEvent.equals(row.selExp2)) {
				activeField = row.exp2;
				int pos = activeField.getCaretPosition();
				setExpression(activeField.getText(), pos);
				setColumnName(row.exp1.getText());
				setValueEnabled(true);
				row.exp2.requestFocus();
				row.btnIndex = 2;
			}
			dialog = getExpressionDialog(this, row);
			if (filterPsqlQueries != null)
				dialog.setFilterPsqlQueries(filterPsqlQueries);
			dialog.setAttachPsqlQuery(attachedPsqlQuery);
			// Places the dialog's top-left corner at the button's bottom-left on screen.
			dialog.setLocation((int) ((JButton) objFromEvent).getLocationOnScreen().getX(),
					(int) (((JButton) objFromEvent).getLocationOnScreen().getY() +
							((JButton) objFromEvent).getHeight()));
			dialog.setVisible(true);
		}

		@Override
		public void setExpression(String expression, int caretPos) {
			this.expression = expression;
			this.caretPos = caretPos;
		}

		@Override
		public void setText(String text) {
			// Writes the dialog's result into whichever field the last button press chose.
			activeField.setText(text);
		}

		@Override
		public String getExpression() {
			return expression;
		}

		@Override
		public int getCaretPos() {
			return caretPos;
		}

		@Override
		public boolean isValueEnabled() {
			// True only on the exp2 side when the column name has exactly one dot: t.c passes, c
			// and s.t.c do not.
			return valueEnabled &&
					columnName != null &&
					columnName.indexOf(".") != -1 &&
					columnName.indexOf(".") == columnName.lastIndexOf(".");
		}

		@Override
		public void setColumnName(String name) {
			columnName = name;
		}

		@Override
		public String getColumnName() {
			return columnName;
		}

		@Override
		public void setValueEnabled(boolean value) {
			this.valueEnabled = value;
		}

		@Override
		public void setObject(Object obj) {
		}
	};

	/**
	 * One condition line: exp1 and exp2 with their ... buttons, an operator combo, the more field
	 * holding the connector or end marker, and the button that opens the edit menu; it listens to
	 * its own fields for auto-quoting and security reverts.
	 */
	public class ConditionRow extends JComponent
			implements ActionListener, FocusListener, ItemListener, KeyListener,
					   AutoQuoteListener {

		private static final long serialVersionUID = 3964046215638419218L;
		public JTextField exp1;
		public JButton selExp1;
		public CustomComboBox op;
		public JTextField exp2;
		public JButton selExp2;
		public JTextField more;
		public JButton selMore;
		/**
		 * The End text also becomes the last tuple's connector in getConditionGroupVector.
		 */
		public final String END = "End";
		public final String ENDGROUP = "End Group";
		public boolean isChar;
		/**
		 * Start true; setCharTypeColumn clears the flag for the side whose dialog was used, which
		 * decides which field setValue quotes.
		 */
		public boolean isFirst = true;
		public boolean isSecond = true;
		public int btnIndex;
		public JTextField opText;

		/**
		 * Result of the check made on DESELECTED, consumed by the following SELECTED event.
		 */
		boolean securityPassed = true;
		/**
		 * Selection restored when a check fails; set at construction and by setOldSelected, not on
		 * each accepted change.
		 */
		String oldSelected;
		/**
		 * Field text captured on focus gain and restored by keyPressed when the check fails.
		 */
		String oldText;

		public ConditionRow() {
			this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			Dimension btnDim = new Dimension(buttonWidth, buttonHeight);

			exp1 = new JTextField();
			exp1.setMaximumSize(new Dimension(COLUMN_WIDTHS[0] - buttonWidth - 3, ROW_HEIGHT));
			exp1.setMinimumSize(new Dimension(COLUMN_WIDTHS[0] - buttonWidth - 3, ROW_HEIGHT));
			exp1.setPreferredSize(new Dimension(COLUMN_WIDTHS[2] - buttonWidth - 3, ROW_HEIGHT));
			exp1.addFocusListener(this);
			exp1.addKeyListener(this);
			this.add(exp1);

			selExp1 = new JButton("...");
			selExp1.setMaximumSize(btnDim);
			selExp1.setMinimumSize(btnDim);
			selExp1.setPreferredSize(btnDim);
			selExp1.addActionListener(new ExpressionDialogListener());
			this.add(selExp1);

			this.add(createSeparator());

			op = new CustomComboBox(true);
			op.addItemListener(this);
			op.setBorder(BorderFactory.createLoweredBevelBorder());
			op.setMaximumSize(new Dimension(COLUMN_WIDTHS[1] - 3, ROW_HEIGHT));
			op.setMinimumSize(new Dimension(COLUMN_WIDTHS[1] - 3, ROW_HEIGHT));
			op.setPreferredSize(new Dimension(COLUMN_WIDTHS[1] - 3, ROW_HEIGHT));
			// The combo's text component gets the same focus and key listeners as the other
			// fields.
			opText = (JTextField) op.getComponent();
			opText.addFocusListener(this);
			opText.addKeyListener(this);


			// rptHDS is read at construction, so each row's operator list is fixed when it is
			// built.
			if (rptHDS != null) {
				for (int i = 0; i < hdsOperators.length; i++) {
					op.addItem(hdsOperators[i]);
				}
			} else {
				for (int i = 0; i < operators.length; i++) {
					op.addItem(operators[i]);
				}
			}

			oldSelected = (String) op.getSelectedItem();
			this.add(op);

			this.add(createSeparator());

			exp2 = new JTextField();
			exp2.setMaximumSize(new Dimension(COLUMN_WIDTHS[2] - buttonWidth - 3, ROW_HEIGHT));
			exp2.setMinimumSize(new Dimension(COLUMN_WIDTHS[2] - buttonWidth - 3, ROW_HEIGHT));
			exp2.setPreferredSize(new Dimension(COLUMN_WIDTHS[2] - buttonWidth - 3, ROW_HEIGHT));
			exp2.addFocusListener(this);
			exp2.addKeyListener(this);
			this.add(exp2);

			selExp2 = new JButton("...");
			selExp2.setMaximumSize(btnDim);
			selExp2.setMinimumSize(btnDim);
			selExp2.setPreferredSize(btnDim);
			selExp2.addActionListener(new ExpressionDialogListener());
			this.add(selExp2);

			this.add(createSeparator());

			// A new row starts as End.
			more = new JTextField();
			more.setMaximumSize(new Dimension(COLUMN_WIDTHS[3] - buttonWidth, ROW_HEIGHT));
			more.setMinimumSize(new Dimension(COLUMN_WIDTHS[3] - buttonWidth, ROW_HEIGHT));
			more.setPreferredSize(new Dimension(COLUMN_WIDTHS[3] - buttonWidth, ROW_HEIGHT));
			more.setText(END);
			more.addFocusListener(this);
			more.addKeyListener(this);
			this.add(more);

			// button that opens the "more" menu
			selMore = new JButton(JDesgResource.getIcon("down"));
			selMore.setMaximumSize(btnDim);
			selMore.setMinimumSize(btnDim);
			selMore.setPreferredSize(btnDim);
			selMore.addActionListener(this);
			this.add(selMore);
		}

		/**
		 * Fixed 3-pixel spacer between columns.
		 */
		private JLabel createSeparator() {
			Dimension sepDim = new Dimension(3, buttonHeight);
			JLabel lbl = new JLabel("");
			lbl.setMaximumSize(sepDim);
			lbl.setMinimumSize(sepDim);
			return lbl;
		}

		/**
		 * Each "-" entry becomes a separator; every other item gets listener l.
		 */
		private JPopupMenu createMenu(String[] menus, ActionListener l) {
			JPopupMenu pm = new JPopupMenu();
			for (int i = 0; i < menus.length; i++) {
				String item = menus[i];
				if (item.equals("-"))
					pm.addSeparator();
				else {
					JMenuItem pItem = new JMenuItem(item);
					pItem.addActionListener(l);
					pm.add(pItem);
				}
			}
			return pm;
		}

		private void showMenu(JButton btn, String[] menus, ActionListener l) {
			JPopupMenu menu = createMenu(menus, l);
			// Anchors the menu under the more field: x moves left from the button by 94 - 20 = 74
			// pixels, and y sits one button height below its top.
			menu.show(this, btn.getX() -
							(COLUMN_WIDTHS[3] - buttonWidth),
					btn.getY() + buttonHeight);
		}

		@Override
		public void actionPerformed(ActionEvent ae) {
			// Stored on the outer panel because MoreListener receives the menu item, not this
			// button.
			eventSource = ae.getSource();
			if (((JButton) eventSource).equals(selMore)) {
				showMenu((JButton) eventSource, menuItems, new MoreListener());
			}
		}

		public void setOldSelected(String str) {
			oldSelected = str;
		}

		@Override
		public void focusGained(FocusEvent e) {
			oldText = ((JTextField) e.getSource()).getText();
		}

		@Override
		public void focusLost(FocusEvent e) {
			// Only exp1 and exp2 losing focus trigger auto-quoting.
			if (e.getSource() == opText || e.getSource() == more)
				return;
			setValue();
		}

		@Override
		public void setCharTypeColumn(boolean ischar) {
			isChar = ischar;
			if (btnIndex == 1) isFirst = false;
			if (btnIndex == 2) isSecond = false;
		}

		/**
		 * Adds only missing quotes: abc becomes 'abc', 'abc becomes 'abc', and empty text stays
		 * empty.
		 */
		private String quoteText(String value) {
			String str = value;
			if (!str.startsWith("'") && str.length() > 0) str = "'" + str;
			if (!str.endsWith("'") && str.length() > 0) str += "'";
			return str;
		}

		/**
		 * With auto-quote on and a character column, quotes exp1 while isFirst holds, otherwise
		 * exp2 while isSecond holds, so at most one field changes per call.
		 */
		public void setValue() {
			if (autoQuote && isChar) {
				if (isFirst) {
					exp1.setText(quoteText(exp1.getText()));
				} else if (isSecond) {
					exp2.setText(quoteText(exp2.getText()));
				}
			}
		}

		@Override
		public void keyTyped(KeyEvent e) {
		}

		@Override
		public void keyPressed(KeyEvent e) {
			Object source = e.getSource();
			// When the check fails the field goes back to the text it had on focus gain.
			if (!checkSecurity()) {
				((JTextField) source).setText(oldText);
				return;
			}
		}

		@Override
		public void keyReleased(KeyEvent e) {
		}

		@Override
		public void itemStateChanged(ItemEvent ie) {
			// A combo fires DESELECTED for the old item before SELECTED for the new one, so the
			// check runs first and its result decides on SELECTED whether to revert; the listener
			// is removed during the revert so the restoring selection does not re-enter here.
			CustomComboBox box = (CustomComboBox) ie.getSource();
			if (ie.getStateChange() == ItemEvent.DESELECTED) {
				securityPassed = checkSecurity();
			} else {
				if (!securityPassed) {
					box.removeItemListener(this);
					box.setSelectedItem(oldSelected);
					box.addItemListener(this);
				}
				// Reset so the next change starts from a passing state.
				securityPassed = true;
			}
		}
	}

	/**
	 * Separator between groups: a combo of groupOperators and a Group N label spanning the first
	 * three columns, 170 + 100 + 170 = 440 pixels; its security handling mirrors ConditionRow's.
	 */
	class GroupRow extends JComponent
			implements FocusListener, ItemListener, KeyListener {

		private static final long serialVersionUID = -8870830985917435038L;
		public CustomComboBox group;
		public JLabel groupLabel;

		boolean securityPassed = true;
		String oldSelected;
		String oldText;

		public GroupRow() {
			this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

			group = new CustomComboBox(true);
			group.setBorder(BorderFactory.createLoweredBevelBorder());
			group.setAlignmentY(Component.CENTER_ALIGNMENT);
			group.setMaximumSize(new Dimension(COLUMN_WIDTHS[3], ROW_HEIGHT));
			group.setMinimumSize(new Dimension(COLUMN_WIDTHS[3], ROW_HEIGHT));
			group.getComponent().addFocusListener(this);
			group.getComponent().addKeyListener(this);
			group.addItemListener(this);

			for (int i = 0; i < groupOperators.length; i++) {
				group.addItem(groupOperators[i]);
			}

			oldSelected = (String) group.getSelectedItem();
			this.add(group);

			// Takes the current groupNumber and advances it; insertGroup and removeRow relabel
			// afterwards.
			groupLabel = new JLabel(groupPrefix + " " + groupNumber++);
			groupLabel.setMaximumSize(new Dimension(COLUMN_WIDTHS[0] + COLUMN_WIDTHS[1] +
					COLUMN_WIDTHS[2], ROW_HEIGHT));
			groupLabel.setMinimumSize(new Dimension(COLUMN_WIDTHS[0] + COLUMN_WIDTHS[1] +
					COLUMN_WIDTHS[2], ROW_HEIGHT));
			this.add(groupLabel);
		}

		public void setOldSelected(String str) {
			oldSelected = str;
		}

		public void setPrompt(String prompt) {
			groupLabel.setText(prompt);
		}

		@Override
		public void focusGained(FocusEvent e) {
			// Captures the combo editor's text for the revert in keyPressed.
			oldText = ((JTextField) e.getSource()).getText();
		}

		@Override
		public void focusLost(FocusEvent e) {
		}

		@Override
		public void itemStateChanged(ItemEvent ie) {
			CustomComboBox box = (CustomComboBox) ie.getSource();
			if (ie.getStateChange() == ItemEvent.DESELECTED) {
				securityPassed = checkSecurity();
			} else {
				if (!securityPassed) {
					box.removeItemListener(this);
					box.setSelectedItem(oldSelected);
					box.addItemListener(this);
				}
				securityPassed = true;
			}
		}

		@Override
		public void keyTyped(KeyEvent e) {
		}

		@Override
		public void keyPressed(KeyEvent e) {
			Object source = e.getSource();
			if (!checkSecurity()) {
				((JTextField) source).setText(oldText);
				return;
			}
		}

		@Override
		public void keyReleased(KeyEvent e) {
		}
	}
}
