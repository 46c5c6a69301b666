/*
 * Provides a toolbar that moves elements which do not fit a given width into a popup menu, opened
 * by a trailing "More..." button. getToolBarElements joins the visible components (minus that
 * button) with the popup's components, in order, and the width, count and layout helpers all work
 * on that combined list. The toolbar listens to its own property changes, so setOrientation's
 * "orientation" event hides or shows combo boxes and resizes the last separator. It also keeps a
 * floating position, a style value and a parent panel name; the name's text after its eighth
 * character gives a row index.
 */
package guitools.swing.component.customtoolbar;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.menu.IToolBar;
import guitools.swing.component.menu.ToolBarButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.border.AbstractBorder;

public class CustomToolBar extends JToolBar implements ActionListener, PropertyChangeListener {
	private static final long serialVersionUID = -5164936191875962970L;
	
	public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int Popup_width = 10;
    public static final int Popup_Height = 20;

    /**
     * Default floating position, overwritten by setFloatingX/Y, setFloatLocation and every
     * setLocation call.
     */
    private int floatingX = 200;
    private int floatingY = 100;
    private int style = 1;
    
    /**
     * Kept separately from JToolBar's own orientation; getOrientation and the overridden add read
     * this field.
     */
    private int orientation = HORIZONTAL;
    
    private String parentPanelName = "";        //代表这个工具栏放在哪个面板的什么地方
    private boolean needInsert = false;

    private ToolBarPopupMenu popupMenu;
    private ToolBarButton moreButton;
	/**
	 * Holds only the most recently added separator, so propertyChange reconfigures just that one.
	 */
	JToolBar.Separator separator;

    class ToolBarPopupMenu extends JPopupMenu implements IToolBar {
        public ToolBarPopupMenu() {
            super();
            this.setLayout(new FlowLayout());
        }

		private static final long serialVersionUID = -6988477714168160663L;
    }

    public CustomToolBar() {
        this(HORIZONTAL);
    }

    /**
     * Creates a new tool bar; orientation can be specified.
     *
     * @param orientation this is the orientation property of this JToolBar.
     *                    It must be one of HORIZONTAL or VERTICAL.
     * @see #setOrientation
     */
    public CustomToolBar(int orientation) {
        super();
        // The field is set directly, so no orientation event fires here and combo boxes are not
        // hidden at construction even for VERTICAL.
        this.orientation = orientation;
        popupMenu = new ToolBarPopupMenu();
        moreButton = new ToolBarButton(
                        JDesgResource.getIcon("down"), true, "More...", Popup_width, Popup_Height);
        moreButton.addActionListener(this);
        style = 1;
        // Registered last so that later setOrientation calls reach propertyChange.
        addPropertyChangeListener(this);
    }

    public void setFixedWidth(int width) {
        // Gathered before removeAll so that elements now in the popup are included and the
        // original order is kept.
        Component[] buttons = getToolBarElements();

        removeAll();
        popupMenu.removeAll();
        int limitWidthForToolBar = width;
        int i =0;
        for (; i < buttons.length; i++) {
            // Preferred width of the toolbar so far plus this element; e.g. with a limit of 100
            // and three 40-wide buttons, ignoring insets, 40 and 80 fit but 120 does not.
            int allWidth = (int)getPreferredSize().getWidth() + (int)buttons[i].getPreferredSize().getWidth();
            // Strict comparison: an element that would make the width exactly equal the limit goes
            // to the popup.
            if (allWidth < limitWidthForToolBar) {
                add(buttons[i]);
            }else{
                break;
            }
        }
        // Continues from the first element that did not fit, so it and every later one go to the
        // popup, even if a later one is narrow.
        for (; i< buttons.length; i++) {
            popupMenu.add(buttons[i]);
        }

        // The "More..." button appears only while something is in the popup, and always as the
        // last component.
        if (popupMenu.getComponentCount() == 0) {
            remove(moreButton);
        } else {
            add(moreButton);
        }
        revalidate();
    }

