/*
 * Shows a dialog that describes one report style with a read-only text summary and, when a report
 * object is given, an editable property sheet. The constructor stores the queriable, style and
 * object, fetches the dialog, fills it through initControls and only then shows it. initControls
 * builds the summary from the style's fields (title, description, enclosing section, attachment,
 * increment settings, duplication) and calls initPropertySheet last. actionPerformed closes the
 * dialog from the close button, first committing any open property edit, and opens help for any
 * other action source.
 */
package com.mirevo.designer.template.preview;

import com.mirevo.designer.convert.propertysheet.PropertyModelFactory;
import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.reportinfo.styleinfo.ContainerStyle;
import com.mirevo.designer.reportinfo.styleinfo.Style;
import com.mirevo.designer.reportinfo.styleinfo.StyleTools;
import com.mirevo.designer.ui.propertysheet.PropertySheet;
import com.mirevo.designer.ui.propertysheet.PropertySheetModel;
import com.mirevo.designer.ui.propertysheet.referchange.PropertySheetChangeListener;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jet.report.JRObjectTemplate;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptTextField;
import jet.universe.JetUQueriable;

/**
 *   Class DCOStyleDialog is the control class of a dialog which shows
 *  the DCO object's properties. It holds the appropriate
 *  UI component for later use.
 */

public class DCOStyleDialog extends CommonContainer implements ActionListener
{
	//The interface dialog.
	private JDialog dialog = null;

	/**
	 * Fetched by element name in initControls; propertiesPane is looked up only when a report
	 * object exists.
	 */
	private JButton closeButton = null;
	private JScrollPane informationPane = null;
	private JScrollPane propertiesPane = null;

    /**
     * May be null; then no property sheet is built and propertySheet stays null, which
     * actionPerformed checks before closing.
     */
    private JetRptObject reportObject;
    private Style style;
    private JetUQueriable queriable;
    private PropertySheet propertySheet;

    /**
	 * Constructor.
	 *
	 *
	 * @param parent the parent container
	 * @param queriable the queriable used to build the property model
	 * @param style the Style instance
	 * @param reportObject the report object whose properties are shown; may be null
	 */
	public DCOStyleDialog(Container parent, JetUQueriable queriable,
            Style style, JetRptObject reportObject)
	{
		super(parent);

            // These are stored before initControls runs, since it reads all three fields.
            this.queriable = queriable;
            this.style = style;
            this.reportObject = reportObject;

		//Obtain the interface dialog.
		dialog = d.getDialog();

		// initialize the controls
		initControls();

		// show the dialog
		d.showDialog();
	}


