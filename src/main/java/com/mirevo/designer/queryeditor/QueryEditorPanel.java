/*
 * Shows a query's tables and joins as frames in a JoinEditor and keeps them in step with the query
 * model. Loading turns each table into a map entry from display name to a vector: the frame
 * Rectangle first, then one FieldSelectedInfo per column. Each join becomes a Prejoin holding a
 * ten-slot string array. Both collections go to the editor, and later edits re-read them from it.
 * Changes flow back to the query through QueryBuilderImpl. Joins come either from a universe path,
 * when the connection uses prejoins, or from foreign-key, primary-key and like-name passes that
 * all end in addJoin.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.designer.convert.editor.QueryBuilderImpl;
import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.options.mementoui.QUIInfo;
import com.mirevo.designer.options.mementoui.TableLocationInfo;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CheckOptionPanel;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.util.CriterWordTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jet.universe.JetUConnection;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUPath;
import jet.universe.JetUXMLConnection;
import jet.universe.Prejoin;
import jet.universe.psql.RptPsqlQuery;
import jet.universe.psql.RptPsqlTools;

import toolkit.db.ConnectionToolkit;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlFKey;
import toolkit.db.PsqlFKeyCol;
import toolkit.db.PsqlJdbcDSInfo;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlKeyCol;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlTable;

/**
 * Both constructors register this panel as a table change listener on its own JoinEditor, so the
 * editor's add, delete and join-column notifications come back here.
 */
public class QueryEditorPanel extends JPanel implements TableChangeListener {

	private static final long serialVersionUID = -3754955099359196357L;
	
	private JoinEditor joinEditor;

	/**
	 * Default frame size and the gaps between frames, in pixels. initRectangle overwrites
	 * cellWidth and cellHeight with the size of any table it finds in the saved layout, so later
	 * placements reuse the last matched size.
	 */
	private int cellWidth = 140;
	private int cellHeight = 140;
	private int marginX = 15;
	private int marginY = 15;
	/**
	 * Panel-level change flag. isModified ORs it with the editor's own joinModified flag.
	 */
	private boolean modified = false;
	/**
	 * Takes effect only when applyAllRenderer or addTable pushes it to the renderer.
	 */
	private boolean useMappingName = true;
	private JoinTableRenderer renderer;
	private MenuItemListener menuItemListener;

	private PsqlQuery query;
	/**
	 * Maps display name to [Rectangle, FieldSelectedInfo...]. The join and table edit methods
	 * reassign this and joins from the editor before changing them, so they work on the editor's
	 * current collections.
	 */
	private Hashtable tables;
	private Vector joins;
	private Container parent;

	/**
	 * Saved frame positions. The first constructor leaves this null, and initRectangle then lays
	 * frames out on a grid.
	 */
	private QUIInfo layoutInfo;
	/**
	 * Used only to test whether a table has a query-level alias, which changes its display names.
	 */
	private JetUConnection connection = null;

	public QueryEditorPanel(Container parent, PsqlQuery query, boolean isPreferSql92Join, boolean isSupportSql92Join) {
		this.parent = parent;
		this.query = query;
		connection = ((RptPsqlQuery)query).getDatabase().getConnection();
		joinEditor = new JoinEditor(parent, ((RptPsqlQuery)query).getDatabase().getConnection(), isPreferSql92Join, isSupportSql92Join);
		joinEditor.addTableChangeListener(this);
		joinEditor.setQueryName(query.getMappingName());
		initEnv();
		initQueryViewer();
	}

	/**
	 * Like the first constructor, but layoutInfo is set before initQueryViewer so that
	 * drawTables(..., true) can place frames from it.
	 */
	public QueryEditorPanel(Container parent, PsqlQuery query, boolean isPreferSql92Join, boolean isSupportSql92Join, QUIInfo layoutInfo) {
		this.parent = parent;
		this.query = query;
		this.layoutInfo = layoutInfo;
		connection = ((RptPsqlQuery)query).getDatabase().getConnection();
		joinEditor = new JoinEditor(parent, ((RptPsqlQuery)query).getDatabase().getConnection(), isPreferSql92Join, isSupportSql92Join);
		joinEditor.addTableChangeListener(this);
		joinEditor.setQueryName(query.getMappingName());
		initEnv();
		initQueryViewer();
	}

	public void addTableChangeListener(TableChangeListener listener) {
		joinEditor.addTableChangeListener(listener);
	}

	public JoinEditor getJoinEditor() {
		return joinEditor;
	}

