/*
 * Keeps track of the DesignerForm internal frames on the main desktop and their entries in the
 * Window menu. Forms are found by keyname in the keynames map; menu items sit both in
 * menuItemsByKeyname and, in menu order, in windowItems, labelled as a number, two spaces and the
 * keyname, a format actionPerformed and closeWindow rely on to strip the number. Closing asks
 * about unsaved changes, activation keeps check marks in step with the selected frame, and the
 * arranging methods resize each non-iconified frame. Every desktop frame is cast to DesignerForm.
 */
package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.ReportControl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.menu.CustomCheckBoxMenuItem;
import guitools.swing.component.menu.CustomMenu;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.util.FilePathManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.InternalFrameEvent;

public class DesignerFormManager implements DesignerFormListener,ActionListener{
	private MainFrame mainFrame;
	private JDesktopPane desktop;
	private CustomMenu windowMenu;    //窗口下的菜单列表
	private HashMap keynames;// 窗体集合的<String ：keyname>到ActiveForm的映射。
	/**
	 * Keyname to Window-menu check box item, kept in step with windowItems.
	 */
	private Hashtable menuItemsByKeyname = new Hashtable();
	/**
	 * The same items in menu order, used to renumber labels after a close.
	 */
	private Vector windowItems = new Vector();
	private ReportControl reportControl;
    
    /**
     * Set only through setActivateForm; setActivate changes the desktop selection without touching
     * this field.
     */
    private DesignerForm activeForm;       // 当前激活的窗体

	public DesignerFormManager(MainFrame mainFrame, ReportControl reportControl){
		this.mainFrame = mainFrame;
		// The Window menu must exist under this key and be a CustomMenu, or the cast fails.
		windowMenu = (CustomMenu)mainFrame.getMainMenu().getMenuItem("Window");		
		this.reportControl = reportControl;
		keynames = new HashMap(10);
		desktop = mainFrame.getDesktop();
	}
    /**
     * 再Map中添加keyname和ActiveForm的映射
     */
	public void addKeyname(String keyname, DesignerForm form) {
		keynames.put(keyname,form);
	}

    /**
     * 根据reportName返回ActiveForm，若不存在与map中则返回null
     */
	public DesignerForm getKeyname(String keyname) {
		return (DesignerForm)keynames.get(keyname);
	}

    /**
     * 返回保存所有keyname与ActiveForm的映射的Map
     */
	public HashMap getKeynames(){
		return keynames;
	}
	
	/**
	 *  返回当前激活的窗体
	 */
	public DesignerForm getActivateForm(){
		return activeForm;
	}
	/**
     * 关闭所有子窗体
     */
    public boolean closeAll(){
        JInternalFrame[] iframes = desktop.getAllFrames();
        boolean allClose = true;
        for(int i=0; i<iframes.length; i++){
        	// The && short-circuits: once a close returns false (cancel or failed save) later
        	// frames stay open, so with A, B, C and B cancelled, C is never asked.
        	allClose = allClose && close((DesignerForm)iframes[i]);
        }
        return allClose;
    }
    
    /**
     * 关闭窗口.若有未保存的窗口，弹出窗口询问，若点是，保存；若点否，不保存；若点取消，不关闭窗口
     */
    public boolean close(DesignerForm activeForm){
    	String removeName = activeForm.getKeyname();
    	boolean isclose = false;
    	
    	if(activeForm.getIModifyControl().isModified()){
			int dialogResult = JOptionPane.CANCEL_OPTION;
			
			String message = JDesgResource.getMessage("MFIManage_4");
			
			// The prompt depends on the environment: web report first, then LC, else the default
			// message.
			if(ReportCapability.isWebReport()){
				message = JDesgResource.getMessage("MFIManage_5");
			}else if(ReportCapability.isLcEnv()){
				message = JDesgResource.getMessage("MFIManage_6");
			}
			
			dialogResult = ShowMessageDialog.showConfirmDialog(
						activeForm, 
						JDesgResource.getMessage("MFIManage_3", removeName), 
						message,
						JOptionPane.QUESTION_MESSAGE, 
						JOptionPane.YES_NO_CANCEL_OPTION);						
			
			if(dialogResult == JOptionPane.YES_OPTION){              
				// A failed save returns before anything is removed, so the form stays open and
				// mapped.
				if(!reportControl.saveReportSet()){
					return false;//没有保存，保存失败
				}
			}
			// Cancel, or any other dialog result, falls through with isclose false and the form
			// untouched.
			if(dialogResult == JOptionPane.YES_OPTION 
					|| dialogResult == JOptionPane.NO_OPTION){               
				isclose = true;
				String keyname = activeForm.getKeyname();
				keynames.remove(keyname);
				
				if(dialogResult == JOptionPane.NO_OPTION){
					// The user chose not to save, so the change flag is discarded.
					activeForm.getIModifyControl().clearModified();
				}
				// Only the map entry is removed here; the menu item is removed by closeWindow.
				activeForm.dispose();
			}         
		}else{      	
			isclose = true;
			keynames.remove(removeName);
			activeForm.dispose();
		}
    	return isclose;
    }
    
