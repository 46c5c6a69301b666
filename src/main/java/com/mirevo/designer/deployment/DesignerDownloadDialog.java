/*
 * Modal, fixed-size dialog that hosts a DeignerDownloadPanel and picks the folder where browsing
 * starts. With a current user and no component download, the start folder is that user's folder;
 * otherwise a configured user-folder path is swapped for "/COMPONENT_LIB" or "/". Closing the
 * window logs out of the server before normal close handling.
 */
package com.mirevo.designer.deployment;

import com.mirevo.designer.ui.catalogresource.CatalogManagerControl;
import com.mirevo.designer.ui.formsheet.DesignerFormListener;
import com.mirevo.designer.ui.viewers.strategy.MainStatusBarListener;
import com.mirevo.util.JWLog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JDialog;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.JRResponseException;

public class DesignerDownloadDialog extends JDialog {

	private DeignerDownloadPanel downloadPanel = null;
	private String folderPath = "/";
	private String serverUrl = null;
	private CatalogManagerControl catalogControl;
	private DesignerFormListener formListener;

	public DesignerDownloadDialog(Frame parent, String url,
			String configServerPath, String currserverPath,
			String downloadCat, CatalogManagerControl catalogControl, MainStatusBarListener statusListener, DesignerFormListener formListener, boolean isComponentDownload) {
		super(parent);				
		this.serverUrl = url;
		this.folderPath=configServerPath;		
		this.formListener = formListener;
		
		String userId = JRClient.getCurrentUser(parent, url);
		// Example: user "u1" on a normal download starts at "/USERFOLDERPATH/u1". Otherwise, a
		// configured path containing "/USERFOLDERPATH/" becomes "/COMPONENT_LIB" for component
		// downloads or "/" for others, and any other configured path is kept.
		if(!isComponentDownload && userId!=null && userId.trim().length()>0 ){
			folderPath="/USERFOLDERPATH/"+userId; 
		}else{
			if(configServerPath.indexOf("/USERFOLDERPATH/")>-1){
				if(isComponentDownload)
					folderPath = "/COMPONENT_LIB"; 
				else
					folderPath = "/";
			}
		}
		downloadPanel = new DeignerDownloadPanel(this, parent, url, folderPath, currserverPath, userId, statusListener, isComponentDownload);		
		init();
	}

	public void init() {
		setResizable(false);
		setModal(true);
		getContentPane().setLayout(null);
		setTitle(JCliResource
				.getMessage("CLI_MSG_113_DOWNLOADDIALOGTITLE"));
		getContentPane().add(downloadPanel);
		// With a null layout, the dialog takes its size from the panel's own bounds.
		setSize(downloadPanel.getWidth(), downloadPanel.getHeight());
		center();
	}

	private void center() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int frameWidth = getWidth();
		int frameHeight = getHeight();
		// Example: a 1920x1080 screen and a 600x400 dialog give position (660, 340).
		setBounds((screenSize.width - frameWidth) / 2,
				(screenSize.height - frameHeight) / 2, frameWidth, frameHeight);
	}

	protected void processWindowEvent(WindowEvent evt) {
		if (evt.getID() == WindowEvent.WINDOW_CLOSING) {
			try {
				// Logout failures are traced only, so the window still closes.
				JRClient.logout(serverUrl);
			} catch (MalformedURLException e1) {
				if (JWLog.isTrace(4)) {
					JWLog.trace(4, e1);
				}
			} catch (IOException e1) {
				if (JWLog.isTrace(4)) {
					JWLog.trace(4, e1);
				}
			} catch (JRResponseException e1) {
				if (JWLog.isTrace(4)) {
					JWLog.trace(4, e1);
				}
			}
		}
		// Always forwarded, so closing and all other events proceed as normal.
		super.processWindowEvent(evt);
	}
}