	/**
	 * Holds a single listener. A later call replaces the earlier one.
	 */
	public void addMenuItemListener(MenuItemListener l) {
		menuItemListener = l;
		joinEditor.setMenuItemListener(l);
	}

	/**
	 * Only stores the flag. applyAllRenderer or addTable must run before frames are redrawn with
	 * it.
	 */
	public void setIsMappingName(boolean b) {
		useMappingName = b;
	}

	public void applyAllRenderer() {
		renderer.setIsMappingName(useMappingName);
		joinEditor.applyAllRenderer();
	}

	public boolean getIsMappingName() {
		return useMappingName;
	}

	public void addQBEListener(QBEListener qbeListener) {
		if (qbeListener != null) {
			joinEditor.addQBEListener(qbeListener);
		}
	}

	public void initEnv() {
		setLayout(new BorderLayout());
		setBackground(Color.white);
	}

	/**
	 * Tables are drawn with fromPosition true, so each frame is placed by its index or by saved
	 * layout. The renderer is created after drawing, and the collections are handed to the editor
	 * before it is added to the panel.
	 */
	public void initQueryViewer() {
		tables = new Hashtable();
		joins = new Vector();
		drawTables(query.getPsqlTablesVector(), true);
		drawJions(query.getPsqlJoinsVector());
		this.renderer = new JoinTableRenderer(query, useMappingName);
		joinEditor.setRenderer(renderer);
		joinEditor.setInfos(tables, joins);
		add(joinEditor, BorderLayout.CENTER);
	}

	/**
	 * Re-flows every frame left to right and wraps by the panel width. Example: width 500, cell
	 * 140, margin 15 put frames at x 15, 170 and 325. The next startx is 480, and 480+140 > 500,
	 * so the fourth frame goes to x 15, y 170.
	 */
	public void arrage() {
		JInternalFrame jinfo[] = joinEditor.getAllFrames();
		int startx = marginX;
		int starty = marginY;
		for (int i = 0; i < jinfo.length; i++) {
			jinfo[i].setBounds(new Rectangle(startx, starty, cellWidth, cellHeight));
			startx += cellWidth + marginX;
			if (startx + cellWidth > getWidth()) {
				startx = marginX;
				starty += cellHeight + marginY;
			}
		}
	}

	// 通过Query内部的表获得框架的位置
	public Rectangle initRectangle(int index, String tableName) {
		int x = 0;
		int y = 0;
		if ((layoutInfo != null) && (layoutInfo.tableInfo != null)) {
			for (int i = 0; i < layoutInfo.tableInfo.size(); i++) {
				TableLocationInfo tableinfo = (TableLocationInfo) layoutInfo.tableInfo.get(i);
				if (tableinfo.name.equals(tableName)) {
					x = tableinfo.x;
					y = tableinfo.y;
					cellWidth = tableinfo.width;
					cellHeight = tableinfo.height;
					break;
				}
			}
		} else {
			int panelWidth = parent.getWidth();
			// 每行至少放一个框架
			int perNum = Math.max(1, (panelWidth - marginX) / (cellWidth + marginX));
			int columnIdx = index % perNum;
			int rowIdx = index / perNum;
			x = marginX + (cellWidth + marginX) * columnIdx;
			y = marginY + (cellHeight + marginY) * rowIdx;
		}
		return new Rectangle(x, y, cellWidth, cellHeight);
	}

	// 得到已经存在的框架的最大位置
	public Rectangle getRectangle() {
		Hashtable hashtable = joinEditor.getTables();
		int x, y;
		if (hashtable.size() == 0) {
			x = marginX;
			y = marginY;
		} else {
			x = 0;
			y = 0;

			Enumeration enumeration2 = hashtable.elements();
			while (enumeration2.hasMoreElements()) {
				// Element 0 of each table vector is its frame Rectangle, as drawTables stores it.
				Rectangle rectangle = (Rectangle) ((Vector) enumeration2.nextElement()).elementAt(0);
				if (rectangle.getY() >= y) {
					y = (int) rectangle.getY();
				}
			}

			Enumeration enumeration = hashtable.elements();
			while (enumeration.hasMoreElements()) {
				Rectangle rectangle = (Rectangle) ((Vector) enumeration.nextElement()).elementAt(0);
				if ((rectangle.getY() == y) && (rectangle.getX() > x)) {
					x = (int) rectangle.getX();
				}
			}

			x += cellWidth + marginX;
			if (x + cellWidth > getWidth()) {
				x = marginX;
				y += cellHeight + marginY;
			}
		}
		return new Rectangle(x, y, cellWidth, cellHeight);
	}

