/*
 * Stacks two components top to bottom under a null layout, the first taking its remembered
 * expanded height and the second the rest. Panels nest through the first slot, so a chain of them
 * stacks any number of title bars. Each panel's expanded height adds its second bar's height to
 * that of the nested panel, and a parent's doLayout reads it back through getExpandedHeight.
 */
package guitools.swing.component.titlebar;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

public class UniteCollapseBarPanel extends JPanel
{

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 7442486799849799622L;

    /**
     * Either a nested UniteCollapseBarPanel or a CustomTitleBar, as doLayout casts it to one of
     * the two.
     */
    private Component firstComponent = null;

    /**
     * Must be a CustomTitleBar when constructed, since the constructor casts it to read its
     * height.
     */
    private Component secondComponent = null;

    /**
     * Computed once at construction and not updated afterwards.
     */
    private int collapsedHeight;

    /**
     * The height a parent panel gives this panel's slot when this panel sits first in it.
     */
    private int expandedHeight;

    UniteCollapseBarPanel(Component m, Component s)
    {
        // With no layout manager, doLayout alone places both children.
        setLayout(null);

        firstComponent = m;

        secondComponent = s;

        add(firstComponent);

        add(secondComponent);

        // The fields are set before this call, because computeTotalHeight reads them.
        collapsedHeight = computeTotalHeight();

        if (m instanceof UniteCollapseBarPanel)
        {
            // Example: a nested panel expanded to 100 plus a second bar remembering 80 gives 180.
            expandedHeight = ((UniteCollapseBarPanel) m).getExpandedHeight()
                    + ((CustomTitleBar) s).getEffectiveMemoryHeight() + 0;
        }
        else
        {
            expandedHeight = ((CustomTitleBar) m).getEffectiveMemoryHeight()
                    + ((CustomTitleBar) s).getEffectiveMemoryHeight() + 0;
        }
    }

    private int computeTotalHeight()
    {
        int cHeight = 0;

        if (firstComponent instanceof UniteCollapseBarPanel)
        {
            cHeight += ((UniteCollapseBarPanel) firstComponent)
                    .getCollapsedHeight();
        }
        else if (firstComponent instanceof CustomTitleBar)
        {
            // A title bar adds its expanded width here, and a component of neither type adds
            // nothing.
            cHeight += ((CustomTitleBar) firstComponent).getExpandedWidth();
        }

        if (secondComponent instanceof UniteCollapseBarPanel)
        {
            cHeight += ((UniteCollapseBarPanel) secondComponent)
                    .getCollapsedHeight();
        }
        else if (secondComponent instanceof CustomTitleBar)
        {
            cHeight += ((CustomTitleBar) secondComponent).getExpandedWidth();
        }

        return cHeight;
    }

    public void doLayout()
    {
        super.doLayout();

        // first component on top, second fills the rest
        Dimension mSize = getSize();

        int m = 0;

        if (this.firstComponent instanceof UniteCollapseBarPanel)
        {
            m = ((UniteCollapseBarPanel) this.firstComponent)
                    .getExpandedHeight();
        }
        else
        {
            m = ((CustomTitleBar) this.firstComponent)
                    .getEffectiveMemoryHeight();
        }

        // Example: with a panel height of 300 and m of 100, the first spans y 0 to 100 and the
        // second starts at 100 with height 200.
        firstComponent.setBounds(0, 0, mSize.width, m + 0);

        if (secondComponent instanceof UniteCollapseBarPanel)
        {
            // do not use static int, the title bar may be dynamic...
            secondComponent.setBounds(0, m + 0, mSize.width, mSize.height - m);
        }
        else
        {
            secondComponent.setBounds(0, m + 0, mSize.width, mSize.height - m);
        }
    }

    int getCollapsedHeight()
    {
        return collapsedHeight;
    }

    int getExpandedHeight()
    {
        return expandedHeight;
    }

    void setExpandedHeight(int eh)
    {
        // Changes the height a parent panel's next doLayout gives this panel, without laying
        // anything out here.
        expandedHeight = eh;
    }

    Component getSecondComponent()
    {
        return secondComponent;
    }

    /**
     * The height this panel takes when laid out: its expanded height.
     */
    int getEffectiveMemoryHeight()
    {
        return expandedHeight;
    }

    /**
     * The first title bar of the panel, found through nested panels on the first side.
     */
    TitleBar getTitleBar()
    {
        // Recurses down the first slot until it reaches a component that is not a panel.
        if (firstComponent instanceof UniteCollapseBarPanel)
        {
            return ((UniteCollapseBarPanel) firstComponent).getTitleBar();
        }
        return (TitleBar) firstComponent;
    }

}
