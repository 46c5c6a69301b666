/*
 * A tabbed container: a TabTitleBox across the top shows one tab per page, and a PagePane below
 * stacks every page Panel at the same bounds, with only the current one visible. The pages Vector
 * and the title box's tabs are kept index-aligned by insertPage, removePage and setTitleBox, and
 * currentIndex (-1 for none) points into both. showPage asks each PageListener in turn to approve
 * the switch, stops at the first refusal, swaps visibility, then notifies pageChanged. Both
 * containers override addImpl to drop other children, so pages enter only through insertPage.
 */
package guitools.component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.SystemColor;
import java.util.Vector;

/*
ТабСет
*/

public class sheetPanel extends Container {

  /**
   * Holds every page at once and sizes each one to its own interior minus a one-pixel margin on
   * every side, leaving room for the painted border.
   */
  class PagePane extends Container {
    PagePane() {
      setLayout(
		new LayoutManager() {
		  public void addLayoutComponent(String name, Component c) { }
		  
		  public void removeLayoutComponent(Component c) { }
		  
		  public Dimension minimumLayoutSize(Container c) {
		    return preferredLayoutSize(c);
		  }
		  
		  public Dimension preferredLayoutSize(Container c) {  		
                    Dimension mySize = c.getSize();
                    
                    for(int i = 0; i < c.getComponentCount(); i++) {
                      Component comp = c.getComponent(i);
                      Dimension cSize = comp.getPreferredSize();
                      if(cSize == null)
			cSize = comp.getSize();
                      // The result starts from the pane's current size and only grows: a 0x0 pane
                      // with a child preferring 200x100 reports 205x105.
                      mySize.width = Math.max(cSize.width + 5, mySize.width);
                      mySize.height = Math.max(cSize.height + 5, mySize.height);
                    }
                    return mySize;
                  }
		  
                  public void layoutContainer(Container c) {
                    Dimension mySize = c.getSize();
                    for(int i = 0; i < c.getComponentCount(); i++) {
                      Component comp = c.getComponent(i);
                      comp.setBounds(1, 1, mySize.width - 2, mySize.height - 2);
                    }
                  }
		}
		);
    }

    /**
     * Silently drops any component not already listed in pages, which is why insertPage adds to
     * pages before adding to this pane.
     */
    protected void addImpl(Component comp, Object constraints, int index) {
      if(pages.contains(comp))
	super.addImpl(comp, constraints, index);
    }
	
    public void paint(Graphics g) {
      Dimension size = getSize();
      Color bgCol = getBackground();
      g.setColor(bgCol);
      g.fillRect(0, 0, size.width, size.height);
      // Draws a lighter left edge and darker bottom and right edges over the filled background
      // before painting the children.
      g.setColor(bgCol.brighter());
      g.drawLine(0, 0, 0, size.height - 1);
      g.setColor(bgCol.darker());
      g.drawLine(0, size.height - 1, size.width - 1, size.height - 1);
      g.drawLine(size.width - 1, 0, size.width - 1, size.height - 1);
      super.paint(g);
    }
  }

  
  private TabTitleBox titleBox;
  private PagePane pagePane;

  /**
   * Holds page Panels in tab order; index i here matches tab i in titleBox.
   */
  private Vector pages = new Vector();
  private int currentIndex = -1;
  /**
   * Holds PageListeners with no duplicates, called in insertion order by showPage.
   */
  private Vector listeners = new Vector();

  //--------------------------------------------------------------------

  public sheetPanel() {
    super();
    setLayout(new BorderLayout());
    setBackground(SystemColor.control);
    titleBox = new DefaultTabTitleBox(this);
    pagePane = new PagePane();
    add(titleBox, BorderLayout.NORTH);
    add(pagePane, BorderLayout.CENTER);
  }
  //--------------------------------------------------------------------

  public void setEnabled(boolean enabled) {
    // Each page is cast to Panel, which holds because insertPage accepts only Panels.
    titleBox.setEnabled(enabled);
    int size = pages.size();
    for(int i = 0; i < size; i++)
      ((Panel)pages.elementAt(i)).setEnabled(enabled);
    super.setEnabled(enabled);
  }
  //--------------------------------------------------------------------