	/**
	 * The largest x and the largest y are taken separately, possibly from different frames, and
	 * one cell size is added to each. With no tables the result is just cellWidth by cellHeight.
	 */
	public Dimension getMaxDimension() {
		Hashtable hashtable = joinEditor.getTables();
		int x = 0;
		int y = 0;
		Enumeration enumeration2 = hashtable.elements();
		while (enumeration2.hasMoreElements()) {
			Rectangle rectangle = (Rectangle) ((Vector) enumeration2.nextElement()).elementAt(0);
			if (rectangle.getX() >= x) {
				x = (int) rectangle.getX();
			}
			if (rectangle.getY() >= y) {
				y = (int) rectangle.getY();
			}
		}
		x += cellWidth;
		y += cellHeight;
		return new Dimension(x, y);
	}

	// 绘图内部Query的表结构
	public void drawTables(Vector psqltables) {
		drawTables(psqltables, false);
	}

	/**
	 * fromPosition true places each table by its list index through initRectangle; false appends
	 * after current frames through getRectangle. Aliased tables show as "alias (name)" and their
	 * columns as "alias_column", the same scheme drawJions, addTable and addJoin use. A repeated
	 * display name replaces the earlier entry.
	 */
	public void drawTables(Vector psqltables, boolean fromPosition) {
		for (int i = 0; i < psqltables.size(); i++) {
			PsqlTable psqltable = (PsqlTable) psqltables.elementAt(i);
			boolean isAnsiJoin = RptPsqlTools.isQueryLevelAlias(psqltable, connection);
			String tableName = psqltable.getMappingName();
			if (isAnsiJoin) {
				tableName = psqltable.correlationName + " (" + tableName + ")";
			}
			Vector columns = psqltable.getColumns();
			Vector sel = new Vector();
			// 插入框架的构件
			sel.addElement(fromPosition ? initRectangle(i, tableName) : getRectangle());// 第一个元素是框架位置
			for (int j = 0; j < columns.size(); j++) {
				PsqlColumn psqlfield = (PsqlColumn) columns.elementAt(j);
				String name = psqlfield.getMappingName();
				if (isAnsiJoin) {
					name = psqltable.correlationName + "_" + name;
				}
				// The column starts ticked when the query's select list already holds it.
				Boolean isSelected = new Boolean(QueryBuilderImpl.isColumnSelected(psqlfield, psqltable, query.getSelColsVector()));
				FieldSelectedInfo fsinfo = new FieldSelectedInfo(name, isSelected);
				sel.addElement(fsinfo);
			}
			tables.put(tableName, sel);
		}
	}

	// 绘图内部Query的Join联接
	public void drawJions(Vector psqljoins) {
		String[] joininfo = null;
		for (int i = 0; i < psqljoins.size(); i++) {
			String[] joinInfo = new String[10];
			PsqlJoin psqljoin = (PsqlJoin) psqljoins.elementAt(i);
			joinInfo[0] = psqljoin.getTableFrom().getMappingName();
			if (RptPsqlTools.isQueryLevelAlias(psqljoin.getTableFrom(), connection)) {
				joinInfo[0] = psqljoin.getTableFrom().correlationName + " (" + joinInfo[0] + ")";
			}
			joinInfo[1] = psqljoin.getColumnFrom().getMappingName();
			if (RptPsqlTools.isQueryLevelAlias(psqljoin.getTableFrom(), connection)) {
				joinInfo[1] = psqljoin.getTableFrom().correlationName + "_" + joinInfo[1];
			}
			joinInfo[2] = psqljoin.getTableTo().getMappingName();
			if (RptPsqlTools.isQueryLevelAlias(psqljoin.getTableTo(), connection)) {
				joinInfo[2] = psqljoin.getTableTo().correlationName + " (" + joinInfo[2] + ")";
			}
			joinInfo[3] = psqljoin.getColumnTo().getMappingName();
			if (RptPsqlTools.isQueryLevelAlias(psqljoin.getTableTo(), connection)) {
				joinInfo[3] = psqljoin.getTableTo().correlationName + "_" + joinInfo[3];
			}
			joinInfo[4] = psqljoin.getOperator();
			joinInfo[5] = psqljoin.isSql92() ? "true" : "false";
			// Left is tested first, so left gives "4", right "1", any other outer join "2" and an
			// inner join "0".
			joinInfo[6] = (psqljoin.isOuterJoin() ? (psqljoin.isLeftOuterJoin() ? "4" : (psqljoin.isRightOuterJoin() ? "1" : "2")) : "0");
			joinInfo[7] = (psqljoin.isLeftOuterJoin() ? "4" : "0");
			joinInfo[8] = (psqljoin.isRightOuterJoin() ? "1" : "0");
			joinInfo[9] = "false";

			Prejoin prejoin = new Prejoin();
			prejoin.setJoinInfo(joinInfo);
			prejoin.setJoinCondition(psqljoin.getJoinCondition());
			joins.addElement(prejoin);
		}
	}

