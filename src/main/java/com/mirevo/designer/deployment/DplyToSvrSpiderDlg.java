/*
 * Shows a modal progress dialog while a background thread POSTs deployment files to a server. Each
 * file goes to baseUrl plus its escaped name. run uploads in a fixed order: the main resource (a
 * serialized universe or a single file), the manifest, extraFiles, fileNames and then reportFiles,
 * logging each server reply through checkResponse. The worker field doubles as a cancel token: the
 * stop button, Escape and showError set it to null, and run checks theThread == worker before each
 * stage and file. iFinStatus records why the run ended, and finished turns the stop button into a
 * close button.
 */
package com.mirevo.designer.deployment;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.JCommonDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jet.client.api.APIUtil;
import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.cs.CSUtil;
import jet.jetc.WriteFailureException;
import jet.universe.JetUUniverse;
import jet.util.FileUtil;

class DplyToSvrSpiderDlg extends JCommonDialog implements ActionListener, Runnable, KeyEventPostProcessor {

	private static final long serialVersionUID = -5466139520870916585L;

	public static final int INIT_W = 400;
	public static final int INIT_H = 300;
	/**
	 * Possible values of iFinStatus: normal end, stopped by the user, or halted by a connection
	 * error.
	 */
	public static final int FINSTATUE_OK = 0;
	public static final int FINSTATUE_BREAKBYUSER = 1;
	public static final int FINSTATUE_BREAKBYERROR = 2;

	private JButton stopButton;
	private JTextArea logArea;
	private JProgressBar progressBar;

	private String baseUrl;
	private JetUUniverse universe = null;
	private String fileName = null;
	private File singleFile = null;
	private File manifestFile;
	private String baseDir;
	private String[] extraFiles;
	/**
	 * Names resolved against baseDir when uploaded.
	 */
	private Vector fileNames;
	/**
	 * Entries are tried first as given and then relative to baseDir.
	 */
	private Vector reportFiles;
	/**
	 * Thread that is allowed to keep uploading; setting it to null makes run skip every remaining
	 * stage and file.
	 */
	private Thread worker = null;
	/**
	 * Set at the end of run; after that the stop button and Escape only close the dialog.
	 */
	private boolean finished = false;

	/**
	 * Stays FINSTATUE_OK unless showError, the stop button or Escape changes it.
	 */
	public int iFinStatus = FINSTATUE_OK;

	public DplyToSvrSpiderDlg(Frame owner, String baseUrl, JetUUniverse universe, String fileName, File manifestFile, String baseDir, String[] extraFiles, Vector fileNames, Vector reportFiles) {
		super(owner);
		this.baseUrl = baseUrl;
		this.universe = universe;
		this.fileName = fileName;
		this.manifestFile = manifestFile;
		this.baseDir = baseDir;
		this.extraFiles = extraFiles;
		this.fileNames = fileNames;
		this.reportFiles = reportFiles;
		initUi();
		// The worker must start before setVisible, because setVisible on a modal dialog blocks the
		// calling thread until the dialog is disposed.
		worker = new Thread(this, "deploy");
		worker.start();

		setModal(true);
		setVisible(true);
	}

	/**
	 * Single-file variant: universe stays null, so run sends singleFile through uploadFile instead
	 * of serializing a universe.
	 */
	public DplyToSvrSpiderDlg(Frame owner, String baseUrl, File singleFile, File manifestFile, String baseDir, String[] extraFiles, Vector fileNames, Vector reportFiles) {
		super(owner);
		this.baseUrl = baseUrl;
		this.singleFile = singleFile;
		this.manifestFile = manifestFile;
		this.baseDir = baseDir;
		this.extraFiles = extraFiles;
		this.fileNames = fileNames;
		this.reportFiles = reportFiles;
		initUi();
		worker = new Thread(this, "deploy");
		worker.start();

		setModal(true);
		setVisible(true);
	}

