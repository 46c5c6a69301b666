/*
 * Shows a small modal box that cannot be closed by the user, with a "connecting" image and a
 * message split into one label per line. One constructor runs a DoingObject on a new thread and
 * closes the box when it returns or throws; the other closes the box on the first tick of a 500 ms
 * Swing timer. The parent must be a JDialog, since both constructors cast it.
 */
package guitools.swing.dialog;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.toolkit.CenterLocation;
import guitools.toolkit.DoingObject;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.Timer;

public class ConnectingDialog extends JDialog implements ActionListener, Runnable
{
    private static final long serialVersionUID = -9212070229343471391L;

    private Timer timer = null;

    private DoingObject doingObject;

    public ConnectingDialog(Container parent, String title, String message, DoingObject object)
    {
        super((JDialog) parent);

        initialize(parent, title, message);

        this.doingObject = object;
        // The worker starts before setVisible because a modal setVisible(true) does not return
        // until run hides the dialog.
        new Thread(this).start();

        this.setVisible(true);
    }

    public ConnectingDialog(Container parent, String title, String message)
    {
        super((JDialog) parent);

        initialize(parent, title, message);

        // The timer repeats by default; actionPerformed stops it on the first tick.
        timer = new Timer(500, this);
        timer.start();

        this.setVisible(true);
    }

    private void initialize(Container parent, String title, String message)
    {
        setModal(true);
        getContentPane().setLayout(null);

        JLabel imageLabel = new JLabel();
        ImageIcon image = JDesgResource.getIcon("connecting");
        imageLabel.setIcon(image);
        imageLabel.setBounds(12, 5, 50, 50);
        getContentPane().add(imageLabel);

        // 12 + 50 = 62, the image's right edge, which is also the x of every message label.
        int maxLocationX = imageLabel.getX() + imageLabel.getWidth();
        int maxWidth = 0;
        int position = 12;

        Vector messageList = new Vector();
        JLabel messageLabel;
        String messageArray;

        // Example: "Connecting\nPlease wait" gives two labels at y = 12 and y = 32; a single-line
        // message is placed at y = 20 instead.
        while (message.indexOf("\n") != -1)
        {
            messageArray = message.substring(0, message.indexOf("\n"));
            messageList.addElement(messageArray);
            message = message.substring(message.indexOf("\n") + 1);
        }

        messageList.addElement(message);

        if (messageList.size() == 1)
            position = 20;

        for (int i = 0; i < messageList.size(); i++)
        {
            messageLabel = new JLabel(messageList.elementAt(i).toString());
            FontMetrics metrics = messageLabel.getFontMetrics(messageLabel.getFont());
            messageLabel.setBounds(62, position, metrics.stringWidth(messageLabel.getText()), 17);
            getContentPane().add(messageLabel);
            position += 20;

            if (maxWidth < metrics.stringWidth(messageLabel.getText()))
                maxWidth = metrics.stringWidth(messageLabel.getText());
        }

        setTitle(title);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // Width is 20 + 62 + widest line + 20; height stays fixed at 100 whatever the line count.
        setSize(20 + maxLocationX + maxWidth + 20, 100);
        CenterLocation.setCenterLocation(parent, this);
        setResizable(false);
    }

    public void actionPerformed(ActionEvent ev)
    {
        setVisible(false);
        dispose();
        timer.stop();
    }

    public void run()
    {
        try
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            doingObject.doing();
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        catch (Exception e)
        {
            // Exceptions from doing() are logged only when trace level 4 is on; the dialog closes
            // either way.
            if (JWLog.isTrace(4))
                JWLog.trace(4, e);
        }

        setVisible(false);
        dispose();
    }
}
