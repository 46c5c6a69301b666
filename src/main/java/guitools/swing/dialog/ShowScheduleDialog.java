/*
 * Shows a small dialog while a DoingObject runs on its own thread, and closes it once the task
 * ends. The getDialog factories choose the Frame or Dialog constructor from the window type. Every
 * path reaches either init or the public constructor, and both start the worker thread before
 * making the dialog visible. The worker waits until the dialog is visible, runs task.doing(),
 * records any exception for getException and hands it to an optional IExceptionControl, then hides
 * and disposes the dialog, which releases a modal caller blocked in setVisible.
 */
package guitools.swing.dialog;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.toolkit.DoingObject;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Shows a loading dialog while a DoingObject runs on a background thread.
 */
public class ShowScheduleDialog extends JDialog implements Runnable, ActionListener, KeyListener {
	private static final long serialVersionUID = 4486877722847763740L;
	
	private DoingObject task;
	private Exception exception = null;
	private Icon loadingIcon = JDesgResource.getIcon("loading");
	private JButton cancelButton;
	private IExceptionControl exceptionControl;

	/**
	 * Any window that is not a Frame is cast to Dialog.
	 */
	public static ShowScheduleDialog getDialog(Window window, boolean cancel, boolean isModal, String title, String message, DoingObject task) {
		if (window instanceof Frame)
			return new ShowScheduleDialog((Frame) window, cancel, isModal, title, message, task);
		else
			return new ShowScheduleDialog((Dialog) window, cancel, isModal, title, message, task);
	}

	private ShowScheduleDialog(Dialog parent, boolean cancel, boolean isModal, String title, String message, DoingObject task) {
		this(parent, cancel, isModal, title, message, task, null);
	}

	private ShowScheduleDialog(Frame parent, boolean cancel, boolean isModal, String title, String message, DoingObject task) {
		this(parent, cancel, isModal, title, message, task, null);
	}

	private ShowScheduleDialog(Frame parent, boolean cancel, boolean isModal, String message, DoingObject task, IExceptionControl control) {
		this(parent, cancel, isModal, null, message, task, control);
	}

	private ShowScheduleDialog(Dialog parent, boolean cancel, boolean isModal, String message, DoingObject task, IExceptionControl control) {
		this(parent, cancel, isModal, null, message, task, control);
	}

	public static ShowScheduleDialog getDialog(Window window, boolean cancel, boolean isModal, String message, DoingObject task) {
		if (window instanceof Frame)
			return new ShowScheduleDialog((Frame) window, cancel, isModal, message, task);
		else
			return new ShowScheduleDialog((Dialog) window, cancel, isModal, message, task);
	}

	private ShowScheduleDialog(Frame parent, boolean cancel, boolean isModal, String message, DoingObject task) {
		this(parent, cancel, isModal, message, task, null);
	}

	private ShowScheduleDialog(Dialog parent, boolean cancel, boolean isModal, String message, DoingObject task) {
		this(parent, cancel, isModal, message, task, null);
	}

	private ShowScheduleDialog(Dialog parent, boolean cancel, boolean isModal, String title, String message, DoingObject task, IExceptionControl control) {
		super(parent, isModal);
		init(cancel, isModal, title, message, task, control);
	}

	private ShowScheduleDialog(Frame parent, boolean cancel, boolean isModal, String title, String message, DoingObject task, IExceptionControl control) {
		super(parent, isModal);
		init(cancel, isModal, title, message, task, control);
	}