    public Component add(Component comp) {
        // Combo boxes are hidden in a vertical toolbar; changeLayoutComponents shows them again
        // when the orientation returns to horizontal.
        if (getOrientation() == JToolBar.VERTICAL && comp instanceof JComboBox) {
            comp.setVisible(false);
        }

        super.add(comp);
        return comp;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setParentPanelName(String panelName) {
        parentPanelName = panelName;
    }

    public String getParentPanelName() {
        return parentPanelName;
    }                    //拿工具栏的父亲面板的名字

    public void setNeedInsert(boolean need) {
        needInsert = need;
    }

    public boolean isNeedInsert() {
        return needInsert;
    }

    public void setFloatingX(int x) {
        floatingX = x;
    }

    public void setFloatingY(int y) {
        floatingY = y;
    }

    public void setFloatLocation(int x, int y) {
        floatingX = x;
        floatingY = y;
    }

    public int getFloatingX() {
        return floatingX;
    }

    public int getFloatingY() {
        return floatingY;
    }

    /**
     * Every placement is also stored as the floating position.
     */
    public void setLocation(int x, int y) {
        super.setLocation(x,y);
        floatingX = x;
        floatingY = y;
    }


    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int o) {
        if (orientation == o) {
            return;
        }
        if (getBorder() instanceof CustomToolBarBorder) {
            ((CustomToolBarBorder) getBorder()).setOrientation(o);
        }
        // Fired before the field changes, so during propertyChange getOrientation still returns
        // the old value; propertyChange therefore uses the event's new value.
        firePropertyChange("orientation", orientation, o);
        orientation = o;

        if (getLayout() instanceof CustomToolBarLayout) {
            ((CustomToolBarLayout) getLayout()).setOrientation(o);
            ((CustomToolBarLayout) getLayout()).checkRequests();
        }
    }

    /**
     * Appends a separator at the end of the tool bar;
     * the given size is ignored.
     */
    public void addSeparator(Dimension dim) {
        // Delegates to addSeparator(), which chooses its own size from the orientation.
        addSeparator();
    }

    /**
     * Appends a separator at the end of the tool bar,
     * sized for the current orientation.
     */
    public void addSeparator() {
        // Move cursor on the separator.
        separator = new Separator();
        separator.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        configureSeparator(getOrientation());
        // The separator goes after existing elements.
        add(separator);
    }

    /**
     * A vertical toolbar gets a horizontal 20x6 separator and a horizontal toolbar a vertical 6x16
     * one; equal minimum, preferred and maximum sizes stop layouts from stretching it.
     */
    private void configureSeparator(int orientation) {
        Dimension size;
        if (orientation == JToolBar.VERTICAL) {
            separator.setOrientation(JSeparator.HORIZONTAL);
            size = new Dimension(20, 6);
        } else {
            separator.setOrientation(JSeparator.VERTICAL);
            size = new Dimension(6, 16);
        }
        separator.setSeparatorSize(size);
        separator.setPreferredSize(size);
        separator.setMinimumSize(size);
        separator.setMaximumSize(size);
    }

    public void addNotify() {
        super.addNotify();
        Container parent = getParent();
        // A parent that is a MouseListener receives this toolbar's mouse events while the toolbar
        // is attached to it.
        if (parent instanceof MouseListener) {
            addMouseListener((MouseListener) parent);
        }
    }

    public void removeNotify() {
        Container parent = getParent();
        // Removed before super.removeNotify while getParent still returns the same container.
        if (parent instanceof MouseListener) {
            removeMouseListener((MouseListener) parent);
        }
        super.removeNotify();
    }

    public class SeparatorBorder extends AbstractBorder {
		private static final long serialVersionUID = 7273906598150233665L;

