/*
 * Lays out a vertical stack of CustomTitleBar instances as nested JSplitPanes, and rebuilds that
 * stack whenever the list or a bar's state changes. Each rebuild goes through refresh into
 * layoutBars. That method passes the list through filterVisible, shrinkToFit, groupCollapsedBars
 * and buildComponent in that order, then renumbers bar styles and clears every bar's performing
 * flag. The panel registers itself as the action listener of its bars, so dispose, expand and
 * collapse on any bar cause the same full rebuild. The titleBars Vector is the shared state every
 * step reads; the add and remove methods change it and then call refresh.
 */
package guitools.swing.component.titlebar;

import guitools.swing.toolkit.ui.BorderManager;
import guitools.windows.lookandfeel.ICoolUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class CustomTitleBoxPanel extends JPanel implements ComponentListener,
        TitleBarActionLisener, TitleBarConstant, ICoolUI {
    private static final long serialVersionUID = 900410987529814964L;

    /**
     * Every bar in list order, hidden ones included; visibility is only filtered out while
     * building the layout.
     */
    private Vector titleBars;

    /**
     * Listeners are attached and the list is copied before layoutBars runs, because layout reads
     * titleBars. A new panel still has zero height at this point, so the first shrinkToFit changes
     * nothing and buildComponent places dividers from memory heights rather than from the panel
     * height.
     */
    public CustomTitleBoxPanel(Vector titleBars) {
        this.titleBars = attachBars(titleBars);
        this.setLayout(new BorderLayout());
        installCoolUI(this, "Cool_InspectorPanel");
        layoutBars();
        this.addComponentListener(this);
        this.setBorder(BorderManager.createAreaBorder());
    }

    private void layoutBars() {
        // shrinkToFit changes expand states and memory heights on the bars themselves. It must
        // therefore run before groupCollapsedBars, which groups by expand state, and before
        // buildComponent, which reads memory heights.
        Component split = buildComponent(groupCollapsedBars(shrinkToFit(filterVisible(titleBars))));
        if (split != null) {
            add(split, BorderLayout.CENTER);
        }
        // change style,set the perform state
        for (int i = 0; i < titleBars.size(); i++) {
            CustomTitleBar currentBar = (CustomTitleBar) titleBars.get(i);
            // Floating bars keep STYLE_FLOAT. Every other bar gets a style from its index in the
            // full list, hidden bars included, so the value follows list position rather than
            // visible order.
            if (currentBar.getStyle() != STYLE_FLOAT) {
                if (currentBar.getStyle() < STYLE_WEST1) {
                    // Example: the bar at index 2 gets style 3 on this branch, or 8 on the else
                    // branch.
                    currentBar.setStyle(i + 1);
                } else {
                    currentBar.setStyle(6 + i);
                }
            }
            // Performing is cleared only after shrinkToFit has run. A bar just added with
            // performing set therefore escapes collapseOneNotPerforming during this one rebuild,
            // and can be collapsed on later ones.
            currentBar.setPerforming(false);
        }
    }

    // init the list of titlebar,and attach listener to the titlebar.
    private Vector attachBars(Vector titleBarVec) {
        // A new Vector, so later adds and removes do not change the caller's Vector.
        Vector vec = new Vector();
        for (int i = 0; i < titleBarVec.size(); i++) {
            CustomTitleBar bar = (CustomTitleBar) titleBarVec.get(i);
            bar.addTitleBarActionLisener(this);
            vec.add(bar);
        }
        return vec;
    }

    /**
     * The number of title bars shown.
     */
    int getTitleBarCount() {
        return getVisibleBars().size();
    }

    Vector getVisibleBars() {
        Vector vec = new Vector(3);
        for (int i = 0; i < titleBars.size(); i++) {
            if (((CustomTitleBar) titleBars.get(i)).getVisible()) {
                vec.add(titleBars.get(i));
            }
        }
        return vec;
    }

    /**
     * Uses the given Vector itself and does not call attachBars, so this call does not register
     * the panel as a listener on the bars in it.
     */
    protected void setTitleBarVec(Vector vec) {
        titleBars = vec;
        refresh();
    }

    // build the whole component as nested split panes.
    private Component buildComponent(Vector bars) {
        int size = bars.size();
        int tempHeight1 = 0, tempHeight2 = 0, tempLocation = 0;
        TitleBarSplitPane top = null;
        // Each entry after the second is placed below the split built so far. The outermost
        // split's top side therefore holds every earlier entry, and its bottom side only the last
        // one.
        if (size > 1) {
            top = new TitleBarSplitPane(JSplitPane.VERTICAL_SPLIT,
                    (Component) bars.get(0), (Component) bars.get(1));
            if (bars.get(0) instanceof UniteCollapseBarPanel) {
                tempHeight1 = ((UniteCollapseBarPanel) bars.get(0))
                        .getEffectiveMemoryHeight();
            } else {
                tempHeight1 = ((CustomTitleBar) bars.get(0)).getEffectiveMemoryHeight();
            }
            // A UniteCollapseBarPanel in second place, or a lone second bar, gets 3 extra pixels.
            // A plain second bar with more entries after it does not.
            if (bars.get(1) instanceof UniteCollapseBarPanel) {
                tempHeight2 = ((UniteCollapseBarPanel) bars.get(1))
                        .getEffectiveMemoryHeight()
                        + 3;
            } else {
                if (size > 2) {
                    tempHeight2 = ((CustomTitleBar) bars.get(1)).getEffectiveMemoryHeight();
                } else {
                    tempHeight2 = ((CustomTitleBar) bars.get(1)).getEffectiveMemoryHeight()
                            + 3;
                }
            }
            // With exactly two entries and a laid-out panel, the divider is measured from the
            // bottom so the second entry keeps its height: panel height 300 and second height 100
            // give 300 - 103 - 1 = 196.
            if (size == 2 && this.getSize().height > 0) {
                top.setDividerLocation(this.getSize().height - tempHeight2 - 1);
            } else {
                top.setDividerLocation(tempHeight1);
            }
            // tempLocation adds up the heights above the next divider; every divider except the
            // last is placed 2 pixels below it.
            tempLocation = tempHeight1 + tempHeight2;
            for (int j = 2; j < size; j++) {
                if (bars.get(j) instanceof UniteCollapseBarPanel) {
                    top = new TitleBarSplitPane(JSplitPane.VERTICAL_SPLIT, top,
                            (UniteCollapseBarPanel) bars.get(j));
                    tempHeight2 = ((UniteCollapseBarPanel) bars.get(j))
                            .getEffectiveMemoryHeight()
                            + 3;
                } else {
                    top = new TitleBarSplitPane(JSplitPane.VERTICAL_SPLIT, top,
                            (CustomTitleBar) bars.get(j));
                    // Only the final plain bar of four or more entries skips the extra 3 pixels.
                    if (j == size - 1 && size > 3) {
                        tempHeight2 = ((CustomTitleBar) bars.get(j)).getEffectiveMemoryHeight();
                    } else {
                        tempHeight2 = ((CustomTitleBar) bars.get(j)).getEffectiveMemoryHeight()
                                + 3;
                    }
                }
                // Example with three plain bars of heights 100, 80 and 60 in a 400-pixel panel:
                // the inner divider goes to 100, tempLocation becomes 180, and the last divider
                // goes to 400 - 63 - 1 = 336.
                if (j == size - 1 && this.getSize().height > 0) {
                    top.setDividerLocation(this.getSize().height - tempHeight2 - 1);
                } else {
                    top.setDividerLocation(tempLocation + 2);
                }
                tempLocation = tempLocation + tempHeight2;
            }
            // Only the outermost split gets divider size -1, and only when the last visible bar at
            // index 2 or later in titleBars is collapsed.
            if (!isLastVisibleExpanded()) {
                top.setDividerSize(-1);
            }
        }
        // Zero entries give null, which layoutBars skips adding; a single entry is returned on its
        // own without a split pane.
        switch (size) {
            case 0:
                return null;
            case 1:
                if (bars.get(0) instanceof UniteCollapseBarPanel) {
                    return (UniteCollapseBarPanel) bars.get(0);
                } else {
                    return (CustomTitleBar) bars.get(0);
                }
            default:
                return top;
        }
    }

    /**
     * Scans the full titleBars list, not the grouped entries, from the end down to index 2, and
     * reports the expand state of the first visible bar it meets. It returns true when no visible
     * bar sits at index 2 or later, as with two or fewer bars.
     */
    private boolean isLastVisibleExpanded() {
        boolean result = true;
        for (int i = titleBars.size() - 1; i > 1; i--) {
            if (((CustomTitleBar) titleBars.get(i)).getVisible()) {
                if (((CustomTitleBar) titleBars.get(i)).getIsExpand()) {
                    result = true;
                } else {
                    result = false;
                }
                break;
            }
        }
        return result;
    }

    // remove the continuous collapsed titlebar,append these titlebars to one
    // titlebar.
    private Vector groupCollapsedBars(Vector vec) {
        // Example: collapsed a, collapsed b, expanded c, expanded d become Unite(Unite(a, b), c)
        // followed by d.
        Vector bars = new Vector();
        CustomTitleBar tmp1 = null;
        UniteCollapseBarPanel tmp2 = null;
        // The loop stops before the last bar so that bar can close any pending run, whatever its
        // own expand state.
        for (int i = 0; i < vec.size() - 1; i++) {
            if (!((CustomTitleBar) vec.get(i)).getIsExpand()) {
                // tmp1 holds the first collapsed bar of a run, and tmp2 the growing
                // UniteCollapseBarPanel once the run has two or more bars.
                if (tmp1 == null) {
                    tmp1 = (CustomTitleBar) vec.get(i);
                } else {
                    if (tmp2 == null) {
                        tmp2 = new UniteCollapseBarPanel(tmp1,
                                (CustomTitleBar) vec.get(i));
                    } else {
                        tmp2 = new UniteCollapseBarPanel(tmp2,
                                (CustomTitleBar) vec.get(i));
                    }
                }
            } else {
                // this one is expanded
                if (tmp2 == null) {
                    if (tmp1 == null) {
                        bars.add((CustomTitleBar) vec.get(i));
                    } else {
                        bars.add(new UniteCollapseBarPanel(tmp1,
                                (CustomTitleBar) vec.get(i)));
                        tmp2 = null;
                    }
                } else {
                    // tmp2 != null
                    bars.add(new UniteCollapseBarPanel(tmp2,
                            (CustomTitleBar) vec.get(i)));
                    tmp2 = null;
                }
                tmp1 = null;
            }
        }
        // An empty input skips both the loop and this block, so an empty Vector is returned.
        if (vec.size() > 0) {
            if (tmp2 == null) {
                if (tmp1 == null) {
                    bars.add((CustomTitleBar) vec.get(vec.size() - 1));
                } else {
                    bars.add(new UniteCollapseBarPanel(tmp1,
                            (CustomTitleBar) vec.get(vec.size() - 1)));
                }
            } else {
                bars.add(new UniteCollapseBarPanel(tmp2,
                        (CustomTitleBar) vec.get(vec.size() - 1)));
                tmp2 = null;
            }
        }
        return bars;
    }

    // filter visible
    private Vector filterVisible(Vector vec) {
        // Works on a copy so that titleBars itself keeps its hidden bars.
        Vector tmp = new Vector(vec);
        CustomTitleBar current = null;
        if (vec != null) {
            for (int i = 0; i < vec.size(); i++) {
                current = (CustomTitleBar) vec.get(i);
                if (!current.getVisible()) {
                    tmp.remove(current);
                }
            }
        }
        return tmp;
    }

    // consider the limited space to shrink the panel of titlebar.
    private Vector shrinkToFit(Vector vec) {
        // Each pass changes one bar. syncMemoryHeight is tried first, and collapseOneNotPerforming
        // runs only when the first changed nothing, because of the short-circuit ||. The loop
        // stops once the bars fit or nothing is left to change. It also stops when the panel is no
        // taller than 19 pixels per bar beyond the first, for example 38 or less for three bars.
        while (vec.size() > 1) {
            if (getSize().height > (vec.size() - 1) * 19
                    && totalHeight(vec) > getSize().height
                    && (syncMemoryHeight(vec) || collapseOneNotPerforming(vec))) {
                // do nothing.
            } else {
                break;
            }
        }
        return vec;
    }

    /**
     * Sum of effective memory heights plus 1 per bar; heights 100 and 80 give 182.
     */
    private int totalHeight(Vector vec) {
        int result = 0;
        for (int i = 0; i < vec.size(); i++) {
            result = result
                    + ((CustomTitleBar) vec.get(i)).getEffectiveMemoryHeight()
                    + 1;
        }
        return result;
    }

    /**
     * Works from the last bar upward and updates at most one expanded bar per call, setting its
     * memory height to its preferred height. Returns true only if it changed a bar.
     */
    private boolean syncMemoryHeight(Vector vec) {
        boolean result = false;
        for (int i = vec.size() - 1; i > -1; i--) {
            if (((CustomTitleBar) vec.get(i)).getIsExpand()
                    && ((CustomTitleBar) vec.get(i)).getPreferredHigh() != ((CustomTitleBar) vec
                    .get(i)).getEffectiveMemoryHeight()) {
                result = true;
                ((CustomTitleBar) vec.get(i)).setMemoryHeight(((CustomTitleBar) vec
                        .get(i)).getPreferredHigh());
                break;
            }
        }
        return result;
    }

    // for collapse the last one which is expanded and not perform, and return
    // true if do one collapse.
    private boolean collapseOneNotPerforming(Vector vec) {
        boolean result = false;
        for (int i = vec.size() - 1; i > -1; i--) {
            // Bars flagged as performing, such as one just added through addTitleBar, are skipped,
            // so a new bar is not collapsed to make room for itself.
            if (((CustomTitleBar) vec.get(i)).getIsExpand()
                    && !((CustomTitleBar) vec.get(i)).isPerforming()) {
                ((CustomTitleBar) vec.get(i)).setIsExpand(false);
                result = true;
                break;
            }
        }
        return result;
    }

    private void refresh() {
        // removeAll drops the old split panes so layoutBars can rebuild from scratch; revalidate
        // then has Swing lay out the new tree.
        this.removeAll();
        layoutBars();
        this.revalidate();
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    /**
     * Resize events change nothing; the layout only follows the panel height when some other
     * action calls refresh.
     */
    public void componentResized(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    // add a title bar to the end or replace the one with the same name.
    protected void addTitleBar(CustomTitleBar tmp) {
        if (tmp == null) {
            return;
        }
        int size = titleBars.size();
        // Performing is set before refresh so shrinkToFit leaves the new bar expanded. A bar whose
        // name equals an existing one takes that bar's index instead of being appended.
        tmp.setPerforming(true);
        tmp.addTitleBarActionLisener(this);
        for (int j = 0; j < size; j++) {
            CustomTitleBar current = (CustomTitleBar) titleBars.get(j);
            if (current.getName().equals(tmp.getName())) {
                titleBars.remove(j);
                titleBars.add(j, tmp);
                refresh();
                return;
            }
        }
        titleBars.add(tmp);
        refresh();
    }

    // insert as the 'index' items
    protected void addTitleBar(CustomTitleBar tmp, int index) {
        tmp.setPerforming(true);
        tmp.addTitleBarActionLisener(this);
        int size = titleBars.size();
        // Only the first bar with the same name is removed before inserting. The index is then
        // clamped to the shortened list: with three bars and a same-named bar at 0, index 5
        // inserts at 2.
        for (int j = 0; j < size; j++) {
            CustomTitleBar bar = (CustomTitleBar) titleBars.get(j);
            if (bar.getName().equals(tmp.getName())) {
                // move to "index" position
                titleBars.remove(bar);
                break;
            }
        }
        titleBars.add(Math.min(index, titleBars.size()), tmp);
        refresh();
    }

    protected CustomTitleBar getTitleBar(String _name) {
        CustomTitleBar result = null;
        int size = titleBars.size();
        // Matches names with equals, the same rule both addTitleBar overloads use to find a bar to
        // replace.
        for (int i = 0; i < size; i++) {
            result = (CustomTitleBar) titleBars.get(i);
            if (result.getName().equals(_name)) {
                return result;
            }
        }
        return result;
    }// end for getTitleBar(String)

    public void setInsertHint(int index) {
        // Marks hint slot 0 on the bar at index - 1 when index is between 1 and the size. Marks
        // hint slot 1 on the last bar when index is past the end. Every other bar has both slots
        // cleared. With three bars, index 2 marks slot 0 of bar 1; index 4 clears all, then marks
        // slot 1 of bar 2.
        int size = titleBars.size();
        CustomTitleBar bar = null;
        for (int j = 0; j < size; j++) {
            bar = (CustomTitleBar) titleBars.get(j);
            if (j == index - 1) {
                if (index > size) {
                    bar.showInsertHint(1, true);
                } else {
                    bar.showInsertHint(0, true);
                }
            } else {
                bar.showInsertHint(0, false);
                bar.showInsertHint(1, false);
            }
        }
        if (size > 0 && index - 1 >= size) {
            bar = (CustomTitleBar) titleBars.get(size - 1);
            bar.showInsertHint(1, true);
        }
    }

    /**
     * Same count as getTitleBarCount, without building a Vector.
     */
    int countVisible() {
        int result = 0;
        for (int i = 0; i < titleBars.size(); i++) {
            if (((CustomTitleBar) titleBars.get(i)).getVisible()) {
                result++;
            }
        }
        return result;
    }

    protected void addTitleBar(String name) {
        // Unlike the CustomTitleBar overload, this one appends without checking for a bar of the
        // same name.
        CustomTitleBar newBar = new CustomTitleBar(name, true, true, 200);
        newBar.addTitleBarActionLisener(this);
        newBar.setPerforming(true);
        titleBars.add(newBar);
        refresh();
    }

    /**
     * Each listener callback ignores which bar fired and rebuilds the whole stack.
     */
    public void dispose(CustomTitleBar tmp) {
        refresh();
    }

    public void expand(CustomTitleBar tmp) {
        refresh();
    }

    public void collapse(CustomTitleBar tmp) {
        refresh();
    }

    protected void removeTitleBar(CustomTitleBar tmp) {
        this.remove(tmp);
        // Taking the bar out of titleBars is what keeps it gone; refresh then rebuilds the stack
        // without it.
        titleBars.remove(tmp);
        refresh();
    }

    public void installCoolUI(JComponent _componet, String _cool) {
        // Marks the component with a Boolean client property set to true; uninstallCoolUI leaves
        // the property in place.
        _componet.putClientProperty(_cool, new Boolean(true));
    }

    public void uninstallCoolUI(JComponent _componet, String _cool) {
    }
}
