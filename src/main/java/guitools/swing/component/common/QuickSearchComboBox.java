/*
 * Turns an editable combo box into a type-to-filter list, where each keystroke replaces the list
 * model with the entries that contain the typed text, wrapped for highlighting. The constructor
 * stores each item's toString in one vector and passes it to the custom UI, which sizes the popup
 * from it, and to the editor, which filters against its own clone. The editor's key handler opens
 * the popup on arrow keys, runs the enter callback on Enter, and otherwise rebuilds the model
 * while the popup is open. Every selection change copies the selected text into the editor's field
 * and runs the same callback.
 */
package guitools.swing.component.common;

import guitools.swing.toolkit.render.ListHighLighterItemInfo;
import guitools.swing.toolkit.render.ListHighLighterRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * 带快速选择的下拉框组件
 */
public class QuickSearchComboBox extends JComboBox
{

    private static final long serialVersionUID = 7662005330827045494L;

    /**
     * The editor's text field, cached as the last step of init. selectedItemChanged does nothing
     * while it is null, which covers the items added in init before the editor exists.
     */
    private JTextField textField;

    private QuickSearchComboBoxEditor editor;

    /**
     * Kept so updateUI reinstalls this same UI instead of the look-and-feel default, which would
     * drop the custom popup.
     */
    private QuickSearchComboBoxUI ui;

    /**
     * Run on every selection change here, and handed to the editor so it also runs on Enter.
     */
    private IQuickSearchEnterPerformed enterPerformed;

    /**
     * @param data
     */
    public QuickSearchComboBox(Vector data)
    {
        super();
        init(data);
    }

    /**
     * Order matters: items are added first so the vector of their strings is complete before the
     * UI and editor are built from it, and textField is cached last so the guard in
     * selectedItemChanged stays closed until everything is installed.
     */
    private void init(Vector data)
    {
        Vector items = new Vector();
        if (data != null)
        {
            for (int i = 0; i < data.size(); i++)
            {
                // Every element must be a ListHighLighterItemInfo, or the cast throws
                // ClassCastException. Adding the first item selects it, but the resulting
                // selectedItemChanged call is skipped because textField is still null.
                ListHighLighterItemInfo item = (ListHighLighterItemInfo) data.elementAt(i);
                this.addItem(item);
                items.addElement(item.toString());
            }
        }

        this.setEditable(true);
        this.setRenderer(new ListHighLighterRenderer());

        // The UI gets the same vector instance, not a copy, and reads it when it creates the
        // popup.
        ui = new QuickSearchComboBoxUI(items);
        this.setUI(ui);

        // The editor clones the vector, so its search source is fixed at construction and items
        // added later through addItem are never matched while filtering.
        editor = new QuickSearchComboBoxEditor(this, items);
        this.setEditor(editor);

        this.textField = (JTextField) this.getEditor().getEditorComponent();
    }