		/**
		 * Draws only for separators with a vertical orientation: white at columns x+1 and x+4,
		 * dark shadow at x+3 and along the bottom row, and the control colour at x+2. The
		 * component must be a JSeparator.
		 */
		public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
            if (((JSeparator) c).getOrientation() == JSeparator.VERTICAL) {
                // vertical
                g.setColor(SystemColor.white);
                g.drawLine(x + 1, 0, x + 2, 0);
                g.drawLine(x + 1, 1, x + 1, h);
                g.drawLine(x + 4, 1, x + 4, h);
                g.setColor(SystemColor.controlDkShadow);
                g.drawLine(x + 1, y + h - 1, x + 3, y + h - 1);
                g.drawLine(x + 3, 0, x + 3, h);
                g.setColor(SystemColor.control);
                g.drawLine(x + 2, 1, x + 2, h - 2);
            }
        }
    }

    /**
     * "H." prefix gives HORIZONTAL and "V." gives VERTICAL; null, empty or any other name defaults
     * to HORIZONTAL.
     */
    public static int getOrientationByName(String name) {
        int orientation = HORIZONTAL;
        if (name != null && name.length() > 0) {
            if (name.startsWith("H.")) {
                orientation = HORIZONTAL;
            } else if (name.startsWith("V.")) {
                orientation = VERTICAL;
            }
        }
        return orientation;
    }

    public final int getRowIndex() {
        return getRowIndexByParentName(getParentPanelName());
    }

    /**
     * Parses everything after the eighth character, e.g. "H.North.2" gives 2. Empty names, names
     * of eight characters or fewer, and unparsable suffixes (logged) give -1. A null name throws
     * on equals.
     */
    public final static int getRowIndexByParentName(String parentName) {
        int row = -1;
        if (parentName.equals("")) {
            return row;
        }
        if (parentName.length() > 8) {
            try {
                row = Integer.parseInt(parentName.substring(8));
            } catch (Exception e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
            }
        }
        return row;
    }

    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == moreButton) {
            // The popup opens just below the "More..." button, shifted 22 pixels to the left.
            int x = -22,
            y;
            y = ((ToolBarButton) event.getSource()).getBounds().height;
            popupMenu.show(moreButton, x, y);
        }
    }
	/**
	 * Largest preferred width over all elements, including those in the popup; 0 when there are
	 * none.
	 */
	public int getMaxPreWidth() {
		int maxPreWidth = 0;
		Component[] cs = getToolBarElements();
		for (Component c : cs) {
			maxPreWidth = Math.max(c.getPreferredSize().width, maxPreWidth);
		}
		return maxPreWidth;
	}
    /**
     * Sums, for each element, the larger of its preferred and current width; popup elements count
     * with the widths they have in the popup.
     */
    public int getLayoutWidth() {
        Component[] cs = getToolBarElements();
        int layoutWidth = 0;
        for (int i = 0, len = cs.length; i < len; i++) {
            //比较当前宽度和preferred size, 取较大者
            int maxWidth = Math.max(cs[i].getPreferredSize().width, cs[i].getWidth());
            layoutWidth += maxWidth;
        }
        return layoutWidth;
    }

    public int getToolBarElementsCount() {
        return getToolBarElements().length;
    }

    public Component[] getToolBarElements() {
        List list = new ArrayList();
        Component[] cs = super.getComponents();
        for (int i = 0, len = cs.length; i < len; i++) {
            // Compared by identity so the "More..." button is never counted as an element.
            if (cs[i] != moreButton) {
                list.add(cs[i]);
            }
        }
        // Popup elements come after the visible ones, which matches the order setFixedWidth split
        // them in.
        cs = popupMenu.getComponents();
        for (int i = 0, len = cs.length; i < len; i++) {
            list.add(cs[i]);
        }
        return (Component[]) list.toArray(new Component[list.size()]);
    }

    /**
     * Covers popup elements too, so combo boxes there also follow the orientation.
     */
    public void changeLayoutComponents(int orientation) {
        Component[] cs = getToolBarElements();
        for (int i = 0, len = cs.length; i < len; i++) {
            if (orientation == JToolBar.VERTICAL) {
                if (cs[i] instanceof JComboBox) {
                    cs[i].setVisible(false);
                }
            } else {
                if (cs[i] instanceof JComboBox) {
                    cs[i].setVisible(true);
                }
            }
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("orientation")) {
            Integer newValue = (Integer) evt.getNewValue();
            // Compared against the old value so repeated events with the same orientation do no
            // work.
            if (!newValue.equals(evt.getOldValue())) {
                changeLayoutComponents(newValue.intValue());
                if (separator != null) {
                    configureSeparator(newValue.intValue());
                    separator.repaint();
                }
            }
        }
    }
}
