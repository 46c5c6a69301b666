/*
 * Provides a picker for a chart fill image: a text field holding the file path with a square
 * Browse button at its right. Browse opens a file chooser filtered to image types, checks that the
 * chosen path is an existing regular file, and puts it in the field. Pressing Enter in the field
 * runs the same check, and both paths then notify the one registered ActionListener. getImage
 * wraps the current path in a ChartCustomizedPattern, and rightImage records whether a check has
 * failed.
 */
package com.mirevo.designer.ui.dialogs.chart.filleffects;

import chart.graphics.ChartCustomizedPattern;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.FilePreviewer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.SwingBugFixedTools;
import guitools.util.FilePathManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.JResource;

public class ChartFileChooser extends JPanel {

	private static final long serialVersionUID = 5057910938681451076L;
	
	private JTextField fileField;
    private JButton browseButton;
    /**
     * Only one listener is kept; a second addActionListener replaces the first.
     */
    private ActionListener actionListener;
	/**
	 * Created on the first fire and reused afterwards, so its command string keeps the path from
	 * that first fire; listeners should call getFileName for the current path.
	 */
	private ActionEvent actionEvent;
	
	private boolean rightImage = true;

	/**
	 * Set when the component is built from the current catalog file's path, and used as the start
	 * folder of every Browse dialog.
	 */
	private String currentPath = FilePathManager.getFilePath(com.mirevo.designer.convert.tools.DataInfo
			.getCurCatFile());

	public ChartFileChooser() {
		this("");
    }

    public ChartFileChooser(String name) {
		fileField = new JTextField(name);
		browseButton = new JButton("Browse");

		initLayout();
		addListeners();
    }
    
    public Dimension getPreferredSize() {
        Dimension field = fileField.getPreferredSize();
        Dimension button = browseButton.getPreferredSize();
        // Width is the field and button widths added together, and height is the field's height.
        return new Dimension(field.width + button.width, field.height);
    }

	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);

		// The button is a square as wide as the component is tall, e.g. setBounds(0, 0, 200, 22)
		// puts the button at x 178 with width 22 and gives the field the first 178 pixels.
		browseButton.setBounds(width - height, 0, height, height);
		fileField.setBounds(0, 0, width - height, height);
    }

    public void setFileName(String filePath) {
		fileField.setText(filePath);
    }

    public String getFileName() {
		return fileField.getText();
    }

    public void addActionListener(ActionListener l) {
		actionListener = l;
    }

    public void removeActionListener(ActionListener l) {
		actionListener = null;
    }

	public ChartCustomizedPattern getImage() {
		// The whole file is used with the unit rectangle (0, 0, 1, 1).
		return new ChartCustomizedPattern(getFileName(),
				new Rectangle2D.Float(0, 0, 1, 1), 0);
    }

    private void initLayout() {
		setLayout(null);
		add(fileField);
		add(browseButton);
    }
    
	public boolean isRightImage() {
		return rightImage;
	}

	public void setRightImage(boolean rightImage) {
		this.rightImage = rightImage;
	}
	
	/**
	 * On failure this shows a warning and sets rightImage to false; success does not set it back
	 * to true, so only setRightImage can.
	 */
	private boolean validateFile(String filepath) {
		File file = new File(filepath);
		if (!file.exists() || !file.isFile()) {
			ShowMessageDialog.showMessageDialog(this,
				JResource.getMessage("CHART_IMAGE_FILE"),
				JDesgResource.getMessage("CheckFileTitle"),
				JOptionPane.WARNING_MESSAGE);
			rightImage = false;
			return false;
		}
		return true;
	}
	
	private void fireActionPerformed() {
		if (actionListener == null)
			return;
		if (actionEvent == null)
			actionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
				fileField.getText());
		actionListener.actionPerformed(actionEvent);
	}
    
    private void addListeners() {
		browseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser fileChooser = SwingBugFixedTools.factory()
					.createJFileChooser(currentPath);
				fileChooser.setDialogTitle("Select a Picture");
				// Turning off the accept-all filter means only the five image filters are offered,
				// and PNG is selected first.
				fileChooser.setAcceptAllFileFilterUsed(false);
				fileChooser.addChoosableFileFilter(new ChartFileFilter(
					"Image", "(*.gif,*.bmp,*.jpg,*.png)"));
				fileChooser.addChoosableFileFilter(new ChartFileFilter(
					"BMP", "(*.bmp)"));
				fileChooser.addChoosableFileFilter(new ChartFileFilter(
					"GIF", "(*.gif)"));
				fileChooser.addChoosableFileFilter(new ChartFileFilter(
					"JPEG", "(*.jpg)"));
				ChartFileFilter filter=new ChartFileFilter(
					"PNG", "(*.png)");
				fileChooser.addChoosableFileFilter(filter);
				fileChooser.setFileFilter(filter);
				fileChooser.setAccessory(new FilePreviewer(fileChooser));
				int status = fileChooser.showOpenDialog(browseButton);
				if (status == JFileChooser.APPROVE_OPTION) {
					String selectedFile = fileChooser.getSelectedFile().
						getPath();
					// An invalid choice leaves the field's earlier text, yet the listener is still
					// told below.
					if(validateFile(selectedFile))
						fileField.setText(selectedFile);
					fireActionPerformed();
				}
			}
		});
		fileField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The warning is shown for a bad path, but the listener is notified whether or not
				// the check passes.
				if (validateFile(fileField.getText()))
					;
				fireActionPerformed();
			}
		});
    }
}
