/*
 * A modal chooser for a server folder or resource path, with a folder tree on the left and the
 * chosen folder's entries on the right. The constructors store the filter and path settings, put
 * exactly one filter object into the combo box, and call layoutDialog, which builds both panels
 * and wires their listeners. Selecting a tree node reloads the file list, and clicking an entry
 * either shows its name, opens it as a folder, or confirms it. The OK button, or confirmation from
 * the list, passes through confirmSelection, which sets selectedPath and confirmed and then
 * disposes the dialog. Once the modal call returns, the caller reads isCancel, getDirectory or
 * getSelectedResource.
 */
package jet.client.api.gui;

import com.sun.java.swing.plaf.motif.MotifLookAndFeel;

import guitools.toolkit.JDebug;

import java.awt.Dimension;

import javax.swing.UIManager;

import jet.Env;
import jet.JCliResource;
import jet.client.api.NodeInfo;
import jet.client.api.misc.IOpenDirFilesClickListener;
import jet.client.api.misc.OpenDlgDirectoryPanel;
import jet.client.api.misc.OpenDlgFilesPanel;
import jet.client.api.misc.OpenDlgNodeFilter;
import jet.cs.CSUtil;
import jet.cs.ui.JRButton;
import jet.util.JHelp;

public class CliOpenDirDlg extends javax.swing.JDialog implements java.awt.event.ActionListener
{
	private java.awt.Frame ownerFrame = null;
	private String acceptFilter = null; 
	private String addPath = null;
	private String subPath = null;
	private javax.swing.JSplitPane splitPane = new javax.swing.JSplitPane();
	private OpenDlgDirectoryPanel directoryPanel = null;
	private OpenDlgFilesPanel filesPanel = null;
	
	private javax.swing.JLabel pathLabel = new javax.swing.JLabel( JCliResource.getDlgText("CliOpenDirDlg", "ResourceName") );
	private javax.swing.JTextField pathField = new javax.swing.JTextField();
	private javax.swing.JLabel resourceTypeLabel = new javax.swing.JLabel( JCliResource.getDlgText("CliOpenDirDlg", "ResourceType") );
	private javax.swing.JComboBox filterCombo = new javax.swing.JComboBox();
	
	private javax.swing.JButton okButton = new javax.swing.JButton( JCliResource.getDlgText("CliOpenDirDlg", "btnOK") );	
	private javax.swing.JButton cancelButton = new javax.swing.JButton( JCliResource.getDlgText("CliOpenDirDlg", "btnCancel") );
	private javax.swing.JButton refreshButton = new javax.swing.JButton( JCliResource.getDlgText("CliOpenDirDlg", "btnRefresh") );
	private JRButton helpButton = new JRButton(JCliResource.getMessage("CLI_MSG_3_HELP"));
	private javax.swing.JButton addButton = new javax.swing.JButton( JCliResource.getDlgText("CliOpenDirDlg", "btnAdd") );
	
	private boolean confirmed = false;
	/**
	 * Written only by confirmSelection, and stays null until a selection is accepted.
	 */
	private String selectedPath = null;
	public  boolean isDesignerDeploy = false;

	/**
	 * Both flags are read by layoutDialog when it builds the directory panel, so changing them
	 * after construction does not reach that panel; deployLC is also read again each time the tree
	 * selection changes.
	 */
	private boolean folderPathOnly = false;
	private boolean deployLC = false;
	/**
	 * 构造函数，设置调用的父窗口的指针，一个需要的定制(过滤器)。
	 */
	public CliOpenDirDlg(java.awt.Frame ownFrame, String _acceptFilter, String _addPath, String _subPath)
	{
		super(ownFrame);
		
		Env.checkEnv( null );
		ownerFrame = ownFrame;
		this.acceptFilter = _acceptFilter;
		this.addPath = _addPath;
		
		filterCombo.addItem(new DefaultFolderFilter());
		layoutDialog();
	}
	
	/**
	 * 构造函数，设置调用的父窗口的指针，一个需要的定制(过滤器)。是否允许创建文件夹
	 */
	public CliOpenDirDlg(java.awt.Frame ownFrame, String _acceptFilter, String _addPath, String _subPath, boolean pathOnly)
	{
		super(ownFrame);
		
		Env.checkEnv( null );
		ownerFrame = ownFrame;
		this.acceptFilter = _acceptFilter;
		this.addPath = _addPath;
		// Must be set before layoutDialog runs, because it decides whether the add-folder button
		// is placed and is passed to the directory panel.
		this.folderPathOnly = pathOnly;
		filterCombo.addItem(new DefaultFolderFilter());
		layoutDialog();
	}
	
