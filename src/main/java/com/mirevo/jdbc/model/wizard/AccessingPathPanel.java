/*
 * Lets a user build a chain of method calls that starts at a class. collectMethods lists the
 * public non-void methods of the current class, its interfaces and its superclasses, filtered by
 * the static-only box. The methods vector stays index-aligned with the rows of the methods table.
 * Selecting a row makes it currentDesc, shows its path in the path table and links the previous
 * step's path to it. Next pushes currentDesc and the listed class onto two parallel stacks and
 * lists the methods of the return type or of the cast-to class, while Previous pops both stacks
 * and restores that step.
 */
package com.mirevo.jdbc.model.wizard;

import com.mirevo.jdbc.model.AbstractAccessingPath;
import com.mirevo.jdbc.model.DirectAccessingPath;
import com.mirevo.jdbc.obj.JCollection;
import com.mirevo.util.JWLog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Types;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

public class AccessingPathPanel extends JPanel 
{
	private static final long serialVersionUID = 4247191045964853680L;
	/**
	 * Column headers of the methods table; each row comes from MethodDesc.getRow.
	 */
	static final String[] COLUMN_NAMES = {"ReturnType", "Method Name", "Parameters"};

	JScrollPane methodsScroll = new JScrollPane();
	JLabel      methodsLabel   = new JLabel();
	JScrollPane pathScroll    = new JScrollPane();
	EditTable   pathTable      = new EditTable();
	JButton     nextButton    = new JButton();
	JButton     previousButton = new JButton();
	EditTable   methodsTable   = new EditTable();
	/**
	 * Method selected at the current step; null after Next or a new main class until a row is
	 * picked.
	 */
	MethodDesc currentDesc;
	/**
	 * Methods chosen at earlier steps, oldest first; pushed by onNext and popped by onPrevious
	 * together with classStack.
	 */
	Vector pathStack = new Vector();
	/**
	 * Class that was listed when the matching pathStack entry was chosen, so Previous can re-list
	 * it.
	 */
	Vector classStack = new Vector();
	/**
	 * Model of the path table for the current step, rebuilt by setPath; null until the first
	 * selection.
	 */
	PathModel pathModel;
	Class       mainClass;
	JCheckBox   staticOnlyBox  = new JCheckBox();
	boolean directPath = false;

	/**
	 * Path reused for methods declared by the class its handler names; replaced through
	 * setRootPath.
	 */
	private DirectAccessingPath rootPath = new DirectAccessingPath();
	
	boolean     loaded;
	/**
	 * Holds the methods already listed in one reset, keyed by MethodDesc, so a method met again
	 * through an interface or superclass adds no second row.
	 */
	Hashtable   seen; 
	DefaultTableModel     methodsModel;
	/**
	 * Always the same length and order as the methods table rows, since collectMethods appends to
	 * both together.
	 */
	Vector      methods;
	
	public AccessingPathPanel() 
	{
	    loaded = false;
	    try {
	    	initLayout();
	    } catch(Exception e) {
	    	e.printStackTrace();
	    }
  }
  
  /**
   * Prefers the oldest pushed step so the returned path heads the chain that setNextPath links
   * together.
   */
  public AbstractAccessingPath getFirstPath()
  {
	  MethodDesc desc = currentDesc;
	  if(pathStack.size() != 0) 
	  {
		  desc = (MethodDesc)pathStack.firstElement();
	  }
	  
	  return desc.getPath();
  }
  
  /**
   * Makes desc current, shows its path in a fresh PathModel and enables Browse.
   */
  public void setPath(MethodDesc desc) 
  {
	  currentDesc = desc;
	  pathModel = new PathModel(desc.getPath());
	  pathTable.setModel(pathModel);
	  methodField.setText(desc.toString());
	  returnField.setText(desc.getReturnType().getName());
	  		
	  browseButton.setEnabled(true);
	  pathTable.sizeColumnsToFit(JTable.AUTO_RESIZE_ALL_COLUMNS);
  }	  
	  
  /**
   * Takes effect at the next listing, since collectMethods compares each class with this path's
   * handler.
   */
  public void setRootPath(DirectAccessingPath rootPath){
	  this.rootPath = rootPath;
  }
  