    /**
     * 判断是否有窗体修改过
     */
    public boolean isModified()
    {
        JInternalFrame[] iframes = desktop.getAllFrames();
        for(int i=0; i<iframes.length; i++){ 
            DesignerForm form = (DesignerForm)iframes[i];
            if(form.getIModifyControl().isModified()) 
                return true;
        }
        return false;
    }
    
    /**
     * 层叠排列所有窗口
     */
    public void cascade(){
        JInternalFrame[] iframes = desktop.getAllFrames();
        if(iframes.length==0)
        {
            return;
        }
        int widthWin, heightWin;
        // Windows are 200 pixels smaller than the desktop each way, falling back to 400 by 300
        // when the desktop is 200 or less.
        widthWin = desktop.getWidth() - 200;
        heightWin = desktop.getHeight() - 200;
        if(widthWin <= 0)
        	widthWin = 400;
        if(heightWin <= 0)
        	heightWin = 300;
        int nx=0, ny=0;
        // The step between windows is the title bar height, taken from the first frame as its
        // height minus its content pane height.
        int titleHight = iframes[0].getHeight()-iframes[0].getContentPane().getHeight();
        for(int i=iframes.length-1; i>=0; i--)
        {
            // Iconified frames are skipped and do not advance the offsets.
            if(!iframes[i].isIcon())
            {
                try
                {
                    iframes[i].setMaximum(false);
                    iframes[i].reshape(nx, ny, widthWin, heightWin);
                    nx += titleHight;
                    ny += titleHight;
                    // Each offset wraps to 0 once the next window would pass the desktop edge;
                    // e.g. desktop 1000 by 800, windows 800 by 600, step 25: offsets go 0, 25 up
                    // to 200, then 225 resets to 0.
                    if(nx + widthWin > desktop.getWidth())
                        nx = 0;
                    if(ny + heightWin > desktop.getHeight())
                        ny = 0;
                }
                catch(java.beans.PropertyVetoException e)
                {
                    if(JWLog.isError(2))
                    	JWLog.error(2, e);
                }
            }
        }
    }   

    /**
     * 窗口全部从上至下
     */
    public void titleHorWin(){
        JInternalFrame[] iframes = desktop.getAllFrames();
        if(iframes.length==0)
            return;
        int startX = 0, startY = 0, widthWin, heightWin;
        widthWin = desktop.getWidth();
        // Integer division over all frames, iconified ones included; e.g. 900 pixels and 3 frames
        // give strips 300 high at y 0, 300 and 600.
        heightWin = desktop.getHeight()/iframes.length;
        for(int i=0; i<iframes.length; i++)
        {
            if(!iframes[i].isIcon())
            {
                try
                {
                	iframes[i].setMaximum(false);
                    iframes[i].reshape(startX, startY, widthWin, heightWin);
                    startY+=heightWin;
                }
                catch(java.beans.PropertyVetoException e)
                {
                	if(JWLog.isError(2))
                    	JWLog.error(2, e);
                }
            }
        }
    }

    /**
     * 窗口全部从左至右
     */
    public void titleVerWin(){
        JInternalFrame[] iframes = desktop.getAllFrames();
        if(iframes.length==0)
            return;
        int startX = 0, startY = 0, widthWin, heightWin;
        // Same split as titleHorWin but across the width, each frame at full height.
        widthWin = desktop.getWidth()/iframes.length;
        heightWin = desktop.getHeight();
        for(int i=0; i<iframes.length; i++)
        {
            if(!iframes[i].isIcon())
            {
                try
                {
                	iframes[i].setMaximum(false);
                    iframes[i].reshape(startX, startY, widthWin, heightWin);
                    startX+=widthWin;
                }
                catch(java.beans.PropertyVetoException e)
                {
                    if(JWLog.isError(2))
                    	JWLog.error(2, e);
                }
            }
        }
    }
    
