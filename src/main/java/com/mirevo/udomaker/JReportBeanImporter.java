/*
 * Runs a desktop window that lists JavaBeans found in jar files and lets the user build a UDO
 * definition for one of them. Jars opened from the command line or the File menu go to JarLoader
 * with this frame as the DoOnBean callback, and action stores each reported BeanInfo in the shared
 * beanInfos table and adds its name to beanList. Choosing a name in that list puts a MakerPanel in
 * the center of the frame, and only then are Open File, Save and Option enabled. saveUdo passes
 * the panel's sheet data and the seven-entry options array to tools, and openUdo reads .udo text
 * files back into the panel and the same array.
 */
package com.mirevo.udomaker;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.BeanInfo;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class JReportBeanImporter extends Frame implements DoOnBean,ActionListener{

	private static final long serialVersionUID = -1918357240080208747L;
	/**
	 * Name of the system property main reads for the installation directory, set with
	 * -Dreporthome=path.
	 */
	private static final String HOME_PROPERTY="reporthome";
    /**
     * Directory paths derived in main from the home path; each ends with the platform file
     * separator.
     */
    public static String binPath;
    public static String homePath;
    public static String libPath;
    

    /**
     * Maps a bean name to the BeanInfo reported for it; static, so it is shared by every instance.
     * A repeated name replaces the earlier entry while beanList gains a second row.
     */
    static Hashtable beanInfos=new Hashtable();
    
    /**
     * AWT list of bean names; a double-click or Enter on an item fires actionPerformed with the
     * item text as the action command.
     */
    List beanList=new List();
    BeansFrame beansFrame=null;
    MakerPanel makerPanel=null;
    /**
     * Jar paths given on the command line, recorded by addBeanName.
     */
    Vector beanNames=new Vector(4);
    
    /**
     * Output flags, by the keys openUdo reads: 0 useBeanSize, 1 html, 2 text, 3 group, 4 chart, 5
     * container, 6 OptDesign. Index 0 defaults to true and the rest to false.
     */
    boolean[] options=new boolean[7];
    
    public JReportBeanImporter (){
        super("UDO Maker");
        setBounds(30,30,400,500);
        createMenuBar();
        beanList.addActionListener(this);
        options[0]=true;
        addWindowListener(new WindowAdapter(){
        	public void windowClosing(WindowEvent evt) {                
                // Closing the window ends the whole JVM, not just this frame.
                System.exit(0);
            }
        });
    }
    
    /**
     * Each item carries a fixed action command that actionPerformed matches, while the visible
     * label comes from JDesgResource. File holds Open Jar, Open File, Save, a separator and
     * Option, so the separator takes index 3 and Option index 4.
     */
    private void createMenuBar(){
        Menu fileMenu=new Menu("File");
        MenuItem menuItem=new MenuItem(JDesgResource.getLabel("menuOpenJar"),new MenuShortcut('o'));
        menuItem.setActionCommand("Open Jar");
        menuItem.addActionListener(this);
        fileMenu.add(menuItem);
        menuItem=new MenuItem(JDesgResource.getLabel("menuOpenFile"));
        menuItem.setActionCommand("Open File");
        menuItem.addActionListener(this);
        fileMenu.add(menuItem);
        menuItem=new MenuItem(JDesgResource.getLabel("menusave"),new MenuShortcut('s'));
        menuItem.setActionCommand("Save");
        menuItem.addActionListener(this);
        fileMenu.add(menuItem);
        fileMenu.addSeparator();
        menuItem=new MenuItem(JDesgResource.getLabel("menuoption"));
        menuItem.setActionCommand("Option");
        menuItem.addActionListener(this);
        fileMenu.add(menuItem);
        
        Menu viewMenu=new Menu("View");
        menuItem=new MenuItem(JDesgResource.getLabel("menuShowBeansFrame"));
        menuItem.setActionCommand("Show Beans Frame");
        menuItem.addActionListener(this);
        viewMenu.add(menuItem);
        
        MenuBar menuBar=new MenuBar();
        menuBar.add(fileMenu);
        menuBar.add(viewMenu);        
        this.setMenuBar(menuBar);
        // Items that need a loaded bean start disabled; actionPerformed enables them once a bean
        // is chosen.
        setMenuEnabled(false);
    }
    
    /**
     * Toggles Open File (index 1), Save (found by its 's' shortcut) and Option (index 4, past the
     * separator). Open File and Save both read makerPanel, which stays null until a bean is
     * picked.
     */
    private void setMenuEnabled(boolean isEnabled){
        MenuBar menuBar=getMenuBar();
        menuBar.getMenu(0).getItem(1).setEnabled(isEnabled);
        menuBar.getShortcutMenuItem(new MenuShortcut('s')).setEnabled(isEnabled);
        menuBar.getMenu(0).getItem(4).setEnabled(isEnabled);
    }
    
    void addBeanName(String name){
        beanNames.addElement(name);
    }
    
    /**
     * DoOnBean callback: remembers the bean's BeanInfo under its name and adds the name to the
     * list.
     */
    public void action(JarInfo jarInfo,BeanInfo beanInfo,String name){
        beanInfos.put(name,beanInfo);
        beanList.add(name);
    }
    
    /**
     * Failures reported through DoOnBean are only printed to standard output.
     */
    public void error(String s){
        System.out.println("Error"+s);
    }
    
    public void error(String s,Exception e){
        System.out.println("Error"+s);
        e.printStackTrace();
    }
    
    public void actionPerformed(ActionEvent evt){
        Object source=evt.getSource();
        String command=evt.getActionCommand();
        // A list event carries the chosen bean name as its command.
        if (source==beanList){
            // The first choice creates the panel and lays it into the frame's center; later
            // choices reuse it.
            if (makerPanel==null){
                makerPanel=new MakerPanel();
                makerPanel.setBeanInfo(command,(BeanInfo)beanInfos.get(command));
                add("Center",makerPanel);
                doLayout();
            }else if (!command.equals(makerPanel.getSheetName())){
                int answer=ShowMessageDialog.showConfirmDialog(this,
                        JDesgResource.getMessage("REPORT_BEAN_IMPORTER_MESSAGE"),JDesgResource.getMessage("FILE_TITLE_SAVE"),
                        JOptionPane.YES_NO_CANCEL_OPTION);
                if (answer==JOptionPane.YES_OPTION){
                    // The new bean is loaded only if the save succeeded, so a failed save or an
                    // empty UDO name keeps the current sheet.
                    if (saveUdo()){
                        clear();
                        makerPanel.setBeanInfo(command,(BeanInfo)beanInfos.get(command));
                    }
                }else if (answer==JOptionPane.NO_OPTION){
                    // NO discards the current sheet; CANCEL matches neither branch and leaves
                    // everything as is.
                    clear();
                    makerPanel.setBeanInfo(command,(BeanInfo)beanInfos.get(command));
                }
            }
            // Runs even after CANCEL, since a panel exists by now either way.
            setMenuEnabled(true);
            this.show();
        }else if (source instanceof MenuItem){
            if (command.equals("Open Jar")){
                FileDialog fileDialog=new FileDialog(this,"Open Jar",FileDialog.LOAD);
                fileDialog.setFile("*.jar");
                fileDialog.show();
                String file=fileDialog.getFile();
                String dir=fileDialog.getDirectory();
                // FileDialog returns null for the file and directory when the user cancels, so
                // nothing is loaded then.
                if (dir!=null && file!=null && !(dir+file).equals("")){
                    try{
                        JarLoader.loadJarDoOnBean(dir+file,this);
                        // Reached only if loading did not throw.
                        showBeansFrame();
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }else if (command.equals("Open File")){
                openUdo();
            }else if (command.equals("Save")){
                saveUdo();
            }else if (command.equals("Option")){
                new UDOOptionDialog(this,options);
            }else if (command.equals("Show Beans Frame")){
                // Does nothing until a jar has been opened, because showBeansFrame is what creates
                // the frame.
                if (beansFrame!=null){
                    beansFrame.setVisible(true);
                    getMenuBar().getMenu(1).getItem(0).setEnabled(false);
                }
            }
        }
    }
    
    /**
     * Used before switching beans so the previous bean's name, sheet and flags do not carry over
     * to the next one.
     */
    private void clear(){
        makerPanel.clear();
        options[0]=true;
        for (int i=1;i<options.length;i++){
            options[i]=false;
        }
    }
    
    /**
     * Returns true only when a UDO name is entered and neither building tools nor outUDO throws;
     * exceptions are printed, not shown to the user.
     */
    private boolean saveUdo(){
         boolean isSaved=false;
        String name=makerPanel.getUdoName();
        if (name!=null && name.length()!=0){
            String sheetName=makerPanel.getSheetName();
            UDOMakerSheet sheet=makerPanel.sheet;
            try{
                // The sheet name doubles as the key into beanInfos. Options 0 to 5 go in as
                // consecutive arguments, and option 6 comes last, after the editors and groups.
                tools ct=new tools(name,sheetName,(BeanInfo)beanInfos.get(sheetName),
                sheet.getPropertyNames(),
                        sheet.getJetPropertyNames(),
                        sheet.descriptors,
                        sheet.values,
                        sheet.getFlags(),
                        options[0],
                        options[1],
                        options[2],
                        options[3],
                        options[4],
                        options[5],
                        sheet.editors,sheet.getGroups(),
                        options[6]);
                
                ct.outUDO();
                isSaved=true;
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            ShowMessageDialog.showMessageDialog(this,JDesgResource.getMessage("REPORT_BEAN_IMPORTER_MESSAGE2"));
        }
        return isSaved;
    }
    
    /**
     * Reads a .udo text file of key=value lines into the current panel; the file must name the
     * same bean that the panel shows.
     */
    private boolean openUdo(){
        boolean isOpened=false;
        FileDialog fileDialog=new FileDialog(this,"Open Jar",FileDialog.LOAD);
        fileDialog.setFile("*.udo");
        fileDialog.show();
        try{
            RandomAccessFile raf=new RandomAccessFile(fileDialog.getDirectory()+fileDialog.getFile(),"r");
            String line;
            
            // phase 0 reads the header options, phase 1 the property lists
            int phase=0;
            String beanName=makerPanel.getSheetName();
            String udoName="";
            Hashtable groups=new Hashtable(10);
            Vector properties=new Vector(10);
            Vector jetProperties=new Vector(10);
            Vector notUseStatuses=new Vector(10);
            Vector grp=null;
            while ((line=raf.readLine())!=null){
            	line=line.trim();
                if (line.length()==0){continue;}
                // '=' is a delimiter, so 'udoName=' gives prop udoName and an empty value, and
                // 'a=b=c' gives value b.
                StringTokenizer st=new StringTokenizer(line,"=");
                String prop=st.nextToken().trim();
                String value=(st.hasMoreTokens() || line.indexOf('=')<0)?st.nextToken().trim():"";
                // Header keys may come in any order; a container or OptDesign line ends the
                // header, and header keys after that are ignored.
                if (phase==0){
                    if (prop.equalsIgnoreCase("beanName")){
                        // A mismatch shows a message and returns false before anything is loaded
                        // into the panel.
                        if (!value.equalsIgnoreCase(beanName)){
                            ShowMessageDialog.showMessageDialog(this,JDesgResource.getMessage("REPORT_BEAN_IMPORTER_MESSAGE3"));
                            return isOpened;
                        }
                    }else if (prop.equalsIgnoreCase("udoName")){
                        udoName=value;
                    }else if (prop.equalsIgnoreCase("useBeanSize")){
                        // Any value other than exactly true, including TRUE, sets the flag false.
                        if (value.equals("true")){options[0]=true;}else{options[0]=false;}
                    }else if (prop.equalsIgnoreCase("html")){
                        if (value.equals("true")){options[1]=true;}else{options[1]=false;}
                    }else if (prop.equalsIgnoreCase("text")){
                        if (value.equals("true")){options[2]=true;}else{options[2]=false;}
                    }else if (prop.equalsIgnoreCase("group")){
                        if (value.equals("true")){options[3]=true;}else{options[3]=false;}
                    }else if (prop.equalsIgnoreCase("chart")){
                        if (value.equals("true")){options[4]=true;}else{options[4]=false;}
                    }else if (prop.equalsIgnoreCase("container")){
                        if (value.equals("true")){options[5]=true;}else{options[5]=false;}
                    	phase=1;
                    }else if (prop.equalsIgnoreCase("OptDesign")){
                        if (value.equals("true")){options[6]=true;}else{options[6]=false;}
                    	phase=1;
                    }
                }else{
                    // Starts a new group; each later propertyName joins this group and the flat
                    // properties list, so names must follow a propertyGroupName. A repeated group
                    // name replaces the earlier one in the table.
                    if (prop.equalsIgnoreCase("propertyGroupName")){
                        grp=new Vector(10);
                        groups.put(value,grp);
                    }else if (prop.equalsIgnoreCase("propertyName")){
                        grp.addElement(value);
                        properties.addElement(value);
                    }else if (prop.equalsIgnoreCase("jetPropertyName")){
                        jetProperties.addElement(value);
                    }else if (prop.equalsIgnoreCase("notUseStatus")){
                        notUseStatuses.addElement(value);
                    }
                }
            }
            // Everything is handed to the panel only after the whole file is read.
            makerPanel.loadUdo(udoName,properties,jetProperties,notUseStatuses,groups);
            isOpened=true;
        }catch (IOException ex){
            ex.printStackTrace();
        }
        return isOpened;
    }
    
    /**
     * Creates the beans frame on first use, sharing beanList with it, and disables View > Show
     * Beans Frame while it is visible.
     */
    void showBeansFrame(){
        if (beansFrame==null){
            beansFrame=new BeansFrame("beans",beanList,this);
        }
        beansFrame.setVisible(true);
        getMenuBar().getMenu(1).getItem(0).setEnabled(false);
    }
    
    /**
     * Re-enables the View menu item that showBeansFrame disabled.
     */
    public void closeBeansFrame(){
        getMenuBar().getMenu(1).getItem(0).setEnabled(true);
    }
    
    public static void main(String[] args){
        // Without reporthome the program prints a hint and exits with status 1.
        homePath=System.getProperty(HOME_PROPERTY);
        if (homePath==null){
            System.out.println("JReport system properties have not been defined yet. \nTry \"java -Dreporthome=path ...\"" );
            System.exit(1);
        }
        // Normalizes the trailing separator: with reporthome /r, homePath becomes /r/, binPath
        // /r/bin/ and libPath /r/lib/.
        if (!homePath.endsWith(File.separator)){
            homePath=homePath+File.separator;
        }
        binPath=homePath+"bin"+File.separator;
        libPath=homePath+"lib"+File.separator;
        
        try{
            JReportBeanImporter fic=new JReportBeanImporter();
            // Each argument is a jar path handed to JarLoader with this frame as callback; the
            // beans frame opens only if at least one was given.
            for (int i=0;i<args.length;i++){
                JarLoader.loadJarDoOnBean(args[i],fic);
                fic.addBeanName(args[i]);
            }
            if (args.length>0){
                fic.showBeansFrame();
            }
            fic.setVisible(true);
        }catch (Exception e){
            // An exception from any jar ends the loop and the frame is never shown.
            e.printStackTrace();
        }
    }
    
    
}
