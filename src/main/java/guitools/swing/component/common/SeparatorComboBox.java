/*
 * Shows combo entries of type ISeparatorCBItemInfo by their display value and icon, and draws
 * entries whose type is 1 as a horizontal separator line. Other values fall back to the default
 * renderer's text. Selection can be read and set through display values instead of item objects.
 */
package guitools.swing.component.common;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * 带分割线的下拉框
 *
 */
@SuppressWarnings("unchecked")
public class SeparatorComboBox extends JComboBox
{

    private static final long serialVersionUID = 188655804737437843L;

    public SeparatorComboBox()
    {
        super();

        this.setRenderer(new SeparatorComboBoxRenderer());
    }

    /**
     * @param data
     */
    public SeparatorComboBox(ISeparatorCBItemInfo[] data)
    {
        super();

        // The array argument picks the array overload below rather than JComboBox.addItem(Object).
        // A null array throws NullPointerException when its length is read.
        this.addItem(data);

        this.setRenderer(new SeparatorComboBoxRenderer());
    }

    /**
     * 增加一组数据项
     *
     * @param data
     */
    public void addItem(ISeparatorCBItemInfo[] data)
    {
        for (int i = 0; i < data.length; i++)
        {
            this.addItem(data[i]);
        }
    }

    /**
     * 获取当前下拉框显示的值
     *
     * @return String
     */
    public String getSelItemDisplayValue()
    {
        // Returns the display value for separator-aware items, an empty string when nothing is
        // selected, and toString for any other object.
        String value = "";

        Object selectedObject = this.getSelectedItem();
        if (selectedObject instanceof ISeparatorCBItemInfo)
        {
            value = ((ISeparatorCBItemInfo) selectedObject).getDisplayValue();
        }
        else if (selectedObject == null)
        {
            value = "";
        }
        else
        {
            value = selectedObject.toString();
        }

        return value;
    }

    /**
     * 设置当前下拉框选择的数据项
     *
     * @param displayValue
     */
    public void setSelItemInfo(String displayValue)
    {
        // Selects the first entry whose display value equals the argument exactly, with case
        // counting. If none matches, the string goes to setSelectedItem, which JComboBox ignores
        // for values outside the list when the box is not editable.
        int n = this.getItemCount();

        for (int i = 0; i < n; i++)
        {
            Object item = this.getItemAt(i);

            if (item instanceof ISeparatorCBItemInfo)
            {
                ISeparatorCBItemInfo info = (ISeparatorCBItemInfo) item;
                if (info.getDisplayValue().equals(displayValue))
                {
                    this.setSelectedIndex(i);
                    return;
                }
            }
        }

        this.setSelectedItem(displayValue);
    }

    // ///////////////////////////////////////////////////////
    // 内部类
    // ///////////////////////////////////////////////////////

    /**
     * 驾驭类
     */
    class SeparatorComboBoxRenderer extends BasicComboBoxRenderer
    {
        private static final long serialVersionUID = -2352386723804691170L;

        /**
         * One separator component is shared by every separator row, since a renderer only hands
         * out a component to paint.
         */
        private JSeparator separator = null;

        public SeparatorComboBoxRenderer()
        {
            separator = new JSeparator();
        }

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.plaf.basic.BasicComboBoxRenderer#getListCellRendererComponent(javax.swing.JList,
         *              java.lang.Object, int, boolean, boolean)
         */
        public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus)
        {
            // The superclass call sets the colours and default text first, and separator-aware
            // items then override the text and icon.
            super.getListCellRendererComponent(list, value, index, isSelected,
                cellHasFocus);

            if (value instanceof ISeparatorCBItemInfo)
            {
                ISeparatorCBItemInfo menuItem = (ISeparatorCBItemInfo) value;
                // Type 1 returns the separator in place of this label, so that row shows none of
                // the selection colours set above.
                if (menuItem.getType() == 1)
                {
                    return separator;
                }
                setText(menuItem.getDisplayValue());
                setIcon(menuItem.getIcon());
            }

            return this;
        }
    }
}
