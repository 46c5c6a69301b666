package guitools.swing.component.ruler.event;

import guitools.swing.component.ruler.DefaultRulerModel;
import guitools.swing.component.ruler.IMarginOperateComp;
import guitools.swing.component.ruler.IRuler;
import guitools.swing.component.ruler.IRulerConstant;
import guitools.swing.component.ruler.Ruler;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * <p>Title: MarginListener.java</p>
 */

public class MarginListener implements IMarginListener {

    //It was used to draw Margin and its changing line; -1 means no line drawn yet.
    private int horizontalFlagLine = -1;
    private int verticalFlagLine = -1;

    //It was used to maintain Margin value
    private IMarginOperateComp marginComp;

    //It was used to maintain Ruler
    private IRuler ruler;

    //Constructor, keeps the margin operation component and the Ruler
    public MarginListener(IMarginOperateComp marginComp, IRuler ruler) {
        this.marginComp = marginComp;
        this.ruler = ruler;
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {

        if (!ruler.getMarginEnable())
            return;

        // Reset both flag lines so the first drag does not erase a line left over from the
        // previous drag.
        horizontalFlagLine = -1;
        verticalFlagLine = -1;
        //Clean Margin Change.
        ruler.setAdjustMargin(0);
    }

    public void mouseReleased(MouseEvent e) {

        if (!ruler.getMarginEnable())
            return;

        //Notice component that Margin was changed.
        if ( ruler.getMarginFlag() == IRulerConstant.noneMargin)
            return;
        // The adjustment is a signed pixel offset from the current edge, already clamped during
        // the drag.
        marginComp.setMargin(ruler.getMarginFlag(), ruler.getAdjustMargin());
    }

    /*
     * aided MouseEvent to Drag Margin line.
     */
    public void mouseDragged(MouseEvent e) {

        if (!ruler.getMarginEnable())
            return;

        Graphics ga = null;
        JComponent drawComponent = ruler.getDrawComponent();
        // getGraphics may return null when the component is not showing; the flag line helpers
        // receive it unchanged.
        if (drawComponent != null)
            ga = drawComponent.getGraphics();

        switch (ruler.getMarginFlag()) {
            case IRulerConstant.leftMargin:
                adjustLeftMargin(e, ga);
                break;
            case IRulerConstant.rightMargin:
                adjustRightMargin(e, ga);
                break;
            case IRulerConstant.topMargin:
                adjustTopMargin(e, ga);
                break;
            case IRulerConstant.bottomMargin:
                adjustBottomMargin(e, ga);
                break;
        }
    }

    //To Changing Bottom Margin
    private void adjustBottomMargin(MouseEvent e, Graphics ga) {

        moveVerticalFlagLine(e, ga);
        int absStartPos = 0;
        int absEndPos = ruler.getModel().
                getInvisibleHeaderSize() + ruler.getModel().getTopLeftMargin() +
                ruler.getModel().getMaximum();
        // Positive when the pointer is below the bottom edge; e.g. edge at 520, y 530 gives +10.
        int adjustPos = e.getY() - absEndPos;
        ruler.setAdjustMargin(adjustPos);

        //If Maringe was out of range that has defined, then modufy Margin Value. 
        int cacheTopLeft = ruler.getModel().getBottomRightMargin();
        // The bottom margin can grow the content by at most the whole bottom margin, so the offset
        // is capped at getBottomRightMargin().
        if (ruler.getAdjustMargin() > cacheTopLeft)
            ruler.setAdjustMargin(cacheTopLeft);
    }

    //To Changing Top Margin
    private void adjustTopMargin(MouseEvent e, Graphics ga) {
        moveVerticalFlagLine(e, ga);
        int absStartPos = 0;
        int absEndPos = ruler.getModel().getInvisibleHeaderSize() +
                ((DefaultRulerModel) ruler.getModel()).getTopLeftMargin();
        // Negative when dragging up into the top margin; e.g. edge at 60, y 45 gives -15.
        int adjustPos = e.getY() - absEndPos;
        ruler.setAdjustMargin(adjustPos);

        //If Maringe was out of range that has defined, then modufy Margin Value. 
        int cacheTopLeft = ((DefaultRulerModel) ruler.getModel()).getTopLeftMargin();
        // The edge cannot move past the ruler start, so the offset never drops below minus the top
        // margin.
        if (ruler.getAdjustMargin() < -cacheTopLeft)
            ruler.setAdjustMargin(-cacheTopLeft);
    }



    //It is private vertical line to draw Margin
    private void moveVerticalFlagLine(MouseEvent e, Graphics ga) {
        // Redrawing at the old position erases the previous line, which assumes drawFlagLine
        // paints in XOR mode.
        if (verticalFlagLine != -1)
            ((Ruler) ruler).drawFlagLine(ga, verticalFlagLine);
        // Stored without the hidden header offset, so drawFlagLine works in header-relative
        // coordinates.
        verticalFlagLine = e.getY() - ruler.getModel().getInvisibleHeaderSize();
        ((Ruler) ruler).drawFlagLine(ga, verticalFlagLine);
    }

    //To Changing Right Margin
    private void adjustRightMargin(MouseEvent e, Graphics ga) {
        moveHorizontalFlagLine(e, ga);
        int absStartPos = 0;
        int absEndPos = ruler.getModel().
                getInvisibleHeaderSize() + ruler.getModel().getTopLeftMargin() +
                ruler.getModel().getMaximum();
        int adjustPos = e.getX() - absEndPos;
        ruler.setAdjustMargin(adjustPos);

        //If Maringe was out of range that has defined, then modufy Margin Value. 
        int cacheTopLeft = ruler.getModel().getBottomRightMargin();
        // Same cap as the bottom margin: the right edge moves out by at most the right margin.
        if (ruler.getAdjustMargin() > cacheTopLeft)
            ruler.setAdjustMargin(cacheTopLeft);
    }

    //To Changing Left Margin

    private void adjustLeftMargin(MouseEvent e, Graphics ga) {
        moveHorizontalFlagLine(e, ga);
        int absStartPos = 0;
        int absEndPos = ruler.getModel().getInvisibleHeaderSize() +
                ruler.getModel().getTopLeftMargin();
        int adjustPos = e.getX() - absEndPos;
        ruler.setAdjustMargin(adjustPos);
        int cacheTopLeft = ruler.getModel().getTopLeftMargin();
        // The left edge cannot cross the ruler start, so the offset is at least minus the left
        // margin.
        if (ruler.getAdjustMargin() < -cacheTopLeft)
            ruler.setAdjustMargin(-cacheTopLeft);

    }

    //It is private Horizontal line to draw Margin
    private void moveHorizontalFlagLine(MouseEvent e, Graphics ga) {
        if (horizontalFlagLine != -1)
            ((Ruler) ruler).drawFlagLine(ga, horizontalFlagLine);
        // The +2 shifts the line two pixels right of the pointer; the vertical line has no such
        // shift.
        horizontalFlagLine = e.getX() - ruler.getModel().getInvisibleHeaderSize()+2;
        ((Ruler) ruler).drawFlagLine(ga, horizontalFlagLine);
    }

    /**
     * Set status of cursor by moving MouseEvent, also define changing margin flag
     * to Ruler.
     */
    public void mouseMoved(final MouseEvent e) {

        if (!ruler.getMarginEnable())
            return;

        //If it is Horizontal Ruler, then setting left or right Margin.
        if (ruler.getOrientation() == SwingConstants.HORIZONTAL) {
            updateHorizontalCursor(e);
        } else { //It is vertical Ruler
            updateVerticalCursor(e);
        }
    }

    //If Mouse Event occur in Top or Bottom edge, then set cursor and changing flag
    private void updateVerticalCursor(MouseEvent e) {

        int absStartPos = ruler.getModel().
                getInvisibleHeaderSize() + ruler.getModel().getTopLeftMargin();
        int absEndPos = absStartPos + ruler.getModel().getMaximum();
        //If y of Mouse Event is within 5 pixels of the top edge
        if (e.getY() >= absStartPos - 5 &&
                e.getY() <= absStartPos + 5) {
            ((Ruler) ruler).setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
            // An edge counts as hit within 5 pixels either side.
            ruler.setMarginFlag(IRulerConstant.topMargin);
        } else //If it is bottom
        if (e.getY() >= absEndPos - 5 &&
                e.getY() <= absEndPos + 5) {
            ((Ruler) ruler).setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
            ruler.setMarginFlag(IRulerConstant.bottomMargin);
        } else { //If the location is not edge
            ((Ruler) ruler).setCursor(Cursor.getDefaultCursor());
            // Clearing the flag here is what stops a later press and drag from changing any
            // margin.
            ruler.setMarginFlag(IRulerConstant.noneMargin);
        }
    }

    //If Mouse Event occur in left or right edge, then set cursor and changing flag
    private void updateHorizontalCursor(MouseEvent e) {

        int absStartPos = ruler.getModel().
                getInvisibleHeaderSize() + ruler.getModel().getTopLeftMargin();
        int absEndPos = absStartPos + ruler.getModel().getMaximum();
        //If x of Mouse Event is within 5 pixels of the left edge
        if (e.getX() >= absStartPos - 5 &&
                e.getX() <= absStartPos + 5) {
            ((Ruler) ruler).setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
            // leftMargin and rightMargin select the matching cases in mouseDragged.
            ruler.setMarginFlag(IRulerConstant.leftMargin);
        } else //If it is right
        if (e.getX() >= absEndPos - 5 && e.getX() <= absEndPos + 5) {
            ((Ruler) ruler).setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
            ruler.setMarginFlag(IRulerConstant.rightMargin);
        } else { //If the location is not edge
            ((Ruler) ruler).setCursor(Cursor.getDefaultCursor());
            ruler.setMarginFlag(IRulerConstant.noneMargin);
        }
    }

}
