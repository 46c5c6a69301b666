/*
 * Builds a fixed-size toolbar strip that shows a main button next to an arrow button, and uses the
 * arrow button to back a GroupBar of menu items. The constructor sizes all three buttons and calls
 * layoutButtons, which adds the show and arrow buttons and creates the group bar. Only after that
 * do addSepa and addMenuItem have a bar to fill. Menu items are also indexed by name so they can
 * be fetched or enabled later. Current-button changes are passed on to an optional
 * PopGroupBarButtonListener.
 */
package guitools.swing.component.customtoolbar;

import com.mirevo.designer.ui.viewers.frame.PopGroupBarButtonListener;

import guitools.swing.component.menu.GroupBar;
import guitools.swing.component.menu.ToolBarButton;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

public class CombinationButton extends JToolBar {
    private static final long serialVersionUID = 1L;

    private ToolBarButton showBtn;
    private ToolBarButton arrowBtn;
    /**
     * Sized like the show button in the constructor but never added by layoutButtons; it only
     * records the current button, which setCurBtn passes to the listener.
     */
    private ToolBarButton curBtn;

    /**
     * Raw map from the name given to addMenuItem to that item; adding again under the same name
     * replaces only the lookup entry.
     */
    private Map menuItems = new HashMap();
    private GroupBar groupBar;
    private PopGroupBarButtonListener popListener;


    public CombinationButton(ToolBarButton show, ToolBarButton sho,ToolBarButton arrow) {
        showBtn = show;
        showBtn.setOpaque(false);
        curBtn = sho;
        curBtn.setOpaque(false);
        arrowBtn = arrow;
        arrowBtn.setOpaque(false);

        Dimension bigRectD = new Dimension(22, 22);            //前面两个按钮的大小
        Dimension tinyRectD = new Dimension(15, 22);        //三角形按钮的大小

        arrowBtn.setPreferredSize(tinyRectD);
        arrowBtn.setMinimumSize(tinyRectD);
        arrowBtn.setMaximumSize(tinyRectD);

        showBtn.setPreferredSize(bigRectD);
        showBtn.setMinimumSize(bigRectD);
        showBtn.setMaximumSize(bigRectD);

        curBtn.setPreferredSize(bigRectD);
        curBtn.setMinimumSize(bigRectD);
        curBtn.setMaximumSize(bigRectD);

        // Width 22 + 15 = 37 leaves room for the show and arrow buttons side by side; curBtn is
        // not counted because it is never laid out.
        Dimension combination = new Dimension(bigRectD.width + tinyRectD.width,22);
        setPreferredSize(combination);
        setMinimumSize(combination);
        setMaximumSize(combination);


        this.setOpaque(false);
        this.setBorder(BorderFactory.createEmptyBorder());
        layoutButtons();
    }

    public void setPopGroupBarButtonListener(PopGroupBarButtonListener pbl) {
        popListener = pbl;
    }

    public PopGroupBarButtonListener getPopGroupBarButtonListener() {
        return popListener;
    }


    public ToolBarButton getShowBtn() {
        return showBtn;
    }
    public ToolBarButton getArrowBtn() {
        return arrowBtn;
    }
    /**
     * The field is updated even with null, but the listener is told only when both the listener
     * and the button are non-null.
     */
    public void setCurBtn(ToolBarButton btn) {
        curBtn = btn;
        if (popListener != null && curBtn != null) {
            popListener.setCurBtn(btn);
        }
    }
    public void changeCurBtn(String anotherfunc) {
        if (popListener != null) {
            popListener.changeCurBtn(anotherfunc);
        }
    }
    private void layoutButtons() {
        if (showBtn != null) {
            add(showBtn);
        }
        if (arrowBtn != null) {
            add(arrowBtn);
            // The group bar is created only here, so without an arrow button addSepa and
            // addMenuItem do nothing.
            groupBar = new GroupBar(arrowBtn.getName(),arrowBtn);
        }
    }
    public void addSepa(){
        if(groupBar != null){
            groupBar.addSeparator();
        }
    }
    /**
     * A null item or a missing group bar skips both the bar and the map, so the map holds only
     * items that were added to the bar.
     */
    public void addMenuItem(String name, JMenuItem item) {
        if(item != null && groupBar != null){
            groupBar.add(item);
            menuItems.put(name, item);
        }
    }
    public void clearPopMenu(){
        groupBar.removeAll();
    }
    /**
     * Returns null for names never passed to addMenuItem.
     */
    public JMenuItem getMenuItem(String name) {
        return (JMenuItem) menuItems.get(name);
    }

    /**
     * Unknown names are ignored, and setEnabled is called only when the state actually differs.
     */
    public void setEnabled(String name, boolean b) {
        JComponent com = (JComponent) menuItems.get(name);
        if (com != null) {
            if (com.isEnabled() != b) {
                com.setEnabled(b);
            }
        }
    }


}
