/*
 * Builds a yes/no message dialog whose extra detail lines sit in a scroll pane that starts hidden
 * and can be revealed below the message. The constructor stores its arguments and fills in the
 * elements that simpleContainer looks up by name. It then fills the detail text, enlarges the
 * layout to fit the message, and shows the dialog. setPositon is registered with the arrow label
 * and moves the dialog, scroll pane and buttons between the hidden and shown layouts. The button
 * handler records the choice in confirmed, which isOk returns.
 */
package guitools.swing.dialog;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.common.JWordWarpLabel;
import guitools.swing.component.common.UnderLineLabel;

import java.awt.Container;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class MoreDetailInfoDialog
    extends CommonContainer implements ActionListener, IComponentPosition {

  private JWordWarpLabel messageLabel;
  private JLabel imageLabel;
  private UnderLineLabel arrowLabel;
  private JTextPane detailPane;
  private JScrollPane scrollPane;
  private JButton yesButton;
  private JButton noButton;
  private Icon icon = null;
  /**
   * Message height in pixels that the default layout already holds; only the height beyond it is
   * added by adjustLayout.
   */
  private final int textOffset = 50;

  private Vector detailLines;
  private String message;

  private String title;
  /**
   * Stays false unless the yes button fires, so closing by any other route reads as not confirmed.
   */
  private boolean confirmed = false;

  public MoreDetailInfoDialog(Container parent, String title,
                              Vector detailLines,
                              String message) {
    this(parent, title, detailLines, message,
         JDesgResource.getIcon("messageinformation"));
  }

  public MoreDetailInfoDialog(Container parent, String title,
                              Vector detailLines,
                              String message, Icon icon) {
    super(parent);
    this.title = title;
    this.message = message;
    this.detailLines = detailLines;
    this.icon = icon;

    // All the fields must be set before this call, because initComponents reads them.
    initComponents();
    simpleContainer.showDialog();
  }

  private void initComponents() {
    if (title != null) {
      simpleContainer.getDialog().setTitle(title);
    }

    imageLabel = (JLabel) simpleContainer.getElement("imageLabel");
    imageLabel.setIcon(icon);
    imageLabel.setOpaque(true);
    messageLabel = (JWordWarpLabel) simpleContainer.getElement("jWordWarpLabel");

    messageLabel.setText(message);
    messageLabel.setAlignment(StyleConstants.ALIGN_LEFT);

    messageLabel.setEnabled(true);

    SimpleAttributeSet attrs = new SimpleAttributeSet();
    StyleConstants.setAlignment(attrs, StyleConstants.ALIGN_LEFT);
    StyleConstants.setFontFamily(attrs, "Dialog");
    StyleConstants.setFontSize(attrs, 11);

    // Paragraph attributes are set before adjustLayout measures the text, so the measured height
    // matches the final font.
    messageLabel.setParagraphAttributes(attrs, true);
    messageLabel.setEditable(false);

    arrowLabel = (UnderLineLabel) simpleContainer.getElement("arrowLabel");
    // The plain text is stored before the label text is wrapped in underlined blue HTML, which
    // keeps the unstyled text available through getPureText.
    arrowLabel.setPuerText(arrowLabel.getText());
    arrowLabel.setText("<HTML><Font color=blue><U>" + arrowLabel.getPureText() +
                       "</U></Font></HTML>");

    arrowLabel.setHaveIcon(true);
    arrowLabel.setICompenentPosition(this);

    scrollPane = (JScrollPane) simpleContainer.getElement("scrollPane");
    scrollPane.setAutoscrolls(true);
    // The pane starts hidden, which is the state setPositon's first toggle expects to expand from.
    scrollPane.setVisible(false);
    scrollPane.setFocusable(false);

    yesButton = (JButton) simpleContainer.getElement("yesBtn");
    yesButton.addActionListener(this);

    noButton = (JButton) simpleContainer.getElement("noBtn");
    noButton.addActionListener(this);

    detailPane = (JTextPane) simpleContainer.getElement("scrollPane.showPane");

    SimpleAttributeSet attrs1 = new SimpleAttributeSet();
    StyleConstants.setAlignment(attrs1, StyleConstants.ALIGN_LEFT);
    StyleConstants.setFontFamily(attrs1, "Dialog");
    StyleConstants.setFontSize(attrs1, 11);
    detailPane.setParagraphAttributes(attrs1, true);
    detailPane.setFocusable(false);

    // fillDetail runs before adjustLayout, and adjustLayout runs after the message text is set,
    // since computeExtraHeight measures that text.
    fillDetail();
    adjustLayout();
  }

  private void fillDetail() {
    // JTextComponent.replaceSelection only beeps when the component is not editable, so editing is
    // enabled just while the lines are inserted.
    detailPane.setEditable(true);
    Vector lines = new Vector();
    for (int i = 0; i < detailLines.size(); i++) {
      // Each insert goes at the caret, which then moves past it, so the lines keep their order,
      // one per line. A null element becomes the text "null". An empty vector leaves the pane
      // empty.
      detailPane.replaceSelection( (String) detailLines.get(i) + "\n");
    }
    // Moves the caret back to the start so the pane opens scrolled to the first line.
    detailPane.setCaretPosition(0);
    detailPane.setEditable(false);

  }

 public void actionPerformed(java.awt.event.ActionEvent event) {
   if (event.getSource() == yesButton) {
     confirmed = true;
   } else if (event.getSource() == noButton) {
     confirmed = false;
   }
   // Any source closes the dialog, but a source other than the two buttons leaves confirmed
   // unchanged.
   simpleContainer.getDialog().dispose();
 }

  // Grows or shrinks the dialog when the detail pane is shown or hidden.
  public void setPositon() {
    if (arrowLabel.isShowDetail()) {
      // With a scroll pane height of 100, the dialog moves up 50 and grows by 119, which is the
      // pane height plus a 19-pixel gap. This keeps it roughly centred on its old position.
      simpleContainer.getDialog().setBounds(simpleContainer.getDialog().getX(),
          simpleContainer.getDialog().getY() - scrollPane.getHeight() / 2,
          simpleContainer.getDialog().getWidth(),
          simpleContainer.getDialog().getHeight() + scrollPane.getHeight() + 19);

      scrollPane.setVisible(true);
      // The pane's width leaves equal margins on both sides. For example, a 400-wide dialog, an
      // image x of 10 and a left inset of 4 give 400 - 2*(10+4) = 372.
      scrollPane.setBounds(imageLabel.getX(),
                           arrowLabel.getY() + arrowLabel.getHeight() + 6,
                           simpleContainer.getDialog().getBounds().width -
                           (imageLabel.getX() +
                            simpleContainer.getDialog().getInsets().left) * 2,
                           scrollPane.getHeight());

      yesButton.setBounds(yesButton.getX(),
                          yesButton.getY() + scrollPane.getHeight() + 19,
                          yesButton.getWidth(), yesButton.getHeight());

      noButton.setBounds(noButton.getX(),
                         noButton.getY() + scrollPane.getHeight() + 19,
                         noButton.getWidth(), noButton.getHeight());

    } else {
      // Reverses the shown layout by the same amounts. The two cases stay symmetric only while the
      // scroll pane height is unchanged between toggles.
      simpleContainer.getDialog().setBounds(simpleContainer.getDialog().getX(),
          simpleContainer.getDialog().getY() + scrollPane.getHeight() / 2,
          simpleContainer.getDialog().getWidth(),
          simpleContainer.getDialog().getHeight() - scrollPane.getHeight() -
          19);
      scrollPane.setVisible(false);
      yesButton.setBounds(yesButton.getX(),
                          yesButton.getY() - scrollPane.getHeight() - 19,
                          yesButton.getWidth(), yesButton.getHeight());
      noButton.setBounds(noButton.getX(),
                         noButton.getY() - scrollPane.getHeight() - 19,
                         noButton.getWidth(), noButton.getHeight());
    }

    simpleContainer.getDialog().validate();
  }

// Height the message text needs beyond the default label height.
private int computeExtraHeight() {
  int extraHeight = 0;
  try {
    // The bottom of the character rectangle at the end of the text, plus 1, gives the rendered
    // text height.
    int messageH = messageLabel.modelToView(messageLabel.getText().length()).y +
        messageLabel.modelToView(messageLabel.getText().length()).height + 1;
    if (messageH > textOffset) {
      // For example, a last line at y=40 with height 30 gives messageH 71, so extraHeight is 71 -
      // 50 = 21.
      extraHeight = messageH - textOffset;
    }
  }
  catch (BadLocationException ex) {
    if (JWLog.isError(2)) {
      JWLog.error(2, ex);
    }
  }
  return extraHeight;
}

private void adjustLayout() {
  int extraHeight = computeExtraHeight();

  simpleContainer.getDialog().setBounds(simpleContainer.getDialog().getX(),
                                        simpleContainer.getDialog().getY(),
                                        simpleContainer.getDialog().getWidth(),
                                        simpleContainer.getDialog().getHeight() +
                                        extraHeight);

  // The message label grows by the same extra height, and every element below it shifts down by
  // that amount. For an extra height of 21, the arrow label and both buttons move down 21.
  messageLabel.setBounds(messageLabel.getX(), messageLabel.getY(),
                         messageLabel.getWidth(),
                         messageLabel.getHeight() + extraHeight);
  arrowLabel.setBounds(arrowLabel.getX(),
                       arrowLabel.getY() + extraHeight, arrowLabel.getWidth(),
                       arrowLabel.getHeight());
  yesButton.setBounds(yesButton.getX(),
                      yesButton.getY() + extraHeight, yesButton.getWidth(),
                      yesButton.getHeight());
  noButton.setBounds(noButton.getX(),
                     noButton.getY() + extraHeight, noButton.getWidth(),
                     noButton.getHeight());
  simpleContainer.getDialog().validate();
}

  public boolean isOk() {
  return confirmed;
}
}
