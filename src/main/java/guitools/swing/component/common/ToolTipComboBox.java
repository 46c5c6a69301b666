/*
 * A wide combo box that shows a stored tool tip only while the report option for toolbar tool tips
 * is on.
 */
package guitools.swing.component.common;

import com.mirevo.designer.options.ReportOption;

import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

public class ToolTipComboBox extends WideComboBox {

	private static final long serialVersionUID = 939700820863984924L;

	private String toolTipstr = "";

	public ToolTipComboBox() {
		// getToolTipText(MouseEvent) is asked only for components registered with the shared
		// manager; returning null shows no tip.
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	public String getToolTipText(MouseEvent e) {
		if (ReportOption.getOption().getShowToolBarToolTip()) {
			return toolTipstr;
		} else {
			return null;
		}
	}

	public void setToolTipstr(String toolTipstr) {
		this.toolTipstr = toolTipstr;
	}

}