  /**
   * Reports whether the first declared method whose name matches the root path's method, ignoring
   * case, is static. With overloads only the first match in getDeclaredMethods order counts, and a
   * null or unmatched name gives false.
   */
  private boolean isStaticMethod(Class clazz){
	  boolean staticMethod = false;
	  Method[] methods = clazz.getDeclaredMethods();
	  String method = this.rootPath.getMethod();

	  boolean found = false;
	  for(int i = 0; i < methods.length && !found; i++){	  
		  if(methods[i].getName().equalsIgnoreCase(method)){
			  found = true;
			  staticMethod = Modifier.isStatic(methods[i].getModifiers());
		  }
	  }
	  return staticMethod;
  }
	  
  public void setMainClass(Class mainClass, boolean enableRootMethods, boolean directPath) 
  {
    this.mainClass = mainClass;
    classField.setText(mainClass.getName());
    this.directPath = directPath;
    staticOnlyBox.setEnabled(enableRootMethods);
    // The static-only box is set before reset because collectMethods filters on its state.
    if(mainClass != null){
    	staticOnlyBox.setSelected(isStaticMethod(mainClass));
    }else
    	staticOnlyBox.setSelected(true);
    // Starting a new root drops the current selection and the listed methods; the path table is
    // then emptied.
    currentDesc = null;
    reset();
    castToBox.setEnabled(true);
    castCombo.setEnabled(true);
    castToBox.setSelected(false);
    methodField.setEditable(false);
    methodField.setText("");
    previousButton.setEnabled(false);
    nextButton.setEnabled(false);
    castCombo.setEnabled(false);
    try {
    	if(pathModel != null) {
    		pathModel.clear();
    		pathTable.repaint();
    	}
    } catch(Exception e) {
        if(JWLog.isError(2))
            JWLog.error(2, e);
    }
  }

