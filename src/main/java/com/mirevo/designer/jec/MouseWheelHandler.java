package com.mirevo.designer.jec;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollBar;

/**
 * Scrolls one scroll bar with the mouse wheel.
 */
public class MouseWheelHandler implements MouseWheelListener {

  private JScrollBar scrollBar;

  public MouseWheelHandler(final JScrollBar scrollBar)
  {
    this.scrollBar = scrollBar;
  }

  public void mouseWheelMoved(MouseWheelEvent e) {
    // Zero amount or no bar means nothing to do.
    if (e.getScrollAmount() == 0)
      return;
    if (scrollBar == null)
      return;
    JScrollBar sb = scrollBar;
    int direction;
    // Negative rotation is up, toward smaller values.
    direction = e.getWheelRotation() < 0 ? (-1 /* up */) : (1 /* down */);

    if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
      scrollByUnits(sb, direction, e.getScrollAmount());
    } else if (e.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL) {
      scrollByBlock(sb, direction);
    }
  }

  private void scrollByBlock(JScrollBar bar, int direction) {
    // The block increment is made negative when scrolling up.
    int block = bar.getBlockIncrement(direction) * (direction > 0 ? +1 : -1);
    bar.setValue(bar.getValue() + block);
  }

  /**
   * Computes new position of adjustable to respond to the given vector of motion.
   * */
  private void scrollByUnits(JScrollBar bar, int direction, int units) {
    int delta;

    if (direction > 0) {
      delta = units *  bar.getUnitIncrement(direction);
    }
    else {
      delta = units * -bar.getUnitIncrement(direction);
    }

    int oldValue = bar.getValue();
    int newValue = oldValue+delta;

    // if the scrolling distance overflowed, then use the maximum
    if (delta > 0 && newValue < oldValue) {
      newValue = bar.getMaximum();
    }
    // if the scrolling distance underflowed, then use the minimum
    else if (delta < 0 && newValue > oldValue) {
      newValue = bar.getMinimum();
    }

    bar.setValue(newValue);
  }
}
