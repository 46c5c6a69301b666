/*
 * Paints tree nodes with the default tree renderer and also holds an icon label and a text field
 * for editing a node's name in place. prepareDataRenderer fills and sizes the panel holding the
 * two and installs a fresh UndoManager on the field's document. The Ctrl+Z and Ctrl+Y key handler
 * and the right-click popup menu both use that manager, so prepareDataRenderer must run before
 * either of them.
 */
package guitools.swing.toolkit.render;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.undo.UndoManager;

public class CustomTreeCellEditorRenderer extends DefaultTreeCellRenderer implements
    ActionListener, KeyListener, MouseListener {

  private static final long serialVersionUID = 483457964322822016L;
  protected JTextField textField = null;
  protected JLabel iconLabel = null;
  protected JPanel dataRenderer = null;

  /**
   * Stays null until prepareDataRenderer runs, and keyPressed and showPopupMenu both dereference
   * it.
   */
  UndoManager undoManager = null;

  public CustomTreeCellEditorRenderer() {
    iconLabel = new JLabel();
    textField = new JTextField();
    dataRenderer = new JPanel();
    textField.addKeyListener(this);
    textField.addMouseListener(this);
    textField.addActionListener(this);
  }
  
  /**
   * Pressing Enter in the text field fires an action event here, and it is ignored.
   */
  public void actionPerformed(ActionEvent e) { }

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
      boolean expanded, boolean leaf, int row, boolean hasFocus) {
	  return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
  }

  protected void prepareDataRenderer(Icon icon, String text) {
    // The panel uses no layout manager. The icon fills a 16 by 16 square at the left, and the
    // field starts at x 18, leaving a 2-pixel gap.
    this.iconLabel.setBounds(0, 0, 16, 16);
    this.iconLabel.setIcon(icon);
    this.textField.setLocation(18, 0);
    this.textField.setMargin(new Insets(0, 2, 0, 0));
    this.textField.setText(text != null ? text.trim() : "");
    // Field width is the preferred width plus 5, but never below 70. For example, a preferred
    // width of 40 gives 45, which is raised to 70, and the panel is then 88 wide.
    int pw = (int) this.textField.getPreferredSize().getWidth() + 5;
    int rw = pw > 70 ? pw : 70;
    int rh = (int) this.textField.getPreferredSize().getHeight();
    this.textField.setSize(rw, 16);
    this.textField.selectAll();

    this.dataRenderer.setBackground(UIManager.getColor("Tree.textBackground"));
    this.dataRenderer.setBounds(0, 0, rw + 18, rh);
    this.dataRenderer.setLayout(null);
    this.dataRenderer.add(this.iconLabel);
    this.dataRenderer.add(this.textField);
    // The manager is registered after setText, so loading the node's text is not an undoable step
    // and the new history starts empty.
    this.undoManager = new UndoManager();
    this.textField.getDocument().addUndoableEditListener(this.undoManager);

  }

  public void keyTyped(KeyEvent arg0) {
  }

  public void keyPressed(KeyEvent arg0) {
    int keyCode = arg0.getKeyCode();
    // Only Ctrl combinations are acted on. canUndo and canRedo are checked first, so a key press
    // past either end of the history does nothing.
    if (arg0.isControlDown()) {
      if (keyCode == KeyEvent.VK_Z && this.undoManager.canUndo()) {
        this.undoManager.undo();
      } else if (keyCode == KeyEvent.VK_Y && this.undoManager.canRedo()) {
        this.undoManager.redo();
      }
    }
  }

  public void keyReleased(KeyEvent arg0) {
  }

  private boolean hasSelection() {
    return this.textField.getSelectedText() != null
        && this.textField.getSelectedText().length() > 0;
  }

  private boolean canPaste() {
    Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    // Paste is enabled when the clipboard holds contents with at least one data flavour of any
    // kind, not only text.
    if (systemClipboard != null && systemClipboard.getContents(this.textField) != null) {
      return systemClipboard.getContents(this.textField).getTransferDataFlavors() != null
          && systemClipboard.getContents(this.textField).getTransferDataFlavors().length > 0;
    }
    return false;
  }

  private boolean canSelectAll() {
    // Select All is enabled only when the field has text and not all of it is already selected.
    return this.textField.getText().length() > 0
        && (this.textField.getSelectedText() == null || !(this.textField.getSelectedText()
            .equals(this.textField.getText())));
  }

  private void showPopupMenu(int x, int y) {
    JPopupMenu pMenu = new JPopupMenu();
    ActionListener listener = new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String menuText = ((JMenuItem) event.getSource()).getText();
        // The listener dispatches on the clicked item's text by comparing it with these fixed
        // English labels. The items below get their text from JDesgResource messages, so an action
        // runs only when a message equals one of these labels.
        if (menuText.equals("Select All"))
          CustomTreeCellEditorRenderer.this.textField.selectAll();
        else if (menuText.equals("Cut"))
          CustomTreeCellEditorRenderer.this.textField.cut();
        else if (menuText.equals("Copy"))
          CustomTreeCellEditorRenderer.this.textField.copy();
        else if (menuText.equals("Paste"))
          CustomTreeCellEditorRenderer.this.textField.paste();
        else if (menuText.equals("Delete"))
          CustomTreeCellEditorRenderer.this.textField.replaceSelection("");
        else if (menuText.equals("Undo"))
          CustomTreeCellEditorRenderer.this.undoManager.undo();
        else if (menuText.equals("Redo"))
          CustomTreeCellEditorRenderer.this.undoManager.redo();
      }
    };

    // Undo and Redo are enabled only when the current manager can undo or redo, so the listener
    // does not call undo or redo when there is nothing to undo or redo.
    JMenuItem revert = new JMenuItem(JDesgResource.getMessage("DESIGNER_POPUPMENU_UNDO"));
    revert.addActionListener(listener);
    revert.setEnabled(this.undoManager.canUndo());
    pMenu.add(revert);

    JMenuItem redo = new JMenuItem(JDesgResource.getMessage("DESIGNER_POPUPMENU_REDO"));
    redo.addActionListener(listener);
    redo.setEnabled(this.undoManager.canRedo());
    pMenu.add(redo);

    pMenu.addSeparator();

    JMenuItem cut = new JMenuItem(JDesgResource.getMessage("DESIGNER_POPUPMENU_CUT"));
    cut.addActionListener(listener);
    cut.setEnabled(hasSelection());
    pMenu.add(cut);

    JMenuItem copy = new JMenuItem(JDesgResource.getMessage("DESIGNER_POPUPMENU_COPY"));
    copy.addActionListener(listener);
    copy.setEnabled(hasSelection());
    pMenu.add(copy);

    JMenuItem paste = new JMenuItem(JDesgResource.getMessage("DESIGNER_POPUPMENU_PASTE"));
    paste.addActionListener(listener);
    paste.setEnabled(canPaste());
    pMenu.add(paste);

    JMenuItem delete = new JMenuItem(JDesgResource.getMessage("DESIGNER_POPUPMENU_DELETE"));
    delete.addActionListener(listener);
    delete.setEnabled(hasSelection());
    pMenu.add(delete);

    pMenu.addSeparator();

    JMenuItem selectAll = new JMenuItem(JDesgResource
        .getMessage("DESIGNER_POPUPMENU_SELECT_ALL"));
    selectAll.addActionListener(listener);
    selectAll.setEnabled(canSelectAll());
    pMenu.add(selectAll);

    pMenu.show(this.textField, x, y);
  }

  public void mouseClicked(MouseEvent arg0) {
  }

  public void mousePressed(MouseEvent arg0) {
    // The modifiers must equal exactly BUTTON3_MASK, so a right click with Shift or Ctrl held
    // opens no menu.
    if (arg0.getModifiers() == InputEvent.BUTTON3_MASK) {
      showPopupMenu(arg0.getX(), arg0.getY());
    }
  }

  public void mouseReleased(MouseEvent arg0) {
  }

  public void mouseEntered(MouseEvent arg0) {
  }

  public void mouseExited(MouseEvent arg0) {
  }
}
