/*
 * Runs a DoingObject task on a background thread while a dialog from the inherited simpleContainer
 * is shown. Each constructor configures the dialog, starts the thread and then calls showDialog.
 * The thread waits until the dialog is visible, runs the task and then hides and disposes the
 * dialog itself. Any exception from the task is kept for getException.
 */
package guitools.swing.dialog;

import com.mirevo.util.JWLog;

import guitools.toolkit.DoingObject;

import java.awt.Container;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * 处理等待的对象
 */
public class DoingDialog extends CommonContainer implements Runnable {

    private JDialog progressDialog = null;
    private DoingObject doingObject;
    boolean dispose = false;
    /**
     * Holds the task's exception; it stays null unless doingObject.doing throws.
     */
    private Exception doing = null;

    private JLabel error;

    public DoingDialog(Container parent, String title, String doingname, DoingObject doingObject) {
        // Without an explicit flag, the dialog is non-modal.
        this(parent, title, doingname, false, doingObject);
    }

    public DoingDialog(Container parent, boolean modal, DoingObject doingObject) {
        super(parent);
        this.doingObject = doingObject;
        error = ((JLabel) simpleContainer.getElement("dongLabel"));
        progressDialog = simpleContainer.getDialog();
        progressDialog.setModal(modal);
        // This constructor places a 0×0 dialog past the screen edge, using the screen width for
        // both coordinates, so a 1920-wide screen gives (1921, 1921). The dialog still counts as
        // visible, so the worker proceeds while nothing appears on screen.
        progressDialog.setBounds(Toolkit.getDefaultToolkit().getScreenSize().width + 1,
                Toolkit.getDefaultToolkit().getScreenSize().width + 1, 0, 0);
        progressDialog.setVisible(false);

        //run the task in a new thread.
        new Thread(this).start();
        simpleContainer.showDialog();
    }

    public DoingDialog(Container parent, String title, String doingname, boolean modal,
                       DoingObject doingObject) {
        super(parent);
        this.doingObject = doingObject;
        error = ((JLabel) simpleContainer.getElement("dongLabel"));
        progressDialog = simpleContainer.getDialog();
        error.setText(doingname);
        progressDialog.setTitle(title);
        progressDialog.setModal(modal);
        progressDialog.setVisible(false);
        //run the task in a new thread.
        new Thread(this).start();
        simpleContainer.showDialog();
    }

    public void run() {
        try {
            //Wait until the dialog is shown.
            while (!progressDialog.isVisible()) {
                Thread.sleep(500);
            }
            doingObject.doing();
        } catch (Exception e) {
            doing = e;
            // The exception is logged through JWLog only when its error check for level 2 passes;
            // it is stored either way.
            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
        }

        //Close it.
        progressDialog.setVisible(false);
        // Closing happens on both success and failure, because the catch above does not return.
        progressDialog.dispose();
    }

    public Exception getException() {
        return doing;
    }
}
