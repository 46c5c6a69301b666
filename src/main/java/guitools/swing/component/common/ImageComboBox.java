package guitools.swing.component.common;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * A combo box whose items are {icon, text} arrays, shown as the icon with the text; other items
 * are shown as text. The type tells what addItem adds: TYPE_ICON_TEXT items are read back as
 * {icon, text} arrays, TYPE_TEXT items as they were added.
 */
public class ImageComboBox extends JComboBox {

	private static final long serialVersionUID = 1L;

	public static final int TYPE_ICON_TEXT = 1;

	public static final int TYPE_TEXT = 2;

	/**
	 * The icons are loaded once, when the class is initialized, and every instance shares them.
	 */
	public static final ImageIcon imgAscend = JDesgResource.getIcon("sortAsc");

	public static final ImageIcon imgDescend = JDesgResource.getIcon("sortDesc");

	public static final ImageIcon imgNoSort = JDesgResource.getIcon("noSort");

	public static final ImageIcon imgSpecialSort = JDesgResource.getIcon("specialSort");

	/**
	 * Only addItem(Icon, Object) reads the type, so set it before adding items. Items added
	 * earlier keep their form.
	 */
	public int type = TYPE_ICON_TEXT;

	public ImageComboBox() {
		super();
		setRenderer(new ImageRenderer());
	}

	public ImageComboBox(Object[] items) {
		super(items);
		setRenderer(new ImageRenderer());
	}

	/**
	 * Adds an item shown with the icon: an {icon, value} array for TYPE_ICON_TEXT, else the value.
	 */
	public void addItem(Icon icon, Object value) {
		if (type == TYPE_ICON_TEXT) {
			addItem(new Object[] { icon, value });
		}
		else {
			addItem(value);
		}
	}

	/**
	 * Selects the first item whose text equals the string; nothing changes when there is none.
	 */
	public void setSelectedStringItem(String text) {
		for (int i = 0; i < getItemCount(); i++) {
			// String.valueOf turns a null text into "null" rather than throwing.
			if (String.valueOf(textOf(getItemAt(i))).equals(text)) {
				setSelectedIndex(i);
				return;
			}
		}
	}

	static Object textOf(Object item) {
		// An array with fewer than two elements is shown as itself.
		if (item instanceof Object[] && ((Object[]) item).length > 1) {
			return ((Object[]) item)[1];
		}
		return item;
	}

	class ImageRenderer extends DefaultListCellRenderer {

		private static final long serialVersionUID = 1L;

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			// Only the text goes to the superclass, which resets the icon for a non-icon value.
			// The icon is therefore set afterwards.
			super.getListCellRendererComponent(list, textOf(value), index, isSelected, cellHasFocus);
			if (value instanceof Object[] && ((Object[]) value).length > 0 && ((Object[]) value)[0] instanceof Icon) {
				setIcon((Icon) ((Object[]) value)[0]);
			}
			return this;
		}
	}
}