    public void updateUI()
    {
        this.setUI(ui);
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.JComboBox#selectedItemChanged()
     */
    protected void selectedItemChanged()
    {
        // Before init finishes, neither the superclass handling (item events) nor the text update
        // nor the callback runs.
        if (textField != null)
        {
            super.selectedItemChanged();

            Object selectedObject = this.dataModel.getSelectedItem();
            if (selectedObject != null)
            {
                // 选择下拉列表中的当前选择
                textField.setText(selectedObject.toString());
            }

            // This fires on any selection change, including ones made by arrow keys or by
            // setSelectedItem, not only on Enter.
            if (enterPerformed != null)
            {
                enterPerformed.doEnterPerformed();
            }
        }
    }

    /**
     * 设置当前选择
     * 
     * @param item
     */
    public void setSelectedItem(ListHighLighterItemInfo item)
    {
        // A null item clears the text and selects index 0, or no index when the model is empty.
        if (item != null)
        {
            // The text is set before the search, so it holds the requested value even when no
            // entry in the model matches.
            textField.setText(item.toString());

            // This overloads JComboBox.setSelectedItem(Object); only callers whose argument has
            // the static type ListHighLighterItemInfo reach this version.
            int n = this.dataModel.getSize();
            for (int i = 0; i < n; i++)
            {
                Object itemObject = this.dataModel.getElementAt(i);
                if (itemObject instanceof ListHighLighterItemInfo)
                {
                    ListHighLighterItemInfo temp = (ListHighLighterItemInfo) itemObject;

                    // Matching compares toString values, and the loop does not stop at a match, so
                    // when several entries share the text the last one ends up selected. Each
                    // setSelectedIndex also goes through selectedItemChanged, rewriting the text
                    // and running the callback.
                    if (temp.toString().equals(item.toString()))
                    {
                        this.setSelectedIndex(i);
                    }
                }
            }
        }
        else
        {
            textField.setText("");
            // For example, a model of 3 entries selects index 0, and an empty model selects -1,
            // which clears the selection.
            this.setSelectedIndex(this.dataModel.getSize() > 0 ? 0 : -1);
        }
    }

    /**
     * 设置回车事件的发生触发器
     * 
     * @param enterPerformed
     */
    public void setEnterPerformed(IQuickSearchEnterPerformed enterPerformed)
    {
        this.enterPerformed = enterPerformed;

        // The editor is always created in init, so after construction the callback always reaches
        // it as well.
        if (editor != null)
        {
            this.editor.setEnterPerformed(enterPerformed);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.JComboBox#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
        // nothing
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.JComboBox#setPopupVisible(boolean)
     */
    public void setPopupVisible(boolean v)
    {
        super.setPopupVisible(v);
    }

    /**
     * 自定义下拉框编辑器
     */
    class QuickSearchComboBoxEditor implements ComboBoxEditor, KeyListener
    {
        /**
         * Created by this editor rather than by the look and feel. The combo box caches it and
         * writes selected text into it.
         */
        private JTextField textField;

        private JComboBox comboBox;

        private Vector items;

        /**
         * The text used by the last filter pass. Empty text restores the full list.
         */
        private String searchText = "";

        private IQuickSearchEnterPerformed enterPerformed;

        /**
         * @param comboBox
         * @param data
         */
        public QuickSearchComboBoxEditor(JComboBox comboBox, Vector data)
        {
            super();
            this.textField = new JTextField();
            this.comboBox = comboBox;
            this.items = (Vector) data.clone();
            // Filtering runs from key releases on this field. The action-listener methods below
            // are empty, so Enter reaches the code only through this key listener.
            this.textField.addKeyListener(this);

            this.searchText = this.textField.getText();
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.ComboBoxEditor#addActionListener(java.awt.event.ActionListener)
         */
        public void addActionListener(ActionListener l)
        {
            // nothing
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.ComboBoxEditor#getEditorComponent()
         */
        public Component getEditorComponent()
        {
            return textField;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.ComboBoxEditor#getItem()
         */
        public Object getItem()
        {
            // Returns the raw typed text rather than a list item.
            return this.textField.getText();
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.ComboBoxEditor#removeActionListener(java.awt.event.ActionListener)
         */
        public void removeActionListener(ActionListener l)
        {
            // nothing
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.ComboBoxEditor#selectAll()
         */
        public void selectAll()
        {
            // nothing
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.ComboBoxEditor#setItem(java.lang.Object)
         */
        public void setItem(Object anObject)
        {
            // nothing
        }

        /**
         * 设置回车事件的发生触发器
         * 
         * @param enterPerformed
         */
        public void setEnterPerformed(IQuickSearchEnterPerformed enterPerformed)
        {
            this.enterPerformed = enterPerformed;
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
         */
        public void keyPressed(KeyEvent e)
        {
            // nothing
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
         */
        public void keyReleased(KeyEvent e)
        {
            // Works in a fixed order: action keys, then Enter, then modifier keys, then filtering.
            // Each earlier case returns so that it never triggers a filter pass.
            int keyCode = e.getKeyCode();

            // 控制键则返回
            if (e.isActionKey())
            {
                // Up and Down open the popup if needed and copy the current selection into the
                // field. Other action keys, such as function keys, do nothing.
                if (keyCode == KeyEvent.VK_DOWN
                    || keyCode == KeyEvent.VK_UP)
                {
                    if (!comboBox.isPopupVisible())
                    {
                        comboBox.setPopupVisible(true);
                    }

                    if (comboBox.getSelectedItem() != null)
                    {
                        textField.setText(comboBox.getSelectedItem().toString());
                    }
                }

                // 控制键则返回
                return;
            }

            // Enter copies the highlighted entry into the field only while the popup is open. It
            // runs the callback either way and returns without filtering.
            if (keyCode == KeyEvent.VK_ENTER)
            {
                if (comboBox.isPopupVisible())
                {
                    if (comboBox.getSelectedItem() != null)
                    {
                        textField.setText(comboBox.getSelectedItem().toString());
                    }
                }

                if (enterPerformed != null)
                {
                    enterPerformed.doEnterPerformed();
                }

                return;
            }

            // 其他控制键也需排除
            if (keyCode == KeyEvent.VK_SHIFT || keyCode == KeyEvent.VK_CONTROL
                || keyCode == KeyEvent.VK_ALT)
            {
                return;
            }

            // 未显示则不进行模糊匹配查找
            if (!comboBox.isPopupVisible())
            {
                return;
            }

            searchText = textField.getText();

            // Matching is a case-insensitive substring test. With the items "Apple", "Grape" and
            // "Plum" and the text "ap", the new model holds "Apple" and "Grape", each paired with
            // "ap" so that the renderer can highlight it.
            if (searchText != null && searchText.length() > 0)
            {
                // 匹配查找，移出下拉事件变化的监听
                this.comboBox.getModel().removeListDataListener(this.comboBox);

                Vector datas = new Vector();
                for (int i = 0; i < items.size(); i++)
                {
                    String element = (String) items.elementAt(i);
                    if (element.toUpperCase().indexOf(searchText.toUpperCase()) != -1)
                    {
                        datas.addElement(new ListHighLighterItemInfo(
                            element, searchText));
                    }
                }

                // A DefaultComboBoxModel built from a non-empty vector selects its first element,
                // so the first match becomes the selection. With no matches, the list is empty and
                // nothing is selected.
                DefaultComboBoxModel model = new DefaultComboBoxModel(datas);
                this.comboBox.setModel(model);
                // 显示下拉列表
                comboBox.setPopupVisible(true);

                this.comboBox.getModel().addListDataListener(this.comboBox);
            }
            else
            {
                // Empty text restores every stored item, each paired with the empty search text,
                // and reopens the popup.
                this.comboBox.getModel().removeListDataListener(this.comboBox);

                Vector datas = new Vector();
                for (int i = 0; i < items.size(); i++)
                {
                    datas.addElement(new ListHighLighterItemInfo(
                        (String) items.elementAt(i), searchText));
                }

                DefaultComboBoxModel model = new DefaultComboBoxModel(datas);
                this.comboBox.setModel(model);
                // 显示下拉列表
                comboBox.setPopupVisible(true);

                // 清空当前文本框的信息
                textField.setText("");

                this.comboBox.getModel().addListDataListener(this.comboBox);
            }
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
         */
        public void keyTyped(KeyEvent e)
        {
            // nothing
        }
    }

    /**
     * 自定义下拉框UI
     */
    class QuickSearchComboBoxUI extends BasicComboBoxUI
    {
        /**
         * The same vector instance that init filled with the item strings.
         */
        private Vector items;

        /**
         * @param data
         */
        public QuickSearchComboBoxUI(Vector data)
        {
            super();

            this.items = data;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.plaf.basic.BasicComboBoxUI#createPopup()
         */
        protected ComboPopup createPopup()
        {
            // The popup is built from the item strings as they are when the UI creates it, so its
            // size does not follow later filtering.
            return new QuickSearchComboPopup(this.comboBox, this.items);
        }
    }

    /**
     * 自定义的下拉框
     */
    class QuickSearchComboPopup extends BasicComboPopup
    {
        private static final long serialVersionUID = 3855252950061242651L;

        /**
         * @param combo
         * @param data
         */
        public QuickSearchComboPopup(JComboBox combo, Vector data)
        {
            super(combo);

            // Height defaults to 100 for an empty list. Otherwise it is the font height times the
            // item count, capped at 8 rows, plus 2. With a font height of 16, 3 items give 50 and
            // 20 items give 130.
            int h = 100;

            FontMetrics fm = list.getFontMetrics(list.getFont());
            if (data.size() > 0)
            {
                if (data.size() >= 8)
                {
                    h = fm.getHeight() * 8 + 2;
                }
                else
                {
                    h = fm.getHeight() * data.size() + 2;
                }
            }

            // Width is the larger of the combo's current width and the widest item string in the
            // list font, plus 10.
            int w = combo.getWidth();
            // item名称的最长长度（占用最大的单行宽度）
            for (int i = 0; i < data.size(); i++)
            {
                w = Math.max(w, fm.stringWidth((String) data
                    .elementAt(i)));
            }

            // 加上垂直滚动条的宽度
            this.setPopupSize(w + 10, h);
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.plaf.basic.BasicComboPopup#configurePopup()
         */
        public void configurePopup()
        {
            // Replaces the default setup with a BorderLayout holding the scroller, a one-pixel
            // black border, and a popup that can take focus.
            this.setLayout(new java.awt.BorderLayout());

            this.setBorderPainted(true);

            this.setBorder(new LineBorder(Color.BLACK, 1));

            this.setOpaque(true);

            add(scroller, java.awt.BorderLayout.CENTER);

            this.setDoubleBuffered(true);
            this.setFocusable(true);
        }
    }
}
