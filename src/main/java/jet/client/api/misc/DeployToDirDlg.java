/*
 * Folder chooser for a deploy target: passes frame, title, host and root directory to
 * CliOpenDirDlg, then sets its designer-deploy and LC flags.
 */
package jet.client.api.misc;

import java.awt.Frame;

import jet.client.api.gui.CliOpenDirDlg;

class DeployToDirDlg extends CliOpenDirDlg {

    public DeployToDirDlg(Frame frame, String title, String host, String rootDir, boolean isDesignerDeploy, boolean isDeployLC) {
        super(frame, title, host, rootDir);
        super.setIsDesignerDeploy(isDesignerDeploy);
        super.setIsDeployLC(isDeployLC);
    }
}