	public void createFields() {
		// Hands the editor's current table map to QueryBuilderImpl together with the query.
		QueryBuilderImpl.builderTableAndField(joinEditor.getTables(), (RptPsqlQuery) query);
	}

	// 将Join联接重新传送给Query
	public void createJions() {
		QueryBuilderImpl.builderJoins(joinEditor.getJoins(), (RptPsqlQuery) query);
	}

	public void setEditable(boolean isEdita) {
		joinEditor.setEditable(isEdita);
	}

	public Hashtable getTables() {
		return joinEditor.getTables();
	}

	public Vector getJoins() {
		return joinEditor.getJoins();
	}

	public boolean isModified() {
		return modified || joinEditor.joinModified;
	}

	public void setModified(boolean flag) {
		modified = flag;
		joinEditor.setModified(flag);
	}

	/**
	 * Builds the same display name drawTables would use and delegates to the string overload.
	 */
	public void addTable(PsqlTable psqltable) {
		String psqltablename = psqltable.getMappingName();
		if (RptPsqlTools.isQueryLevelAlias(psqltable, connection)) {
			psqltablename = psqltable.correlationName + " (" + psqltablename + ")";
		}
		addTable(psqltablename);
	}

	public void deleteTable() {
		joinEditor.deleteTable();
	}

	public void setColumnValue(String colName, String targetCol, boolean value) {
		joinEditor.setColumnValue(colName, targetCol, value);
	}

	public void addTable(String tableName) {
		// Nothing happens unless the query accepts the table. On acceptance, the editor's joins
		// are written back into the query before the new frame is drawn after the existing ones.
		if (QueryBuilderImpl.addPsqlTableToQuery((RptPsqlQuery) query, tableName)) {
			PsqlTable psqlTable = QueryBuilderImpl.getPsqlTableByMappingName(query, tableName);
			// This local vector shadows the tables field only here. drawTables still puts the new
			// entry into the field.
			Vector tables = new Vector();
			tables.add(psqlTable);
			// The field is re-read from the editor first, so the new entry goes into the map the
			// editor returns now and getRectangle sees the current frames.
			this.tables = joinEditor.getTables();
			this.joins = joinEditor.getJoins();
			QueryBuilderImpl.builderJoins(joins, (RptPsqlQuery) query);

			drawTables(tables);
			renderer.setIsMappingName(useMappingName);
			joinEditor.setInfos(this.tables, this.joins);
			reShowSrcollBar();
		}
	}

	public void reShowSrcollBar() {
		// resize to fit all tables so the scroll bars show
		Dimension max = getMaxDimension();
		setPreferredSize(max);
		scrollRectToVisible(new Rectangle(max.width, max.height, 0, 0));
	}

	/**
	 * With prejoins, the data source's universe paths are filtered to those fitting the query. One
	 * path is applied directly, several go to a dialog, and none clears the path name. The path
	 * name is recorded only when more than one table and at least one join result. Without
	 * prejoins, autoJoins runs instead. The method always marks the panel modified and returns the
	 * needed table names, or null when no path was applied.
	 */
	public Vector generalJoins() {
		Vector newTables = null;
		if (isPreJoin()) {
			String datasourcename = ((RptPsqlQuery) query).getDataSourceName();
			Vector paths = new Vector();
			Vector vPath = DataInfo.getCurUniverse().editor.getPaths(datasourcename);
			PrejoinTools.generalPaths((RptPsqlQuery) query, vPath, paths);
			if (paths.size() == 1) {
				JetUPath path = (JetUPath) paths.elementAt(0);
				newTables = new Vector(1);
				addPathTables(path, newTables);
				PrejoinTools.convertPathToJoins((RptPsqlQuery) query, path, joins);
				joinEditor.setInfos(tables, joins);
				if (tables.size() > 1 && joins.size() > 0) {
					((RptPsqlQuery) query).setPathName(path.pathName.get());
				}
			} else if (paths.size() > 1) {
				ShowPathDialog dialog = new ShowPathDialog(parent, paths, datasourcename, DataInfo.getCurUniverse());
				if (dialog.isOK()) {
					newTables = new Vector(1);
					addPathTables(dialog.getPath(), newTables);
					PrejoinTools.convertPathToJoins((RptPsqlQuery) query, dialog.getPath(), joins);
					joinEditor.setInfos(tables, joins);
					if (tables.size() > 1 && joins.size() > 0) {
						((RptPsqlQuery) query).setPathName(dialog.getPath().pathName.get());
					}
				}
			} else {
				((RptPsqlQuery) query).setPathName("");
			}
		} else {
			autoJoins();
		}
		modified = true;
		return newTables;
	}

