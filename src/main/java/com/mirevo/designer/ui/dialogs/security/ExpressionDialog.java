/*
 * A modal picker for building an expression text by double-clicking entries in a column tree and,
 * optionally, in a list of one field's values. Whenever a caret change alters txtExp, its text is
 * copied to the editor registered with addCellEditorValueListener. Callers must register that
 * editor, and the security data if the value tab is used, before calling initData, which copies
 * the editor's text and caret and hooks up the tree. Switching tabs reloads the value list for the
 * tree's selected field. Closing, deactivation or Escape disposes the dialog.
 */
package com.mirevo.designer.ui.dialogs.security;

import com.mirevo.designer.security.SecurityEntityInfo;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.JCommonDialog;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.KeyEventPostProcessor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.JRStopEngineException;
import jet.universe.JetUField;
import jet.universe.JetUResourceEntity;

public class ExpressionDialog extends JCommonDialog implements ChangeListener, KeyEventPostProcessor {
    private static final long serialVersionUID = -4125944952334238916L;

    private JScrollPane treeScrollPane = null;

    private JScrollPane valueScrollPane = null;

    /**
     * The editor that receives every changed text. initData reads it without a null check, so it
     * must be set first.
     */
    protected JTextField expressionListener = null;

    protected JTextField txtExp = null;

    /**
     * The last text copied to the editor. It lets caret moves that don't change the text pass
     * without a copy.
     */
    protected String oldText = "";

    protected JTree columnsTree = null;

    private DefaultListModel listModel = null;
    
    JList valueList = null;

    private JTabbedPane tabbedPane = null;
    
    SecurityEntityInfo entityInfo = null;
    
    /**
     * Fixed at construction. When it is false, listModel and valueList are never created and
     * stateChanged is never registered.
     */
    private boolean withValueTab = false;
    
    JetUField selectedField = null;

    public ExpressionDialog(JDialog dialog, boolean addValueTab) {
        super(dialog);
        withValueTab = addValueTab;
        
        initComponents();
    }

    private void initComponents() {
    	registerKeyEventPostProcessor(this);
    	
        setModal(true);
        setTitle(JDesgResource.getMessage("EXPRESSIONS"));

        setBounds(500, 300, 300, 400);

        getContentPane().setLayout(new BorderLayout());
        txtExp = new JTextField("");

        txtExp.addCaretListener(new CaretListener() {

            @Override
            public void caretUpdate(CaretEvent e) {
                if (!oldText.equals(txtExp.getText())) {
                    if (expressionListener != null) {
                        expressionListener.setText(txtExp.getText());
                    }
                    oldText = txtExp.getText();
                }
            }

        });

        tabbedPane = new JTabbedPane();

        treeScrollPane = new JScrollPane();
        tabbedPane.addTab(JDesgResource.getMessage("MAPPINGNAME"), treeScrollPane);

        initValueTab();
        
        getContentPane().add(txtExp, BorderLayout.NORTH);
        getContentPane().add(tabbedPane, BorderLayout.CENTER);

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // oldText is reset before the field is emptied, so the caret event caused by
                // emptying it finds no change, and the editor keeps the expression already built.
                oldText = "";
                txtExp.setText("");
                dispose();
            }

            @Override
            public void windowDeactivated(WindowEvent e) {
                oldText = "";
                txtExp.setText("");
                dispose();
            }
        });
    }
    
    private void initValueTab() {
    	if (withValueTab) {
    		valueScrollPane = new JScrollPane();
    		listModel = new DefaultListModel();
			valueList = new JList(listModel);
			valueList.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Only a double-click inserts a value, and only after stateChanged has loaded
					// a field. The value is quoted by entityInfo for that field.
					if (e.getClickCount() > 1) {
						if (selectedField != null) {
							Object selectedObj = valueList.getSelectedValue();
							if (selectedObj != null) {
								setText(entityInfo.getFieldQuotedValue(selectedField, (String)valueList.getSelectedValue()));
								txtExp.requestFocus();
							}
						}
					}
				}
			});
			valueScrollPane.setViewportView(valueList);
			tabbedPane.addTab(JDesgResource.getMessage("VALUE"), valueScrollPane);
			
			tabbedPane.addChangeListener(this);
    	}
    }

    public void initData(JTree tree) {
        txtExp.setText(expressionListener.getText());
        txtExp.setCaretPosition(expressionListener.getCaretPosition());
        this.columnsTree = tree;
        treeScrollPane.setViewportView(this.columnsTree);
        this.columnsTree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) columnsTree.getLastSelectedPathComponent();

                // A resource entity inserts its resource name. The plain string node "UserName"
                // inserts "@UserName". Any other node is ignored.
                if ((e.getClickCount() > 1) && (selectedNode != null)) {
                    if (selectedNode.getUserObject() instanceof JetUResourceEntity) {
                        setText(((JetUResourceEntity) selectedNode.getUserObject()).getResourceNameString());
                        txtExp.requestFocus();
                    } else if (selectedNode.getUserObject() instanceof String
                            && selectedNode.getUserObject().equals("UserName")) {
                        setText("@" + (String)selectedNode.getUserObject());
                        txtExp.requestFocus();
                    }
                }
            }
        });

    }

    /**
     * Replaces the current selection, or inserts at the caret when nothing is selected, and leaves
     * the caret after the new text. For example, with "a=b" and "b" selected (2..3), inserting "x"
     * gives "a=x" with the caret at 3.
     */
    protected void setText(String text) {
        int start = txtExp.getSelectionStart();
        int end = txtExp.getSelectionEnd();
        String old = txtExp.getText();
        txtExp.setText(old.substring(0, start) + text + old.substring(end, old.length()));
        txtExp.setCaretPosition(start + text.length());
    }

    public void addCellEditorValueListener(JTextField editor) {
        expressionListener = editor;
    }

	/**
	 * Fires on any tab switch. The list and selectedField are cleared first so values from an
	 * earlier field never remain. The list is refilled only when the tree's selected node holds a
	 * JetUField.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		listModel.removeAllElements();
		selectedField = null;
		
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) columnsTree.getLastSelectedPathComponent();
		if (selectedNode != null) {
			Object obj = selectedNode.getUserObject();
        	if (obj instanceof JetUField) {
        		try {
        			selectedField = (JetUField)obj;
        			Vector valuesVector = entityInfo.getFieldValues(selectedField);
					for (int i = 0; i < valuesVector.size(); i++) {				
						listModel.addElement(valuesVector.get(i));
					}
				} catch (SQLException e2) {
					// A database error is shown to the user; the other two failures are only
					// traced at level 4 and leave the list empty.
					ShowMessageDialog.showMessageDialog(this, e2.getMessage());
				} catch (ClassNotFoundException e3) {
					if (JWLog.isTrace(4)) {
						JWLog.trace(4, e3);
					}
				} catch (JRStopEngineException e4) {
					if (JWLog.isTrace(4)) {
						JWLog.trace(4, e4);
					}
				}
	        }
		}
	}
	
	public void setSecurityData(SecurityEntityInfo entityInfo) {
		this.entityInfo = entityInfo;
	}

	@Override
	public boolean postProcessKeyEvent(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dispose();
		}
		// Returning false lets the key event continue to other handlers, including after Escape
		// has disposed the dialog.
		return false;
	}
}
