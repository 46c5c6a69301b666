package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.queryeditor.QueryChangeListener;
import com.mirevo.designer.ui.catalogresource.ApplyDefaultFormat;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.catalogresource.IApplyDefaultFormat;
import com.mirevo.designer.ui.dialogs.catalogresource.AddTableDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.InputTableNameDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.LinkDynamicParamDialog;
import com.mirevo.designer.ui.dialogs.prejoin.BLChangeListener;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.jdbc.model.ParameterDesc;
import com.mirevo.jdbc.obj.ObjectConnection;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.JRException;
import jet.jetc.ReadFailureException;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUPrejoin;
import jet.universe.JetUSupportInfo;
import jet.universe.JetUTableView;
import jet.universe.JetUXMLConnection;
import jet.universe.UniverseEditor;
import jet.universe.psql.RptPsqlQuery;
import jet.universe.psql.RptPsqlTools;

import toolkit.db.ConnectionToolkit;
import toolkit.db.DbTools;
import toolkit.db.PsqlJdbcDSInfo;
import toolkit.db.PsqlTable;
import toolkit.db.SqlSupportInfo;
import toolkit.db.TableInfo;
import toolkit.db.gui.MappingSQLType;

public class AddTableView implements CatalogAction {

	public static String DELIM = "\u0007";
	private int tableTypeFilter = 0;
	private JetUDatabase database = null;
	private JetUConnection jetConnection = null;
	private Vector connections = new Vector();
	private Vector connectionNames = new Vector();
	private Vector qualifiers = new Vector();
	private Vector owners = new Vector();
	private java.util.Hashtable systemTables = new java.util.Hashtable();
	private java.util.Hashtable otherTables = new java.util.Hashtable();
	private java.util.Hashtable matchedTables = new java.util.Hashtable();
	private SqlSupportInfo supportInfo = null;
	private AddTableDialog addTableDialog = null;
	private java.util.Hashtable existingTables = new java.util.Hashtable();
	private RptPsqlQuery psqlQuery = null;
	private QueryChangeListener queryListener = null;
	private BLChangeListener blListener = null;
	private Vector psqlTables = new Vector();
	private String schemaName = null;

	private String catalog = null;
	private String schema = null;
	private String filter = null;

	public static int JDBCCONNECTION = 0;
	public static int XMLCONNECTION = 1;

	public AddTableView(Container parent, Object dbx, int tableTypeTemp) {
		this(parent, dbx, null, tableTypeTemp);
	}

	public AddTableView(Container parent, Object conn,
			QueryChangeListener queryListener, int tableTypeTemp) {
		this(parent, conn, queryListener, null, tableTypeTemp);
	}

	public AddTableView(Container parent, Object conn,
			QueryChangeListener queryListener, BLChangeListener blListener,
			int tableTypeTemp) {

		if (conn instanceof JetUConnection) {
			this.tableTypeFilter = tableTypeTemp;
			this.queryListener = queryListener;
			this.blListener = blListener;
			this.jetConnection = (JetUConnection) conn;
			this.database = this.jetConnection.getDatabase();

			addTableDialog = new AddTableDialog(parent, this, tableTypeTemp);

			if ((queryListener == null) && (blListener == null)) {
				if (jetConnection != null
						&& jetConnection instanceof JetUJDBCConnection) {
					schemaName = ((JetUJDBCConnection) jetConnection).getUID();
				} else if (jetConnection instanceof JetUXMLConnection) {
					schemaName = ((JetUXMLConnection) jetConnection)
							.getSchemaName();
					addTableDialog.setForXMLConnection(true);
				}
				loadConnectionNames();
				loadSupportInfo();
			} else if ((queryListener != null) && (blListener == null)) {
				schemaName = null;
				if (jetConnection instanceof JetUJDBCConnection) {
					addTableDialog.setForQuery(true, JDBCCONNECTION);
				} else if (jetConnection instanceof JetUXMLConnection) {
					addTableDialog.setForQuery(true, XMLCONNECTION);
				}
				psqlQuery = queryListener.getPsqlQuery();
				collectOwnersAndQualifiers();
			} else if ((queryListener == null) && (blListener != null)) {
				schemaName = null;
				if (jetConnection instanceof JetUJDBCConnection) {
					addTableDialog.setForBL(true, JDBCCONNECTION);
				} else if (jetConnection instanceof JetUXMLConnection) {
					addTableDialog.setForBL(true, XMLCONNECTION);
				}
				psqlQuery = blListener.getPsqlQuery();
				collectOwnersAndQualifiers();
			}

			if (jetConnection != null
					&& jetConnection instanceof JetUJDBCConnection) {
				addTableDialog
						.setIncludedSchema(((JetUJDBCConnection) jetConnection)
								.getSchemaNames());
			} else if (jetConnection instanceof JetUXMLConnection) {
				Vector vctSchemaList = new Vector();
				vctSchemaList.add(((JetUXMLConnection) jetConnection)
						.getSchemaName());
				addTableDialog.setIncludedSchema(vctSchemaList);
			}
			addTableDialog.setData(connectionNames, qualifiers, owners,
					schemaName);
			addTableDialog.clickRefreshBtn();
			addTableDialog.getDialog().setModal(true);
		}
	}

