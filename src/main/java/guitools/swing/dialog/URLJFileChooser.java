package guitools.swing.dialog;

import com.mirevo.util.JWLog;

import java.io.File;
import java.net.MalformedURLException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * File chooser that writes the chosen file's URL into a text field and disables the button that
 * opened it.
 */
public class URLJFileChooser extends JFileChooser {
	private static final long serialVersionUID = -5527777101405525402L;
	
	private JTextField urlField = null;
	private JButton urlButton = null;

	/**
	 * Constructor
	 * 
	 * @param currentDir The current working directory for the FileChooser
	 * @param resultingURLField The JTextField that contains resulting URL for what is selected in the FileChooser
	 * @param fileChooserLaunchButton The Button that brought up the fileChooser
	 */
	public URLJFileChooser(File currentDir, JTextField resultingURLField, JButton fileChooserLaunchButton) {
		super(currentDir);
		this.urlField = resultingURLField;
		this.urlButton = fileChooserLaunchButton;
	}

	/**
	 * Override this method to set the resulting file URL in the specified
	 * urlField. Also disables the button that brought up the fileChooser.
	 * 
	 * @param selectedFile the file selected using the FileChooser
	 */
	public void setSelectedFile(File selectedFile) {
		super.setSelectedFile(selectedFile);

		if (selectedFile != null) {
			try {
				try {
					// urlField and urlButton must be non-null, or this throws NullPointerException
					// once a file is chosen.
					urlField.setText(selectedFile.toURL().toString());
					urlButton.setEnabled(false);
				} catch (MalformedURLException e1) {
					if (JWLog.isError(2)) {
						JWLog.error(2, e1);
					}
				}
			} finally {

			}
		}
	}

	/**
	 * Override the default behavior, to uncouple the filechooser from the
	 * windows version if it bombs while transitioning to the Metal Filechooser.
	 */
	protected void setUI(ComponentUI ui) {
		try {
			super.setUI(ui);
		} catch (NullPointerException e) {
			if (ui
			        .getClass()
			        .getName()
			        .equals("com.sun.java.swing.plaf.windows.WindowsFileChooserUI")) {
				try {
					super.setUI(null);
				} catch (NullPointerException ex) {
					this.ui = null;
				}
				super.setUI(new MetalFileChooserUI(this));
			} else {
				throw e;
			}
		}
	}
}