	private void init(boolean cancel, boolean isModal, String title, String message, DoingObject task, IExceptionControl control) {
		// A null or blank title gives an undecorated window whose only frame is the black line
		// border set below.
		if (title == null || title.trim().equals("")) {
			setUndecorated(true);
		}
		getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
		getContentPane().setLayout(null);
		addKeyListener(this);

		exceptionControl = control;

		this.task = task;

		Dimension screenSize = Unit.screenSize();
		int w = 300;
		// The titled layout is 30 pixels taller, and the window is centred, so on a 1920 by 1080
		// screen an untitled 300 by 100 dialog sits at x 810, y 490.
		int h = (title != null && !title.trim().equals("") ? 130 : 100);
		setBounds((screenSize.width - w) / 2, (screenSize.height - h) / 2, w,
				h);

		// The task may supply an extra component; with the null layout it is placed wherever its
		// own bounds say.
		Component content = task.getContent();
		if (content != null)
			add(content);

		JLabel border = new JLabel();
		getContentPane().add(border);
		border.setBounds(0, 0, w, h);

		JLabel text = new JLabel(message);
		if (title == null || title.trim().equals("")) {
			border.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		} else {
			setTitle(title);

		}
		getContentPane().add(text);
		text.setLocation(23, 10);
		text.setSize(text.getPreferredSize());

		JLabel theIcon = new JLabel(loadingIcon);
		getContentPane().add(theIcon);
		theIcon.setLocation(23, 30);
		theIcon.setSize(theIcon.getPreferredSize());

		cancelButton = new JButton("Cancel");
		getContentPane().add(cancelButton);
		cancelButton.setSize(80, 23);
		cancelButton.setLocation(110, 60);
		cancelButton.addActionListener(this);

		// Without a cancel button the window and border lose the button's 30-pixel row, so an
		// untitled dialog ends up 300 by 70.
		if (!cancel) {
			// Adjust the size to match no button.
			cancelButton.setVisible(false);
			setBounds((screenSize.width - w) / 2, (screenSize.height - h) / 2,
					w, h - 30);
			border.setBounds(0, 0, w, h - 30);
		} else {
			KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
			AbstractAction escAction = new AbstractAction() {
				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent ev) {
					dispose();
				}
			};
			// Escape is bound in the root pane for the whole focused window, so it closes the
			// dialog wherever focus sits.
			getRootPane()
			        .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
			        .put(esc, "ESCAPE");
			getRootPane().getActionMap().put("ESCAPE", escAction);
		}
		// The thread starts before setVisible, so a modal setVisible that blocks this caller does
		// not keep the task from starting.
		new Thread(this).start();

		setVisible(true);
	}

	/**
	 * Constructor
	 * 
	 * @param f A Frame object's parent
	 * @param isModal Modal Dialog
	 * @param obj A DoingObject
	 */
	public ShowScheduleDialog(Frame f, boolean isModal, DoingObject obj) {
		super(f);

		task = obj;
		setModal(isModal);

		// Place the dialog off-screen with zero size while the task runs.
		setBounds(Toolkit.getDefaultToolkit().getScreenSize().width + 1, Toolkit
		        .getDefaultToolkit().getScreenSize().width + 1, 0, 0);
		setVisible(false);
		new Thread(this).start();
		// This call makes isVisible true, which ends the worker's wait loop; when the dialog is
		// modal it also blocks until run disposes it.
		setVisible(true);
	}

	public void run() {
		try {
			// Polls every 500 ms until the dialog is shown, so the task never starts before the
			// window appears.
			while (!isVisible()) {
				Thread.currentThread();
				Thread.sleep(500);
			}
			task.doing();
		} catch (Exception ex) {
			// Kept for getException; the dialog still closes below whether the task succeeded or
			// failed.
			exception = ex;
			if (exceptionControl != null) {
				exceptionControl.ThreadException(JDesgResource
				        .getMessage("MESSAGE"), ex);
			}
			if (JWLog.isError(2))
				JWLog.error(2, ex);
		}
		setVisible(false);
		dispose();
	}

	public Exception getException() {
		return exception;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == cancelButton) {
			// Clearing and dropping the action map removes the Escape binding before closing;
			// disposing closes the window only, and the worker thread keeps running the task.
			if (getRootPane().getActionMap() != null) {
				getRootPane().getActionMap().clear();
				getRootPane().setActionMap(null);
			}
			dispose();
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}
}
