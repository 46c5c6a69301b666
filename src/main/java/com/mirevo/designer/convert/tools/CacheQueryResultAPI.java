package com.mirevo.designer.convert.tools;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.formsheet.EnterParameterValuesDialog;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.io.File;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;

import jet.JRStopEngineException;
import jet.acl.JetAcl;
import jet.acl.JetRole;
import jet.acl.api.JRSecurityContextFactory;
import jet.dataengine.api.DSException;
import jet.formula.ParamDesc;
import jet.formula.fArray;
import jet.parameter.runtime.ParameterRuntime;
import jet.rptservice.api.exception.JRScheduleException;
import jet.server.api.SecurityContext;
import jet.universe.JetUAcl;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.resultfile.CachedQueryResultTool;
import jet.universe.resultfile.ResultSetMaker;
import jet.util.ValueListFetcherContextImpl;

public class CacheQueryResultAPI {
	private JetUQueriable queriable = null;

	public CacheQueryResultAPI(JetUQueriable queriable) {
		super();
		this.queriable = queriable;
	}

	public ResultSet getResultSet(IResultSetParameter param)
			throws DSException, JRScheduleException, JRStopEngineException {
		ResultSetMaker maker = new ResultSetMaker();
		JetUDatabase db = queriable.getDatabase();
		Date modifiedTime = new Date();
		return maker.makeResultSet(db.getUniverse(), db.getResourceName(),
				queriable.getResourceName(), "", modifiedTime, param
						.getParamDesc());
	}

	public IResultSetParameter getParamterPdsAndProps(Container parent) {
		ParamDesc[] paramDescs = null;
		Properties props = null;
		try {
			JetUDatabase db = queriable.getDatabase();
			CachedQueryResultTool tool = new CachedQueryResultTool();
			Vector paramDef = tool.getParameters(db.getUniverse(), db
					.getResourceName(), queriable.getResourceName());
			if (paramDef != null && paramDef.size() > 0) {
				for (int i = 0; i < paramDef.size(); i++) {
					ParamDesc pd = (ParamDesc) paramDef.elementAt(i);
					String rmtCataloEntry = pd.getSecurityEntry();
					if (rmtCataloEntry != null && rmtCataloEntry.length() > 0
							&& ReportOption.getOption().hasSecurityCxt()) {
						try {
							JRSecurityContextFactory scf = (JRSecurityContextFactory) Class
									.forName(
											ReportOption.getOption()
													.getSecurityCxtCls())
									.newInstance();
							JetUAcl jetUaclAcl = db
									.getAclByResourceName(rmtCataloEntry);
							Vector userRoles = new Vector();
							if (jetUaclAcl != null) {
								JetAcl acl = jetUaclAcl.getAcl();
								if (acl != null) {
									Vector roles = acl.getRoles();
									for (int v = 0; v < roles.size(); v++) {
										JetRole role = (JetRole) roles
												.elementAt(v);
										userRoles.add(role.getName());
									}
								}
							}
							SecurityContext securityContext = scf
									.getSecurityContext(
											(JFrame) parent,
											userRoles);
							ParameterRuntime rt = pd.getParameterRuntime();
							if (rt != null) {
								ValueListFetcherContextImpl cxt = (ValueListFetcherContextImpl) rt
										.getValueListFetcherContext();
								cxt.setUserName(securityContext.getUserName());
								cxt.setSecurityContext(rmtCataloEntry,
										securityContext);
								cxt.setLocale(Locale.getDefault());
							}
						} catch (Exception viewEx) {
							if (JWLog.isError(2)) {
								JWLog.error(2, viewEx);
							}
						}
					}
				}
				EnterParameterValuesDialog dialog = new EnterParameterValuesDialog(
						parent, paramDef, null, null);
				Hashtable values = dialog.getParamDescs();
				Collection paramsValue = values.values();
				paramDescs = (ParamDesc[]) paramsValue
						.toArray(new ParamDesc[0]);
				if (dialog.isOk() || dialog.isDefault()) {
					props = new Properties();
					Enumeration enEnum = values.keys();
					while (enEnum.hasMoreElements()) {
						String key = (String) enEnum.nextElement();
						ParamDesc desc = (ParamDesc) values.get(key);
						if (desc.isMultipleValue()) {
							if (desc.isAllSelected()) {
								props.put(key, "\u0007");
							} else {
								props
										.put(
												key,
												desc
														.getMultiDisplayValue(
																(fArray) desc
																		.getValue(),
																Locale
																		.getDefault()));
							}
						} else {
							props.put(key, desc.getDisplayValue(desc.getValue(),
									Locale.getDefault()));
						}
					}
				}
			}
		} catch (DSException e) {
			if (JWLog.isError(2)) {
				JWLog.error(2, e);
			}
			ShowMessageDialog.showMessageDialog(parent, e.getMessage());
		} catch (JRScheduleException e) {
			if (JWLog.isError(2)) {
				JWLog.error(2, e);
			}
			ShowMessageDialog.showMessageDialog(parent, e.getMessage());
		}
		return new ResultSetParameter(paramDescs, props);
	}

	public boolean saveResultSetToFile(File file, IResultSetParameter param)
			throws DSException, JRScheduleException, JRStopEngineException {
		JetUDatabase db = queriable.getDatabase();
		return CachedQueryResultTool.saveCachedQueryResult(db.getUniverse(), db
				.getResourceName(), queriable.getResourceName(), new Date(file
				.lastModified()), param.getParamDesc(), file.getAbsolutePath());

	}

	class ResultSetParameter implements IResultSetParameter {
		private ParamDesc[] paramDescs = null;
		private Properties paramProperties = null;

		public ResultSetParameter(ParamDesc[] paramDescs, Properties props) {
			this.paramDescs = paramDescs;
			this.paramProperties = props;
		}

		@Override
		public ParamDesc[] getParamDesc() {
			return (this.paramDescs);
		}

		@Override
		public Properties getParamProperties() {
			return (this.paramProperties);
		}
	}

}
