/*
 * A modal yes/no prompt for replacing a file that already exists, showing details of the existing
 * file above "with this one?" and of the replacement below. Constructors store the texts and call
 * init, which lays out every label and button with absolute bounds and centers the window but does
 * not show it. The caller shows the dialog, and after it closes reads exactly one of isYes,
 * isYesToAll, isNo or isNoToAll. Each button sets its own flag and disposes the dialog, so at most
 * one flag is true, and closing the window some other way leaves all four false.
 */
package jet.client.api.gui;

import javax.swing.ImageIcon;

import jet.JCliResource;
import jet.cs.ui.JRButton;

public class ConfirmFileReplaceDialog extends javax.swing.JDialog implements java.awt.event.ActionListener
{
	private javax.swing.JPanel contentPanel = new javax.swing.JPanel();
	
	private javax.swing.JLabel firstLine = new javax.swing.JLabel();
	private javax.swing.JLabel secondLine = new javax.swing.JLabel();
	private javax.swing.JLabel questionLabel = new javax.swing.JLabel("Would you like to replace the existing file");
	private javax.swing.JLabel modifiedTextLabel = new javax.swing.JLabel();
	private javax.swing.JLabel modifiedDateLabel = new javax.swing.JLabel();
	private javax.swing.JLabel withLabel = new javax.swing.JLabel("with this one?");
	private javax.swing.JLabel modifiedInfoLabel = new javax.swing.JLabel();
	private javax.swing.JLabel modifiedDetailLabel = new javax.swing.JLabel();
	private javax.swing.JLabel serverPathLabel = new javax.swing.JLabel();
	
	/**
	 * The images are loaded again for every dialog instance.
	 */
	private ImageIcon replaceIcon = new ImageIcon(JCliResource.getImage( "replace" ));
	private ImageIcon reportIcon = new ImageIcon(JCliResource.getImage( "reportreplace" ));
	private ImageIcon catalogIcon = new ImageIcon(JCliResource.getImage( "catalogreplace" ));
	private ImageIcon commonIcon = new ImageIcon(JCliResource.getImage( "commonfile" ));
	
	private javax.swing.JLabel iconLabel = new javax.swing.JLabel(this.replaceIcon);
	private javax.swing.JLabel typeIconTop = null;
	private javax.swing.JLabel typeIconBottom = null;
	
	private JRButton yesButton = new JRButton( JCliResource.getMessage("CLI_MSG_246_YES") );
	private JRButton yesToAllButton = new JRButton( JCliResource.getMessage("CLI_MSG_260_YES_TO_ALL") );
	private JRButton noButton = new JRButton( JCliResource.getMessage("CLI_MSG_247_NO") );	
	private JRButton noToAllButton = new JRButton( JCliResource.getMessage("CLI_MSG_261_NO_TO_ALL") );	
	
	
	private boolean yesClicked = false;
	private boolean yesToAllClicked = false;
	
	private boolean noClicked = false;	
	private boolean noToAllClicked = false;
	
	/**
	 * Sets the fixed width of both the content panel and the window, and the x positions of the
	 * right-hand buttons.
	 */
	private int dialogWidth = 420;
	
	private boolean folderMode = false;
	
	private String fileName = null;
	private int replaceType = 0;
	private String modifiedText = null;
	private String modifiedDate = null;
	private String modifiedInfo = null;
	private String modifiedDetail = null;	
	private String serverPath = null;
	private String usedBy = null;
	private String folderName = null;
	
	public ConfirmFileReplaceDialog()
	{
		init();
	}
	
	public ConfirmFileReplaceDialog(java.awt.Frame parent, 
		boolean folderMode, String fileName, int replaceType, String modifiedText,
		String modifiedDate, String modifiedInfo, String modifiedDetail,
		String serverPath, String usedBy)
	{
		super(parent);
		
		this.folderMode = folderMode;
		this.fileName = fileName;
		this.replaceType = replaceType;
		this.modifiedText = modifiedText;
		this.modifiedDate = modifiedDate;
		this.modifiedInfo = modifiedInfo;
		this.modifiedDetail = modifiedDetail;
		this.serverPath = serverPath;
		this.usedBy = usedBy;
		init();
	}
	