  /**
   * Initialize components
   * @throws Exception
   */
  void initLayout() throws Exception 
  {
    // Null layout: each component is placed by the absolute rectangles below inside a 500 by 400
    // panel.
    this.setLayout(null);
    methodsScroll.setBounds(new Rectangle(14, 50, 476, 134));
    methodsLabel.setText("Methods:");
    methodsLabel.setBounds(new Rectangle(14, 30, 100, 19));
    pathScroll.setBounds(new Rectangle(10, 228, 479, 83));
    this.setBorder(BorderFactory.createEtchedBorder());
    this.setPreferredSize(new Dimension(500, 400));
    nextButton.setText("Next");
    nextButton.setBounds(new Rectangle(10, 372, 94, 20));
    nextButton.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) {
        onNext(e);
      }
    });
    previousButton.setText("Previous");
    previousButton.setBounds(new Rectangle(117, 372, 95, 19));
    previousButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onPrevious(e);
      }
    });
    staticOnlyBox.setText("Show Static Methods Only");
    staticOnlyBox.setBounds(new Rectangle(177, 33, 184, 16));
    staticOnlyBox.setEnabled(true);
    staticOnlyBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onStaticOnlyToggled(e);
      }
    });
    castToBox.setText("CastTo:");
    castToBox.setBounds(new Rectangle(12, 342, 66, 18));
    castToBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onCastToToggled(e);
      }
    });
    classField.setEditable(false);
    classField.setBounds(new Rectangle(65, 6, 424, 21));
    methodField.setBounds(new Rectangle(76, 188, 413, 22));
    classLabel.setText("Class:");
    classLabel.setBounds(new Rectangle(12, 7, 70, 20));
    paramsLabel.setText("Parameters:");
    paramsLabel.setBounds(new Rectangle(10, 208, 124, 20));
    methodLabel.setText("Method:");
    methodLabel.setBounds(new Rectangle(13, 190, 58, 21));
    returnLabel.setText("Return Class:");
    returnLabel.setBounds(new Rectangle(13, 319, 84, 18));
    returnField.setEnabled(false);
    returnField.setBounds(new Rectangle(96, 314, 395, 25));
    castCombo.setEditable(true);
    castCombo.setBounds(new Rectangle(96, 342, 377, 24));
    browseButton.setText("Browse");
    browseButton.setBounds(new Rectangle(473, 342, 21, 23));
    browseButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onBrowse(e);
      }
    });
    this.add(castToBox, null);
    this.add(classLabel, null);
    this.add(classField, null);
    this.add(methodsLabel, null);
    this.add(staticOnlyBox, null);
    this.add(methodsScroll, null);
    this.add(methodField, null);
    this.add(methodLabel, null);
    this.add(pathScroll, null);
    this.add(paramsLabel, null);
    this.add(returnField, null);
    this.add(returnLabel, null);
    this.add(nextButton, null);
    this.add(previousButton, null);
    this.add(castCombo, null);
    this.add(browseButton, null);
    pathScroll.getViewport().add(pathTable, null);
    methodsScroll.getViewport().add(methodsTable, null);
    methodsTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    pathTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    methodField.setEditable(false);
    staticOnlyBox.setEnabled(true);
    staticOnlyBox.setSelected(true);
    castToBox.setEnabled(false);
    previousButton.setEnabled(false);
    nextButton.setEnabled(false);
    browseButton.setEnabled(false);
    // One row at a time, so the selected row index maps directly into methods.
    methodsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    methodsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
            onMethodSelected();
        }
    });
  }

  /**
   * Does nothing before any path has been shown, because pathModel is still null.
   */
  private void clearPath() 
  {
    if(pathModel != null) {
        pathModel.clear();
        pathTable.repaint();
        returnField.setText("");
        methodField.setText("");
    }
  }

  private void onMethodSelected() 
  {
    // The row count check covers a selection event fired while a new, empty model is in place.
    int index = methodsTable.getSelectedRow();
    if(index > -1 && methodsModel.getRowCount() > 0) {
        MethodDesc desc = (MethodDesc)methods.elementAt(index);
        if(pathStack.size() != 0) 
        {            
        	((MethodDesc)pathStack.lastElement()).getPath().setNextPath(desc.getPath());
        }
        
        // The link is made before the path is shown, so the previous step's path chains to this
        // one.
        setPath(desc);
        // Next stays off for collection return types, since the chain cannot step into one.
        nextButton.setEnabled(isNotCollection(desc.getReturnType()));
    } else {
        clearPath();
    }
  }

  /**
   * Rebuilds seen, methods and the table model together so the rows and the methods vector stay
   * aligned; errors while collecting are printed.
   */
  private void reset() 
  {
      seen = new Hashtable();
      methods = new Vector();
      try {
          methodsModel = new DefaultTableModel(COLUMN_NAMES, 0);
          collectMethods(mainClass);
          methodsTable.setModel(methodsModel);
      } catch(Exception e) {
          e.printStackTrace();
      }
      methodsTable.sizeColumnsToFit(JTable.AUTO_RESIZE_ALL_COLUMNS);
      pathTable.sizeColumnsToFit(JTable.AUTO_RESIZE_ALL_COLUMNS);
  }

  MethodDesc getSelectedDesc() 
  {
    // A row index maps straight into methods because both are filled in the same order.
    int index = methodsTable.getSelectedRow();
    if(index < 0) {
      return null;
    }
    return (MethodDesc)methods.elementAt(index);
  }

  Vector getMethods() 
  {
    if(methods == null) {
      return null;
    }
    return methods;
  }

  private boolean isVoid(String type) 
  {
    return type.equals("void"); //$NON-NLS-1$
  }

  /**
   * Walks the class, then recursively each of its interfaces, then its superclasses, stopping
   * before Object. Only public, non-void methods whose static flag equals the static-only box are
   * kept.
   */
  private void collectMethods(Class clazz) 
  {
    do {
        Method m[] = clazz.getDeclaredMethods();
        for(int i = 0; i < m.length; i++)
        {
            int mod = m[i].getModifiers();
            if(Modifier.isPublic(mod) && !isVoid(m[i].getReturnType().getName()) && Modifier.isStatic(mod) == staticOnlyBox.isSelected()) 
            {
            	AbstractAccessingPath path = null;
            	
            	try {
            		// The handler class is loaded and compared with clazz through their toString
            		// forms; a class that cannot be loaded is logged, and path stays null.
            		if(rootPath.getHandler() != null && Class.forName(rootPath.getHandler()).toString().trim().equals(clazz.toString().trim()))
            			path = rootPath;
            		else if(Modifier.isStatic(mod))
            			path = new DirectAccessingPath();
            		else {
            			// direct paths are used only when this panel sits inside an AccessMainDlg
            			Component parent = this;
            			boolean inMainDlg = false;
            			while(parent != null && !inMainDlg) {
            				// Climbs the component parents to check whether this panel sits inside
            				// an AccessMainDlg.
            				parent = parent.getParent();
            				if(parent instanceof AccessMainDlg)
            					inMainDlg = true;
            			}
            			if(inMainDlg)
            				path = new DirectAccessingPath();
            			else
            				path = new AbstractAccessingPath();
            		}
            	} catch(ClassNotFoundException e) {
            		if(JWLog.isError(2))
                       JWLog.error(2, e);
            	}
            	
            	// The last argument is false only when the shared root path is reused.
            	MethodDesc desc = new MethodDesc(m[i], path, path != rootPath);
                if(seen.get(desc) == null) 
                {
                	// Handler and static flag are set only for a method not yet seen, naming the
                	// class where it was found.
                	if(path instanceof DirectAccessingPath){
                		((DirectAccessingPath)path).setHandler(clazz.getName());
                		((DirectAccessingPath)path).setStaticHandler(true);
                	}
                    seen.put(desc, desc);
                    if(desc.getSQLType() != Types.OTHER || !desc.getReturnType().getName().equals("void")) 
                    {
                        methods.addElement(desc);
                        methodsModel.addRow(desc.getRow());
                    }
                }
            }
        }
        // An interface has no superclass, so its own superinterfaces are reached only through this
        // recursion.
        Class classes[] = clazz.getInterfaces();
        if(classes != null && classes.length != 0) {
          for(int i = 0; i < classes.length; i++) {
                collectMethods(classes[i]);
          }
        }
        clazz = clazz.getSuperclass();
    } while(clazz != null && !clazz.equals(Object.class));
  }

  JCheckBox castToBox = new JCheckBox();
  JTextField classField = new JTextField();
  JTextField methodField = new JTextField();
  JLabel classLabel = new JLabel();
  JLabel paramsLabel = new JLabel();
  JLabel methodLabel = new JLabel();
  JLabel returnLabel = new JLabel();
  JTextField returnField = new JTextField();
  JComboBox castCombo = new JComboBox();
  JButton browseButton = new JButton();
  
  private void onNext(ActionEvent e) 
  {
    if (currentDesc == null) {
      return;
    }
    
    // Kept so Previous can return to the class listed at this step.
    Class currentClass = mainClass;
    if (this.castToBox.isSelected()){
      try{
          // A cast-to name that fails to load falls back to the method's return type.
          mainClass = Class.forName((String)this.castCombo.getSelectedItem());
        }catch(Exception ex){
          ex.printStackTrace();
          mainClass = currentDesc.getReturnType();
        }
    }else{
      mainClass = currentDesc.getReturnType();
    }
    // The next step lists instance methods; the box is checked again later, and setSelected fires
    // no action event, so the listing is not redone.
    staticOnlyBox.setSelected(false);        
    reset();
    if(pathModel != null) {
    	try {
    		if(pathModel.getRowCount() != 0) {
    			pathModel.clear();
    			pathTable.repaint();
    		} 
    	} catch(Exception ex) { 
            if(JWLog.isError(2))
                JWLog.error(2, ex);
        }
    }
    returnField.setText("");        
    // Both stacks grow by one together, keeping their indexes paired.
    pathStack.addElement(currentDesc);
    classStack.addElement(currentClass);
    pathModel.save();//Update the PathModel
    currentDesc = null;
    nextButton.setEnabled(false);
    classField.setText(mainClass.getName());
    updatePreviousButton();
    castToBox.setSelected(false);
    methodField.setEditable(false);
    methodField.setText("");
    staticOnlyBox.setSelected(true);
    castCombo.setEnabled(false);
  }

  /**
   * Re-lists under the new filter, then syncs the path area with whatever row is still selected,
   * clearing it when none is.
   */
  void onStaticOnlyToggled(ActionEvent e) {
      if(mainClass != null) {
          reset();
      }
      onMethodSelected();
  }

  void onPrevious(ActionEvent e) 
  {
    if(pathStack.size() != 0) {
      MethodDesc desc = (MethodDesc)pathStack.lastElement();
      // Drops the last element by position, so repeated entries keep the stack order.
      pathStack.removeElementAt(pathStack.size() - 1);
      
      // The class is popped in step with the method so both stacks keep equal length.
      mainClass = (Class)classStack.lastElement();
      classStack.removeElementAt(classStack.size() - 1);
      
      staticOnlyBox.setSelected(false);
      // Re-lists instance methods of the restored class, then shows the popped method again as
      // current.
      reset();
      setPath(desc);
      nextButton.setEnabled(isNotCollection(desc.getReturnType()));

      classField.setText(mainClass.getName());
    }
    updatePreviousButton();
  }

  private void updatePreviousButton() 
  {
    previousButton.setEnabled(pathStack.size() != 0);
  }

  void onCastToToggled(ActionEvent e) 
  {
    castCombo.setEnabled(castToBox.isSelected());
  }

  /**
   * Runs the first step's path (it must be a DirectAccessingPath, or the cast fails and the error
   * is printed). It then adds the result's runtime class, its direct interfaces and each
   * superclass with its interfaces, stopping before Object, as cast-to choices; items are added
   * without clearing the combo.
   */
  void onBrowse(ActionEvent e) 
  {
    MethodDesc desc = currentDesc;
    if(pathStack.size() != 0) 
    {
        desc = (MethodDesc)pathStack.firstElement();
    }

    try {
      pathModel.save();
      Class clazz = ((DirectAccessingPath)desc.getPath()).exec().getClass();
      do {
        this.castCombo.addItem(clazz.getName());
        Class[] cl = clazz.getInterfaces();
        if(cl != null && cl.length != 0) {
          for(int i = 0; i < cl.length; i++) {
            this.castCombo.addItem(cl[i].getName());
          }
        }
        clazz = clazz.getSuperclass();
      }while(clazz != null && !clazz.equals(Object.class));
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Returns false for Vector, for Collection or JCollection themselves, and for any class whose
   * superclass chain declares one of them as a direct interface; returns true otherwise. Unlike
   * onOk, TableResult gets no special case.
   */
  private boolean isNotCollection(Class clazz)
  {
	  boolean result = true;
    
	  do {
		if(clazz == Vector.class)
			return !result;

		if(clazz.isInterface() && (clazz == Collection.class || clazz == JCollection.class))
			return !result;
		
		Class[] cl = clazz.getInterfaces();
		if(cl != null) {
			for(int i = 0; i < cl.length; i++) {
				if(cl[i] == Collection.class || cl[i] == JCollection.class)
					return !result;
			}
		}
		clazz = clazz.getSuperclass();
	} while(clazz != null && !clazz.equals(Object.class));
    
	return result;
  } 
  
  /**
   * Each flag records that a control was enabled before a cell edit, so only those controls are
   * re-enabled afterward.
   */
  private boolean restoreNext = false;
  private boolean restorePrevious = false;
  private boolean restoreBrowse = false;
  private boolean restoreCastTo = false;
  /**
   * A second call before setButtonEnabled finds the controls already off and keeps the earlier
   * flags.
   */
  public void setButtonDisabled(){
	  if(nextButton.isEnabled()){
		  nextButton.setEnabled(false);
		  restoreNext = true;
	  }
	  if(previousButton.isEnabled()){
		  previousButton.setEnabled(false);
		  restorePrevious = true;
	  }
	  if(browseButton.isEnabled()){
		  browseButton.setEnabled(false);
		  restoreBrowse = true;
	  }
	  if(castToBox.isEnabled()){
		  castToBox.setEnabled(false);
		  restoreCastTo = true;
	  }
  }
  
  public void setButtonEnabled(){
	  if(restoreNext){
		  nextButton.setEnabled(true);
		  restoreNext = false;
	  }
	  if(restorePrevious){
		  previousButton.setEnabled(true);
		  restorePrevious = false;
	  }
	  if(restoreBrowse){
		  browseButton.setEnabled(true);
		  restoreBrowse = false;
	  }
	  if(restoreCastTo){
		  castToBox.setEnabled(true);
		  restoreCastTo = false;
	  }
  }

  /**
   * Returns null when the panel is not inside a root pane.
   */
  public JRootPane getParentContainer(){
	  return this.getRootPane();
  }
  
  /**
   * Navigation controls are disabled while a cell editor is active and restored when editing
   * stops.
   */
  class EditTable extends JTable{
	private static final long serialVersionUID = 1606101568673146261L;
	public void editingStopped(ChangeEvent changeEvent){
		super.editingStopped(changeEvent);
		setButtonEnabled();
	  }
	  public Component prepareEditor(TableCellEditor editor, int row, int column){
		  Component component = super.prepareEditor(editor, row, column);
		  setButtonDisabled();
		  return component;
	  }
  }
}