    public void initControls()
	{
		//Get the closeButton.
		closeButton = (JButton)d.getElement("closeBtn");
		// This object is the listener, and actionPerformed treats any source other than this
		// button as a help request.
		closeButton.addActionListener(this);

		// Get the scroll panel for information
		informationPane = (JScrollPane)d.getElement("informationSPane");
		JTextArea infoText = new JTextArea();
		infoText.setEditable(false);
		// Color.getColor reads the system property named PanelBackground and returns null when
		// that property is not set.
		infoText.setBackground(Color.getColor("PanelBackground"));

        // The style's template is built on demand the first time it is needed; it supplies the
        // prefix used below to tell labels and images from other objects.
        if(style.getTemplate() == null)
            StyleTools.makeReportWithouInit(style, null, false);
        JRObjectTemplate obj = (JRObjectTemplate)style.getTemplate();

		String separator = System.getProperty("line.separator");

		String information = "";
		boolean bTextField = true;
		boolean hasAttach = false;

		// An attachment counts only when the attached name is non-null and non-empty.
		if(style.attachedObj.get() != null && style.attachedObj.get().length() != 0)
			hasAttach = true;

        String myTypeStr = style.styleClassType.get();

            // The class is compared by name as a string, since the style records its object class
            // that way.
            bTextField = myTypeStr.equals(JetRptTextField.class.getName());

		// Shows the style's own title unless it is a text field attached to another object; then
		// the attached style's title is shown with the "auto" prefix.
		if(!bTextField || !hasAttach)
			information += (JDesgResource.getDlgText("StyleInfoDlg", "name")
					+ style.styleTitle.get() + separator);
		else
		{
			Style tempStyle = (Style)style.nameToObject(style.attachedObj.get());
			String titleStr = (JDesgResource.getDlgText("StyleInfoDlg", "auto") + tempStyle.styleTitle.get());
			information += (JDesgResource.getDlgText("StyleInfoDlg", "name")
					+ titleStr + separator);
		}

        information += (JDesgResource.getDlgText("StyleInfoDlg", "desc")
				+ style.description.get() + separator);

		// The search starts from the style's direct parent container.
		ContainerStyle parent = (ContainerStyle)style.getParent();

		// Walk up to the enclosing report section.
		myTypeStr = parent.styleClassType.get();
            // Climbs until the first ancestor whose class is one of the seven section panels, so a
            // field nested in containers inside a detail panel reports the detail section.
            while(!myTypeStr.equals (JetRptReportHeaderPanel.class.getName())
                    && !myTypeStr.equals (JetRptReportFooterPanel.class.getName())
                    && !myTypeStr.equals (JetRptPageHeaderPanel.class.getName())
                    && !myTypeStr.equals (JetRptPageFooterPanel.class.getName())
                    && !myTypeStr.equals (JetRptGroupHeaderPanel.class.getName())
                    && !myTypeStr.equals (JetRptGroupFooterPanel.class.getName())
                    && !myTypeStr.equals (JetRptDetailPanel.class.getName()))
            {
                parent = (ContainerStyle)parent.getParent();
                myTypeStr = parent.styleClassType.get();
            }
            // The section's class name is replaced by its localized short text for the location
            // line.
            if(myTypeStr.equals (JetRptReportHeaderPanel.class.getName()))
                myTypeStr = JDesgResource.getDlgText("StyleInfoDlg", "rh");
            else if(myTypeStr.equals (JetRptReportFooterPanel.class.getName()))
                myTypeStr = JDesgResource.getDlgText("StyleInfoDlg", "rf");
            else if(myTypeStr.equals (JetRptPageHeaderPanel.class.getName()))
                myTypeStr = JDesgResource.getDlgText("StyleInfoDlg", "ph");
            else if(myTypeStr.equals (JetRptPageFooterPanel.class.getName()))
                myTypeStr = JDesgResource.getDlgText("StyleInfoDlg", "pf");
            else if(myTypeStr.equals (JetRptGroupHeaderPanel.class.getName()))
                myTypeStr = JDesgResource.getDlgText("StyleInfoDlg", "gh");
            else if(myTypeStr.equals (JetRptGroupFooterPanel.class.getName()))
                myTypeStr = JDesgResource.getDlgText("StyleInfoDlg", "gf");
            else if(myTypeStr.equals (JetRptDetailPanel.class.getName()))
                myTypeStr = JDesgResource.getDlgText("StyleInfoDlg", "detail");

            information += (JDesgResource.getDlgText("StyleInfoDlg", "loc")
					+ myTypeStr + separator);

        // Label and Image objects are the ones without increment and duplication settings; for
        // them the lines below are skipped.
        boolean hasType = obj.getPrefix().
            equals ("Label") ||
            obj.getPrefix().
            equals ("Image");

		// Unlike hasAttach, this also requires the attached name to resolve to an object, so a
		// name that resolves to nothing produces no attachment lines.
		if(style.attachedObj.get() != null && style.attachedObj.get().length() != 0
            && style.nameToObject(style.attachedObj.get())!=null)
		{
			information += (JDesgResource.getDlgText("StyleInfoDlg", "att")
					+ style.nameToObject(style.attachedObj.get())
					.nameToProperty("styleTitle").toString() + separator);

			String attachStr = "";

			// Direction codes 0 to 3 map to top, bottom, left and right; any other value leaves
			// attachStr empty, and the side line then shows its caption alone.
			switch(style.attachedDir.intValue())
			{
				case 0://TOP;
					attachStr = JDesgResource.getDlgText("StyleInfoDlg", "top");
					break;

				case 1://BOTTOM;
					attachStr = JDesgResource.getDlgText("StyleInfoDlg", "bottom");
					break;

				case 2://LEFT;
					attachStr = JDesgResource.getDlgText("StyleInfoDlg", "left");
					break;

				case 3://RIGHT;
					attachStr = JDesgResource.getDlgText("StyleInfoDlg", "right");
					break;
			}

			information += (JDesgResource.getDlgText("StyleInfoDlg", "side")
                    + attachStr + separator);
		}

        if(!hasType)
        {
            information += (JDesgResource.getDlgText("StyleInfoDlg", "inc")
                    + (style.styleStatues.intValue() == 1) + separator);
            String incOrientStr;

            // Only 0 shows as vertical; every other value shows as horizontal.
            if(style.incOrient.intValue() == 0)
                incOrientStr = JDesgResource.getDlgText("StyleInfoDlg", "vert");
            else
                incOrientStr = JDesgResource.getDlgText("StyleInfoDlg", "hori");

            information += (JDesgResource.getDlgText("StyleInfoDlg", "dir") +
                    incOrientStr + separator);
            information += (JDesgResource.getDlgText("StyleInfoDlg", "int") +
                    style.interval.get() + separator);
        }

        // The duplication line comes last and has no trailing separator.
        if(!hasType)
            information += (JDesgResource.getDlgText("StyleInfoDlg", "dup")
                        + style.canDup.get());

        // The text is set once here, and the area was made non-editable above.
        infoText.setText(information);

		informationPane.setViewportView(infoText);

		initPropertySheet();
	}


	//---|Used to init the property sheet if necessary.
	private void initPropertySheet()
	{
		// With no report object the properties pane is left untouched.
		if(reportObject!=null)
		{
			//Get the scroll panel for the unfold-able property table.
			propertiesPane = (JScrollPane)d.getElement("propertiesSPane");

			//Obtain the corresponding property model.
			Vector objects = new Vector(1);
			// The factory takes a list of objects; here the list holds the single report object.
			objects.add(reportObject);

			PropertyModelFactory factory = new PropertyModelFactory(queriable, 0, objects);
			PropertySheetModel propertyModel = factory.Build();
			propertyModel.addPropertySheetChangeListener(new PropertySheetChangeListener());

			propertySheet = new PropertySheet(dialog , propertyModel);
			propertySheet.setModel(propertyModel);
			propertySheet.setFormulable(false);
			propertySheet.prepareRenderEditor();
			propertiesPane.setViewportView(propertySheet);
		}
	}


	//---|Handles the user's action.
	public void actionPerformed(ActionEvent action)
	{
		if(action.getSource() == closeButton)
		{
			if(propertySheet != null)
			{
				// Stopping the editor in the value column, found by its localized header text,
				// hands any value still being typed to the model before the dialog goes away.
				propertySheet.getColumn(JDesgResource.getMessage("CAT_INSPECTOR_VALUE")).getCellEditor().stopCellEditing();
			}
			dialog.dispose();
		}
		else
		{
			// Any action that does not come from the close button opens the help page for this
			// dialog.
			JDesignerHelp.helpLink(150);
		}
	}

}