	public ConfirmFileReplaceDialog(java.awt.Frame parent, 
		boolean folderMode, String fileName, int replaceType, String modifiedText,
		String modifiedDate, String modifiedInfo, String modifiedDetail,
		String serverPath, String usedBy, String folderName)
	{
		super(parent);
		
		this.folderMode = folderMode;
		this.fileName = fileName;
		this.replaceType = replaceType;
		this.modifiedText = modifiedText;
		this.modifiedDate = modifiedDate;
		this.modifiedInfo = modifiedInfo;
		this.modifiedDetail = modifiedDetail;
		this.serverPath = serverPath;
		this.usedBy = usedBy;
		this.folderName = folderName;
		init();
	}
	
	public void init()
	{
		// The null layouts mean every component needs explicit bounds; the fixed size together
		// with setResizable(false) keeps those bounds valid.
		this.setResizable(false);
		this.setModal( true );
		this.setTitle("Confirm File Replace");
		this.getContentPane().setLayout( null );
	    this.contentPanel.setLayout(null);
		this.contentPanel.setSize(this.dialogWidth, 280);
		
		// Both file rows get the same type icon: 0 selects the report image, 2 the catalog image,
		// and any other value the common-file image.
		if (this.replaceType == 0)
		{
			this.typeIconTop = new javax.swing.JLabel(this.reportIcon);
			this.typeIconBottom = new javax.swing.JLabel(this.reportIcon);
		}
		else if (this.replaceType == 2)
		{
			this.typeIconTop = new javax.swing.JLabel(this.catalogIcon);
			this.typeIconBottom = new javax.swing.JLabel(this.catalogIcon);
		}
		else
		{
			this.typeIconTop = new javax.swing.JLabel(this.commonIcon);
			this.typeIconBottom = new javax.swing.JLabel(this.commonIcon);
		}
		
		// Long names move to a second line. Without a folder name the limit is 25 characters, so a
		// 30-character name wraps. With a folder name the limit is 5, because the folder text
		// already fills the first line.
		if( this.folderName == null )
		{
			if (this.fileName.length() > 25)
			{
				this.firstLine.setText("This Folder already contains a file named ");
				this.secondLine.setText("'"+this.fileName+"'.");
			}
			else
			{
				this.firstLine.setText("This Folder already contains a file named '"+this.fileName+"'.");
			}
		}
		else
		{
			if (this.fileName.length() > 5)
			{
				this.firstLine.setText("The Folder '%DesignerHome%/"+this.folderName+"' already contains a file named ");
				this.secondLine.setText("'"+this.fileName+"'.");
			}
			else
			{
				this.firstLine.setText("The Folder '%DesignerHome%/"+this.folderName+"' already contains a file named '"+this.fileName+"'.");
			}
		}
		
		
		// The first pair of texts describes the existing file in the top row; the info and detail
		// texts describe the replacement in the bottom row.
		this.modifiedTextLabel.setText( this.modifiedText );
		this.modifiedDateLabel.setText("modified: " + this.modifiedDate);
		this.modifiedInfoLabel.setText( this.modifiedInfo );
		this.modifiedDetailLabel.setText("modified: " + this.modifiedDetail);
		
		// When usedBy is given, it replaces the server path line.
		if( this.usedBy != null )
		{
			this.serverPathLabel.setText("Used by: " + this.usedBy);
		}
		else
		{
			this.serverPathLabel.setText("Path on server: " + this.serverPath);
		}
		
		this.iconLabel.setBounds(10, 10, 40, 40);	
		this.firstLine.setBounds(60, 15, 340, 15);
		this.secondLine.setBounds(60, 30, 340, 15);		
		this.questionLabel.setBounds(60, 50, 300, 20);	
		this.typeIconTop.setBounds(70, 75, 40, 40);	
		this.modifiedTextLabel.setBounds(110, 78, 50, 15);
		this.modifiedDateLabel.setBounds(110, 93, 300, 15);
		this.withLabel.setBounds(60, 120, 80, 20);
		this.typeIconBottom.setBounds(70, 150, 40, 40);
		this.modifiedInfoLabel.setBounds(110, 148, 50, 15);
		this.modifiedDetailLabel.setBounds(110, 163, 300, 15);
		this.serverPathLabel.setBounds(110, 178, 300, 15);
		
		this.yesButton.addActionListener( this);
		this.yesToAllButton.addActionListener(this);
		this.noButton.addActionListener( this);
		this.noToAllButton.addActionListener(this);
		
		// In folder mode only Yes and No are shown, at x=235 and x=320. Otherwise the four buttons
		// sit at x=60, 145, 235 and 320, each about 80 wide, with a 5-pixel gap between them.
		if (this.folderMode)
		{
			this.yesButton.setBounds(this.dialogWidth-185, 215, 80, 22);			
			this.noButton.setBounds(this.dialogWidth-100, 215, 80, 22);			
			this.contentPanel.add(this.yesButton);
			this.contentPanel.add(this.noButton);
		}
		else
		{
			this.yesButton.setBounds(this.dialogWidth-360, 215, 80, 22);
			this.yesToAllButton.setBounds(145, 215, 85, 22);
			this.noButton.setBounds(this.dialogWidth-185, 215, 80, 22);			
			this.noToAllButton.setBounds(this.dialogWidth-100, 215, 80, 22);			
			this.contentPanel.add(this.yesButton);
			this.contentPanel.add(this.yesToAllButton);
			this.contentPanel.add(this.noButton);
			this.contentPanel.add(this.noToAllButton);
		}
		
		this.contentPanel.add(this.firstLine);
		this.contentPanel.add(this.secondLine);
		this.contentPanel.add(this.questionLabel);
		this.contentPanel.add(this.modifiedTextLabel);
		this.contentPanel.add(this.modifiedDateLabel);
		this.contentPanel.add(this.withLabel);
		this.contentPanel.add(this.modifiedInfoLabel);
		this.contentPanel.add(this.modifiedDetailLabel);
		this.contentPanel.add(this.serverPathLabel);
		this.contentPanel.add(this.iconLabel);
		this.contentPanel.add(this.typeIconTop);
		this.contentPanel.add(this.typeIconBottom);
		
		this.getContentPane().add(this.contentPanel);
		
		// The size must be set before center, which reads the width and height.
		this.setSize(this.dialogWidth, 280);
		
		this.center();
	}
	
