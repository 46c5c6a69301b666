package guitools.swing.component.ruler.event;

import guitools.swing.component.ruler.IGuideLineOperComp;
import guitools.swing.component.ruler.IRuler;

import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;

/**
 * <p>Title: GuideLineListener.java</p>
 * <p>Description: It was developed the operation of Guide Line</p>
 */

public class GuideLineListener implements IGuideLineListener {

    //It was used to save Ruler
    private IRuler ruler;
    //Operation internal interface of Guide Line
    private IGuideLineOperComp guideLineComp;

    //Constructor, maintain a IGuideLineOperComp and IRuler.
    public GuideLineListener(IGuideLineOperComp guideLineComp, IRuler ruler) {
        this.ruler = ruler;
        this.guideLineComp = guideLineComp;
    }

    //Click Guide Line which aided by MouseEvent
    public void mouseClicked(MouseEvent e) {
        // Positions are in component pixels: the measured area starts after the hidden header and
        // the top/left margin and runs for getMaximum() pixels.
        if (ruler.getOrientation() == SwingConstants.HORIZONTAL) {
            int absStartPos = ruler.getModel().
                    getInvisibleHeaderSize() + ruler.getModel().getTopLeftMargin();
            int absEndPos = absStartPos + ruler.getModel().getMaximum();
            // A 5 pixel band at each end is excluded so a click near a margin edge, where
            // MarginListener starts a drag, does not also add a guide line.
            if (e.getX() >= absStartPos + 5 &&
                    e.getX() <= absEndPos - 5)
                guideLineComp.addGuideLine(e.getX(), SwingConstants.HORIZONTAL);
        } else {
            int absStartPos = ruler.getModel().
                    getInvisibleHeaderSize() + ruler.getModel().getTopLeftMargin();
            int absEndPos = absStartPos + ruler.getModel().getMaximum();
            // Same rule on the y axis; the event coordinate is passed on unchanged, still
            // including the header and margin offset.
            if (e.getY() >= absStartPos + 5 && e.getY() <= absEndPos - 5)
                guideLineComp.addGuideLine(e.getY(), SwingConstants.VERTICAL);
        }

    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }
}
