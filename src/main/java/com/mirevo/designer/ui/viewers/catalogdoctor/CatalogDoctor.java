/*
 * Standalone application that opens one catalog, shows it as a tree in a CatalogDoctorFrame, and
 * saves it in place or under a new name. main parses the logging switches, checks the report
 * environment and registration, and registers UDOs. It then creates the single instance and calls
 * start, which loads options, sets the look and feel, builds the frame and reopens the last
 * catalog. The current universe and catalog file are held here and mirrored into DataInfo, and
 * opening a catalog or closing the frame first goes through beforeOpenCatalog, so unsaved edits
 * are saved or discarded. Desktop theme changes arrive through propertyChange and refresh every
 * live window.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import com.mirevo.designer.JReportLookAndFeelManager;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.FileResource;
import com.mirevo.designer.convert.tools.ReferenceManager;
import com.mirevo.designer.options.mementoui.CatalogLocation;
import com.mirevo.designer.ui.catalogresource.CatalogManagerControl;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.reg.RegisterAPI;
import com.mirevo.util.JRLoggerReg;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CheckOptionPanel;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.DoingDialog;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.splash.TitlePage;
import guitools.swing.toolkit.splash.TitlePageListener;
import guitools.toolkit.DoingObject;
import guitools.util.FilePathManager;
import guitools.windows.lookandfeel.WindowsPropertyConstants;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jet.ReportEnv;
import jet.controls.JetObject;
import jet.jetc.ReportLoader;
import jet.reportset.JetRptDataSets;
import jet.reportset.JetRptReport;
import jet.udo.UDOManager;
import jet.universe.JetUUniverse;
import jet.universe.RefResourceException;
import jet.universe.ReferenceResource;
import jet.util.JHelp;

import sun.awt.AppContext;

import timer.Clocker;

public class CatalogDoctor  implements CatalogManagerControl, TitlePageListener,
  				                       CatalogDoctorFrameListener, WindowsPropertyConstants,
  					                     PropertyChangeListener
{

  public static final String ConfigFile = "CatalogDoctor.xml";
  /**
   * Static so the anonymous save-as task can reach it as CatalogDoctor.frame; it is assigned in
   * start, and most instance methods need it set.
   */
  static CatalogDoctorFrame frame = null;
  /**
   * Assigned once in main just before start runs; getTheApp returns null until then.
   */
  private static CatalogDoctor instance;
  private JetUUniverse currentUniverse;
  private File catalogFile;

  /**
   * Loaded at the top of start and read by most later methods, so none of them may run before
   * start.
   */
  private CatalogDoctorOption option;

  /**
   * UI layout of the open catalog. It is replaced on each successful open and saved on closing,
   * and it stays null until a catalog has opened.
   */
  private static CatalogLocation catalogLocation;

  private Toolkit toolkit = Toolkit.getDefaultToolkit();

  /**
   * Switches in main are compared case-insensitively; NO_FLAG means -help was not seen.
   */
  private static final String DEBUG_OPTION = "-vDebug";
  private static final String ERROR_OPTION    = "-vError";
  private static final String LOG_OPTION      = "-log";
  private static final String LOGW_OPTION      = "-logw";
  private static final String HELP_OPTION     = "-help";
  private static final int NO_FLAG = 0 ;

  public void start()
  {
    // Created first so the title page shows while options, look and feel and the frame are set up.
    TitlePage page = new TitlePage(this);

    option = CatalogDoctorOption.getOption();
    // Has to follow loading the option, because the window style comes from it.
    initLookAndFeel();
    frame = getCDFrame();
    install();

    // Reopens the catalog recorded at the last exit; if that file no longer exists, the open check
    // simply fails.
    if(option.getLastCat()!= null)
      openCatalog(option.getLastCat());
    frame.setFrameListner(this);
    frame.setBounds(option.getMainFrameX(), option.getMainFrameY(),
                    option.getMainFrameWidth(), option.getMainFrameHeight());
    // The main frame becomes visible through closeTitlePage, the title page listener callback, not
    // in this method.
    page.setClosing(true);
    frame.getCatalogDoctorMenu().setMenuEvent(new CatalogDoctorEvent());
  }

  public void closeTitlePage()
  {
     showMainFrame();
  }

  public ImageIcon getTitleIamge()
  {
     return JDesgResource.getIcon("catalogdoctor");
  }

  public void showMainFrame()
  {
    frame.setVisible(true);
    checkHelpDirectory();
  }

  public static CatalogDoctor getTheApp()
  {
     return instance;
  }

  private void initLookAndFeel() {
	  JReportLookAndFeelManager.initLookAndFeel(option.getWindowStyle());	 
  }

  public static void main(String[] args)
  {
    int flag = NO_FLAG;
    // -help anywhere wins: this scan stops at it, and usage is printed before any other argument
    // is checked.
    for( int i = 0; i < args.length; i++ )
    {
      if( args[i].equalsIgnoreCase( HELP_OPTION ) )
      {
        flag = 1;
        break;
      }
    }
    if( flag != NO_FLAG )
    {
      printUsage();
      return;
    }

    boolean isOK = true;
    String reportName = null; //-- final report to be executed
    boolean logFlag   = false;
    String  logName   = null; //-- log file name

    int traceLevels = 0; //-- trace levels to be chosen
    String str;
    // The loop stops at the first bad argument, and isOK being false then leads to usage and exit
    // code 1.
    for( int i = 0; i < args.length && isOK; i++ )
    {
      if( args[i].equalsIgnoreCase(ERROR_OPTION) )
      {
        // Trace bits are ORed together: -vError gives 4, -vDebug gives 1, and both together give
        // 5.
        traceLevels |= 4;
        logFlag = true;
      }
      else if( args[i].equalsIgnoreCase(DEBUG_OPTION) )
      {
        traceLevels |= 1;
        logFlag= true;
      }
      else if (args[i].toUpperCase().startsWith(LOG_OPTION.toUpperCase()) )
      {
        // A bare -log turns logging on with no file name.
        if( args[i].equalsIgnoreCase(LOG_OPTION) )
           logFlag = true;
        else
        {
          try
          {
            // -logw is accepted but changes nothing.
            if( !args[i].equalsIgnoreCase(LOGW_OPTION) )
            {
              // Only a colon may follow the prefix: "-log:run.txt" gives logName "run.txt", while
              // "-logx" fails the parse.
              if( args[i].charAt(LOG_OPTION.length()) == ':' )
              {
                logName =  args[i].substring(LOG_OPTION.length()+1);
                logFlag = true;
              }
              else
                isOK = false;
            }
          }
          catch (Exception ex)
          {
            isOK = false;
          }
        }
      }
      else if( reportName == null
               && ReportLoader.isReportName((str = args[i].toLowerCase())) )
        reportName = args[i];
      else
        isOK = false;
    } //-- end of for

    if(!isOK)
    {
      printUsage();
      System.exit(1);
    }

    // Without a logging switch, the log name is set to null; the level is set only when a -v
    // switch raised some bits.
    if(logFlag)
    {
      JRLoggerReg.setLogName(logName, false);
      if(traceLevels!=0)
        JRLoggerReg.setLogLevel(traceLevels);
    }
    else
    {
      JRLoggerReg.setLogName(null, false);
    }


    Object lockObj = new Object();
    Object refID = null;

    // lockObj is passed to checkEnv, and the first element of the returned array is checked
    // against it further down.
    Object[] hashTable = ReportEnv.checkEnv(lockObj, refID, 0);
    // A missing report.ini under the bin path ends the process with exit code 0.
    if(!hasReportIni() )
    {
      System.exit(0);
    }
    if(!isValid())
    {
      System.exit(0);
    }
    createTempDirectory();
	
    boolean bfirst = false;

    // Error ID 1 counts as a first run without asking RegisterAPI. Otherwise RegisterAPI is asked
    // under the home path, and a missing or unreadable registration file ends the process with
    // code 0.
    if(ReportEnv.isRegisterRequired())
    {
      if(ReportEnv.getErrID() == 1)
      {
        bfirst = true;
      }
      else
      {
        RegisterAPI api = new RegisterAPI();
        api.setInstallRoot(ReportEnv.homePath);
        try
        {
          if(api.isFirstTry())
          {
            bfirst = true;
          }
        }
        catch(FileNotFoundException fe)
        {
          if( JWLog.isTrace( 4 ) )
             JWLog.trace(4,  fe );
          System.exit(0);
        }
        catch(IOException ie)
        {
          if( JWLog.isTrace( 4 ) )
             JWLog.trace(4,  ie );
          System.exit(0);
        }
      }
    }

    if(refID != null)
    {
      if (ReportEnv.getErrID() != 1)
      {
        System.exit(1);
      }
    }

    // Prints the message and exits with code 1 unless the first element from checkEnv equals a
    // value computed from lockObj's hash code, or the error ID is 1.
    if(((Integer)hashTable[0]).intValue() != (lockObj.hashCode()%126342217)+126344669
       && ReportEnv.getErrID() != 1 )
    {
      System.out.println(JDesgResource.getMessage("RPT_0"));
      System.exit(1);
    }

    // A failing UDO registration is only logged at error level 2, and startup continues.
    try
    {
      UDOManager.RegisterUDO(ReportEnv.libPath+"udo.ini");
    }
    catch(Exception ioe)
    {
      if(JWLog.isError(2))
        JWLog.error(2, ioe);
    }

    instance = new CatalogDoctor();
    JHelp.initHelp();
    instance.start();
  }

  private static final void printUsage()
  {
     // The [-options] part, like the -log line below, is printed only when trace level 4 is on.
     System.out.println(
                 "Usage:  java <-Dreporthome=reporthome> jet.builder.JReport " + //$NON-NLS-1$
                 ((JWLog.
                 isTrace(4)) ? "[-options] " : //$NON-NLS-1$
                 "") +       //$NON-NLS-1$
                 "[reportfile]"); //$NON-NLS-1$
     System.out.println( "\nwhere options include:"); //$NON-NLS-1$
     System.out.println("    -help\t\t print out this message."); //$NON-NLS-1$
     System.out.println(
        "    -vDebug\t\t set all error log levels to WARNING and trace log levels to INFO."); //$NON-NLS-1$
     System.out.println(
        "    -vError\t\t set all error log levels to ERROR and trace log levels to OFF."); //$NON-NLS-1$
     if(JWLog.isTrace(4))
       System.out.println(
        "    -log[:< file>] \t output message to .\\JReport.log or .\\< file>."); //$NON-NLS-1$
  }

  public CatalogDoctorFrame getCDFrame()
  {
    return CatalogDoctorFrame.getFrame();
  }

  private static final boolean hasReportIni()
  {
    // binPath is joined to the name with no separator added.
    String str = ReportEnv.binPath+"report.ini"; //$NON-NLS-1$
    if(new File(str).isFile())
      return true;

    return false;
  }

  private static final boolean isValid()
  {
      return true;
  }

  private boolean checkHelpDirectory()
  {
    // Help counts as present only when both the help directory and Hyperlink.txt under the home
    // path exist.
    if(new File(ReportEnv.helpPath).isDirectory() &&
       new File(ReportEnv.homePath +"Hyperlink.txt").isFile()) //$NON-NLS-1$
       return true;

    if(!option.isHelpMessageStart())
       return false;

    // Drops the last character of the help path before it goes into the prompt text.
    String path = ReportEnv.helpPath.substring(0, ReportEnv.helpPath.length()-1);
    Object[] result = CheckOptionPanel.showMessage(frame,
                                             JDesgResource.getMessage("WARNING"),//$NON-NLS-1$
                                             JDesgResource.getMessage("HELPPROMPT1", path), //$NON-NLS-1$
                                             JDesgResource.getMessage("HELPPROMPT0"), //$NON-NLS-1$
                                             0);
   // result[1] is the check box state. Ticking it turns the prompt off in option, which closing
   // saves. The method returns false whether or not the prompt was shown.
   option.setHelpMessage(!((Boolean)result[1]).booleanValue());
   return false;
  }

  private static final void createTempDirectory()
  {
    // Creates only the final directory level when it is absent.
    if(!new File(ReportEnv.temporaryPath).isDirectory())
      new File(ReportEnv.temporaryPath).mkdir();
  }

  /**
   * Each setter here also mirrors the value into DataInfo, which keeps both holders in step.
   */
  public void setCurUniverse(JetUUniverse u){
     currentUniverse = u;
     DataInfo.setCurUniverse(u);
  }

  public void setCurCatalog(File catFile){
    catalogFile = catFile;
    DataInfo.setCurCatFile(catFile);
  }

  public File getCurCatalog()
  {
    return catalogFile;
  }

  public JetUUniverse getCurUniverse()
  {
    return currentUniverse;
  }

  public Container getContainer(){
     return null;
  }

  public boolean openCatalog(String catFileName){
     return openCatalog(new File(catFileName));
  }

  /**
   * Opens a catalog only after unsaved changes are resolved, and only if the file is non-null and
   * exists; otherwise it returns false without touching the UI.
   */
  public boolean openCatalog(File f){
    boolean success = false;

    if(beforeOpenCatalog() && f != null && f.exists())
    {
      // This control is passed in, and a false return stops the open before any UI update.
      boolean flag = FileResource.openCatalog(FilePathManager.getFilePath(f)
                                              , f.getName(), this);
      if(!flag )
        return false;

      // The UI config and frame updates run only when a current universe is set; success is still
      // reported when it is not.
      if(getCurUniverse() != null)
      {
        Clocker clocker = new Clocker();
        clocker.reset();

        //-- Open catalog UI
        File configFile;
        // The directory path from FilePathManager is joined with no separator added.
        String configPath = FilePathManager.getFilePath(f) + "catalogUIConfig.xml"; //$NON-NLS-1$
        configFile = new File(configPath);
        // A missing config file gives a default layout. An empty one is deleted and also gives a
        // default, and any other file is loaded.
        if(!configFile.exists())
          catalogLocation = new CatalogLocation();
        else if(configFile.length() == 0)
        {
          configFile.delete();
          catalogLocation = new CatalogLocation();
        }
        else
          catalogLocation = new CatalogLocation(configPath);
        clocker.output("Load "+(configPath!=null ? configPath : "")); //$NON-NLS-2$

        // Cleared before the tree loads, so the freshly opened catalog does not count as edited
        // and the next open or exit does not prompt.
        getCurUniverse().setModified(false);
        afterOpenCatalog();
        // saveCatalog and exitEnvironment read this reference back through getEnvResource.
        ReferenceManager.getManager().createEnvReference(getCurUniverse());
      }

      // Enabled after every successful open, whether or not a universe was set.
      frame.setEnabled("importCat", true);

      success = true;
    }

    return success;
  }

  /**
   * Asks about unsaved changes. Yes saves, No throws the edits away, and Cancel or closing the
   * dialog (negative) returns false so the caller stops.
   */
  public boolean beforeOpenCatalog(){
    boolean success = true;
     // is modified ? As long as there is modify to save.
    if(getCurUniverse() != null && getCurUniverse().IsModified()){
     int result;
     int defaultValue = JOptionPane.CANCEL_OPTION;
     result = ShowMessageDialog.showConfirmDialog(frame,
                      JDesgResource.getMessage("SWING_CAT_FILE_MSG_1",    //$NON-NLS-1$
                      getCurCatalog().getAbsolutePath()),
                      JDesgResource.getMessage("WARNING"),          //$NON-NLS-1$
                      JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION);
     if (result == JOptionPane.YES_OPTION)
     {
       saveCatalog();
       // Yes succeeds only if the save cleared the modified flag, so a failed save also stops the
       // caller.
       success = !getCurUniverse().IsModified();
     }
     else if (result == JOptionPane.NO_OPTION)
       getCurUniverse().setModified(false);
     else if ((result < 0) || (result == defaultValue)){
       success = false;
     }
   }
   return success;
  }

  /**
   * Needs catalogFile and catalogLocation already set; openCatalog calls it after the UI config is
   * loaded.
   */
  public void afterOpenCatalog(){
    frame.loadCatalogTree(currentUniverse);
    frame.setMainTitle(catalogFile.getName());
    frame.setCatalogText(catalogFile.getName());
    frame.setCatalogUI(catalogLocation);
  }

  public void saveAsCatalog(){
    boolean fileCreate = false;
    String spathName = null;
    String sfileName = null;
    CustomFileChooser fileChooser;
    // Each pass opens a new chooser at the current catalog. It repeats until a target is accepted,
    // and cancelling returns without saving.
    while (!fileCreate)
    {
      fileChooser = new CustomFileChooser();
      fileChooser.FileChooserWithEvent( frame,
                                  JDesgResource.getMessage("CATALOG_FILE_SAVEAS"), //$NON-NLS-1$
                                  JDesgResource.getMessage("MNC_SAVE").charAt(0), //$NON-NLS-1$
                                  JFileChooser.SAVE_DIALOG,
                                  new File("*.cat,*.cat.xml"), //$NON-NLS-1$
                                  ".cat;.cat.xml", //$NON-NLS-1$
                                  JDesgResource.getMessage("FILE_OPENATION_CAT"), //$NON-NLS-1$
                                  getCurCatalog(),
                                  false);

      spathName = fileChooser.getPathName();
      sfileName = fileChooser.getFileName();

      if (fileChooser.isOk() && spathName != null && sfileName != null)
      {
        StringBuffer sb = new StringBuffer();
        fileCreate = FileResource.IsFileNameOk(spathName, sfileName, 1, sb);

        // A message from IsFileNameOk ends the save-as and is shown; an invalid name without a
        // message just reopens the chooser.
        if (!fileCreate)
        {
          if (sb.length() > 0)
          {
            ShowMessageDialog.showMessageDialog(frame,  sb.toString());
            return;
          }
          continue;
        }

        // ".cat" is appended unless the name already has a catalog extension, so "orders" becomes
        // "orders.cat".
        if (!FileResource.isCatNameExt(sfileName))
        {
          sfileName = sfileName + ".cat"; //$NON-NLS-1$
        }

        try
        {
            final short canSaveCatAs = FileResource.canSaveCatAs(frame, catalogFile, spathName, sfileName, false);
          // Result 1 goes ahead, 2 abandons the save-as, and any other value reopens the chooser.
          switch (canSaveCatAs)
          {
            case 1:
              fileCreate = true;
              break;

            case 2:
              return;

            default:
              fileCreate = false;
              break;
          }
        }
        catch (java.io.IOException ioe)
        {
          ShowMessageDialog.showMessageDialog(frame, JDesgResource.getMessage("CAT_87")); //$NON-NLS-1$
          return;
        }
      }
      else
        return;
    }

    // Final copies so the anonymous task below can capture them.
    final String spathName1 = spathName;
    final String sfileName1 = sfileName;
    DoingDialog dialog = new DoingDialog(frame, JDesgResource.getMessage("CATALOG_FILE_SAVEAS"),
        JDesgResource.getMessage("CATALOG_START_SAVEAS"), new DoingObject()
    {
      public Component getContent()
      {
        return null;
      }
      public void doing()
         throws Exception
      {
              // endProcess sits in a finally block, so it runs even when the save throws.
              CatalogDoctor.frame.startProcess();

              try
              {
                saveAsCatalog(spathName1, sfileName1);
              }
              finally
              {
                CatalogDoctor.frame.endProcess();
              }
      }

      public void cancel(){}
    });

    return;
  }

   private ReferenceResource getEnvResource(){
       ReferenceManager manager = ReferenceManager.getManager();
       if(manager.referenceSuccess()){
          return manager.getEnvReference();
       }
       return null;
   }

  /**
   * filePath is joined to fileName with no separator added, so it must already end with one. On
   * success, the modified flag is cleared and the titles are refreshed from catalogFile; a blank
   * failure message shows no dialog.
   */
  public void saveAsCatalog(String filePath, String fileName){
       StringBuffer sb = new StringBuffer();
      if(FileResource.saveCatalogAs(new File(filePath+fileName), sb, this)){
        getCurUniverse().setModified(false);

        frame.setMainTitle(catalogFile.getName());
        frame.setCatalogText(catalogFile.getName());
      }
      else
      {
        if (!sb.toString().trim().equals(""))
          ShowMessageDialog.showMessageDialog(frame, sb.toString());
      }
  }

  public void saveCatalog(){
     StringBuffer sb = new StringBuffer();
     boolean success = FileResource.saveCatalog(getCurCatalog(), sb, this);
     if(success){
          getCurUniverse().setModified(false);
          try{
            // The environment reference is saved only when the reference manager reports success.
            // A RefResourceException is only traced at level 4, and the catalog save still stands.
            ReferenceResource reference = getEnvResource();
            if(reference!=null)
              reference.saveCatalog();
          }
          catch(RefResourceException ree){
              if(JWLog.isTrace(4)){
                  JWLog.trace(4,  ree);
              }
          }
        }
        else
          ShowMessageDialog.showMessageDialog(frame,  sb.toString());
  }

  public void closing(CatalogDoctorFrame frame){
    // Choosing Cancel in the unsaved-changes prompt keeps the application running. The option
    // values are set before option.save, so their order matters.
    if(beforeOpenCatalog()){
      saveLastCatOption();
      saveCatalogDoctorFrame();
      option.save();
      if(catalogLocation != null)
         catalogLocation.save();
      // The environment is exited only when a catalog is loaded.
      if(currentUniverse!=null)
         exitEnvironment();
      uninstall();
      System.exit(0);
    }
  }
  public void saveLastCatOption(){
    // Records the full file name of JetUUniverse.GetCurrentUniverse, and only while the current
    // catalog file still exists on disk.
    if(catalogFile!=null && catalogFile.exists()){
            JetUUniverse universe = JetUUniverse.GetCurrentUniverse();
            option.setlastCat(universe.getFullFileName());
        }
  }

  public void saveCatalogDoctorFrame(){
    option.setMainFrame(new Rectangle(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight()));
  }

  private void exitEnvironment(){
    ReferenceResource reference = getEnvResource();
    reference.exit();
  }

  public String getCurCatalogPath()
  {
	// Needs an open catalog, because catalogFile is null before the first open.
	return catalogFile.getAbsolutePath();  
  }

  public void setLastReport(JetRptReport aReport){

  }

  public void newCatalog(File file, String title){

  }
  
  public boolean openAndShowCatalog(File catalogLocation)
  {
	  return false;
  }
  public int openReportSet(String name){
    return 0;
  }

  public void saveReportSet(String name, JetObject model){
  }

  public void newCatalog(File file, String name, boolean isNew){

  }

  public void showCatalog(boolean b){

  }

  public void setCurModel(JetObject model)
  {

  }

  public void setCurModelFileName(String name, JetObject model)
  {

  }

  public void setCurDataSets(JetRptDataSets dataSets)
  {

  }
  
  public void install()
  {
    // Listens for the same three desktop properties that propertyChange checks; closing removes
    // them again through uninstall.
    toolkit.addPropertyChangeListener("win.xpstyle.colorName", this);
    toolkit.addPropertyChangeListener("win.xpstyle.themeActive", this);
    toolkit.addPropertyChangeListener("win.frame.backgroundColor", this);
  }
 
  public void uninstall()
  {
    toolkit.removePropertyChangeListener("win.xpstyle.themeActive", this);
    toolkit.removePropertyChangeListener("win.xpstyle.colorName", this);
    toolkit.removePropertyChangeListener("win.frame.backgroundColor", this);
  }

  private  Window[] getAllWindows(final AppContext ac)
  {
    // Holds the lock on Window.class while reading the window list from the AppContext.
    synchronized (Window.class)
    {
      Window realClsWaitingWindows[] = null;
      Vector windowList = (Vector) ac.get(java.awt.Window.class);
      if (windowList != null)
      {
        Window windows[] = new Window[windowList.size()];
        int ntotal = 0;

        // Entries whose weak reference was cleared are skipped. For example, 5 references with 2
        // cleared fill 3 slots, and those 3 are copied into a 3-element array.
        for (int i = 0; i < windows.length; i++)
        {
          Window window = (Window) ((WeakReference) windowList.get(i)).get();

          if (window != null)
            windows[ntotal++] = window;
        }

        if (windows.length == ntotal)
        {
          realClsWaitingWindows = windows;
        }
        else
        {
          realClsWaitingWindows = new Window[ntotal];
          for (int i = 0; i < ntotal; i++)
          {
            realClsWaitingWindows[i] = windows[i];
          }
        }
      }
      else
      {
        realClsWaitingWindows = new Window[0];
      }
      return realClsWaitingWindows;
    }
  }
  
  public void propertyChange(final PropertyChangeEvent e)
  {
    // Runs on the event dispatch thread, because updateComponentTreeUI changes Swing components.
    SwingUtilities.invokeLater(new Runnable()
      {
      	public void run()
      	{
          final String propName = e.getPropertyName();

        // Any other property name is ignored.
        if ("win.xpstyle.colorName".equals(propName) ||
            "win.xpstyle.themeActive".equals(propName) ||
            "win.frame.backgroundColor".equals(propName))
          {
          // The try wraps the whole loop, so an exception on one window skips the remaining
          // windows and is only printed.
          try
            {
              final AppContext ac = AppContext.getAppContext();
              for (java.awt.Window window : getAllWindows(ac))
        			{
                SwingUtilities.updateComponentTreeUI(window);
        			}
        		}
        		catch (Exception ex)
        		{
              ex.printStackTrace();
        		}
          }
        }
      });
    }
  
  public int openReportSet(String name, String name1){
    return 0;
  }
}