	private boolean isPreJoin() {
		JetUConnection connect = ((RptPsqlQuery) query).getDatabase().getConnection();
		// A missing connection counts as no prejoin.
		if (connect == null)
			return false;
		else
			return connect.isPreJoin();
	}

	/**
	 * For JDBC connections, a connection is opened to load key metadata into the query's tables
	 * before the key passes use it. It is freed in finally even after a failure. SQL and
	 * driver-class errors are only logged, so the passes still run on whatever keys were already
	 * present. Unless prejoins are in use, the passes follow the query's flags: foreign keys, then
	 * primary keys, then like names.
	 */
	public void autoJoins() {
		JetUConnection conn = ((RptPsqlQuery) query).getDatabase().getConnection();
		Connection connection = null;
		try {
			if (conn instanceof JetUJDBCConnection) {
				connection = ConnectionToolkit.getConnection((JetUJDBCConnection) conn);
				PsqlJdbcDSInfo psqljdbcdsinfo = new PsqlJdbcDSInfo(connection);
				psqljdbcdsinfo.updatePFKeysToPsqlTablesVector(query.vTables);
			} else if (conn instanceof JetUXMLConnection) {
			}
		} catch (SQLException e) {
			if (JWLog.isError(2)) {
				JWLog.error(2, e);
			}
		} catch (ClassNotFoundException e) {
			if (JWLog.isError(2)) {
				JWLog.error(2, e);
			}
		} finally {
			try {
				if (connection != null)
					ConnectionToolkit.freeConnection(connection);
			} catch (SQLException e) {
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
				}
			}
		}