	private void center()
	{
		// On a 1920x1080 screen, a 420x280 dialog is placed at x=(1920-420)/2=750 and
		// y=(1080-280)/2=400.
		java.awt.Dimension dim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		int w = this.getWidth();
		int h = this.getHeight();
		int x = (dim.width - w)/2;
		int y = (dim.height - h)/2;
		this.setBounds(x,y,w,h);		
	}
	
	public void actionPerformed( java.awt.event.ActionEvent e )
	{
		final Object source = e.getSource();
		// Each branch sets one flag and disposes the dialog right away, so later clicks cannot set
		// a second flag.
		if( source == this.yesButton ) 
		{
			this.yesClicked = true;
			dispose();
		}
		else if( source == this.yesToAllButton ) 
		{
			this.yesToAllClicked = true;
			dispose();
		}
		else if( source == this.noButton ) 
		{    		
			this.noClicked = true;
			dispose();
		}
		else if( source == this.noToAllButton ) 
		{    		
			this.noToAllClicked = true;
			dispose();
		}
		
	}
	
	public boolean isYes()
	{
		return this.yesClicked;
	}
	
	public boolean isYesToAll()
	{
		return this.yesToAllClicked;
	}
	
	public boolean isNo()
	{
		return this.noClicked;
	}
	
	public boolean isNoToAll()
	{
		return this.noToAllClicked;
	}

}
