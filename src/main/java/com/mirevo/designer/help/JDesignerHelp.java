/*
 * Central help system. Callers record a context key with setHelp. displayHelp resolves that key
 * through JDesgResource.getHelpLinkId to a numeric link id and opens it according to the stored
 * link type. The key and reference are static, so all callers share one current context, while the
 * link type belongs to the single instance returned by getInstance. helpLink loads the Hyperlink
 * table on first use, tries the system browser, and falls back to JHelp. The class also hands out
 * the shared action and tree listeners that feed setHelp.
 */
package com.mirevo.designer.help;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.JRViewTools;

import guitools.api.IHelp;
import guitools.swing.dialog.ShowMessageDialog;

import html.Hyperlink;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.event.TreeSelectionListener;

import jet.ReportEnv;
import jet.log.JRLogger;
import jet.util.JHelp;
import jet.util.SystemTools;

public class JDesignerHelp implements IHelpSystem {
	private static HelpActionListener helpListener;
	private static JDesignerHelp instance;
	
    public static String contextKey;
    public static String contextRef;
	public int linkType;

	/**
	 * A missing or unreadable Hyperlink.txt is only logged and leaves hyperlink null; helpLink
	 * tries the load again when it is called.
	 */
	private JDesignerHelp() {
		try {
			hyperlink = new Hyperlink(ReportEnv.homePath + "Hyperlink.txt"); //NON-NLS
			hyperlink.setDirectory(ReportEnv.helpPath);
		} catch (FileNotFoundException fne) {
			if (logger.isErrorEnabled())
				logger.error("", fne); //NON-NLS
		} catch (IOException e) {
			if (logger.isErrorEnabled())
				logger.error("", e); //NON-NLS
		}
	}

	public static IHelpSystem getIHelpSystem(){
		return getInstance();
	}

	public static JDesignerHelp getInstance(){
		if (instance == null)
			instance = new JDesignerHelp();
		return instance;
	};

	public static Object getHelplistener() {
		if (helpListener == null)
			helpListener = new HelpActionListener();
		return helpListener;
	};

	public static TreeSelectionListener getImplTreeHelpListener() {
		return HelpTreeListenerImpl.getInstance();
	}

	public static TreeSelectionListener getReportImplTreeHelpListener() {
		return ReportTreeListenerImpl.getInstance();
	}

    private static class HelpActionListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            if ((event.getSource() instanceof IHelp))
                action((IHelp) event.getSource());
        }

        /**
         * A non-empty help reference selects the reference form, and otherwise the plain key form
         * is used. In both cases the help page is displayed at once.
         */
        private void action(IHelp help) {
            String helpId = help.getHelpID();
            if (helpId != null) {
                if (help.getHelpRef().length() > 0) {
                    JDesignerHelp.getIHelpSystem().setHelp(helpId,help.getHelpRef());
                } else {
                    JDesignerHelp.getIHelpSystem().setHelp(helpId);
                }
                JDesignerHelp.getIHelpSystem().displayHelp();
            }
        }
    }

    public static void helpLink(int linkId) {
		if (hyperlink == null) {
			try {
				hyperlink = new Hyperlink(ReportEnv.homePath + "Hyperlink.txt"); //NON-NLS
				hyperlink.setDirectory(ReportEnv.helpPath);
			} catch (FileNotFoundException fne) {
				if (logger.isErrorEnabled())
					logger.error("", fne); //NON-NLS
			} catch (IOException e) {
				if (logger.isErrorEnabled())
					logger.error("", e); //NON-NLS
			}
		}
		
		try {
			String url = hyperlink.getHyperlink(linkId).getFile();
			// A leading slash is dropped before the path goes to the browser, so
			// "/help/index.html" becomes "help/index.html".
			if (url.charAt(0) == '/') 
				url = url.substring(1);
			// On SunOS, JHelp always opens the link; elsewhere, JHelp is used only when displayURL
			// reports failure.
			if (System.getProperty("os.name").equalsIgnoreCase("Sunos"))
				JHelp.helpLink(linkId);
			else if (!JRViewTools.displayURL(url))
				JHelp.helpLink(linkId);
		} catch (MalformedURLException e) {
			if (logger.isErrorEnabled())
				logger.error("", e); //NON-NLS
		}
	}
	
	private Process webProcess = null;
	private Container parentContainer = null;
	static Hyperlink hyperlink;
	
    private static JRLogger logger = JRLogger.getLogger(JDesignerHelp.class.getName());

	public boolean isInstallHelp() {
		return true;
	}

	public void setHelpType(int type) {
        this.linkType = type;
    }

    /**
     * contextRef is not cleared here, so it keeps any reference set earlier.
     */
    public void setHelp(String key) {
		linkType = LINK_INT;
		contextKey    = key;
    }
    
    /**
     * Returns the help link id of the current context key, or -1 if it is not a number.
     * @return int
     */
    public int getHelp() {
    	try {
    		// A null id from the resource also gives -1, because Integer.valueOf(null) throws
    		// NumberFormatException.
    		return Integer.valueOf(JDesgResource.getHelpLinkId(contextKey));
    	} catch (NumberFormatException numEx) {
    		return -1;
    	}
    }
      
    /**
     * 
     * @return String key
     */
    public String getHelpKey() {
    	return contextKey;
    }
	
	/**
	 * The first argument becomes contextKey, which displayHelp looks up. The second becomes
	 * contextRef, which the LINK_REF case passes to JHelp.
	 */
	public void setHelp(String reference, String key) {
		linkType = LINK_REF;
		this.contextKey    = reference;
		this.contextRef    = key;
	}

	public void displayHelp(){
		if (contextKey == null || contextKey.trim().length() == 0)
			return;
		
		String value = JDesgResource.getHelpLinkId(contextKey.trim());
		if (value == null || value.trim().length() == 0)
			return;
		
		try {
			// An id of -1, or an id that is not a number, shows nothing. Otherwise the link type
			// picks the route: after setHelp(key) the id goes to helpLink, and after setHelp(ref,
			// key) it goes to JHelp together with the reference.
			int key = Integer.valueOf(value);
			if (key == -1) return;
			if (isInstallHelp()) {
				switch(linkType) {
					case LINK_INT: // 0
						helpLink(key);
						break;
					case LINK_REF: // 1
						JHelp.helpLink(key,contextRef);
						break;
					case LINK_MANUALWEB:
					    manualweb();
						break;
					default: break;
				}
			}
		} catch (NumberFormatException numEx) {}
	}

	public void setParent(Container parent){
		parentContainer = parent;
	}
	
	/**
	 * Any process started by an earlier call is destroyed before a new one is launched, so only
	 * the latest one is tracked. On the NT family the launch goes through cmd /k start. A failed
	 * launch shows a message naming the URL, with parentContainer as its owner.
	 */
	public void manualweb() {
		String webURL = ReportEnv.helpPath + JDesgResource.getLabel("webURL");
		try {
			if(webProcess != null){
				webProcess.destroy();
			}
			if(SystemTools.isWinNT)
				webProcess = Runtime.getRuntime().exec("cmd /k start " + webURL);
			else
				webProcess = Runtime.getRuntime().exec("start "+ webURL);
		}catch (Exception execp){
			ShowMessageDialog.showMessageDialog(parentContainer, 
				JDesgResource.getMessage("DLG_8", webURL));
		}
	}
}
