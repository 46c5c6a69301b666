/*
 * Carries out the catalog doctor's menu and toolbar commands. Each handler records its source in
 * lastTarget and forwards the work to the CatalogDoctor application or its frame. Both are fetched
 * once in the constructor, so this class must be built after they exist. Opening and saving run as
 * DoingObject work inside a DoingDialog, bracketed by the frame's busy state. Import opens a
 * second catalog into the shared universe. About loads its dialog factory by a class name read
 * from resources.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.ui.dialogs.catalogdoctor.CatDrImportCatDialog;
import com.mirevo.designer.ui.dialogs.catalogdoctor.CatDrOptionDialog;
import com.mirevo.designer.ui.dialogs.share.OpenCatalogDialog;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.api.AboutDialogFactory;
import guitools.swing.dialog.DoingDialog;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.DoingObject;

import java.awt.Component;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JOptionPane;

import jet.ReportEnv;
import jet.universe.JetUUniverse;

public class CatalogDoctorEvent
{
	CatalogDoctor catalogDoctor;
	CatalogDoctorFrame frame;

	private Object lastTarget;

	public CatalogDoctorEvent() {
		catalogDoctor = CatalogDoctor.getTheApp();
		frame = catalogDoctor.getCDFrame();
	}

	public void open(Object target)
	{
		lastTarget = target;

		// The current catalog is passed to the chooser. A null file ends the command with no
		// further action.
		final File cat = OpenCatalogDialog.openCatalogDialog(frame, catalogDoctor.getCurCatalog());

		if (cat != null) {
			DoingDialog dd = new DoingDialog(frame, JDesgResource.getMessage("CATALOG_TITLE_OPEN"), JDesgResource.getMessage("CATALOG_START_OPEN"), true, new DoingObject(){
				public void doing() throws Exception {
					// endProcess runs even if openCatalog throws, so the frame leaves its busy
					// state.
					frame.startProcess();
					// endProcess sits in finally so the frame leaves its busy state even when the
					// open throws.
					try {
						catalogDoctor.openCatalog(cat);
					} finally {
						frame.endProcess();
					}
				}

				public void cancel() {
				}

				public Component getContent(){
					return null;
				}
			});
		}
	}

	public void save(Object target)
	{
		lastTarget = target;

		// Same pattern as open, but without a file chooser: it saves the catalog already loaded.
		DoingDialog dd = new DoingDialog(frame, JDesgResource.getMessage("CATALOG_FILE_SAVE"), JDesgResource.getMessage("CATALOG_START_SAVE"), true, new DoingObject(){
			public void doing() throws Exception {
				frame.startProcess();

				try {
					catalogDoctor.saveCatalog();
				} finally {
					frame.endProcess();
				}
			}

			public void cancel() {
			}

			public Component getContent(){
				return null;
			}
		});
	}

	public void saveAs(Object target)
	{
		lastTarget = target;

		// Save As runs directly, without a DoingDialog or the busy bracket.
		catalogDoctor.saveAsCatalog();
	}

	public void toolbar(Object obj)
	{
		// The source must be a JCheckBoxMenuItem, and its checked state becomes the toolbar
		// visibility. Any other source type throws ClassCastException.
		frame.setToolbar(((JCheckBoxMenuItem)obj).isSelected());
	}

	public void statusbar(Object obj)
	{
		frame.setStatusbar(((JCheckBoxMenuItem)obj).isSelected());
	}

	public void delete(Object target)
	{
		lastTarget = target;

		frame.delete();
	}

	public void update(Object target)
	{
		lastTarget = target;

		frame.applyCatalogSelection();
	}

	public void check(Object target)
	{
		lastTarget = target;

		frame.check();
	}

	public void addTables(Object target)
	{
		lastTarget = target;

		frame.addTables();
	}

	public void addViews(Object target)
	{
		lastTarget = target;

		frame.addViews();
	}

	public void options(Object target)
	{
		lastTarget = target;

		CatDrOptionDialog cfg = new CatDrOptionDialog(frame);
	}

	public void importCat(Object target)
	{
		lastTarget = target;

		File cat = OpenCatalogDialog.openCatalogDialog(frame, catalogDoctor.getCurCatalog());
		if (cat != null) {
			try {
				// Clears the current universe before opening the chosen file.
				JetUUniverse.setUniverse(null);
				JetUUniverse universe = JetUUniverse.OpenUniverse(cat.getParent(),cat.getName());
				// A chosen file whose full name matches the open catalog, ignoring case, is
				// refused with the CATDR_IMPORT message. Otherwise the tree is reloaded only when
				// the import dialog reports OK.
				if(!universe.getFullFileName().equalsIgnoreCase(catalogDoctor.getCurUniverse().getFullFileName())){
					CatDrImportCatDialog id = new CatDrImportCatDialog(frame, universe);
					if(id.isOk()){
						frame.loadCatalogTree(DataInfo.getCurUniverse());
					}
				}else {
					ShowMessageDialog.showMessageDialog(frame,JDesgResource.getMessage("CATDR_IMPORT"));
				}
			} catch ( Exception ee ) {
				// Any failure while opening or importing is shown as an error dialog carrying the
				// exception's message.
				ShowMessageDialog.showMessageDialog(frame,ee.getMessage(),JDesgResource.getMessage("ERROR"),JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public void about(Object target)
	{
		lastTarget = target;

		try {
			// The class named by this resource must implement AboutDialogFactory and be creatable
			// through newInstance. An unknown class name is only logged at error level 2, and a
			// class that does not implement the interface shows a warning instead.
			Class   aboutDialogClass = Class.forName(JDesgResource.getMessage("CATALOGDOCTOR_CLASSNAME_ABOUTDIALOG"));
			Object  aboutDialog = null;

			try {
				aboutDialog = aboutDialogClass.newInstance( );
			}catch( InstantiationException ex ){
				if( JWLog.isError( 2 ) ) JWLog.error( 2, ex );
			}catch( IllegalAccessException ex ){
				if( JWLog.isError( 2 ) ) JWLog.error( 2, ex );
			}

			if( aboutDialog instanceof AboutDialogFactory ) {
				AboutDialogFactory factory = (AboutDialogFactory)aboutDialog;

				Hashtable abInfo = new Hashtable();
				fillAboutInfo( abInfo );
				factory.buildAboutDialog( frame, abInfo ).show();
			}
			else{
				ShowMessageDialog.showMessageDialog(frame, JDesgResource.getMessage( "ERROR_ABOUTDIALOG_PARENT" ),
					JDesgResource.getMessage( "ERROR_ABOUTDIALOG_PARENT_TITLE") , JOptionPane.WARNING_MESSAGE);
			}
		}
		catch ( ClassNotFoundException e ) {
			if ( JWLog.isError(2) )
				JWLog.error( 2, e );
		}
	}

	private void fillAboutInfo( Hashtable table ){

		if (table == null) {
			table = new Hashtable();
		}

		table.put(JDesgResource.getMessage("PRODUCTNAME"), ReportEnv.getProductionName());
		table.put(JDesgResource.getMessage("VERSIONINFO"), "11.0.1");
		table.put(JDesgResource.getMessage("BUILDID"), Integer.toString(1101));
		table.put(JDesgResource.getMessage("UPDATEID"), Integer.toString(ReportEnv.updates));//Update ID
		table.put(JDesgResource.getMessage("COPYRIGHTTEXT"), " 1998-2012 "+JDesgResource.getMessage("MIREVO_SOFTWARE"));
		table.put(JDesgResource.getMessage("USERID"), ReportEnv.getuid() == null ? "" : ReportEnv.getuid());

		String ridTip = JDesgResource.getMessage("RESTRICT_ID") + " : " + ( ReportEnv.rid()?JDesgResource.getMessage("RESTRICT_ID_YES"):JDesgResource.getMessage("RESTRICT_ID_YES")) +JDesgResource.getMessage( "DESIGNER_DIALOG_IE" )
		                                                                  +JDesgResource.getLabel("Proudcts");
		ridTip += " " + (ReportEnv.rid()?JDesgResource.getMessage("MUST_LICENSED_SAME_USERID"):JDesgResource.getMessage("CAN_LICENSED_DIFFERENT_USERID"));

		table.put(JDesgResource.getMessage("RESTRICTID"), ridTip);
		table.put(JDesgResource.getMessage("EXPIRATIONDATE"), ReportEnv.expire());
		String ltype = null;
		// MAINTAIN shows the USER message while the maintenance time has not expired. USER,
		// Evaluation and Temporary map to their own messages, and any other type is shown raw
		// after the LICENSE_TYPE label.
		if(ReportEnv.ltype().equals("MAINTAIN")){
			if(!ReportEnv.expired(ReportEnv.getMaintainTime())){
				ltype = JDesgResource.getMessage("USER");
			}
		}else
		 	if(ReportEnv.ltype().equals("USER")) {
				ltype = JDesgResource.getMessage("MAINTENANCE_NONE_LICENSE_TYPE_USER");
			}else if(ReportEnv.ltype().equals("Evaluation")){
				ltype = JDesgResource.getMessage("LICENSE_TYPE") + " : " + JDesgResource.getMessage("EVALUSTION");
		}else if(ReportEnv.ltype().equals("Temporary")){
					ltype = JDesgResource.getMessage("LICENSE_TYPE") + " : " + JDesgResource.getMessage("TEMPORARY");
		}else{
					ltype = JDesgResource.getMessage("LICENSE_TYPE") + " : " + ReportEnv.ltype();
		}
		table.put(JDesgResource.getMessage("LICENSETYPE"), ltype);
		table.put(JDesgResource.getMessage("VERSIONNUMBER"), ReportEnv.getVersionNumber());
	}

	public void userGuide(Object target)
	{
		lastTarget = target;
		// Opens help at the topic the frame currently reports.
		JDesignerHelp.helpLink(frame.getHelpID());
	}

	public void exit(Object target)
	{
		lastTarget = target;
		// Exit hands the frame to the application's closing logic.
		catalogDoctor.closing(frame);
	}
}
