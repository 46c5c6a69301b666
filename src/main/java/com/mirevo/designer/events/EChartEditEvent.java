/*
 * Passes mouse events on a chart component to the chart itself and uses the Shift key to switch a
 * rotate mode. keyPressed with Shift held puts the chart into rotate mode, clears its selection
 * and sets the paper's rotate flag to false; keyReleased then leaves rotate mode. mouseDragged
 * copies the chart's rotate mode into the paper's rotate flag only while Shift is not recorded as
 * held. A click is replayed to the chart as move, press and release, and the chart's selected
 * report object, if there is one, becomes the selected node of the element tree.
 */
package com.mirevo.designer.events;

import com.mirevo.designer.jec.ecomponents.EChart;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * This class is handling edit event for chart. This will handle for click, selection and deselection.
 *
 */
public class EChartEditEvent extends AbstractEditEvent {
    //Only can be used in EChartEditEvent.class
    private EChart chart;
    /**
     * Set only in keyPressed, so it keeps its last value after Shift is released until another key
     * is pressed.
     */
    private boolean shiftDown = false;

    public EChartEditEvent(ECompositeContainer relier) {
        super(relier);
        chart = (EChart) relier;
    }

    public void mouseDragged(MouseEvent e) {
        chart.mouseDrag(e);
        if (!shiftDown)
            chart.getJetPaper().rotate.set(chart.isRotateMode());
    }

    public void mouseMoved(MouseEvent e) {
        chart.mouseMove(e);
        // The handgrip is shown while operatetion is -1 and the chart's marker exists with a state
        // other than 2.
        if (operatetion == -1 && relier.getMark(relier) != null && relier.getMark(relier).getState() != 2)
            relier.setHandgripVisible(relier.getHandgrip(), true);
    }

    public void mouseReleased(MouseEvent e) {
        chart.mouseRelease(e);
    }

    public void keyTyped(KeyEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
        chart.mouseMove(e);
        chart.mousePress(e);
        Object[] obj = new Object[1];

        Object rptObj = chart.getSelectedRptObj();
        ViewMediator viewMediator = chart.getViewMediator();
        if (rptObj != null) {
            obj[0] = rptObj;
            viewMediator.getElementTreeSender().setSelectedNode(obj);
        }

        chart.mouseRelease(e);
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        chart.mousePress(e);
    }

    protected void rightClicked(MouseEvent e) {
    }

    public void keyReleased(KeyEvent ke) {
        if (shiftDown && chart.isRotateMode()) {
            chart.setRotateMode(false);
            chart.getJetPaper().rotate.set(false);
        }
    }

    public void keyPressed(KeyEvent ke) {
        shiftDown = ke.isShiftDown();
        if (shiftDown && !chart.isRotateMode()) {
            chart.setRotateMode(true);
            chart.getJetPaper().rotate.set(false);
            chart.deselectAll();
        }
    }
}
