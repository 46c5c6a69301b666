/*
 * A panel pairs a read-only text field with a button, and the button opens a modal, undecorated
 * dialog holding a DatePicker. The picker starts from the field's current date, or starts empty if
 * the field is blank. When the picker component is hidden, the inner Listener copies the picked
 * date back into the field and disposes the dialog. The field's text is the only stored value:
 * getDate parses it and setDate formats into it, both with the default-locale LONG DateFormat. The
 * dialog can be dragged by its body, using dragOffset as the press point.
 */
package guitools.component.datecontrol;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class DateField extends JPanel {

    private static final long serialVersionUID = 1L;
    private final JTextField textField = new JTextField(12);
    private final JButton actionButton = new JButton();

    final class Listener extends ComponentAdapter {
        @Override
        public void componentHidden(final ComponentEvent e) {
            // The source is always the DatePicker, because showPicker registers this listener only
            // on the picker it creates.
            final Date date = ((DatePicker) e.getSource()).getDate();
            if (null != date) {
                textField.setText(formatDate(date));
            }
            // Disposing the dialog ends the blocking setVisible(true) call in showPicker.
            dialog.dispose();
        }
    }
    private DatePicker datePicker;
    private JDialog dialog;

    public DateField() {
        init();
    }

    public DateField(final Date date) {
        init();
        textField.setText(formatDate(date));
    }

    public Date getDate() {
        // Blank text fails DateFormat.parse, so an empty field yields null.
        return DateField.parseDate(textField.getText());
    }

    public void setDate(Date date) {
        String s = formatDate(date);
        // A null date formats to null; storing "" instead keeps the blank state that showPicker
        // checks to open an unseeded picker.
        if (s == null) {
            s = "";
        }
        textField.setText(s);
    }

    private void init() {
        setLayout(new BorderLayout());
        textField.setText("");
        textField.setEditable(false);
        add(textField, BorderLayout.CENTER);
        // The button gets no text or icon here; callers can reach it through getActionButton.
        actionButton.setMinimumSize(new Dimension(23, 23));
        actionButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                showPicker(e);
            }
        });
        add(actionButton, BorderLayout.EAST);
    }

    private void showPicker(final ActionEvent e) {
        if ("".equals(textField.getText())) {
            datePicker = new DatePicker();
        } else {
            datePicker = new DatePicker(DateField.parseDate(textField.getText()));
        }
        datePicker.addComponentListener(new Listener());
        Point p;
        p = textField.getLocationOnScreen();
        // Puts the dialog's top edge one pixel above the field's bottom edge; a field at screen
        // y=100 with height 20 puts the dialog at y=119.
        p.setLocation(p.getX(), p.getY() - 1 + textField.getSize().getHeight());
        dialog = new JDialog(new JFrame(), true);
        dialog.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(final MouseEvent e) {
                // Records where the mouse was pressed inside the dialog, in dialog coordinates.
                dragOffset.x = e.getX();
                dragOffset.y = e.getY();
            }
        });
        dialog.addMouseMotionListener(new MouseMotionAdapter() {

            @Override
            public void mouseDragged(final MouseEvent e) {
                final Point p = dialog.getLocation();
                // Moves the dialog by the mouse's offset from the press point; a press at (10,5)
                // and a drag event at (15,8) shift the dialog by (5,3).
                dialog.setLocation(p.x + e.getX() - dragOffset.x, p.y + e.getY() - dragOffset.y);
            }
        });
        dialog.setLocation(p);
        dialog.setResizable(false);
        // Swing rejects setUndecorated once a window is displayable, so this must come before
        // pack.
        dialog.setUndecorated(true);
        dialog.getContentPane().add(datePicker);
        dialog.pack();
        // The dialog is modal, so this call blocks until the Listener disposes the dialog.
        dialog.setVisible(true);
    }

    private static String formatDate(final Date date) {
        if (null != date) {
            return DateFormat.getDateInstance(DateFormat.LONG).format(date);
        }
        return null;
    }

    private static Date parseDate(final String str) {
        try {
            return DateFormat.getDateInstance(DateFormat.LONG).parse(str);
        } catch (final ParseException e) {
            return null;
        }
    }
    /**
     * Shared between the press listener, which writes it, and the drag listener, which reads it.
     */
    Point dragOffset = new Point();

    public JButton getActionButton() {
        return actionButton;
    }
}