	private void initUi() {
		// Registered with the global focus manager, so Escape is seen while any component has
		// focus.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(this);
		setTitle(JDesgResource.getMessage("DEPLOYING"));
		setSize(INIT_W, INIT_H);

		JPanel southPane = new JPanel();
		southPane.setLayout(new BorderLayout());
		progressBar = new JProgressBar();
		stopButton = new JButton(JDesgResource.getMessage("BUTTON_STOP"));
		southPane.add(progressBar, "Center");
        southPane.add(stopButton, "East");
		stopButton.setPreferredSize(new Dimension(65, 22));
		stopButton.setMnemonic(JDesgResource.getMessage("BUTTON_STOP").charAt(0));
		logArea = new JTextArea();
		logArea.setBorder(BorderFactory.createLoweredBevelBorder());

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(logArea), "Center");
		getContentPane().add(southPane, "South");
		stopButton.addActionListener(this);

		center();

		addWindowListener(new WindowAdapter() {

			public void windowActivated(WindowEvent e) {
				stopButton.requestFocus();
			}
		});
	}

	private void center() {
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		Insets insets = getInsets();
		Dimension dlgSiz = getSize();

		// Insets are added to the size before centering. For example, a 400-wide dialog with
		// 4-pixel side insets becomes 408 wide and sits at x = 756 on a 1920-pixel screen.
		int w = dlgSiz.width + insets.right + insets.left;
		int h = dlgSiz.height + insets.top + insets.bottom;
		setBounds((dim.width - w) / 2, (dim.height - h) / 2, w, h);
	}

	public void run() {
		Thread theThread = Thread.currentThread();
		OutputStream out = null;
		HttpURLConnection con = null;

		if (theThread == worker) {
			// The remote name is fileName for a universe upload and the bare name of singleFile
			// otherwise.
			String resName = singleFile == null ? fileName : singleFile.getName();
			con = openConnection((baseUrl.endsWith("/") ? baseUrl : baseUrl + "/") + CSUtil.replWithEsc(resName, false));
			if (con != null) {
				out = openOutputStream(con);
				if (out != null) {
					String logInfo = JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg1", new Object[]{resName});
					// The universe writes straight into the request body, so startProcess is
					// called here instead of through uploadFile.
					if (universe != null) {
						startProcess(logInfo);
						try {
							universe.output(out);
							out.close();
							checkResponse(con);
						} catch (IOException ioe) {
							// Both write failures close the stream and call showError, which sets
							// worker to null and skips all later uploads.
							if (JWLog.isTrace(4)) {
								JWLog.trace(4, ioe);
							}
							try {
								out.close();
							} catch (IOException ex) {
								if (JWLog.isTrace(4)) {
									JWLog.trace(4, ex);
								}
							}
							showError(ioe.getMessage());
						} catch (WriteFailureException wfe) {
							if (JWLog.isTrace(4)) {
								JWLog.trace(4, wfe);
							}
							try {
								out.close();
							} catch (IOException ex) {
								if (JWLog.isTrace(4)) {
									JWLog.trace(4, ex);
								}
							}
							showError(wfe.getMessage());
						}
					} else {
						uploadFile(con, out, singleFile, logInfo);
					}
				}
			}
		}

		// The manifest is sent only if it exists as a regular file; manifestFile itself must not
		// be null.
		if (theThread == worker && manifestFile.exists() && manifestFile.isFile()) {
			con = openConnection((baseUrl.endsWith("/") ? baseUrl : baseUrl + "/") + CSUtil.replWithEsc(manifestFile.getName(), false));
			if (con != null) {
				out = openOutputStream(con);
				if (out != null) {
					String strInfo = JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg2", new Object[]{manifestFile.getName()});
					uploadFile(con, out, manifestFile, strInfo);
				}
			}
		}

		if (extraFiles != null && extraFiles.length > 0) {
			String tmpStr = null;
			int l = extraFiles.length;

			// The loop condition rechecks worker, so a stop takes effect between files, not during
			// one.
			for (int i = 0; theThread == worker && i < l; i++) {
				tmpStr = extraFiles[i];
				con = openConnection((baseUrl.endsWith("/") ? baseUrl : baseUrl + "/") + CSUtil.replWithEsc(tmpStr, false));
				if (con != null) {
					out = openOutputStream(con);
					if (out != null) {
						String strInfo = JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg3", new Object[]{tmpStr});
						uploadFile(con, out, new File(baseDir, tmpStr), strInfo);
					}
				}
			}
		}

		if (fileNames != null && fileNames.size() > 0) {
			String tmpStr = null;
			int l = fileNames.size();

			for (int i = 0; theThread == worker && i < l; i++) {
				tmpStr = (String) fileNames.elementAt(i);
				con = openConnection((baseUrl.endsWith("/") ? baseUrl : baseUrl + "/") + CSUtil.replWithEsc(tmpStr, false));
				if (con != null) {
					out = openOutputStream(con);
					if (out != null) {
						String strInfo = JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg4", new Object[]{tmpStr});
						uploadFile(con, out, new File(baseDir, tmpStr), strInfo);
					}
				}
			}
		}

		if (reportFiles != null && reportFiles.size() > 0) {
			String tmpStr = null, exportName = null;
			File tmpFile = null;

			int l = reportFiles.size();

			for (int i = 0; theThread == worker && i < l; i++) {
				tmpStr = (String) reportFiles.elementAt(i);
				// ".odf" reports are posted under their bare file name, e.g. "c:/r/a.odf" goes to
				// ".../a.odf"; other entries use the whole string, escaped.
				if (tmpStr.endsWith(".odf")) {
					exportName = new File(tmpStr).getName();
					con = openConnection((baseUrl.endsWith("/") ? baseUrl : baseUrl + "/") + CSUtil.replWithEsc(exportName, false));
				} else {
					con = openConnection((baseUrl.endsWith("/") ? baseUrl : baseUrl + "/") + CSUtil.replWithEsc(tmpStr, false));
				}
				if (con != null) {
					out = openOutputStream(con);
					if (out != null) {
						// The path is tried as given first, so absolute report paths work without
						// baseDir.
						tmpFile = new File(tmpStr);
						if (!tmpFile.exists()) {
							// fall back to the path relative to baseDir
							tmpFile = new File(baseDir, tmpStr);
						}

						uploadFile(con, out, tmpFile, JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg9", new Object[]{tmpStr}));
					}
				}
			}
		}

		// Reached even after a stop or an error, so the stop button always ends up labelled as a
		// close button.
		finished = true;
		stopButton.setText(JDesgResource.getMessage("DplyToSvrSpiderDlg.btnClose"));
	}

	/**
	 * open the connection and return it if successful and null if error occurred
	 */
	private HttpURLConnection openConnection(String pathInfo) {
		HttpURLConnection con = null;
		try {
			// ProtocolException and MalformedURLException are subclasses of IOException, so they
			// must be caught before it. Every failure calls showError, which also cancels the rest
			// of the run.
			con = (HttpURLConnection) JRClient.getConnection(new URL(pathInfo));
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-jreport-deploy-file");
			con.setDoOutput(true);
		} catch (ProtocolException pe) {
			showError(pe.getMessage());
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, pe);
			}
			con = null;
		} catch (MalformedURLException mue) {
			showError(mue.getMessage());
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, mue);
			}
			con = null;
		} catch (IOException ie) {
			showError(ie.getMessage());
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, ie);
			}
			con = null;
		}
		return con;
	}

	/**
	 * open output stream and return it if successful, otherwise return null
	 */
	private OutputStream openOutputStream(HttpURLConnection con) {
		OutputStream out = null;
		try {
			// Writing the body works because openConnection already called setDoOutput(true).
			out = con.getOutputStream();
		} catch (IOException ioe) {
			showError(ioe.getMessage());
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, ioe);
			}
			out = null;
		}
		return out;

	}

	/**
	 * upload an individual file to server
	 * @param con the connection object used to upload a file to server
	 * @param out the OutputStream object of connection
	 * @param file the file to be uploaded
	 * @param strInfo the string that will appear in main log area of deploy dialog
	 */
	private boolean uploadFile(HttpURLConnection con, OutputStream out, File file, String strInfo) {
		// Failures here are only logged through stopProcess and do not clear worker, so later
		// files are still attempted; run does not read the returned value.
		boolean ok = true;
		startProcess(strInfo);
		try {
			FileUtil.transferFile(file, out);
			out.close();
			// The body stream is closed before the reply is read, so the whole file has been sent
			// first.
			checkResponse(con);
		} catch (IOException ioe) {
			ok = false;
			stopProcess(JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg5") + ioe.getMessage());
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, ioe);
			}
		}
		return ok;
	}

	/**
	 * process response from server after using HttpURLConnection object to upload a file to server
	 */
	private void checkResponse(HttpURLConnection con) {
		InputStream in = null;

		try {
			// A bad HTTP status is reported as JRResponseException or IOException and logged by
			// the outer catches below.
			APIUtil.checkResponseOK(con);
			try {
				in = con.getInputStream();
				Hashtable retrc = DeployUtil.getRetCode(in, 1);
				// An "rc" value of "1" logs the success message; any other value logs the server's
				// "em" text after the failure prefix.
				if (retrc.get("rc").equals("1")) {
					stopProcess(JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg6"));
				} else {
					stopProcess(JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg5") + retrc.get("em"));
				}
				in.close();
			} catch (IOException ex) {
				stopProcess(JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg7") + ex.getMessage());
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException ioe) {
						stopProcess(JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg5") + ioe.getMessage());
					}
				}
			}

		} catch (JRResponseException jre) {
			stopProcess(JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg5") + jre.getMessage());
		} catch (IOException ioe) {
			stopProcess(JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg5") + ioe.getMessage());
		}
	}

	/**
	 * Besides logging, this cancels the run and marks the status as an error, so every later stage
	 * is skipped.
	 */
	private void showError(String msg) {
		logArea.append(msg + "\n");
		worker = null;
		iFinStatus = FINSTATUE_BREAKBYERROR;
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == stopButton) {
			// While the upload runs the button only cancels; once finished is set, it closes the
			// dialog.
			if (finished) {
				dispose();
			} else {
				worker = null;
				iFinStatus = FINSTATUE_BREAKBYUSER;
			}
		}
	}

	public void startProcess(String fname) {
		// Once stopDeploying has set stopped, log lines and progress updates are suppressed.
		if (stopped == false) {
			logArea.append(fname);
			// Each file advances the bar by 5, and it resets after hitting 100. The twentieth step
			// shows 100, and the twenty-first shows 5.
			progressBar.setValue(progress += 5);
			if (progress == 100)
				progress = 0;
		}
	}

	public void stopProcess(String reason) {
		if (stopped == false) {
			progressBar.setValue(0);
			logArea.append(reason + "\n");
		}
	}

	private boolean stopped = false;
	private int progress = 0;

	/**
	 * The final message is logged before stopped is set; otherwise it would be suppressed too.
	 */
	public void stopDeploying() {
		startProcess(JDesgResource.getMessage("DplyToSvrSpiderDlg.Msg8"));
		stopped = true;
	}

	public boolean postProcessKeyEvent(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			// Escape cancels a running upload and in every case disposes the dialog.
			if (!finished) {
				worker = null;
				iFinStatus = FINSTATUE_BREAKBYUSER;
			}
			dispose();
		}
		// Returning false lets other key post-processors still see the event.
		return false;
	}

}