	private void collectOwnersAndQualifiers() {

		if (this.jetConnection != null) {
			loadConnectionNames();

			Vector vctTables = jetConnection.getTableViews();
			Vector vctOwners = new Vector();
			Vector vctQualifiers = new Vector();
			JetUTableView table = null;
			int nSize = vctTables.size();

			for (int i = 0; i < nSize; i++) {
				table = (JetUTableView) vctTables.elementAt(i);

				String strOwner = table.getOwner();
				if ((strOwner != null)
						&& !DbTools.hasTheStringInVector(strOwner, vctOwners)) {
					vctOwners.addElement(strOwner);
				}

				String strQualifier = table.getQualifier();
				if ((strQualifier != null)
						&& !DbTools.hasTheStringInVector(strQualifier,
								vctQualifiers)) {
					vctQualifiers.addElement(strQualifier);
				}
			}
			setQualifiers(vctQualifiers);
			setOwners(vctOwners);

			markExistingTables();
		}
	}

	private boolean containsMatchingTable(String qualifierName,
			String ownerName, String aliasName) {
		if (qualifierName == null) {
			qualifierName = "";
		}

		if (ownerName == null) {
			ownerName = "";
		}

		int nTables = this.psqlTables.size();
		for (int i = 0; i < nTables; i++) {
			PsqlTable table = (PsqlTable) this.psqlTables.elementAt(i);
			if (table.getMappingName().equals(aliasName)) {
				String qualifier = table.getQualifier();
				if (qualifier == null) {
					qualifier = "";
				}

				if (qualifier.trim().length() == 0) {
					qualifier = "";
				}

				if (qualifier.equals(qualifierName)) {
					String owner = table.getOwner();
					if (owner == null) {
						owner = "";
					}

					if (owner.trim().length() == 0) {
						owner = "";
					}

					if (owner.equals(ownerName)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private void groupTableViews(Vector vctTables) {
		Hashtable panel = null;
		this.matchedTables = new Hashtable();
		this.systemTables = new Hashtable();
		this.otherTables = new Hashtable();

		if (this.psqlQuery == null) {
			this.psqlTables = new Vector();
		} else {
			this.psqlTables = this.psqlQuery.getPsqlTables();
		}

		String qualifier = null, owner = null, aliasName = null, qual = null, own = null;
		for (int i = 0; i < vctTables.size(); i++) {
			qualifier = ((JetUTableView) vctTables.get(i)).getQualifier();
			owner = ((JetUTableView) vctTables.get(i)).getOwner();
			aliasName = ((JetUTableView) vctTables.get(i)).getResourceName();

			qual = qualifier == null ? "null" : qualifier.toLowerCase();
			own = owner == null ? "null" : owner.toLowerCase();
			String key = qual + DELIM + own;
			Vector vec = null;

			if (this.psqlQuery == null) {
				panel = this.otherTables;
			} else if (containsMatchingTable(qualifier, owner, aliasName)) {
				panel = this.matchedTables;
			} else {
				panel = this.otherTables;
			}

			if (panel != null) {
				vec = (panel.get(key) == null) ? new Vector()
						: (Vector) panel.get(key);

				if (vec.size() == 0) {
					panel.put(key, vec);
				}
				vec.addElement(aliasName);
			}
		}
	}

	private void loadSupportInfo() {
		Connection conn = null;
		try {
			if (this.jetConnection != null) {
				if (this.jetConnection instanceof JetUJDBCConnection) {
					conn = ConnectionToolkit
							.getConnection((JetUJDBCConnection) this.jetConnection);
					this.supportInfo = new PsqlJdbcDSInfo(conn, false);
					((PsqlJdbcDSInfo) this.supportInfo).getSupportInfo();
					if (((PsqlJdbcDSInfo) this.supportInfo).bSuppOwner) {
						((PsqlJdbcDSInfo) this.supportInfo).getOwners();
					}
					if (((PsqlJdbcDSInfo) this.supportInfo).bSuppQlf) {
						// set Qualifiers
						((PsqlJdbcDSInfo) this.supportInfo).getQualifiers();
						setQualifiers(((PsqlJdbcDSInfo) this.supportInfo)
								.getQualifiersVector());
					} else {
						setQualifiers(new Vector());
					}

					// set Owners
					if (((PsqlJdbcDSInfo) this.supportInfo).bSuppOwner) {
						setOwners(((PsqlJdbcDSInfo) this.supportInfo)
								.getOwnersVector());
					} else {
						setOwners(new Vector());
					}
					markExistingTables();
				} else if (this.jetConnection instanceof JetUXMLConnection) {
					this.supportInfo = ((JetUXMLConnection) this.jetConnection)
							.getSupportInfo();
					if (((JetUSupportInfo) this.supportInfo).bSuppOwner.get())
						;
					if (((JetUSupportInfo) this.supportInfo).bSuppQlf.get()) {
						Vector vec = new Vector(1);
						vec.addElement(((JetUSupportInfo) this.supportInfo)
								.getQualifyName());
						setQualifiers(vec);
					} else {
						setQualifiers(new Vector());
					}
					// set Owners
					if (((JetUSupportInfo) this.supportInfo).bSuppOwner.get()) {
						Vector vec = new Vector(1);
						vec.addElement(((JetUXMLConnection) this.jetConnection)
								.getSchemaName());
						setOwners(vec);
					} else {
						setOwners(new Vector());
					}
					markExistingTables();
				}
			}
		} catch (SQLException ex) {
			setQualifiers(new Vector());
			setOwners(new Vector());
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, ex);
			}
			ShowMessageDialog.showMessageDialog(this.addTableDialog.getDialog(),
					ex.getMessage());

		} catch (ClassNotFoundException ex2) {
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, ex2);
			}
			ShowMessageDialog.showMessageDialog(this.addTableDialog.getDialog(),
					ex2.getMessage());
		}
	}

	public void getTables() {
		this.catalog = this.addTableDialog.getCurrCatalog();
		this.schema = this.addTableDialog.getCurrSchema();
		this.filter = this.addTableDialog.getCurrFilter();

		if ((this.queryListener == null) && (this.blListener == null)) {
			if (this.supportInfo instanceof PsqlJdbcDSInfo) {
				Vector tables = ((PsqlJdbcDSInfo) this.supportInfo)
						.addTables(this.catalog == null ? this.catalog
								: this.catalog, this.schema == null
								? this.schema
								: this.schema, this.filter);
				classifyTables(tables);
			} else if (this.supportInfo instanceof JetUSupportInfo) {
				Vector vctTableNames = new Vector();
				try {
					String[] structField = ((JetUXMLConnection) this.jetConnection)
							.getAllTableNames(((JetUXMLConnection) jetConnection)
									.getSchemaName());
					for (int nIndex = 0; nIndex < structField.length; nIndex++) {
						vctTableNames.addElement(structField[nIndex]);
					}
				} catch (JRException ex1) {
					ex1.printStackTrace();
				}
				classifyTables(vctTableNames);
			}
		} else if (this.queryListener != null || this.blListener != null) {
			groupTableViews(this.jetConnection.getTableViews());
		}
		this.addTableDialog.getTableList(systemTables, otherTables,
				matchedTables);
	}

	private void classifyTables(Vector tables) {
		this.matchedTables = new java.util.Hashtable();
		this.systemTables = new java.util.Hashtable();
		this.otherTables = new java.util.Hashtable();
		String qualifier = this.catalog;
		String owner = this.schema;
		String qual = null;
		String own = null;

		if (this.supportInfo instanceof PsqlJdbcDSInfo) {
			if (!((PsqlJdbcDSInfo) this.supportInfo).bSuppQlf
					&& qualifier != null && qualifier.trim().length() == 0)
				qualifier = null;

			if (!((PsqlJdbcDSInfo) this.supportInfo).bSuppOwner && owner != null
					&& owner.trim().length() == 0)
				owner = null;

			for (int i = 0; i < tables.size(); i++) {
				String aliasName = ((PsqlTable) tables.elementAt(i)).getName();
				qual = qualifier == null ? "null" : qualifier.toLowerCase();
				own = owner == null ? "null" : owner.toLowerCase();
				String key = qual + DELIM + own;

				Hashtable panel = null;
				if (this.jetConnection.getTableViewBy3PartName(qualifier,
						owner, aliasName, this.tableTypeFilter) != null) {
					panel = this.matchedTables;
				} else if (((PsqlTable) tables.elementAt(i)).isSystemTable) {
					panel = this.systemTables;
				} else if ((this.tableTypeFilter == 1 && (((PsqlTable) tables
						.elementAt(i)).isTable()))
						|| (this.tableTypeFilter == 2 && (((PsqlTable) tables
								.elementAt(i)).isView()))
						|| (this.tableTypeFilter == 4 && (((PsqlTable) tables
								.elementAt(i)).isAlias()))
						|| (this.tableTypeFilter == 8 && (((PsqlTable) tables
								.elementAt(i)).isSynonym()))) {
					panel = this.otherTables;
				}

				if (panel != null) {
					Vector vec = (panel.get(key) == null) ? new Vector()
							: (Vector) panel.get(key);

					if (vec.size() == 0) {
						panel.put(key, vec);
					}
					vec.addElement(aliasName);
				}
			}

		} else if (this.supportInfo instanceof JetUSupportInfo) {
			for (int i = 0; i < tables.size(); i++) {
				String aliasName = (String) tables.elementAt(i);
				qual = qualifier == null ? "null" : qualifier.toLowerCase();
				own = owner == null ? "null" : owner.toLowerCase();
				String key = qual + DELIM + own;
				Hashtable panel = null;
				if (this.jetConnection.getTableViewBy3PartName(qualifier,
						owner, aliasName, this.tableTypeFilter) != null) {
					panel = this.matchedTables;
				} else if (this.tableTypeFilter == 1) {
					panel = this.otherTables;
				}

				if (panel != null) {
					Vector vec = (panel.get(key) == null) ? new Vector()
							: (Vector) panel.get(key);

					if (vec.size() == 0) {
						panel.put(key, vec);
					}
					vec.addElement(aliasName);
				}
			}
		}
	}

	private void markExistingTables() {
		long lTableView = this.tableTypeFilter;
		Vector vctTables = this.jetConnection.getTableViews((int) lTableView);
		if (vctTables != null) {
			for (int i = 0; i < vctTables.size(); i++) {
				JetUTableView table = (JetUTableView) vctTables.elementAt(i);
				this.existingTables.put(table.getResourceName().toUpperCase(),
						"s");
			}
		}
	}

	private void setOwners(Vector owners) {
		this.owners = owners;
	}

	private void setQualifiers(Vector qualifiers) {
		this.qualifiers = qualifiers;
	}

	private void loadConnectionNames() {
		this.connections = this.database.getConnections();
		this.connectionNames = new Vector(connections.size());
		for (int i = 0; i < this.connections.size(); i++) {
			connectionNames.addElement(((JetUConnection) this.connections
					.elementAt(i)).getResourceName());
		}
	}

	@Override
	public void addResource(Vector keys) {
		if ((this.queryListener == null) && (this.blListener == null)) {
			addConnectionTables(keys);
		} else if ((this.queryListener != null) && (this.blListener == null)) {
			addQueryTables(keys);
		} else if ((this.queryListener == null) && (this.blListener != null)) {
			addBindTables(keys);
		}
	}

	private void addBindTables(Vector keys) {
		for (int i = 0; i < keys.size(); i++) {
			int delim1 = ((String) keys.elementAt(i)).indexOf(DELIM);
			int delim2 = ((String) keys.elementAt(i)).lastIndexOf(DELIM);

			String qual = ((String) keys.elementAt(i)).substring(0, delim1);
			String own = ((String) keys.elementAt(i)).substring(delim1 + 1,
					delim2);
			String aliasName = ((String) keys.elementAt(i))
					.substring(delim2 + 1);
			if (qual.equals("null")) {
				qual = null;
			}
			if (own.equals("null")) {
				own = null;
			}
			JetUTableView srcTable = this.jetConnection
					.getTableViewsByResourceName(aliasName, 15);

			if (srcTable != null) {
				PsqlTable t = RptPsqlTools.UTableToPsqlTable(srcTable, false);

				if (t != null) {
					if (t != null) {
						if (srcTable.isAlias()) {
							t.setCorrelationName(srcTable.getResourceName());
						}
						this.addTableDialog.updateTableHt(qual, own, aliasName);
						this.blListener.addTable(t);
					}
				}
			}
		}
	}

	private void addQueryTables(Vector keys) {
		for (int i = 0; i < keys.size(); i++) {
			int delim1 = ((String) keys.elementAt(i)).indexOf(DELIM);
			int delim2 = ((String) keys.elementAt(i)).lastIndexOf(DELIM);

			// qualifier, owner and table name
			String qual = ((String) keys.elementAt(i)).substring(0, delim1);
			String own = ((String) keys.elementAt(i)).substring(delim1 + 1,
					delim2);
			String aliasName = ((String) keys.elementAt(i))
					.substring(delim2 + 1);
			if (qual.equals("null")) {
				qual = null;
			}
			if (own.equals("null")) {
				own = null;
			}

			JetUTableView srcTable = this.jetConnection
					.getTableViewsByResourceName(aliasName, 15);

			if (srcTable != null) {
				PsqlTable t = RptPsqlTools.UTableToPsqlTable(srcTable, false);

				if (t != null) {
					if (t != null) {
						Hashtable vct = this.queryListener.getTables();

						boolean hasSameName = false;

						if (vct != null) {
							if (vct.get(t.getMappingName()) != null) {
								hasSameName = true;
							}
						}

						boolean isRename = false;

						if (hasSameName) {

							String title = JDesgResource
									.getMessage("INPUT_TABLE_NAME");
							String label = JDesgResource
									.getMessage("TABLE_NAME")
									+ ": ";

							InputTableNameDialog dlg = new InputTableNameDialog(
									this.addTableDialog.getDialog(), this.jetConnection
											.getDatabase(), title, label, t
											.getName(), this.queryListener
											.getPsqlQuery());
							dlg.show();

							if (!dlg.isClickOK()) {
								t = null;
								srcTable = null;
								continue;
							}

							t.setCorrelationName(dlg.getName());
							isRename = true;
						}

						if (!isRename && srcTable.isAlias()) {
							t.setCorrelationName(srcTable.getResourceName());
						}
						// update table and view list

						String resource = srcTable.getResourceName();
						this.existingTables.put(resource.toUpperCase(), "s");
						this.addTableDialog.updateTableHt(qual, own, aliasName);

						this.queryListener.addTable(t);
					}
				}
			}
		}
	}

	private void addConnectionTables(Vector keys) {
		Connection dbcon = null;
		IApplyDefaultFormat ap = ApplyDefaultFormat.getInstance();
		TableInfo tableInfo = null;
		String[] tableNames = null;
		boolean hasSynonymClassType = false;

		DataBuilderImpl dataBuilder = new DataBuilderImpl();

		try {
			if (this.jetConnection instanceof JetUJDBCConnection)
				dbcon = ConnectionToolkit
						.getConnection((JetUJDBCConnection) this.jetConnection);

			hasSynonymClassType = dbcon instanceof ObjectConnection;

			for (int i = 0; i < keys.size(); i++) {
				Vector vec = null;

				int delim1 = ((String) keys.elementAt(i)).indexOf(DELIM);
				int delim2 = ((String) keys.elementAt(i)).lastIndexOf(DELIM);
				String qual = ((String) keys.elementAt(i)).substring(0, delim1);
				if (qual.equals("null")) {
					qual = null;
				}
				String own = ((String) keys.elementAt(i)).substring(
						delim1 + 1, delim2);
				if (own.equals("null")) {
					own = null;
				}
				String aliasName = ((String) keys.elementAt(i)).substring(
						delim2 + 1);
				tableNames = new String[1];
				tableNames[0] = aliasName;

				if (hasSynonymClassType) {
					qual = "mirevo";

					/*
					 * object connections use a fixed qualifier and owner
					 */
					own = "object";
				}
				if (this.jetConnection instanceof JetUXMLConnection) {
					own = ((JetUXMLConnection) this.jetConnection)
							.getSchemaName();
				}
				tableInfo = this.jetConnection
						.createTableInfo(qual, own, aliasName,
								tableTypeFilter);

				if (tableInfo.getColumns().size() == 0) {
					ShowMessageDialog
							.showMessageDialog(
									this.addTableDialog.getDialog(),
									JDesgResource.getMessage("CAT_103",
											tableInfo.getTableName()));
					continue;
				}

				if (hasSynonymClassType) {
					vec = ((ObjectConnection) dbcon).getTableParameters(aliasName);

					boolean isExistedReal = this.jetConnection
							.GetTableOrViewByRealName(aliasName) != null;

					if ((vec.size() > 0) && !isExistedReal) {
						LinkDynamicParamDialog dialog = new LinkDynamicParamDialog(
								this.addTableDialog.getDialog(), this.database,
								tableNames[0], vec);

						if (dialog.isClickOK()
								&& (dialog.getLinkInfo() != null)) {
							tableInfo.setLinkParamInfo(dialog.getLinkInfo());
						} else {
							tableInfo = null;
						}
					}
				}

				if (tableInfo != null) {

					// check for a name conflict
					boolean isRename = false;
					String name = tableInfo.getTableName();
					if (!this.database.IsTableNameOK(jetConnection
							.getResourceName(), name, null)) {
						String title = JDesgResource
								.getMessage("INPUT_TABLE_NAME");
						String label = JDesgResource.getMessage("TABLE_NAME")
								+ ": ";

						InputTableNameDialog dlg = new InputTableNameDialog(
								this.addTableDialog.getDialog(), this.jetConnection
										.getDatabase(), title, label, name);

						dlg.show();

						if (!dlg.isClickOK()) {
							continue;
						}

						name = dlg.getName();
						isRename = true;
					}

					// Add table to database

					JetUTableView existing = this.jetConnection
							.GetTableOrViewByRealName(tableInfo.getTableName());
					JetUTableView ntable = dataBuilder.addTableView(
							this.jetConnection, name, tableInfo);
					ntable.setQualifier(qual);
					if (isRename) {
						ntable.tableType.set(new Integer(4
								| ntable.getTableType()));
					}
					ntable.setOwner(own);

					if (ntable != null) {

						if (tableInfo.getLinkParamInfo() != null) {
							setLinkParam(ntable, tableInfo.getLinkParamInfo());
						} else if (existing != null) {
							ntable.setParamLinks(existing.getParamLinks());
						}

						// update table and view list

						this.existingTables.put(name.toUpperCase(), "s");
						this.addTableDialog.updateTableHt(qual, own,
								aliasName);

						// set default format
						Vector vFields = ntable.getFields();
						for (int nFldIndex = 0; nFldIndex < vFields.size(); nFldIndex++) {
							ap.setDefaultFormat((JetUField) vFields
									.get(nFldIndex));
						}

						CatalogOperation.getHandler().notifyToCatalog(ntable,
								"Add");
					}
				}
			}

		} catch (SQLException ex) {
			ShowMessageDialog.showMessageDialog(this.addTableDialog.getDialog(),
					ex.getMessage());
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, ex);
			}
		} catch (ClassNotFoundException exception3) {
			ShowMessageDialog.showMessageDialog(this.addTableDialog.getDialog(),
					exception3.getMessage());
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, exception3);
			}
		} finally {
			if (dbcon != null) {
				try {
					ConnectionToolkit.freeConnection(dbcon);
				} catch (SQLException e) {
					ShowMessageDialog.showMessageDialog(this.addTableDialog
							.getDialog(), e.getMessage());
					if (JWLog.isTrace(4)) {
						JWLog.trace(4, e);
					}
				}
			}
		}
	}

	public void setLinkParam(JetUTableView table, Hashtable params) {
		if (table.isEmptyLinks()) {
			// release parameters still bound to this table
			clearParameterBindings(table.getTableName());
		}
		table.bindParameter(this.toNameKeyed(params));
		String tableName = table.getTableName();

		Enumeration enumeration = params.keys();
		while (enumeration.hasMoreElements()) {
			ParameterDesc paramDesc = (ParameterDesc) enumeration.nextElement();
			String id = (String) params.get(paramDesc);
			JetUParameter param = database.getParameterByResourceName(id);
			if (param == null) {
				param = createParameter(id, tableName + "." + paramDesc.name,
						MappingSQLType.mapSQLTypeToString(paramDesc.sqlType),
						paramDesc.defaultValue == null
								? ""
								: paramDesc.defaultValue.toString());
				param.setParameter(param.getParamDesc());
			} else {
				param.setDefaultValue(paramDesc.defaultValue == null
						? ""
						: paramDesc.defaultValue.toString());
				param.type.set(MappingSQLType
						.mapSQLTypeToString(paramDesc.sqlType));
				param.setPrompt(tableName + "." + paramDesc.name);
			}
		}
	}

	private void clearParameterBindings(String tableName) {
		Vector vParams = this.database.getParameters();
		JetUParameter param;
		for (int i = 0; i < vParams.size(); i++) {
			param = (JetUParameter) vParams.elementAt(i);
			if (param.objName.get().equals(tableName)) {
				param.objName.set("");
				param.objParamName.set("");
			}
		}
	}

	Hashtable toNameKeyed(Hashtable params) {
		Hashtable renamedTable = new Hashtable(params.size());
		Enumeration enumeration = params.keys();
		while (enumeration.hasMoreElements()) {
			ParameterDesc paramDesc = (ParameterDesc) enumeration.nextElement();
			renamedTable.put(paramDesc.name, params.get(paramDesc));
		}
		return renamedTable;
	}

	public JetUParameter createParameter(String outerID, String prompt,
			String type, String defaultValue) {
		// Create parameter and add it to database
		DataBuilderImpl dataBuilder = new DataBuilderImpl();
		JetUParameter pint = dataBuilder.addParameter(database, outerID, "",
				prompt, type, defaultValue);

		if (pint != null && queryListener == null && blListener == null) {
			CatalogOperation.getHandler().notifyToCatalog(pint, "Add");
		}
		return pint;
	}

	public void showDialog() {
		this.addTableDialog.showDialog();
	}

	public boolean isClickDone() {
		return this.addTableDialog.isClickDone();
	}

	@Override
	public void clear() {
		if (this.supportInfo != null
				&& this.supportInfo instanceof PsqlJdbcDSInfo) {
			try {
				ConnectionToolkit
						.freeConnection(((PsqlJdbcDSInfo) this.supportInfo).dbcon);
			} catch (SQLException e) {
				if (JWLog.isTrace(4)) {
					JWLog.trace(4, e);
				}
				ShowMessageDialog.showMessageDialog(this.addTableDialog.getDialog(), e
						.getMessage());
			}
		}
	}

	public void mergePrejoin() {

		if ((this.queryListener == null) && (this.blListener == null)) {
			if (this.jetConnection instanceof JetUXMLConnection) {
				if (this.database.getUniverse().editor != null) {
					try {
						UniverseEditor universeEditor = this.database
								.getUniverse().editor;
						JetUPrejoin[] prejoins = ((JetUXMLConnection) this.jetConnection)
								.getAllPrejoin();
						universeEditor.mergePrejoin(this.database
								.getResourceName(), prejoins);
					} catch (ReadFailureException e) {
						e.printStackTrace();
					} catch (JRException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
