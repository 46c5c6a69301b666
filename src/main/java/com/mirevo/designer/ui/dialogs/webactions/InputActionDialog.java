/*
 * Dialog in which the user types a call such as name(a,b). OK validates it against a map of known
 * function declarations and stores the parsed name and parameters. The text field and buttons are
 * fetched by element name from the superclass's simpleContainer. setJASFuncs must be called before
 * OK is pressed, because validation reads funcMap. Once the dialog is disposed, isOK, getFuncName
 * and getFuncParams give the result.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.ui.webactions.IJSCFunctionDesc;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.javascript.parser.FunctionDeclaration;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import jet.report.JetRptObject;

public class InputActionDialog extends CommonContainer implements
		ActionListener, KeyListener {

	private static final long serialVersionUID = 1L;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JDialog dialog = null;
	private JTextField inputField;
	private IWebActionFuncDesc funcDesc;
	private HashMap funcMap;
	private String funcName;
	private String[] funcParams;
	private ViewMediator viewMediator;
	/**
	 * Set only when OK passes validation; Cancel leaves it false.
	 */
	private boolean confirmed;

	/**
	 * constructor method
	 */
	
	public InputActionDialog( JDialog referDialog,
			IWebActionFuncDesc funcDesc, ViewMediator viewMediator){
		super( referDialog);
		this.viewMediator = viewMediator;
		confirmed = false;
		// The dialog belongs to the container that the superclass constructor built, so it can
		// only be read after super.
		this.dialog = simpleContainer.getDialog();
		this.funcDesc = funcDesc;
		initComponents();
	}

	/**
	 * method for init the components
	 */
	
	private void initComponents() {
		inputField = (JTextField) this.simpleContainer
				.getElement("inputField");
		// Only a JSC function description pre-fills the field; any other description leaves the
		// field as the container loaded it.
		if (funcDesc instanceof IJSCFunctionDesc) {
			inputField.setText(funcDesc.toShowString());
		}
		okButton = ((JButton) this.simpleContainer.getElement("okBtn"));
		cancelButton = ((JButton) this.simpleContainer.getElement("cancelBtn"));
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		okButton.addKeyListener(this);
		cancelButton.addKeyListener(this);
	}

	public void show() {
		this.simpleContainer.showDialog();
	}

	/**
	 * Maps function names to FunctionDeclaration values. validateInput dereferences this map and
	 * casts its values, so it must be set before OK is pressed.
	 */
	public void setJASFuncs(HashMap str) {
		this.funcMap = str;
	}

	public void actionPerformed(ActionEvent arg0) {
		handleAction(arg0.getSource());
	}

	private void handleAction(Object source) {
		// Shared by button clicks and key releases, so releasing Enter on a focused button acts
		// like clicking it.
		if (source.equals(okButton)) {
			if (validateInput())	{
				confirmed = true;
				dialog.dispose();
			}
		} else if (source.equals(cancelButton)) {
			dialog.dispose();
		}
	}

	/**
	 * The name is everything before the first '(' and the parameters are the text between that '('
	 * and the first ')'. For example, take "f(&Chart1,x)" where f declares two parameters and
	 * Chart1 is the display name of an object with instance name inst. The parameters become
	 * "&Chart1\@'inst'" and "x".
	 */
	private boolean validateInput() {
		String input = inputField.getText();
		int index1 = input.indexOf("(");
		int index2 = input.indexOf(")");
		if (index1 < 0 || index2 < 0) {
			showError(JDesgResource
					.getMessage("ACTION_LOSTSYMBOL"));
			return false;
		}
		// The name is used verbatim as the map key, including any spaces.
		funcName = input.substring(0, index1);
		FunctionDeclaration jsf = (FunctionDeclaration) this.funcMap
				.get(funcName);
		if (jsf == null) {
			showError(JDesgResource.getMessage(
					"ACTION_INVALIDNAME", funcName));
			return false;
		}
		// Any text after the first ')' is ignored.
		String paras = input.substring(index1 + 1, index2);
		int reqNum = jsf.getParaName().length;
		if (paras != null) {
			// Delimiters are not returned as tokens, so "a,b" gives two tokens "a", "b" and the
			// count is compared against the required parameter count.
			StringTokenizer tk = new StringTokenizer(paras, ",", false);
			// Empty parentheses give zero tokens, so funcParams becomes an empty array and only
			// functions without parameters pass.
			funcParams = new String[tk.countTokens()];
			for (int i = 0; i < funcParams.length; i++) {
				String temp = tk.nextToken();
				// A leading '&' marks a display name to resolve. An unknown name fails validation,
				// and the error shows the text after the '&'.
				if (temp.startsWith("&")) { // object reference
					int index = temp.indexOf("&");
                    String instName = resolveInstName(temp.substring(index + 1));
					if (instName == null) {
						showError(JDesgResource.getMessage(
                                "ACTION_INVAL_OBJNAME",
								temp.substring(1)));
						return false;
					} else {
						temp = buildParamExpr(temp, instName);
					}
				} else if (temp.substring(temp.length() - 1).equals(","))
					temp = temp.substring(0, temp.length() - 1);
				funcParams[i] = temp;
			}
		}
		// The count must equal the declaration's parameter count. Tokens keep their spaces, and
		// consecutive commas produce no empty token, so "f(a,,b)" counts two parameters.
		if ((funcParams == null && reqNum > 0)
				|| (funcParams != null && reqNum != funcParams.length)) {
			showError(JDesgResource
					.getMessage("ACTION_PARANUMERR"));
			return false;
		}
		return true;
	}

	private String buildParamExpr(String ref, String instName) {
		return ref + "\\@"
				+  "'" + instName + "'";
	}

	/**
	 * Looks the display name up through the view mediator's display-name manager; returns null
	 * when no object has that display name.
	 */
	private String resolveInstName(String name) {
		 JetRptObject viewObj = viewMediator.getDisplayNameManager()
		 .getObjByDisplayName(name);
		JetRptObject obj = viewObj;
		if (obj != null) {
			return obj.getInstName();
		} else
			return null;
	}

	public String getFuncName() {
		return funcName;
	}

	public String[] getFuncParams() {
		return funcParams;
	}

	private void showError(String msg) {
		ShowMessageDialog.showMessageDialog(this.dialog, msg, JDesgResource
				.getMessage("MESSAGE"));
	}

	public String getInputString() {
		return inputField.getText();
	}

	public boolean isOK() {
		return confirmed;
	}

    public void keyPressed(KeyEvent e) {
    }

    /**
     * Key handling reacts on release, not press, of the Enter key.
     */
    public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			handleAction(e.getSource());
    }

    public void keyTyped(KeyEvent e) {
    }
}