		if (!isPreJoin()) {
			if (query.bStateOfJoinOnForeignKeys) {
				createJoinLineWithForeignKeys();
			}

			if (query.bStateOfJoinOnPrimaryKey) {
				createJoinLineWithPrimaryKeyWithLikeName();
			}

			if (query.bStateOfJoinOnLikeName) {
				createJoinLineWithLikeName();
			}
		}
	}

	private void addPathTables(JetUPath path, Vector newTables) {
		// PrejoinTools fills newTables with the tables the path needs that the query lacks.
		PrejoinTools.addNeedTable((RptPsqlQuery) query, path, newTables);
		if (newTables.size() > 0) {
			if (ReportOption.getOption().getPrejoinShowWarning()) {
				// res[1] is the checkbox, and ticking it turns the warning off for later. res[0]
				// other than 0 cancels, leaving the tables unadded while newTables still lists
				// them.
				Object[] res = CheckOptionPanel.showMessage(parent, JDesgResource.getMessage("WARNING"), JDesgResource.getMessage("PREJOIN_NEEDTABLE", newTables.toString()),
						JDesgResource.getMessage("PREJOIN_NEEDTABLE_OPTION"), 1);
				ReportOption.getOption().setPrejoinShowWarning(!((Boolean) res[1]).booleanValue());
				if (((Integer) res[0]).intValue() != 0)
					return;
			}
			for (int i = 0; i < newTables.size(); i++) {
				String tableName = (String) newTables.elementAt(i);
				addTable(tableName);
			}
		}
	}

	public void deleteTable(String mappingName) {
		boolean isDeleted = QueryBuilderImpl.delPsqlTableFromQuery((RptPsqlQuery) query, mappingName);
		// Once a removal leaves at most one table or no join, the recorded path can no longer
		// describe the query, so it is cleared and the menu's path status switched off.
		modified = isDeleted;
		if (modified && (query.getPsqlTablesVector().size() <= 1 || joinEditor.getJoins().size() == 0)) {
			((RptPsqlQuery) query).setPathName("");
			if (menuItemListener != null) {
				menuItemListener.setShowPathStatus(false);
			}
		}
	}

	public void deleteTable(PsqlTable psqltable) {
		deleteTable(psqltable.getMappingName());
	}

	/**
	 * Takes display names. For aliased tables the "alias_" prefix is stripped before lookup: alias
	 * "a" and "a_ID" give substring(2), which is "ID".
	 */
	public boolean canJoin(String tableName1, String columnName1, String tableName2, String columnName2) {
		PsqlTable table1 = QueryBuilderImpl.getPsqlTableByMappingName(query, tableName1);
		PsqlTable table2 = QueryBuilderImpl.getPsqlTableByMappingName(query, tableName2);

		String columnName = columnName1;
		if (RptPsqlTools.isQueryLevelAlias(table1, connection)) {
			columnName = columnName.substring(table1.correlationName.length() + 1);
		}
		PsqlColumn column1 = table1.getColumnByMappingName(columnName);

		columnName = columnName2;
		if (RptPsqlTools.isQueryLevelAlias(table2, connection)) {
			columnName = columnName.substring(table2.correlationName.length() + 1);
		}
		PsqlColumn column2 = table2.getColumnByMappingName(columnName);
		return canJoin(column1, column2);
	}

	public boolean canJoin(PsqlColumn column1, PsqlColumn column2) {
		return PsqlColumn.canJoin(column1, column2);
	}

	/**
	 * 同类型的列，字符类型还要求长度相同
	 */
	public boolean isSameTypeOfColumns(PsqlColumn column1, PsqlColumn column2) {
		// A differing type code always gives false. Only for types CriterWordTools treats as
		// varchar does length also have to match.
		boolean flag = false;
		if (column1.getType() == column2.getType()) {
			if (CriterWordTools.isVarCharTypes(column1.getType())) {
				if (column1.length == column2.length) {
					flag = true;
				} else {
					flag = false;
				}
			} else {
				flag = true;
			}
		}

		return flag;
	}

	/**
	 * Null columns add nothing. The duplicate check compares plain mapping names against existing
	 * join slots in both directions. A new join uses the display-form names, operator "=", SQL-92
	 * "true", and a condition "table.column = table.column" built from those display strings. The
	 * editor then receives the updated collections.
	 */
	private void addJoin(PsqlTable table1, PsqlColumn column1, PsqlTable table2, PsqlColumn column2) {
		if (column1 == null || column2 == null) {
			return;
		}
		tables = joinEditor.getTables();
		joins = joinEditor.getJoins();
		String joinInfo[] = null;

		for (int j = 0; j < joins.size(); j++) {
			Prejoin prejoin = (Prejoin) joins.elementAt(j);
			String[] infos = prejoin.getJoinInfo();
			// 避免重复的Join
			if (infos[0].equals(table1.getMappingName()) && infos[1].equals(column1.getMappingName()) && infos[2].equals(table2.getMappingName())
					&& infos[3].equals(column2.getMappingName())) {
				return;
			} else if (infos[2].equals(table1.getMappingName()) && infos[3].equals(column1.getMappingName()) && infos[0].equals(table2.getMappingName())
					&& infos[1].equals(column2.getMappingName())) {
				return;
			}
		}

		String[] joinInfo2 = {
				RptPsqlTools.isQueryLevelAlias(table1, connection) ? table1.correlationName + " (" + table1.getMappingName() + ")" : table1.getMappingName(),
				RptPsqlTools.isQueryLevelAlias(table1, connection) ? table1.correlationName + "_" + column1.getMappingName() : column1.getMappingName(),
				RptPsqlTools.isQueryLevelAlias(table2, connection) ? table2.correlationName + " (" + table2.getMappingName() + ")" : table2.getMappingName(),
				RptPsqlTools.isQueryLevelAlias(table2, connection) ? table2.correlationName + "_" + column2.getMappingName() : column2.getMappingName(), "=", "true",
				"0", "-1", "-1", "false" };
		Prejoin prejoin2 = new Prejoin();
		prejoin2.setJoinInfo(joinInfo2);
		jet.dataengine.api.expression.IExpression condition = DExpression.createUnCheckedBinaryExpression(((RptPsqlQuery) query).getDatabase(), joinInfo2[0] + "." + joinInfo2[1], joinInfo2[2] + "."
				+ joinInfo2[3], "=");
		prejoin2.setJoinCondition(condition);
		joins.add(prejoin2);
		joinEditor.setInfos(tables, joins);
	}

	// 按主键在其他表中同名同类型的列生成Join联接
	public void createJoinLineWithPrimaryKeyWithLikeName() {
		Vector vTables = query.getPsqlTablesVector();
		tables = joinEditor.getTables();
		joins = joinEditor.getJoins();
		if (vTables.size() > 1) {
			for (int i = 0; i < vTables.size(); i++) {
				PsqlTable psqltable1 = (PsqlTable) vTables.get(i);
				Vector pKeys = psqltable1.getPKeyCols();
				if (!pKeys.isEmpty()) {
					for (int j = 0; j < vTables.size(); j++) {
						if (j == i) {
							continue;
						}
						PsqlTable psqltable2 = (PsqlTable) vTables.get(j);
						for (int k = 0; k < pKeys.size(); k++) {
							PsqlKeyCol psqlkeyCol = (PsqlKeyCol) pKeys.elementAt(k);
							String pkeyName = psqlkeyCol.getName();
							// Primary-key columns are matched by physical name through
							// getColumnByName, not by mapping name.
							PsqlColumn psqlColumn1 = psqltable1.getColumnByName(pkeyName);
							PsqlColumn psqlColumn2 = psqltable2.getColumnByName(pkeyName);

							if (psqlColumn2 != null) {
								if (isSameTypeOfColumns(psqlColumn1, psqlColumn2)) {
									addJoin(psqltable1, psqlColumn1, psqltable2, psqlColumn2);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * For each foreign key of each table, the query's tables matching the referenced qualifier,
	 * owner and name are looked up. Each foreign-key column is then joined to its referenced
	 * primary-key column when isSameTypeOfColumns agrees.
	 */
	public void createJoinLineWithForeignKeys() {
		Vector vTables = query.getPsqlTablesVector();
		tables = joinEditor.getTables();
		joins = joinEditor.getJoins();
		if (vTables.size() > 1) {
			for (int i = 0; i < vTables.size(); i++) {
				PsqlTable psqltable1 = (PsqlTable) vTables.get(i);
				Vector fKeys = psqltable1.getFKeys();
				if (!fKeys.isEmpty()) {
					for (int j = 0; j < fKeys.size(); j++) {
						PsqlFKey fkey = (PsqlFKey) fKeys.elementAt(j);
						Vector psqltables = QueryBuilderImpl.getTablesVectorByName(query, fkey.pkqlf, fkey.pkowner, fkey.pkname);

						for (int k = 0, l = psqltables.size(); k < l; k++) {
							PsqlTable psqltable2 = (PsqlTable) psqltables.elementAt(k);
							// Scanning stops at the first matched table that is the referencing
							// table itself. A self-reference therefore adds no join, and any
							// matches listed after it are skipped as well.
							if (psqltable1.equals(psqltable2)) {
								break;
							}

							Vector refKeys = fkey.getKeyColsVector();
							for (int m = 0; m < refKeys.size(); m++) {
								PsqlFKeyCol fkeyCol = (PsqlFKeyCol) refKeys.elementAt(m);
								String pkColName = fkeyCol.getPKColName();
								String fkColName = fkeyCol.getFKColName();
								PsqlColumn psqlColumn1 = psqltable1.getColumnByName(fkColName);
								PsqlColumn psqlColumn2 = psqltable2.getColumnByName(pkColName);

								if (isSameTypeOfColumns(psqlColumn1, psqlColumn2)) {
									addJoin(psqltable1, psqlColumn1, psqltable2, psqlColumn2);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Each unordered pair of tables is visited once, since j starts at i and i itself is skipped.
	 * Every pair of columns whose names match ignoring case is joined, except long binary or long
	 * character columns. Type equality is not checked in this pass.
	 */
	public void createJoinLineWithLikeName() {
		Vector vTables = query.getPsqlTablesVector();
		tables = joinEditor.getTables();
		joins = joinEditor.getJoins();
		if (vTables.size() > 1) {
			for (int i = 0; i < vTables.size(); i++) {
				PsqlTable psqltable1 = (PsqlTable) vTables.elementAt(i);
				for (int j = i; j < vTables.size(); j++) {
					if (j == i) { //不能与本身的表联接
						continue;
					}
					PsqlTable psqltable2 = (PsqlTable) vTables.elementAt(j);
					Vector columns1 = psqltable1.getColumns();
					Vector columns2 = psqltable2.getColumns();
					if ((columns1.size() <= 0) || (columns2.size() <= 0))
						continue;

					for (int k = 0; k < columns1.size(); k++) {
						PsqlColumn psqlColumn1 = (PsqlColumn) columns1.elementAt(k);
						for (int l = 0; l < columns2.size(); l++) {
							PsqlColumn psqlColumn2 = (PsqlColumn) columns2.elementAt(l);
							if (psqlColumn2.getName().equalsIgnoreCase(psqlColumn1.getName()) && (psqlColumn1.getType() != Types.LONGVARBINARY)
									&& (psqlColumn2.getType() != Types.LONGVARBINARY) && (psqlColumn1.getType() != Types.LONGVARCHAR) && (psqlColumn2.getType() != Types.LONGVARCHAR)) {
								addJoin(psqltable1, psqlColumn1, psqltable2, psqlColumn2);
							}
						}
					}
				}
			}
		}
	}

	public void addJoinNotify() {
		// When a path name is recorded and PrejoinTools.isCompare reports that the editor's joins
		// no longer match that path, the name is cleared and the menu path status turned off.
		String name = ((RptPsqlQuery) query).getPathName();
		if (name != null && !name.equals("")) {
			if (!PrejoinTools.isCompare((RptPsqlQuery) query, ((RptPsqlQuery) query).getUniverse().editor.getPath(((RptPsqlQuery) query).getDataSourceName(), name), joinEditor.getJoins())) {
				((RptPsqlQuery) query).setPathName("");
				if (menuItemListener != null) {
					menuItemListener.setShowPathStatus(false);
				}
			}
		}
	}

	public void deleteJoinNotify() {
		// Removing the last join drops the recorded path.
		if (joinEditor.getJoins().size() == 0) {
			((RptPsqlQuery) query).setPathName("");
			if (menuItemListener != null) {
				menuItemListener.setShowPathStatus(false);
			}
		}
	}

	public void addJoinColumnsNotify() {
		// The join-columns action is enabled once at least two columns are picked.
		if (menuItemListener != null)
			menuItemListener.setJoinColumns(joinEditor.getJoinColumns().size() >= 2);
	}

	public boolean isCanJoinColumns() {
		return joinEditor.getJoinColumns().size() >= 2;
	}

	/**
	 * Expects at least two picked columns, which isCanJoinColumns reports. More than two shows an
	 * error and adds nothing. Each picked entry is [table, column] in display form, and a pair
	 * canJoin rejects is still added if the user does not answer No.
	 */
	public void createJoinColumns() {
		if (joinEditor.getJoinColumns().size() > 2) {
			ShowMessageDialog.showMessageDialog(this, JDesgResource.getMessage("QUERY_EDITOR_WARNING2"), "Query - " + query.getMappingName(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		tables = joinEditor.getTables();
		joins = joinEditor.getJoins();
		String[] cols1 = (String[]) joinEditor.getJoinColumns().get(0);
		String[] cols2 = (String[]) joinEditor.getJoinColumns().get(1);
		if (!canJoin(cols1[0], cols1[1], cols2[0], cols2[1])) {
			String message = JDesgResource.getMessage("QUERY_WARNING_1", new Object[] { cols1[1], cols2[1] });
			int selectedOption = ShowMessageDialog.showConfirmDialog(this, message, JDesgResource.getMessage("WARNING"), JOptionPane.YES_NO_OPTION);
			// NO_OPTION declines the type-mismatch confirmation; any other answer joins anyway.
			if (selectedOption == JOptionPane.NO_OPTION) {
				return;
			}
		}

		// Appended as a raw ten-slot string array in addJoin's layout, without a Prejoin wrapper
		// or join condition.
		String[] columns = { cols1[0], cols1[1], cols2[0], cols2[1], "=", "true", "0", "-1", "-1", "false" };
		joins.addElement(columns);
		joinEditor.setInfos(tables, joins);
	}

	public boolean checkJoinSecurity() {
		// Always returns true.
		return true;
	}

	/**
	 * Frame titles, in the order the editor returns its frames.
	 */
	public Vector getAllTableNames() {
		Vector vTables = new Vector();
		JInternalFrame[] info = joinEditor.getAllFrames();
		for (JInternalFrame jInternalFrame : info) {
			vTables.addElement(jInternalFrame.getTitle());
		}
		return vTables;
	}

	// 获得当前table的Rectangle容器
	public Hashtable getAllTablesInfo() {
		// Frames that share a title keep only the bounds of the last one visited.
		Hashtable ts = new Hashtable();
		JInternalFrame[] info = joinEditor.getAllFrames();
		for (int i = 0, l = info.length; i < l; i++) {
			ts.put(info[i].getTitle(), info[i].getBounds());
		}

		return ts;
	}
}
