/*
 * Builds and shows an error dialog from a layout held by the CommonContainer base
 * (simpleContainer), looking up its widgets by element name. The constructor stores title,
 * message, detail lines, icon and flag, then initComponents wires the widgets, fills the detail
 * pane, enlarges the layout for a tall message, and only after that is the dialog shown. The
 * detail scroll pane starts hidden. arrowLabel receives this object as its IComponentPosition, and
 * setPositon reads arrowLabel's isShowDetail state to expand or collapse the dialog around the
 * scroll pane. The OK button disposes the dialog.
 */
package guitools.swing.dialog;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.JWordWarpLabel;
import guitools.swing.component.common.UnderLineLabel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class ExceptionDialog extends CommonContainer implements
		ActionListener, IComponentPosition {
	// UI components
	private JWordWarpLabel messageLabel;
	private JLabel imageLabel;
	private UnderLineLabel arrowLabel;
	private UnderLineLabel faqLabel;
	private UnderLineLabel supportLabel;
	private UnderLineLabel mailLabel;
	private JTextPane detailPane;
	private JScrollPane scrollPane;
	private JButton okButton;

	// icon and message texts
	private Icon errorIcon = JDesgResource.getIcon("error");

	/**
	 * Localized pieces of the help paragraph that fillDetails writes above the stack lines; their
	 * lengths also set the caret offsets where the link labels are embedded.
	 */
	private String sentenceOne = JDesgResource.getMessage("ONESENTENCE");
	private String sentenceTwo = JDesgResource.getMessage("TWOSENTENCE");
	private String sentenceTwoEnd = JDesgResource.getMessage("TWOSENTENCEEND");
	private String sentenceThree = JDesgResource.getMessage("THREESENTENCE");
	private String seekHelp = JDesgResource.getMessage("SEEKFORHELP");
	private String detailLabel = JDesgResource.getMessage("DETAIL");
	private String errorStackInfo = JDesgResource
			.getMessage("ERRORSTACKINFOR");
	
	/**
	 * Message heights up to 50 pixels fit the stock layout; adjustLayout adds any excess to the
	 * dialog height.
	 */
	private final int heightThreshold = 50;

	/**
	 * Must be non-null, and each element is cast to String in fillDetails.
	 */
	private Vector details;

	private String message;

	private String title;

	/**
	 * When false, fillDetails puts the help paragraph and link labels above the detail lines; when
	 * true, only the lines are written.
	 */
	private boolean isShowDetail;

	/**
	 * A null title keeps the title defined by the layout.
	 */
	public ExceptionDialog(Container parent, String message, Vector details) {
		this(parent, null, message, details);
	}

	public ExceptionDialog(Container parent, String title, String message,
			Vector details) {
		this(parent, title, message, details, JDesgResource.getIcon("error"),
				false);
	}

	public ExceptionDialog(Container parent, String title, String message,
			Vector details, Icon icon, boolean isShowDetail) {
		super(parent);
		this.title = title;
		this.message = message;
		this.details = details;
		// Replaces the field's default icon, so a null argument leaves imageLabel without an icon.
		this.errorIcon = icon;
		this.isShowDetail = isShowDetail;
		initComponents();
		// Showing comes last so the dialog appears with its final text and enlarged bounds.
		simpleContainer.showDialog();
	}

	//initializing the UI
	private void initComponents() {
		if (title != null) {
			simpleContainer.getDialog().setTitle(title);
		}

		// imageLabel
		this.imageLabel = (JLabel) simpleContainer.getElement("imageLabel");
		this.imageLabel.setIcon(this.errorIcon);
		this.imageLabel.setOpaque(true);

		// jWordWarpLabel
		this.messageLabel = (JWordWarpLabel) simpleContainer
				.getElement("jWordWarpLabel");
		messageLabel.setText(this.message);
		messageLabel.setAlignment(StyleConstants.ALIGN_LEFT);
		messageLabel.setEnabled(true);
		// Paragraph attributes are replaced outright (true), so the 11-point Dialog font and left
		// alignment cover the whole message.
		SimpleAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setAlignment(attr, StyleConstants.ALIGN_LEFT);
		StyleConstants.setFontFamily(attr, "Dialog");
		StyleConstants.setFontSize(attr, 11);
		messageLabel.setParagraphAttributes(attr, true);
		messageLabel.setEditable(false);

		// arrowLabel
		this.arrowLabel = (UnderLineLabel) simpleContainer
				.getElement("arrowLabel");
		// The original label text is kept as pure text before the visible text is wrapped in blue
		// underlined HTML, so getPureText still returns the unwrapped words.
		arrowLabel.setPuerText(this.arrowLabel.getText());
		arrowLabel.setText("<HTML><Font color=blue><U>"
				+ this.arrowLabel.getPureText() + "</U></Font></HTML>");
		arrowLabel.setHaveIcon(true);
		arrowLabel.setICompenentPosition(this);

		// okButton
		this.okButton = (JButton) simpleContainer.getElement("okBtn");
		okButton.addActionListener(this);

		// scrollPane
		this.scrollPane = (JScrollPane) simpleContainer
				.getElement("scrollPane");
		this.scrollPane.setAutoscrolls(true);
		// Stays hidden until setPositon expands the dialog.
		scrollPane.setVisible(false);

		// jTextPane
		this.detailPane = (JTextPane) simpleContainer
				.getElement("scrollPane.showPane");
		SimpleAttributeSet attr1 = new SimpleAttributeSet();
		StyleConstants.setAlignment(attr1, StyleConstants.ALIGN_LEFT);
		StyleConstants.setFontFamily(attr1, "Dialog");
		StyleConstants.setFontSize(attr1, 11);
		detailPane.setParagraphAttributes(attr1, true);

		//faqLabel
		this.faqLabel = new UnderLineLabel();
		this.faqLabel.setPuerText(JDesgResource.getMessage("ADDRESSFAQ"));
		this.faqLabel.setText("<HTML><Font color=blue><U>"
				+ this.faqLabel.getPureText() + "</U></Font></HTML>");
		// Moved up 5 pixels from its current position; fillDetails later embeds this label in the
		// detail pane as one character of the document.
		this.faqLabel.setBounds(this.faqLabel.getX(),
				this.faqLabel.getY() - 5, 140, 10);
		this.faqLabel.setMaximumSize(new Dimension(140, 0));
		this.faqLabel.setVisible(false);
		this.faqLabel.setEnabled(false);

		//supportLabel
		this.supportLabel = new UnderLineLabel();
		this.supportLabel
				.setPuerText(JDesgResource.getMessage("ADDRESSSUPPORT"));
		this.supportLabel.setText("<HTML><Font color=blue><U>"
				+ this.supportLabel.getPureText() + "</U></Font></HTML>");
		this.supportLabel.setBounds(this.supportLabel.getX(),
				this.supportLabel.getY() - 5, 170, 20);
		this.supportLabel.setPreferredSize(new Dimension(170, 20));
		this.supportLabel.setMaximumSize(new Dimension(170, 20));

		// mailLabel
		this.mailLabel = new UnderLineLabel();
		this.mailLabel.setPuerText(JDesgResource
				.getMessage("ADDRESSMAILSUPPORT"));
		this.mailLabel.setText("<HTML><Font color=blue><U>"
				+ this.mailLabel.getPureText() + "</U></Font></HTML>");
		this.mailLabel.setBounds(this.mailLabel.getX(),
				this.mailLabel.getY() - 5, 110, 20);
		this.mailLabel.setPreferredSize(new Dimension(110, 20));
		this.mailLabel.setMaximumSize(new Dimension(110, 20));

		// fillDetails needs the three link labels already built, and adjustLayout needs the
		// message text set so its preferred height is measured.
		fillDetails();
		adjustLayout();
	}

	private void fillDetails() {
		// replaceSelection inserts nothing while the pane is read-only, so editing is switched on
		// here and off again at the end.
		detailPane.setEditable(true);
		Vector temp = new Vector();
		// lines are inserted at the top, so walk the details backwards
		for (int i = details.size() - 1; i >= 0; i--) {
			String line = ((String) details.get(i)).toString();

			// wrap long indented lines into chunks of 59 characters
			while (line.length() > 59 && line.startsWith("\t")) {
				temp.add(line.substring(0, 59));
				line = line.substring(59);
				if (!line.startsWith("\t")) {
					line = "\t" + line;
				}
			}

			temp.add(line);
			// Chunks are also inserted last-first so they read top to bottom.
			for (int j = temp.size() - 1; j >= 0; j--) {
				detailPane.replaceSelection(temp.get(j).toString() + "\n");
				// Returns the caret to the start so the next insert lands in front of the text
				// already written.
				this.detailPane.setCaretPosition(0);
			}
			temp.clear();
		}
		// Written bottom-up at offset 0, so the final text reads: seekHelp, sentenceOne,
		// sentenceTwo, a space and sentenceTwoEnd, sentenceThree, detailLabel, errorStackInfo,
		// then the detail lines.
		if (!isShowDetail) {
			SimpleAttributeSet attr = new SimpleAttributeSet();
			this.detailPane.replaceSelection(this.errorStackInfo + "\n");
			this.detailPane.setCaretPosition(0);
			// With no selection, setCharacterAttributes changes the input attributes, so bold
			// applies only to the next inserted text and is cleared again right after.
			StyleConstants.setBold(attr, true);
			detailPane.setCharacterAttributes(attr, true);
			this.detailPane.replaceSelection(this.detailLabel + "\n");
			this.detailPane.setCaretPosition(0);
			StyleConstants.setBold(attr, false);
			detailPane.setCharacterAttributes(attr, true);
			this.detailPane.replaceSelection("\n" + this.sentenceThree + "    " + "\n");
			this.detailPane.setCaretPosition(0);
			this.detailPane.replaceSelection(" " + this.sentenceTwoEnd);
			this.detailPane.setCaretPosition(0);
			this.detailPane.replaceSelection(this.sentenceTwo);
			this.detailPane.setCaretPosition(0);
			this.detailPane.replaceSelection(this.sentenceOne);
			this.detailPane.setCaretPosition(0);
			StyleConstants.setBold(attr, true);
			detailPane.setCharacterAttributes(attr, true);
			this.detailPane.replaceSelection(this.seekHelp + "\n");
			StyleConstants.setBold(attr, false);
			detailPane.setCharacterAttributes(attr, true);
			// place the link labels between the help sentences
			this.detailPane.setCaretPosition(this.seekHelp.length()
					+ this.sentenceOne.length());
			this.detailPane.insertComponent(this.faqLabel);
			this.detailPane.setCaretPosition(this.seekHelp.length()
					+ this.sentenceOne.length() + this.sentenceTwo.length()
					+ +3);
			this.detailPane.insertComponent(this.supportLabel);
			this.detailPane.setCaretPosition(this.seekHelp.length()
					+ this.sentenceOne.length() + this.sentenceTwo.length()
					+ this.sentenceTwoEnd.length() + this.sentenceThree.length()
					+ 6);
			this.detailPane.insertComponent(this.mailLabel);
		}
		// Back to read-only once all text and labels are in.
		detailPane.setEditable(false);
	}
	
	/**
	 * Example: a preferred height of 80 returns 30; 40 returns 0.
	 */
	private int calcExtraHeight() {
		int messageHeight = messageLabel.getPreferredSize().height;
		return (messageHeight > heightThreshold) ? (messageHeight - heightThreshold) : 0;
	}
	
	//adjust the UI layout
	private void adjustLayout() {
		//adjust bounds.
		int deltaHeight = calcExtraHeight();
		// The dialog grows by the extra height, the message label stretches by it, and the arrow
		// label and OK button move down by it so they stay below the taller message.
		simpleContainer.getDialog().setBounds(simpleContainer.getDialog().getX(), 
				simpleContainer.getDialog().getY(), 
				simpleContainer.getDialog().getWidth(),
				simpleContainer.getDialog().getHeight() + deltaHeight);
		messageLabel.setBounds(messageLabel.getX(), 
				messageLabel.getY(), 
				messageLabel.getWidth(),
				messageLabel.getHeight() + deltaHeight
				);
		this.arrowLabel.setBounds(this.arrowLabel.getX(), this.arrowLabel.getY()
				+ deltaHeight, this.arrowLabel.getWidth(), this.arrowLabel
				.getHeight());
		this.okButton.setBounds(this.okButton.getX(), this.okButton.getY()
				+ deltaHeight, this.okButton.getWidth(), this.okButton.getHeight());
		simpleContainer.getDialog().validate();
	}

	public void actionPerformed(ActionEvent e) {
		// Only the OK button closes the dialog.
		if (e.getSource() == okButton) {
			simpleContainer.getDialog().dispose();
		}
	}

	/**
	 * Callback exposed through IComponentPosition; the collapse branch subtracts exactly what the
	 * expand branch adds, so calls must alternate between the two states.
	 */
	public void setPositon() {
		if (this.arrowLabel.isShowDetail()) {
			// Expanding moves the dialog up by half the scroll pane height and grows it by that
			// height plus 19, so it grows around its centre: for a 100-pixel pane, y drops by 50
			// and height rises by 119.
			simpleContainer.getDialog().setBounds(
					simpleContainer.getDialog().getX(),
					simpleContainer.getDialog().getY() - scrollPane.getHeight()
							/ 2, simpleContainer.getDialog().getWidth(),
					simpleContainer.getDialog().getHeight()
							+ scrollPane.getHeight() + 19);
			this.scrollPane.setVisible(true);
			// Placed 6 pixels below arrowLabel, with width reduced by twice (imageLabel x + left
			// inset) so the left and right margins match.
			scrollPane.setBounds(this.imageLabel.getX(), this.arrowLabel
					.getY()
					+ this.arrowLabel.getHeight() + 6, simpleContainer
					.getDialog().getBounds().width
					- (this.imageLabel.getX() + simpleContainer.getDialog()
							.getInsets().left) * 2, scrollPane.getHeight());

			this.okButton.setBounds(this.okButton.getX(), this.okButton.getY()
					+ scrollPane.getHeight() + 19, this.okButton.getWidth(),
					this.okButton.getHeight());
		} else {
			// Reverses the expansion by the same amounts and hides the pane again.
			simpleContainer.getDialog().setBounds(
					simpleContainer.getDialog().getX(),
					simpleContainer.getDialog().getY() + scrollPane.getHeight()
							/ 2, simpleContainer.getDialog().getWidth(),
					simpleContainer.getDialog().getHeight()
							- scrollPane.getHeight() - 19);
			this.scrollPane.setVisible(false);
			this.okButton.setBounds(this.okButton.getX(), this.okButton.getY()
					- scrollPane.getHeight() - 19, this.okButton.getWidth(),
					this.okButton.getHeight());
		}
		simpleContainer.getDialog().validate();
	}
}