    /**
     * 把窗体的Menuitem添加到"窗口"菜单和map中
     */
	public void addWindow(DesignerForm form) {
		String frameName = form.getKeyname();
		// 在菜单"窗口"中注册新窗体的菜单项
		final JMenuItem listItem = (JMenuItem)mainFrame.getMainMenu().getMenuItem("winList");
		// winList is taken out and added back after the new item, so it stays last in the menu.
		windowMenu.remove(listItem);	
		// The number is the count of registered items plus one, so with two forms registered the
		// label is 3, two spaces, then the keyname.
		CustomCheckBoxMenuItem item = new CustomCheckBoxMenuItem((menuItemsByKeyname.size()+1)+"  "+frameName , true);
		item.setCustomize(false);
		item.addActionListener(this);
		windowMenu.add(item);
		menuItemsByKeyname.put(frameName, item);
		windowItems.add(item);
		windowMenu.add(listItem);
	}
	/**
	 * 修改窗体对应的menuItem的名字
	 */
	public void renameMenuItem(String oldName, String newName) {
		CustomCheckBoxMenuItem item = (CustomCheckBoxMenuItem)menuItemsByKeyname.get(oldName);
		windowMenu.remove(item);
		menuItemsByKeyname.remove(oldName);
		windowItems.remove(item);
		final JMenuItem listItem = (JMenuItem)mainFrame.getMainMenu().getMenuItem("winList");
		windowMenu.remove(listItem);	
		// The renamed item goes to the end of the menu and vector numbered count plus one, so its
		// place and number can change while the others keep theirs.
		item = new CustomCheckBoxMenuItem((menuItemsByKeyname.size()+1)+"  "+newName , true);
		item.addActionListener(this);
		windowMenu.add(item);
		menuItemsByKeyname.put(newName, item);
		windowItems.add(item);
		windowMenu.add(listItem);
	}
	
    /**
     * 关闭窗口，删除相应的菜单项
     * @param pform 窗口
     */
	public void closeWindow(DesignerForm pform) {
		DesignerForm form = pform;
		String keyname = form.getKeyname();
		final CustomCheckBoxMenuItem item = (CustomCheckBoxMenuItem)menuItemsByKeyname.get(keyname);
		
		if(item != null){
			windowMenu.remove(item);
			menuItemsByKeyname.remove(keyname);
			windowItems.remove(item);
		}
		//更改剩下的menuItem的名字
		for(int i=0;i<windowItems.size();i++){
			CustomCheckBoxMenuItem tmpItem = (CustomCheckBoxMenuItem)windowItems.get(i);
			String tmpName = tmpItem.getText();
			// The first space ends the number and a second follows, so "3  Sales" gives index 1
			// plus 2 and leaves "Sales"; names with spaces survive since only the first space is
			// searched.
			tmpName = tmpName.substring(tmpName.indexOf(" ")+2);
			// Items are renumbered 1, 2, ... in vector order, closing the gap left by the removed
			// item.
			tmpItem.setText((i+1)+"  "+tmpName);
		}
	}
    
	/**
	 * 选中或者取消选中相应窗口的菜单项.选中则select = true
	 * @param form 窗口
	 * @param select 为true则选中menuItem，若为false则取消选中
	 */
	public void selectWindow(DesignerForm form, boolean select) {
		// Null forms and keynames without a menu item are ignored.
		if(form==null)return;
		String keyname = form.getKeyname();
		CustomCheckBoxMenuItem item = (CustomCheckBoxMenuItem)menuItemsByKeyname.get(keyname);

		if(item != null)
			item.setSelected(select);
	}
    
     /**
     * 返回JListMode
     * 此为通用方法，返回当前所有窗体名的JListModel
     */
    public DefaultListModel getReportModel()
    {
        // Keynames come out in the desktop's frame order, not menu order.
        JInternalFrame[] iframes = desktop.getAllFrames();
        DefaultListModel model = new DefaultListModel();
        for(int i=0; i<iframes.length; i++)
        {
            DesignerForm form = (DesignerForm)iframes[i];
            model.addElement(form.getKeyname());
        }
        return model;
    }
    
