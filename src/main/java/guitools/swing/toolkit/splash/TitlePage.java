package guitools.swing.toolkit.splash;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * The title page shown, centered on the screen, while a program starts. setClosing(true) closes
 * it and tells the listener.
 */
public class TitlePage extends JWindow {

    private static final long serialVersionUID = 1L;

    private TitlePageListener listener;

    private boolean closing = false;

    public TitlePage(TitlePageListener listener) {
        this.listener = listener;
        // The listener must not be null: its image is asked for here, and it is told again when
        // the page closes.
        ImageIcon image = listener.getTitleIamge();
        JLabel label = new JLabel(image);
        label.setBorder(BorderFactory.createEtchedBorder());
        getContentPane().add(label, BorderLayout.CENTER);
        // pack sizes the window to the image before that size is used to center it.
        pack();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers on the whole screen; e.g. a 400 by 300 image on a 1920 by 1080 screen is placed
        // at (760, 390).
        setLocation((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);
        setVisible(true);
    }

    public boolean isClosing() {
        return closing;
    }

    public void setClosing(boolean closing) {
        // Only the first request closes the page, so the listener is told at most once;
        // setClosing(false) does nothing.
        if (closing && !this.closing) {
            this.closing = true;
            setVisible(false);
            dispose();
            listener.closeTitlePage();
        }
    }
}
