package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jet.exception.InvalidParameterException;
import jet.formula.ParamDesc;
import jet.formula.fArray;
import jet.parameter.UserInput;
import jet.universe.JetUParameter;
import jet.util.ExtParameterChangedListener;
import jet.util.ParameterChangedListener;

@SuppressWarnings("unchecked")
public class EnterParameterValuesDialog extends CommonContainer implements ActionListener,
		ParamTabChangeListener {
	// components
	protected JScrollPane sPane = null;

	protected JDialog dialog = null;

	protected JButton okBtn = null, defaultBtn = null, cancelBtn = null;

	// if true indicates that button "Ok" was clicked.
	protected boolean isOk = false;

	// if true indicates that button "Default" was clicked.
	protected boolean isDefault = false;

	// for formatting parameters
	protected Locale locale = Locale.getDefault();

	// all parameter pages that are displayed.
	protected Vector allParameterPages = new Vector();

	protected Vector hideParams = new Vector();

	protected boolean isDef = false;

	// description of parameters.
	protected Vector curParams;

	// for receiving parameter change event and set new parameters
	protected ExtParameterChangedListener paramChangedListener;

	protected Hashtable dynamicalValues = new Hashtable();

	protected boolean isShowDialog = true;

	protected Hashtable paramsHashtable;

	protected Hashtable tempHS = new Hashtable();

	private Hashtable paramValues;

	protected boolean isCancel = false;

	public EnterParameterValuesDialog(Container parentFrame,
			Hashtable paramDs, boolean creatDialog, Vector args,
			ParameterChangedListener pcl) {
	}

	public EnterParameterValuesDialog(Container parentFrame,
			Vector vParams, Locale parameterLocale,
			ExtParameterChangedListener pcl) {
		this(parentFrame, vParams, null, parameterLocale, pcl);
	}

	/**
	 * Constructs EnterParameterValuesDialog.
	 * 
	 * @param parentFrame
	 *            parent frame.
	 * @param vParams
	 *            vector of parameter descriptions
	 * @param hParamValues
	 *            hashtable (paramName-value) where all parameter values are
	 *            stored between using on different tabs.
	 * @param parameterLocale
	 *            current Locale for formatting
	 */
	public EnterParameterValuesDialog(Container parentFrame,
			Vector vParams, Hashtable hParamValues, Locale parameterLocale,
			ExtParameterChangedListener pcl) {
		super(parentFrame);
		curParams = vParams;
		paramValues = hParamValues;

		if (parameterLocale != null) {
			locale = parameterLocale;
		}

		paramChangedListener = pcl;
		tempHS = ParamDesc.changedVectorToHash(vParams);
		initializeControls(vParams);

		if (isShowDialog) {
			d.showDialog();
		}
	}

	public EnterParameterValuesDialog(Container parentFrame,
			Hashtable hParamDs, ExtParameterChangedListener pcl) {
		super(parentFrame);
		paramsHashtable = hParamDs;
		paramChangedListener = pcl;
		tempHS = (Hashtable) paramsHashtable.clone();
		curParams = ParamDesc.changedHashToVector(paramsHashtable);

		initializeControls(ParamDesc.changedHashToVector(paramsHashtable));

		if (isShowDialog) {
			d.showDialog();
		}
	}

	/**
	 * Initializes all user interface elements.
	 */
	private void initializeControls(Vector parameters) {
		dialog = d.getDialog();
		// intercept close event.
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			}
		});

		sPane = (JScrollPane) d.getElement("sPane");
		sPane.setBorder(BorderFactory.createEmptyBorder());

		// Ok button
		okBtn = (JButton) d.getElement("okBtn");
		okBtn.addActionListener(this);

		// Default button
		defaultBtn = (JButton) d.getElement("defaultBtn");
		defaultBtn.addActionListener(this);

		// Cancel button
		cancelBtn = (JButton) d.getElement("cancelBtn");
		cancelBtn.addActionListener(this);

		Vector paramGroups = buildParamGroups(parameters);
		populateParameterPages(paramGroups);
	}

	private void populateParameterPages(Vector paramGroups) {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		int height = 0;
		allParameterPages.removeAllElements();

		for (int i = 0; i < paramGroups.size(); i++) {
			Vector subParams = (Vector) paramGroups.elementAt(i);
			ParameterPage pp = new ParameterPage(dialog, subParams, locale,
					this);

			// save all parameters that use the current date as value
			if (pp.getParameter() != null
					&& (pp.getParameter().isUseCurrentDate() || pp
							.getParameter().isUseCurrentDateWhenBlank())) {
				dynamicalValues.put(pp.getParameter().getName(), pp
						.getAppendText());
			}

			// hidden pages are kept apart and not displayed.
			if (pp.isSingleValueHidden()) {
				hideParams.addElement(pp);
				continue;
			}

			// attach the listener that the tab refresh the other tabs when its
			// value is changed.
			pp.setParamTabChangeListener(this);
			panel.add(pp);
			height += pp.getPreferredSize().getHeight();

			// store all created parameter tabs in the vector.
			allParameterPages.addElement(pp);
		}

		panel.setPreferredSize(new Dimension(440, height));
		isShowDialog = (allParameterPages.size() > 0);
		sPane.setViewportView(panel);
	}

	/**
	 * Invoked when an action occurs.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Ok Button event.
		if (e.getSource() == okBtn) {
			clickOk();
		}
		// Default Button event.
		else if (e.getSource() == defaultBtn) {
			clickDefault();
		}
		// Cancel Button event.
		else if (e.getSource() == cancelBtn) {
			clickCancel();
		}

	}

	/**
	 * Handles "Cancel" button event.
	 */
	protected void clickCancel() {
		isCancel = true;
		isOk = false;
		isDefault = false;
		dialog.dispose();
	}

	/**
	 * Handles "Ok" button event.
	 */
	protected void clickOk() {
		isDef = false;
		if (applyValues() && checkRequiredValues()) {
			isOk = true;
			isDefault = false;
			dialog.dispose();
		}
	}

	private boolean checkRequiredValues() {
		int size = allParameterPages.size();
		Vector vParams = new Vector();

		for (int i = 0; i < size; i++) {
			ParameterPage pp = (ParameterPage) allParameterPages.elementAt(i);
			boolean isShowMessageDialog = false;
			vParams = pp.getParams();

			for (int j = 0; j < vParams.size(); j++) {
				ParamDesc p = (ParamDesc) vParams.elementAt(j);

				if (p.getPrompt().endsWith("*") && isDef) {
					if (p.getDefaultValues().size() > 0) {
						try {
							p.setValue((String) p.getDefaultValues()
									.lastElement(), locale);
						} catch (InvalidParameterException e) {
							if (JWLog.isTrace(4)) {
								JWLog.trace(4, e);
							}
						}
					}
				}

				if (p.isRequired() || p.getPrompt().endsWith("*")) {
					if (p.isMultipleValue()) {
						continue;
					}

					if (!isDef) {
						UserInput folderValue = pp.getParameterValue(p);
						if ((folderValue == null)
								|| (folderValue.getUserInput().length() <= 0)) {
							isShowMessageDialog = true;
						}
					}

					if (isDef) {
						if (p.getDefaultValues().size() <= 0) {
							isShowMessageDialog = true;
						}
					}

					if (isShowMessageDialog) {
						ShowMessageDialog.showMessageDialog(dialog,
								JDesgResource.getMessage(
										"ERROR_MESSAGE_PARAMETER_REQUIRED_VALUE",
										p.getName()));
						return false;
					}
				}
			}
		}
		return true;
	}

	private boolean applyValues() {
		int size = allParameterPages.size();
		boolean allValid = true;

		for (int i = 0; i < size; i++) {
			ParameterPage pp = (ParameterPage) allParameterPages.elementAt(i);
			Vector vParams = pp.getParams();
			for (int j = 0; j < vParams.size(); j++) {
				ParamDesc p = (ParamDesc) vParams.elementAt(j);
				try {
					if (!p.isAllowTypeIn() || p.IsParameters()) {
						if (!p.isMultipleValue()) {
							// get all selected values from the parameter and
							// set them as current parameter values.
							p.setValue(pp.getParameterValue(p),
									new Timestamp(System.currentTimeMillis()),
									locale);
						} else {
							if (p.isAllSelected()) {
								continue;
							}
							if ((pp.getMultipleValues2(p) == null)
									|| (pp.getMultipleValues2(p).length == 0)) {
								ShowMessageDialog
										.showMessageDialog(
												dialog,
												JDesgResource
														.getMessage("MULTIPLEVALUEPARAMETER_NULL"));
								return false;
							}
						}
					} else if (p.isMultipleValue()) {
						if (!p.isAllSelected()) {
							if ((pp.getMultipleValues2(p) == null)
									|| (pp.getMultipleValues2(p).length == 0)) {
								ShowMessageDialog
										.showMessageDialog(
												dialog,
												JDesgResource
														.getMessage("MULTIPLEVALUEPARAMETER_NULL"));
								return false;
							}
						}
					} else {
						UserInput value = pp.getParameterValue(p);
						if (p.getType().equalsIgnoreCase("Parameters")) {
							p.check(value.getUserInput(), locale);
						} else {
							p.setValue(value,
									new Timestamp(System.currentTimeMillis()),
									locale);
						}
					}
				} catch (InvalidParameterException exp) {
					if (JWLog.isTrace(4)) {
						JWLog.trace(4, exp);
					}
					allValid = false;
					ShowMessageDialog.showMessageDialog(dialog.getParent(),
							p.name + ": \n" + exp.getMessage(), JDesgResource
									.getMessage("WARNING"),
							JOptionPane.WARNING_MESSAGE);
				} catch (NullPointerException nullEx) {
					if (JWLog.isTrace(4)) {
						JWLog.trace(4, nullEx);
					}
					if (checkRequiredValues()) { // click default button
						isOk = false;
						isDefault = true;
						dialog.dispose();
					}
				}
			}
		}
		return allValid;
	}

	private void applyParameterValues() {
		if (paramsHashtable != null) {
			tempHS = (Hashtable) paramsHashtable.clone();
			return;
		}
		tempHS.clear();
		for (int i = 0; i < curParams.size(); i++) {
			ParamDesc p = (ParamDesc) curParams.get(i);

			try {
				if (paramValues != null) {
					if (p.isMultipleValue()) {
						if (paramValues.get(p.name).toString()
								.equalsIgnoreCase("\u0007")) {
							p.setAllSelected(true);
						} else {
							p
									.setValue((String[]) (paramValues
											.get(p.name)), locale);
						}
					} else {
						p.setValue(paramValues.get(p.name).toString(), locale);
					}
				} else {
					p.setValue(defaultValueFor(p), locale);
				}
			} catch (InvalidParameterException e) {
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
				}
			}
			tempHS.put(p.name.toUpperCase(), p);
		}
	}

	private String defaultValueFor(ParamDesc p) {
		String value = "";
		int value_source = p.getBeColumn();
		if (p.isUseCurrentDate() || p.isUseCurrentDateWhenBlank()) {
			value = dynamicalValues.get(p.getName()).toString();
		} else if (p.type.equals("Boolean")) {
			String strFormat = p.getFormat();
			String temp = "false";
			if (!strFormat.equalsIgnoreCase("")
					&& strFormat.indexOf("/") != -1) {
				temp = strFormat.substring(strFormat.indexOf("/") + 1);
			}
			Vector vDisplayValue = p.getDisplayValues(locale);
			if (vDisplayValue.size() <= 0) {
				value = temp;
			} else {
				int defaultValueIndex = ((JetUParameter) DataInfo
						.getCurUniverse().getAnyResourceByName(p.getName()))
						.getParamDesc().getDefaultIndex();
				if (defaultValueIndex == -1) {
					value = temp;
				} else {
					value = vDisplayValue.get(defaultValueIndex).toString();
				}
			}
		} else {
			if (p.isAllSelected()) {
				value = "\u0007";
			} else {
				Vector vDisplay = value_source == 4 ? p.getShowValues() : p
						.getDisplayValues(locale);
				if (vDisplay.size() > 0) {
					int defaultValueIndex = ((JetUParameter) DataInfo
							.getCurUniverse().getAnyResourceByName(p.getName()))
							.getParamDesc().getDefaultIndex();
					if (defaultValueIndex == -1) {
						if (value_source == 0) {
							value = "";
						} else if (value_source == 2 || value_source == 1
								|| value_source == 3) {
							value = vDisplay.get(vDisplay.size() - 1)
									.toString();
						} else if (value_source == 4 || value_source == 5) {
							value = vDisplay.get(0).toString();
						}
					} else {
						if (value_source == 0) {
							value = vDisplay
									.get(
											defaultValueIndex < vDisplay.size() ? defaultValueIndex
													: vDisplay.size() - 1)
									.toString();
						} else if (value_source == 2 || value_source == 1
								|| value_source == 3) {
							value = vDisplay
									.get(
											defaultValueIndex < vDisplay.size() ? defaultValueIndex
													: vDisplay.size() - 1)
									.toString();
						} else if (value_source == 4) {
							value = vDisplay.get(0).toString();
						} else if (value_source == 5) {
							value = vDisplay
									.get(defaultValueIndex == 1 ? defaultValueIndex
											: 0).toString();
						}
					}
				}
			}
		}
		return value;
	}

	protected void clickDefault() {
		isDef = true;
		if (checkRequiredValues()) {
			isOk = false;
			isDefault = true;
			applyParameterValues();
			dialog.dispose();
		}
	}

	/**
	 * returns true if user has clicked "Cancel" button; false otherwise.
	 */
	public boolean isCancel() {
		return isCancel;
	}

	/**
	 * returns true if user has clicked "Ok" button; false otherwise.
	 */
	public boolean isOk() {
		return isOk;
	}

	/**
	 * returns true if user has clicked "Default" button; false otherwise.
	 */
	public boolean isDefault() {
		return isDefault;
	}

	public boolean isHideParameter() {
		return hideParams.size() > 0;
	}

	/**
	 * returns descriptions of parameters.
	 */
	public Hashtable getParamDescs() {
		if (isDefault()) {
			return tempHS;
		} else {
			Hashtable temp = new Hashtable();
			for (int i = 0; i < allParameterPages.size(); i++) {
				ParameterPage pp = (ParameterPage) allParameterPages
						.elementAt(i);
				for (int j = 0; j < pp.getParams().size(); j++) {
					ParamDesc p = (ParamDesc) pp.getParams().elementAt(j);
					temp.put(p.name.toUpperCase(), p);
				}
			}
			for (int i = 0; i < hideParams.size(); i++) {
				ParameterPage pp = (ParameterPage) hideParams.elementAt(i);
				for (int j = 0; j < pp.getParams().size(); j++) {
					ParamDesc p = (ParamDesc) pp.getParams().elementAt(j);
					temp.put(p.name.toUpperCase(), p);
				}
			}
			return temp;
		}
	}

	/**
	 * Invoked when parameter value is changed. If paramChangedListener exists,
	 * then request new parameters from engine.
	 * 
	 * @param p
	 *            parameter description.
	 */
	@Override
	public void ParamChange(ParamDesc p, Object obj) {
		Vector vParams = new Vector();

		// send a request for a new parameter, if object exists.
		if (paramChangedListener == null
				|| (!p.IsParameters() && !p.isReferedBy())) {
			vParams = curParams;
		} else {
			Object obj2 = null;
			try {
				if (p.isMultipleValue()) {
					if (p.isAllowAll() && p.isAllSelected())
						obj2 = paramChangedListener.paramValueChanged(p.name,
								new String[] { "\u0007" });
					else {
						ParameterValueDescImp value = new ParameterValueDescImp(
								(UserInput[]) obj);
						obj2 = paramChangedListener.paramValueChanged(p.name,
								value);
					}
				} else {
					if (obj instanceof UserInput) {
						UserInput in = (UserInput) obj;
						UserInput[] ins = new UserInput[1];
						ins[0] = in;
						ParameterValueDescImp value = new ParameterValueDescImp(
								ins);
						obj2 = paramChangedListener.paramValueChanged(p.name,
								value);
						p.setValue((UserInput) obj, value.getTimeBaseline(),
								locale);
					} else {
						obj2 = paramChangedListener.paramValueChanged(p.name,
								obj.toString());
						p.setValue(obj.toString(), locale);
					}
				}
			} catch (InvalidParameterException e1) {
				if (JWLog.isTrace(4)) {
					JWLog.trace(4, e1);
				}
				ShowMessageDialog.showMessageDialog(dialog, e1.getMessage());
				return;
			}
			vParams = (Vector) obj2;
		}

		for (int i = 0; i < vParams.size(); i++) {
			ParamDesc param = (ParamDesc) vParams.elementAt(i);

			if (paramValues == null)
				break;

			Object temp = paramValues.get(param.name);

			if (temp != null)
				continue;

			if (param.isMultipleValue()) {
				boolean isAllSel = param.isAllSelected();
				if (isAllSel) {
					paramValues.put(param.name, "\u0007");
				} else {
					paramValues.put(param.name, param.getMultiDisplayValue(
							(fArray) (Object) param.getValue(), locale));
					param.setAllSelected(isAllSel);
				}
			} else {
				paramValues.put(param.name, param.getDisplayValue(param
						.getValue(), locale));
			}
		}

		sPane.getViewport().removeAll();

		tempHS = ParamDesc.changedVectorToHash(vParams);
		Vector groups = buildParamGroups(vParams);
		populateParameterPages(groups);
	}

	@Override
	public Object getParamDefaultValue(ParamDesc desc) {
		if (paramValues != null) {
			return paramValues.get(desc.name);
		}
		return defaultValueFor(desc);
	}

	/**
	 * Build the groups of the parameters.
	 */
	private Vector buildParamGroups(Vector params) {
		Vector vTemp = new Vector();

		if (params == null)
			return vTemp;

		Vector vRoot = null;
		for (int i = 0; i < params.size(); i++) {
			ParamDesc pIter = (ParamDesc) params.elementAt(i);
			if (tempHS.get(pIter.getName().toUpperCase()) == null)
				continue;
			if (pIter.isCascading()) {
				vRoot = new Vector();
				String rootName = rootParameterName(pIter);
				ParamDesc pFirst = (ParamDesc) tempHS.get(rootName
						.toUpperCase());
				vRoot.addElement(pFirst);
				tempHS.remove(rootName.toUpperCase());

				String nodeName2 = (String) pFirst.getNextLevel();

				while (nodeName2 != null && !nodeName2.equals("")) {
					ParamDesc pNodeIter = (ParamDesc) tempHS.get(nodeName2
							.toUpperCase());
					if (pNodeIter == null) {
						break;
					} else {
						vRoot.addElement(pNodeIter);
						tempHS.remove(nodeName2.toUpperCase());
						nodeName2 = (String) pNodeIter.getNextLevel();
					}
				}
				vTemp.addElement(vRoot);
			} else {
				vRoot = new Vector();
				vRoot.addElement(pIter);
				tempHS.get(pIter.getName().toUpperCase());
				vTemp.addElement(vRoot);
			}
		}
		return vTemp;

	}

	/**
	 * Returns the name of the root parameter of a cascading chain.
	 */
	private String rootParameterName(ParamDesc desc) {
		assert (desc != null) : "Can not get all referenced parameters from engine.";
		String pPromptIter = desc.getPreviousLevel();

		// is root?
		if (pPromptIter == null || pPromptIter.equals("")) {
			return desc.getName();
		}
		return rootParameterName((ParamDesc) tempHS
				.get(pPromptIter.toUpperCase()));
	}

}