    public void setActivateForm(DesignerForm newActivate){
    	activeForm = newActivate;
    }
    
    public void setActivate(String path){
    	// Defaults to detaching the form's own listener and firing its callbacks by hand.
    	setActivate(path,true);
    }
	/**
	 * 通过path查找相应的窗体，并使该窗体得到相应的焦点
	 * @param path 窗体的keyname
	 * @param b 切换窗口时是否暂时移除相应的internalframe监听器并手动触发激活事件
	 */
	public void setActivate(String path,boolean b) {
		//前一个被激活的窗口的menuItem被选中，则取消其被选中的状态
		DesignerForm lastActivate = (DesignerForm)desktop.getSelectedFrame();
		//根据路径的查找准备被激活的城体
		DesignerForm currentActivate = (DesignerForm)keynames.get(path);
		//如果前一个被激活的窗口和准备被激活的窗口是同一个窗口，则不需要进行任何操作
		if(lastActivate == currentActivate && lastActivate != null){
			// Reselecting the active form only refreshes its check mark.
			selectWindow(lastActivate,true);
			return;
		}
		//取消前一个被激活的窗口的menuItem的被选中状态
		if(lastActivate != null){
			selectWindow(lastActivate,false);
			if(b){
				// Each form is its own InternalFrameListener; detaching it keeps the frame's own
				// events from the switch from reaching it, and the deactivated callback is instead
				// called once by hand.
				lastActivate.removeInternalFrameListener(lastActivate);
				lastActivate.internalFrameDeactivated(new InternalFrameEvent(lastActivate,InternalFrameEvent.INTERNAL_FRAME_DEACTIVATED));
			}
		}
		//先取消准备被激活的窗口的menuItem的选中状态
		selectWindow(currentActivate,false);
		//激活准备被激活的窗口
		if(currentActivate == null)return;
		
		if(b) currentActivate.removeInternalFrameListener(currentActivate);//在激活窗口前,先移除internal的相应监听器
		try {
			// Selection can be vetoed; the error is then logged, the check mark stays off and no
			// activated callback is made.
			currentActivate.setSelected(true);
			//激活中的窗体对应的menuItem处于选中状态
			selectWindow(currentActivate,true);
			// Called directly because the listener was detached above.
			if(b) currentActivate.internalFrameActivated(new InternalFrameEvent(currentActivate,InternalFrameEvent.INTERNAL_FRAME_ACTIVATED));
		} catch (PropertyVetoException ex) {
			if(JWLog.isError(2))
		    	JWLog.error(2, ex);
		}
		//激活窗口后,添加到相应的internalframe监听器
		if(b) currentActivate.addInternalFrameListener(currentActivate);
		// Listeners taken off when b is true are added back after the switch.
		if(lastActivate!=null&&b){
			lastActivate.addInternalFrameListener(lastActivate);
		}
		
		// An iconified form is restored so the activated window shows.
		if(currentActivate.isIcon()){                               //防止窗口最小化显示
			try {
				currentActivate.setIcon(false);
			} catch (PropertyVetoException e) {
				if(JWLog.isError(2))
			    	JWLog.error(2, e);
			}
		}
		
	}

	/**
	 * 菜单项添加的监听器，当有菜单项添加到"窗口"下，给菜单项添加监听器
	 * <p>
	 * 当用户单击“窗口”下的菜单项时，使正确的窗口得到焦点
	 */
	public void actionPerformed(ActionEvent e) {
        CustomCheckBoxMenuItem item = (CustomCheckBoxMenuItem)e.getSource();
        String path = item.getText();
        //截去菜单项前面的序号
        path = path.substring(path.indexOf(" ")+2);
        setActivate(path);
	}
	
	public void needPublishReportset(Vector paths){
		JInternalFrame[] iframes = desktop.getAllFrames();
		for(int i = 0; i < iframes.length; i++){
			DesignerForm form = (DesignerForm)iframes[i];
			// The full path is the prefix FilePathManager derives from the current catalog file,
			// followed by the keyname.
			String path = FilePathManager.getFilePath(DataInfo.getCurCatFile()) + form.getKeyname();
			if(form.getIModifyControl().isModified()){
				// Only forms both modified and listed are saved, and their flag is then cleared so
				// a later call skips them.
				if(paths.contains(path)){
					reportControl.saveReportSet(form.getKeyname(), path);	
					form.getIModifyControl().clearModified();
				}
			}
		}
	}

}
