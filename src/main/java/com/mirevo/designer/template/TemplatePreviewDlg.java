/*
 * Shows a read-only preview of a report template in a dialog. Construction runs init, which first
 * lays out the bottom strip of icons, notes and Close/Help buttons. setTemplate then reads the
 * template through StyleTools, turns it into a style page with StylePageCreator and puts that page
 * in a scroll pane in the center. The window close, the Close button and Escape all go through
 * dispose, which stores the dialog's current bounds so the next dialog opened reuses them.
 */
package com.mirevo.designer.template;

import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.reportinfo.styleinfo.StyleTools;
import com.mirevo.designer.template.preview.StylePageCreator;
import com.mirevo.designer.util.JDesgResource;

import guitools.api.DesignerResource;
import guitools.swing.component.editing.WhiteBoard;
import guitools.swing.dialog.JCommonDialog;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.KeyEventPostProcessor;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jet.jetc.ReadFailureException;
import jet.report.JetRptReportPanel;
import jet.util.AwtTreeIterater;

/**
 * The TemplatePreviewDlg class implements the dialog used to display
 * a preview of the template file.
 */
public class TemplatePreviewDlg extends JCommonDialog implements KeyEventPostProcessor {
    private JScrollPane scrollPane;
    private JLabel notePad1;
    private JLabel notePad2;
    private WhiteBoard imagePad1;
    private WhiteBoard imagePad2;
    private JButton closeButton;
    private JButton helpButton;
    private String theTemplateFileName=null;

    /**
     * Picks the constructor that matches the owner's type; for any other container, null included,
     * no dialog is built and null is returned.
     */
    public static TemplatePreviewDlg getTemplatePreviewDlg(Container parent ,
	    			   String templateName){
      TemplatePreviewDlg dlg=null;
      if (parent instanceof JDialog){
	  dlg = new TemplatePreviewDlg((JDialog)parent,templateName);
      }
      else if(parent instanceof JFrame){
	  dlg = new TemplatePreviewDlg((JFrame)parent,templateName);
      }
      return dlg;
    }

    public TemplatePreviewDlg(JFrame frame,
	    		      String templateName){
	super(frame,false);

	init(templateName);
    }
    public TemplatePreviewDlg(JDialog dlg, String templateName){
	super(dlg);
	init(templateName);
    }

    void init(String templateName){

	layoutComponents();

	// The template is loaded before the dialog is shown; a failed read yields false, so the dialog
	// stays hidden and only the error message appears.
	boolean show=setTemplate(templateName);

	addWindowListener(new WindowAdapter(){
	    public void windowClosing(WindowEvent e){
		dispose();
	    }
	});
	Dimension scn= Toolkit.getDefaultToolkit().getScreenSize();
	
	// By default the dialog covers the middle two thirds of the screen: on a 1920x1080 screen that
	// is x 320, y 180, width 1280, height 720.
	setBounds(scn.width/6, scn.height/6, 2*scn.width/3, 2*scn.height/3);

	// Bounds saved by an earlier dialog under this class name override the default placement.
	Rectangle bounds=DesignerResource.getDialogBounds(getClass().getName());
	if(bounds!=null)
	    setBounds(bounds);

	setVisible(show); 
    }

    private void layoutComponents(){
	
	// Registered globally so Escape closes the dialog wherever focus is; removeNotify drops the
	// registration on dispose.
	registerKeyEventPostProcessor(this);

	getContentPane().setLayout(new BorderLayout());
	
	JPanel buttonPanel=new JPanel();
	getContentPane().add(buttonPanel,BorderLayout.SOUTH);
	
	imagePad1=new WhiteBoard( JDesgResource.getIcon("light").getImage());
	buttonPanel.add(imagePad1);

	notePad1=new JLabel(JDesgResource.getDlgText("Templatedlg","subNote"));
	buttonPanel.add(notePad1);

	imagePad2=new WhiteBoard( JDesgResource.getIcon("add").getImage());
	buttonPanel.add(imagePad2);

	notePad2=new JLabel(JDesgResource.getDlgText("Templatedlg","subComment"));
	buttonPanel.add(notePad2);

	closeButton=new JButton(JDesgResource.getDlgText("Public","close"));
	closeButton.setMnemonic('C');
	buttonPanel.add(closeButton);
	closeButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e){
		dispose();
	    }
	});
	helpButton=new JButton(JDesgResource.getDlgText("Public","help"));
	helpButton.setMnemonic('H');
	buttonPanel.add(helpButton);
	helpButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e){
		    JDesignerHelp.helpLink(149);
		}
	});

	// Each time the dialog is activated, focus moves to the Close button.
	addWindowListener(new WindowAdapter(){
	    public void windowActivated(WindowEvent e){
		closeButton.requestFocus();
	    }
	});
    }

    private void saveBounds(){
	int x= getX();
	
	int y= getY();
	
	int w= getWidth();
	int h= getHeight();
	
	String key=getClass().getName();
	
	// Stored as a comma list, e.g. "320,180,1280,720", under the same class-name key that init
	// reads back through getDialogBounds.
	String value= x+","+y+","+w+","+h;
      DesignerResource.saveDialogBounds(key,value);	
    }

    /**
     * Every close path calls this, so the geometry is saved before the window is released.
     */
    public void dispose(){
	saveBounds();
	super.dispose();
    }

    public String getTemplateName(){
	return theTemplateFileName;
    }

    /**
     * Rebuilds the preview only when the name differs from the one already shown; passing the same
     * name again returns true without rereading the file.
     */
    public boolean setTemplate(String fileName){
	boolean show=true;
	if(!fileName.equals(theTemplateFileName)){
	    theTemplateFileName=fileName;
	    
	    try{
		// The old preview is taken out first so the center area holds one scroll pane, and
		// clearAwtTree is then applied to the detached tree.
		if(scrollPane!=null){
		    remove(scrollPane);
		    AwtTreeIterater.clearAwtTree(scrollPane);
		}
		String name= theTemplateFileName;
		JetRptReportPanel repPanel = (JetRptReportPanel)
		    StyleTools.
		    makeReportWithouInit(StyleTools.readTemplate(name),name);
		setTitle(fileName);
		scrollPane=new JScrollPane();
		StylePageCreator panelCreator = new StylePageCreator();
	scrollPane.setViewportView(panelCreator.createStylePage(repPanel));
		getContentPane().add(scrollPane,BorderLayout.CENTER);
		// The new center component was added after the dialog was built, so validate is needed to
		// lay it out.
		validate();
	    }
	    catch(ReadFailureException e){
		// Clearing the stored name means a later call with the same file tries the read again
		// instead of being skipped as already shown.
		theTemplateFileName=null;
		show = false;
		ShowMessageDialog.showMessageDialog(this,JDesgResource.
						    getMessage("TEMPLATE_VIEW_ERROR"));

	    }
	}
  
	return show;
    }
    public boolean postProcessKeyEvent(KeyEvent e){
	if(e.getKeyCode()==KeyEvent.VK_ESCAPE){
	    dispose();
	}
	// Every key event reaches here, but only Escape acts; returning false leaves the event
	// available to any other post-processors.
	return false; 
    }
}
