/*
 * Collects a new user name and a password typed twice, checks them, and stores the user in a data
 * file under Env.binPath. The form's widgets come by element name from the inherited
 * simpleContainer, and each constructor wires them in initialize before showing the dialog.
 * Submitting, by button or by Enter in the confirm field, validates the input, rejects a name
 * already in the file, and saves through UserInfo. The outcome, user name and password stay
 * readable afterwards through the getters.
 */
package guitools.swing.dialog;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.UserInfo;
import com.mirevo.util.JWLog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jet.Env;
import jet.ReportEnv;

public class UserRegistDialog extends CommonContainer implements ActionListener, KeyListener {
	private JDialog dialog = null;
	private JButton submitButton = null;
	private JButton cancelButton = null;
	private JTextField userNameField = null;
	private JPasswordField firstPasswordField = null;
	private JPasswordField confirmPasswordField = null;

	private JLabel userNameLabel = null;
	private UserInfo userInfo;

	private boolean success;
	private String username;
	private String password;
	private String confirmPassword;
	/**
	 * In the shown code this only changes the label text to "Administrator:"; the stored data is
	 * the same.
	 */
	private boolean administrator = false;

	public UserRegistDialog(Container parent) {
		super(parent);
		initialize();

		dialog = simpleContainer.getDialog();
		dialog.show();
	}

	public UserRegistDialog(Container parent, boolean administrator) {
		super(parent);
		this.administrator = administrator;
		initialize();

		dialog = simpleContainer.getDialog();
		dialog.show();
	}

	public UserRegistDialog(JDialog parent, String username, String password) {
		super(parent);
		this.username = username;
		this.password = password;
		initialize();

		dialog = simpleContainer.getDialog();
		dialog.show();
	}

	private void initialize() {
		// Each element is looked up by name and cast, so the container must hold a component of
		// that type under every name used here.
		userNameLabel = (JLabel) simpleContainer.getElement("userNameLabel");
		if (administrator) {
			userNameLabel.setText("Administrator:");
		}
		userNameField = (JTextField) simpleContainer.getElement("userNametxt");
		// Prefills the name given to the third constructor; the other constructors leave username
		// null.
		userNameField.setText(username);
		firstPasswordField = (JPasswordField) simpleContainer.getElement("firstPasswordtxt");
		firstPasswordField.addKeyListener(this);
		confirmPasswordField = (JPasswordField) simpleContainer.getElement("confirmPasswordtxt");
		confirmPasswordField.addKeyListener(this);
		submitButton = (JButton) simpleContainer.getElement("submitBtn");
		submitButton.addActionListener(this);
		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		cancelButton.addActionListener(this);
	}

	public void actionPerformed(ActionEvent evt) {
		Object evtSource = evt.getSource();
		if (evtSource.equals(submitButton)) {
			submit();
		} else if (evtSource.equals(cancelButton)) {
			// Cancel records a failed outcome before closing.
			success = false;
			dialog.dispose();
		}
	}

	private void saveUser(String username, String password) {
		String binPath;

		// A ReportEnv is constructed before Env.binPath is read, the same order userExists uses.
		new ReportEnv();
		binPath = Env.binPath;

		File lisnese = new File(binPath, "troperj.dat");
		if (userInfo == null) {
			userInfo = new UserInfo();
		}
		try {
			FileInputStream fis;
			FileOutputStream fos;

			// Existing users are read in first so that rewriting the whole file keeps them along
			// with the new entry.
			if (lisnese.exists()) {
				fis = new FileInputStream(lisnese);
				userInfo.read(fis);
				fis.close();
			}
			fos = new FileOutputStream(lisnese);
			userInfo.put(username, password);
			userInfo.write(fos);
			fos.close();
			// Set only after the write completes; on an IOException success keeps its earlier
			// value and the error is shown instead.
			success = true;
		} catch (IOException ex) {
			// Write failures are traced and shown to the user.
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, ex);
			}
			ShowMessageDialog.showMessageDialog(dialog, ex.toString(), JDesgResource
			        .getMessage("WARNING_MESSAGE"),
			        JOptionPane.INFORMATION_MESSAGE);
		}
	}

	public void keyPressed(KeyEvent evt) {
		int code = evt.getKeyCode();
		Component targetComponet = evt.getComponent();

		// Enter in the first password field moves focus to the confirmation field, and Enter there
		// submits.
		if ((code == KeyEvent.VK_ENTER) && (targetComponet == firstPasswordField)) {
			confirmPasswordField.requestFocus();
		} else if ((code == KeyEvent.VK_ENTER) && (targetComponet == confirmPasswordField)) {
			submit();
		}
	}

	public void keyTyped(KeyEvent evt) {
	}

	public void keyReleased(KeyEvent evt) {
	}

	private void submit() {
		username = userNameField.getText().trim();
		password = firstPasswordField.getText().trim();
		confirmPassword = confirmPasswordField.getText().trim();
		String message = "";
		// All failed checks are joined into one warning; for example, the name "bob" with a
		// matching password "12345" reports both length rules, and the dialog stays open.
		if (username.length() < 4) {
			message += JDesgResource.getMessage("CAT_CREATEUSER_1");
		}

		if (password.length() < 6) {
			message += JDesgResource.getMessage("CAT_CREATEUSER_2");
		}

		if (!password.equals(confirmPassword)) {
			message += JDesgResource.getMessage("CAT_CREATEUSER_3");
		}

		if (message.length() > 0) {
			ShowMessageDialog.showMessageDialog(dialog, message, JDesgResource
			        .getMessage("WARNING_MESSAGE"),
			        JOptionPane.INFORMATION_MESSAGE);
		} else {
			// Reaching here the input is valid, and the dialog closes whether the user was saved
			// or the name was already taken.
			if (!userExists(username)) {
				saveUser(username, password);
				if (success) {
					ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("SECURITY_REGIST_SUCCEED"), JDesgResource.getMessage("SECURITY_LOGIN_SUCCEED"), JOptionPane.INFORMATION_MESSAGE);
				}
			} else {				
				ShowMessageDialog.showMessageDialog(
				dialog,
				JDesgResource.getMessage("SECURITY_USERNAME_BEEN_USED"),
				JDesgResource
				.getMessage("SECURITY_UNAVAILABLE_USERNAME"),
				JOptionPane.INFORMATION_MESSAGE);
			}
			dispose();
		}
	}

	public String getPassword() {
		return password;
	}

	public String getUsername() {
		return username;
	}

	private boolean userExists(String username) {
		String binPath;
		new ReportEnv();
		binPath = Env.binPath;
		File lisnese = new File(binPath, "troperj.dat");
		if (userInfo == null) {
			userInfo = new UserInfo();
		}
		if (lisnese.exists()) {
			try {
				FileInputStream fis = new FileInputStream(lisnese);
				userInfo.read(fis);
				fis.close();
				return userInfo.containsKey(username);
			} catch (Exception io) {
				if (JWLog.isError(2)) {
					JWLog.error(2, io);
				}
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Returns true once a new user has been saved.
	 */
	public boolean getStatus() {
		return success;
	}

	public boolean isSuccess() {
		return success;
	}

	public void dispose() {
		dialog.dispose();
	}
}
