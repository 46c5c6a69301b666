/*
 * Builds an about dialog from a table of info, owned by either a frame or a dialog.
 */
package guitools.api;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Hashtable;

public interface AboutDialogFactory {
	Dialog buildAboutDialog( Frame parent, Hashtable comInfo );
	Dialog buildAboutDialog( Dialog parent, Hashtable comInfo );
}
