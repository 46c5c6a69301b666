/*
 * Provides a property editor with two modes: a file-path text field with a browse button, and a
 * formula combo box (fxChooser) that is inherited from PropertyEditor. getValue, setValue and
 * focusLost all rely on getCurrentState(): state 0 means the path field is active and state 1
 * means the formula combo is active. The browse button opens a chooser filtered to keystore files.
 * The jks flag picks either the JKS extension or the PKCS12 extensions, and it is read each time
 * the dialog opens.
 */
package guitools.swing.component.properties;

import com.mirevo.designer.util.JDesgResource;

import guitools.api.DesignerResource;
import guitools.swing.dialog.CustomFileChooser;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CustomLocalFileInputField extends PropertyEditor implements
		FocusListener {
	private static final long serialVersionUID = -7801430646350751779L;
	
	private JPanel panel = null;
	private JButton browseButton = null;
	private JTextField pathField = null;
	/**
	 * Chooses the chooser's filter. True offers *.jks; false offers *.p12 and *.pfx. Changing it
	 * takes effect on the next browse click.
	 */
	private boolean jks = true;

	public CustomLocalFileInputField() {
		buildPanel();
	}

	/**
	 * Builds the panel with the text field in the centre and the browse button on the east, and
	 * hands it to the superclass. The focus listeners must be added after super.setComponents,
	 * because the inherited fxChooser editor is used here.
	 */
	private void buildPanel() {
		this.panel = new JPanel();
		this.browseButton = new JButton("Browser...");
		this.browseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CustomFileChooser fileChooser = new CustomFileChooser();
				fileChooser.FileChooserWithEvent(parent, JDesgResource.getMessage("SERVICE_SECURITY_OPEN"),
						JDesgResource.getMessage("MNC_OPEN").charAt(0),
						JFileChooser.FILES_ONLY,
						jks ? new File("*.jks") : new File("*.p12"),
						jks ? ".jks" : ".p12;.pfx", 
						jks ? "JKS Files(*.jks)" : "PKCS12 Files(*.p12;*.pfx)",
						new File(DesignerResource.homePath), true);
				// When the dialog is cancelled the path field is cleared rather than left
				// unchanged, so a cancelled browse empties any earlier path.
				if(fileChooser.isOk()){
					pathField.setText(fileChooser.getFile().getPath());
				}else{
					pathField.setText("");
				}
			}
		});
		this.pathField = new JTextField();
		this.panel.setLayout(new BorderLayout());
		panel.add(pathField, BorderLayout.CENTER);
		panel.add(browseButton, BorderLayout.EAST);
		super.setComponents(panel);
		this.pathField.addFocusListener(this);
		this.fxChooser.getEditor().getEditorComponent().addFocusListener(this);
		this.fxChooser.setEditable(true);
		setButtonIcon(JDesgResource.getIcon("valuebyfun_n"), 1);
	}

	/**
	 * With no formula items (null or empty), the inherited button from getButton() is disabled.
	 */
	public void setFormulaBoxValues(Vector itemList) {
		super.setFormulaBoxValues(itemList);
		if(itemList == null || itemList.size() == 0)
			getButton().setEnabled(false);
	}

	/**
	 * 得到数据输入框中的内容.如果是公式，就显示公式内容
	 * 
	 * @return
	 */
	public String getValue() {
		// State 0 returns the trimmed typed path. Any other state returns the combo's selected
		// item via toString(), so that state needs a non-null selection.
		if (getCurrentState() == 0)
			return this.pathField.getText().trim();
		else
			return this.fxChooser.getSelectedItem().toString();
	}
	
	public void setValue(boolean isFormula, String form) {
		if (isFormula){
			switchTo(1);
			fxChooser.setSelectedItem(form);
		}else 
			pathField.setText(form);
	}

	/**
	 * Selects all the text when focus arrives, so typing replaces the old path instead of
	 * appending to it.
	 */
	public void focusGained(FocusEvent e) {
		if (this.pathField.getText() != null)
			this.pathField.selectAll();
	}

	/**
	 * Only acts in formula mode. If the typed formula is not in the combo model, the last accepted
	 * value fxChooserValue is put back when it is non-blank. Otherwise the editor falls back to
	 * path mode and clears the formula text.
	 */
	public void focusLost(FocusEvent e) {
		if (getCurrentState() == 1) {
			String formula = fxChooser.getEditor().getItem().toString().trim();
			if (!comboBoxContainerFormula(fxChooser.getModel(), formula)) {
				if (fxChooserValue != null
						&& fxChooserValue.toString().trim().length() > 0)
					fxChooser.getEditor().setItem(fxChooserValue);
				else {
					switchTo(0);
					fxChooser.getEditor().setItem("");
				}
			}
		}
	}

	public boolean isJKS() {
		return jks;
	}

	public void setJKS(boolean jks) {
		this.jks = jks;
	}
}