	/**
	 * 构造函数，设置调用的父窗口的指针，一个需要的定制(过滤器)。
	 */
	public CliOpenDirDlg(java.awt.Frame ownFrame, String _acceptFilter, String _path, int location)
	{
		super(ownFrame);
		Env.checkEnv( null );
		ownerFrame = ownFrame;
		this.acceptFilter = _acceptFilter;
		// Splits at the last slash, and the sub path keeps its leading slash: "/reports/sales.cls"
		// gives addPath "/reports" and subPath "/sales.cls". A non-null path with no slash makes
		// substring(0, -1) throw.
		if (_path != null)
		{
			addPath = _path.substring(0, _path.lastIndexOf("/"));
			subPath = _path.substring(_path.lastIndexOf("/")); 
		}
		
		// The location code picks the single filter the combo will hold: 3 gives the folder
		// filter, 0 the schedule report filter, and 2 the catalog filter.
		if( 3 == location)
			filterCombo.addItem(new DefaultFolderFilter());
		else if( location == 0)
			filterCombo.addItem(new ScheduleReportFilter());
		else if( location == 2)
			filterCombo.addItem(new DefaultCatalogFilter());
		
		layoutDialog();
	}

	/**
	 * 初始化对话框界面
	 */	
	private void layoutDialog()
	{	    
	    // A title already set on the dialog is kept; the resource title is used only when none
	    // exists.
	    if( getTitle() == null )
	    	this.setTitle(JCliResource.getDlgText("CliOpenDirDlg", "Title"));

		this.setBounds(100, 100, 550, 380);
        
        // Because the dialog is modal, setVisible(true) blocks the caller until dispose, after
        // which the result getters can be read.
        this.setModal(true);
                
         java.awt.BorderLayout borderLayout_dialog = new java.awt.BorderLayout();
        borderLayout_dialog.setHgap(30);
        borderLayout_dialog.setVgap(5);
        this.getContentPane().setLayout(borderLayout_dialog);

        // The directory panel must exist first, because the files panel is built from its sub-node
        // info, and the combo must already hold its filter, which becomes the files panel's
        // initial filter.
        directoryPanel = new OpenDlgDirectoryPanel(ownerFrame, acceptFilter, addPath,folderPathOnly,deployLC);
        filesPanel = new OpenDlgFilesPanel( ownerFrame ,acceptFilter, directoryPanel.getSubNodesInfo(), 
        		subPath, (OpenDlgNodeFilter)filterCombo.getSelectedItem() );
        
        // Every new tree selection clears the shown name, so a name from the previous folder is
        // never left in the field, and reloads the list for the new folder path.
        directoryPanel.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
                public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
                	pathField.setText("");
                    filesPanel.refreshFiles(directoryPanel.getFolderPath(),deployLC);
                }
            });
        
        filesPanel.addClickListener( new IOpenDirFilesClickListener()
        {            	
            	public void onClicke(int type)
            	{
            		NodeInfo fileNode = filesPanel.getSelectedNode();
            		pathField.setText("");
            		if( fileNode == null )
            			return;
            		
            		// Type 2 on a folder entry moves the tree into that folder; on any other entry
            		// it confirms the selection.
            		if( type == 2 )
            		{
	            		if( fileNode.isDir() )
	            		{
	            			// For example, folder "/reports" and entry "2024" give
	            			// "/reports/2024", which is then selected in the tree.
	            			String path = joinPath(directoryPanel.getFolderPath(), fileNode.getName());
	            			try{
	            				directoryPanel.setSelectedPath(path);
	            			}
	            			catch(Exception ee)
	            			{
	            				JDebug.WARNING(ee);
	            				javax.swing.JOptionPane.showMessageDialog(ownerFrame, ee.toString(), 
										"Error", javax.swing.JOptionPane.ERROR_MESSAGE);    			    		
	            			}
	            		}
	            		else
	            		{
	            			// 非文件夹时，确认选择
	            			confirmSelection();
	            		}
            		}
            		else
            		{
            			// Any other click type only shows the entry name and does not confirm it.
            			pathField.setText(fileNode.getName());
            		}
            	}            
            }
        );

        splitPane.setOpaque(true);
        splitPane.add( directoryPanel , javax.swing.JSplitPane.LEFT );
        splitPane.add( filesPanel, javax.swing.JSplitPane.RIGHT );
        
        splitPane.setDividerLocation(160);
        
        okButton.setSize( 80, 22 );
        cancelButton.setSize( 80, 22 );
        addButton.setSize( 90, 22 );
        helpButton.setSize( 80,22);
        // Under the Motif look and feel, buttons get a preferred height of 33 instead of 23.
        if (UIManager.getLookAndFeel() instanceof MotifLookAndFeel) {
	        okButton.setPreferredSize(new Dimension(80,33));
	        cancelButton.setPreferredSize(new Dimension(80,33));
	        addButton.setPreferredSize(new Dimension(90,33));
	        helpButton.setPreferredSize(new Dimension(80,33));
        }else{
	        okButton.setPreferredSize(new Dimension(80,23));
	        cancelButton.setPreferredSize(new Dimension(80,23));
	        addButton.setPreferredSize(new Dimension(90,23));
	        helpButton.setPreferredSize(new Dimension(80,23));
        }
        
        java.awt.BorderLayout border_layout = new java.awt.BorderLayout();
        border_layout.setHgap(30);
        border_layout.setVgap(5);
        javax.swing.JPanel main_panel = new javax.swing.JPanel( border_layout );
        
        javax.swing.JPanel bottom_panel = new javax.swing.JPanel( new java.awt.BorderLayout() );
        
        javax.swing.JPanel buttons_panel = new javax.swing.JPanel( new java.awt.FlowLayout() );
        javax.swing.JPanel leftButtons_panel = new javax.swing.JPanel( new java.awt.FlowLayout() );
        
        // Both children are added without a constraint, so BorderLayout alone would size only the
        // last one. The override runs the normal layout, then sets fixed bounds: the label at x=5
        // with width 90, and the field from x=90 to 5 pixels short of the panel width.
        javax.swing.JPanel path_panel = new javax.swing.JPanel( new java.awt.BorderLayout()){
			public void doLayout() 
			{
				super.doLayout();
				pathLabel.setBounds(5, 0, 90, 20);
				pathField.setBounds(90, 0, this.getWidth() - 95, 20);
			}        	
        };
        path_panel.add( pathLabel );
        path_panel.add( pathField );
        
        javax.swing.JPanel filter_panel = new javax.swing.JPanel( new java.awt.BorderLayout() ){
			public void doLayout() 
			{
				super.doLayout();
				resourceTypeLabel.setBounds(5, 0, 90, 20);
				filterCombo.setBounds(90, 0, this.getWidth() - 95, 20);
			}
        	        	
        };
        filter_panel.add( resourceTypeLabel );
        filter_panel.add( filterCombo );
        
        javax.swing.JPanel panel_split = new javax.swing.JPanel( new java.awt.BorderLayout() ){
        	public void doLayout() 
			{
        		super.doLayout();
        		// Keeps a 5-pixel margin on each side of the split pane and gives it the full
        		// height.
        		splitPane.setBounds(5, 0, this.getWidth()-10, this.getHeight());
			}
        	};
        panel_split.add( splitPane );
	    this.getContentPane().add( panel_split, java.awt.BorderLayout.CENTER );        
	    // In folder-path-only mode, the add-folder button is not placed at all.
	    if(!this.folderPathOnly){
	    	leftButtons_panel.add(addButton);
	    }
	    buttons_panel.add(okButton);
        buttons_panel.add(cancelButton);
        buttons_panel.add(helpButton);

      
        bottom_panel.add( leftButtons_panel, java.awt.BorderLayout.WEST);
        bottom_panel.add( buttons_panel, java.awt.BorderLayout.EAST);
        main_panel.add( path_panel, java.awt.BorderLayout.NORTH);
        main_panel.add( filter_panel, java.awt.BorderLayout.CENTER );
        main_panel.add( bottom_panel, java.awt.BorderLayout.SOUTH );
        
        addButton.addActionListener(this);
        okButton.addActionListener( this );
        cancelButton.addActionListener( this );
        helpButton.addActionListener(this);
        filterCombo.addActionListener( this );
        // The path field is display-only, and the disabled combo means the filter chosen by the
        // constructor is the one in effect.
        pathField.setEditable(false);
        filterCombo.setEditable(false);
        filterCombo.setEnabled(false);
        // Pressing Enter activates OK, and so goes through confirmSelection.
        getRootPane().setDefaultButton(okButton);
        this.getContentPane().add(main_panel, java.awt.BorderLayout.SOUTH);
	} 
	
	/**
	 * 得到该对话框运行结果，返回真说明点击了取消，否则点击了确定。
	 * 因为在建立该对话框的对象后，必须查询该结果以判断是否选择了文件。
	 */ 
	public boolean isCancel()
	{
		return !confirmed;
	} 
	
	/**
	 * 返回所选目录的路径（必要时进行URL转义），未选择时返回空。
	 */
	public String getDirectory()
	{
		if(this.selectedPath != null)
		{
			return CSUtil.escapeURLPathWhenNeed(this.selectedPath);
		}
		return null;				
	} 

	private void showException(java.lang.Exception e)
	{
		e.printStackTrace(System.err);
		String s = JCliResource.getMessage("CLI_ERR_8");
		s = s + " -- " + e.getClass().getName();
		String m = e.getMessage();
		if ((m != null) && (!m.equals("")))
		s = s + " " + JCliResource.getMessage("CLI_ERR_9", m);
		errorOccurs(s, (short) 1);
	} 

	/**
	 *	当前路径改变时，根据路径和文件标志更新确定按钮的状态。
	*/
	public void curPathChanged(String newPath, boolean fileFlag)
	{
		okButton.setEnabled( newPath != null && fileFlag );
	}

	/**
	 *	在执行过程中发生任何错误都会得到通知
	 *	@param message 错误信息
	 *	@param level 严重等级
	*/
	public void errorOccurs(String message, short level)
	{
	}

 	public void actionPerformed( java.awt.event.ActionEvent e )
	{
		final Object source = e.getSource();
	
		if( source == okButton )
		{
			confirmSelection();
		} 
		else if( source == cancelButton )
		{    		
			// Disposing without setting confirmed makes isCancel return true and both getters
			// return null.
			dispose();
		}
		else if( source == refreshButton )
		{
		}
		else if( source == filterCombo )
		{
			applyFilter();
		}
		else if (source == this.addButton)
		{
			this.directoryPanel.addFolder();
		}
		else if (source == this.helpButton)
		{
			this.onBtnHelp();
		}
	}	
	@SuppressWarnings("unchecked")
	private void applyFilter()
	{			
		// Passes the combo's current filter to the files panel.
		filesPanel.setFilter( (OpenDlgNodeFilter)filterCombo.getSelectedItem() );		
	}
	
	protected void onBtnHelp(){
		// The help topic depends on whether the dialog was marked for designer deploy.
		if (this.isDesignerDeploy){			
			JHelp.helpLink(10226);
		}else{
			JHelp.helpLink(30020);
		}	
		
	}

	@SuppressWarnings("unchecked")
	private void confirmSelection()
	{
		// A selected file that the filter rejects also returns without closing the dialog.
		NodeInfo fileInfo = filesPanel.getSelectedNode();
		NodeInfo folderInfo = directoryPanel.getSelectedNode();
		OpenDlgNodeFilter filter = (OpenDlgNodeFilter)filterCombo.getSelectedItem();

		// With no file selected the folder itself is taken if the filter accepts it, giving the
		// folder path unchanged. If the filter rejects the folder, the dialog stays open without
		// confirming.
		if( fileInfo == null 
			&& filter.accept(folderInfo))
		{
			selectedPath = joinPath(directoryPanel.getFolderPath(), "");
		}
		else if (fileInfo != null)
		{
			if( filter.accept(fileInfo) ) 
				selectedPath = joinPath(directoryPanel.getFolderPath(), fileInfo.getName());
			else
				return;
		}
		else
			return;
		
		// Set before dispose so the result is in place when the blocked modal caller resumes.
		confirmed = true;   	
		dispose();
	}
	
	// Hides the path and filter controls.
	public void setIsDesignerDeploy(boolean isDesignerDeploy){
		// Also switches onBtnHelp to the designer help topic.
		this.isDesignerDeploy = isDesignerDeploy;
		this.pathField.setVisible(false);
		this.filterCombo.setVisible(false);
		this.pathLabel.setVisible(false);
		this.resourceTypeLabel.setVisible(false);
	}
	
	/**
	 * A null folder becomes "/", and a slash is added only when neither side supplies one: ("/a",
	 * "b") gives "/a/b", ("/a/", "b") gives "/a/b", (null, "b") gives "/b", and ("/a", "") gives
	 * "/a".
	 */
	private String joinPath( String p1, String p2 )
	{
		String path1 = p1;
		if( path1 == null )
			path1 = "/";

		String path2 = p2;
		if( path2 == null )
			path2 = "";

		if (path1.endsWith("/") || path2.startsWith("/") || path2.trim().length() == 0)
			return path1 + path2;
		else
			return path1 + "/" + path2;
	}

    /**
     * Returns the path as stored, while getDirectory passes the same value through URL-path
     * escaping.
     */
    public String getSelectedResource()
    {
        if (!this.confirmed)
            return null;
        
        return this.selectedPath;
    }

	/**
	 * The directory panel was already built by the constructor, so this value reaches only the
	 * file-list refreshes that follow later tree selections.
	 */
	public void setIsDeployLC(boolean deployLC) {
		this.deployLC = deployLC;		
	}
}