  protected void addImpl(Component comp, Object constraints, int index) {
    // Only the title box and page pane may be direct children; any other add is ignored.
    if(comp == titleBox || comp == pagePane)
      super.addImpl(comp, constraints, index);
  }
  //--------------------------------------------------------------------

  public void setLayout(LayoutManager layout) {
    // Non-BorderLayout managers are ignored, because the children are placed by NORTH and CENTER
    // constraints.
    if(!(layout instanceof BorderLayout))
      return;
    super.setLayout(layout);
  }
//--------------------------------------------------------------------


public void setTitleBox(TabTitleBox newTitleBox) {
// Ignores null and the title box already in use.
if(newTitleBox == null || titleBox == newTitleBox)
return;
synchronized(this) {
for(int i=newTitleBox.numberOfTabs()-1;i>=0;i--)
newTitleBox.removeTab(i);
// getPageCaption and isTabEnabled still read the old box here, so captions and enabled states must
// be copied before titleBox is reassigned.
int count=pages.size();
for(int i=0;i<count;i++) {
newTitleBox.insertTab(getPageCaption(i),i);
newTitleBox.setTabEnabled(i,titleBox.isTabEnabled(i));
}
if(currentIndex!=-1)
newTitleBox.setCurrentTab(currentIndex);
remove(titleBox);
titleBox=newTitleBox;
add(titleBox,BorderLayout.NORTH);
}
}
//--------------------------------------------------------------------


public void addPageListener(PageListener listener) {
// Duplicate registrations are ignored, so each listener is called at most once per change.
if(!listeners.contains(listener))
listeners.addElement(listener);
}
//--------------------------------------------------------------------


public void removePageListener(PageListener listener) {
if(listeners.contains(listener))
listeners.removeElement(listener);
}
//--------------------------------------------------------------------


public void addPage(String caption,Panel page) {
// -1 tells insertPage to append at the end.
insertPage(caption,page,-1);
}
//--------------------------------------------------------------------


public void insertPage(String caption,Panel page,int index) {
// true for page!=null & page not contains
if(page==null || pages.contains(page))
return;
// calculate index
if(index==-1)
index=pages.size();
// insert into list
pages.insertElementAt(page,index);
// add to pagepane
page.setVisible(false);
// The page is already in pages, as PagePane.addImpl requires. Once its tab is inserted, a current
// index at or after the insertion point moves up by one: current 2 with an insert at 1 becomes 3,
// so the same page stays current.
pagePane.add(page);
// add to titlebox
titleBox.insertTab(caption,index);
// correct current
if(index<=currentIndex)
titleBox.setCurrentTab(++currentIndex);
// relayout
invalidate();
validate();
}
//--------------------------------------------------------------------


public void removePage(Panel page) {
// A page that is not present gives -1, which removePage(int) treats as a no-op.
removePage(pages.indexOf(page));
}
//--------------------------------------------------------------------


public void removePage(int index) {
// Any other out-of-range index is not checked and fails in Vector.elementAt.
if(index==-1)
return;
// pane
Panel page=(Panel)pages.elementAt(index);
pagePane.remove(page);
// list
pages.removeElementAt(index);
// titlebar
titleBox.removeTab(index);
// current
if(index==currentIndex) {
// Clearing currentIndex first lets showPage pass its not-already-current check and report a null
// old page.
currentIndex=-1;
int newIndex=-1;
// Chooses the first enabled page still present; if none is enabled, no page is shown and
// currentIndex stays -1.
for(int i=0;newIndex==-1 && i<pages.size();i++)
if(titleBox.isTabEnabled(i))
newIndex=i;
if(newIndex!=-1)
showPage(newIndex);
}
else if(index<currentIndex)
currentIndex--;
// relayout
invalidate();
// Removing a page before the current one shifts the current index down: current 3 with page 1
// removed becomes 2.
validate();
}
//--------------------------------------------------------------------


public void setPageEnabled(Panel page,boolean enabled) {
setPageEnabled(pages.indexOf(page),enabled);
}
//--------------------------------------------------------------------


public void setPageEnabled(int index,boolean enabled) {
if(index<0 || index>=pages.size())
return;
titleBox.setTabEnabled(index,enabled);
// This branch runs whenever the target is the current page, whether it is being enabled or
// disabled. The page is hidden, and the first enabled page, which may be a different one, is
// shown; listeners receive a null old page.
if(index==currentIndex) {
((Panel) pages.elementAt(currentIndex)).setVisible(false);
currentIndex=-1;
int newIndex=-1;
for(int i=0;newIndex==-1 && i<pages.size();i++)
if(titleBox.isTabEnabled(i))
newIndex=i;
if(newIndex!=-1)
showPage(newIndex);
}
}
//--------------------------------------------------------------------


public boolean isPageEnabled(Panel page) {
return isPageEnabled(pages.indexOf(page));
}
//--------------------------------------------------------------------


public boolean isPageEnabled(int index) {
// Goes straight to the title box, so an index of -1 from a missing page is passed through
// unchecked.
return titleBox.isTabEnabled(index);
}
//--------------------------------------------------------------------


public void setPageCaption(Panel page,String caption) {
setPageCaption(pages.indexOf(page),caption);
}
//--------------------------------------------------------------------


public void setPageCaption(int index,String caption) {
titleBox.setTabCaption(index,caption);
}
//--------------------------------------------------------------------


public String getPageCaption(Panel page) {
return getPageCaption(pages.indexOf(page));
}
//--------------------------------------------------------------------


public String getPageCaption(int index) {
return titleBox.getTabCaption(index);
}
//--------------------------------------------------------------------


public boolean showPage(Panel page) {
return showPage(pages.indexOf(page));
}
//--------------------------------------------------------------------


public boolean showPage(int index) {
// is index correct + !already current
boolean ok=false;
// Returns false, with no listener called, when the index is out of range or already current.
if(currentIndex!=index && index>=0 && index<pages.size()) {
Panel oldPage=getCurrentPage();
Panel newPage=getPage(index);
// for beforepagechange
ok=true;
// Listeners iterate over a copy, so they may add or remove listeners during the callback without
// disturbing the loop.
Vector listClone=(Vector) listeners.clone();
for(int i=0;ok && i<listClone.size();i++) {
PageListener pageListener=(PageListener) listClone.elementAt(i);
ok=pageListener.beforePageChange(oldPage,newPage);
}
// will change page
if(ok) {
currentIndex=index;
titleBox.setCurrentTab(index);
// The shown page's tab is forced enabled, because showPage does not check whether the tab was
// disabled.
titleBox.setTabEnabled(index,true);
if(oldPage!=null)
oldPage.setVisible(false);
if(newPage!=null)
newPage.setVisible(true);
// for changepage
listClone=(Vector) listeners.clone();
// pageChanged runs only after visibility has switched, and every listener is called with no veto.
for(int i=0;i<listClone.size();i++) {
PageListener pageListener=(PageListener) listClone.elementAt(i);
pageListener.pageChanged(oldPage,newPage);
}
}
}
// True only if the page actually changed.
return ok;
}
//--------------------------------------------------------------------


public Panel getCurrentPage() {
return (currentIndex==-1) ? null : (Panel) pages.elementAt(currentIndex);
}
//--------------------------------------------------------------------


public int getCurrentPageIndex() {
return currentIndex;
}
//--------------------------------------------------------------------


public int numberOfPages() {
return pages.size();
}
//--------------------------------------------------------------------


public int getPageIndex(Panel page) {
return pages.indexOf(page);
}
//--------------------------------------------------------------------


public Panel getPage(int index) {
return (Panel) pages.elementAt(index);
}
//--------------------------------------------------------------------

  public Dimension getPreferredSize() {
    // Width comes from the page pane alone; height is the title box height plus the pane height.
    Dimension titleSize = titleBox.getPreferredSize();
    Dimension paneSize = pagePane.getPreferredSize();
    return new Dimension(paneSize.width, titleSize.height + paneSize.height);
  }

  public void paint(Graphics g) {
    Dimension size = getSize();
    g.setColor(getBackground());
    g.fillRect(0, 0, size.width, size.height);
    super.paint(g);
  }

  /**
   * Drops references to the parts and clears both lists, and sets the default title box's sheet
   * field to null. Later calls that reach titleBox or pagePane would dereference null, so call
   * this only when discarding the panel.
   */
  public void clearMem() {
    if(titleBox instanceof DefaultTabTitleBox)
      ((DefaultTabTitleBox) titleBox).sheet = null;
    titleBox = null;
    pagePane = null;
    pages.removeAllElements();
    listeners.removeAllElements();
  }
}
