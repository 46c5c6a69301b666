/*
 * Standalone launcher. It sets up the report environment from the reporthome system property,
 * opens the tutorial help page in JHelp, and exits the JVM when the help frame closes.
 */
package com.mirevo.designer.help;

import com.mirevo.designer.util.JDesgResource;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import jet.Env;
import jet.ReportEnv;
import jet.util.JHelp;

public class JRTutorial {

    /**
     * Resolved once at class load, so a missing or non-numeric id makes class initialization fail.
     */
    static final int tutorialLinkId = Integer.valueOf(JDesgResource.getHelpLinkId("Help_menu_Tutorial"));

    public static void main(String[] argv)  {
        Env.checkEnv((String)System.getProperties().get("reporthome")); //NON-NLS
        JHelp.initHelp();
        JHelp.setBrowser(ReportEnv.browserPath);
        JHelp.helpLink(tutorialLinkId);
        JHelp.getHelpFrame().addWindowListener( new WindowAdapter()
        {
            public void windowClosing( WindowEvent e )
            {
                System.exit( 0 );
            }
        } );
    }
}
