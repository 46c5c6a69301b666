package com.mirevo.udomaker;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/*
 * beans frame listener
 */
class BeansFrameListener extends WindowAdapter {
	JReportBeanImporter importer;
	
	Frame closeBeansFrame;

  /**
   * BeansFrameListener constructor. 
   * 
   * @param importer        importer instance
   * @param closeBeansFrame frame will be closed
   */
  BeansFrameListener(JReportBeanImporter importer, Frame closeBeansFrame) {
    this.importer = importer;
    this.closeBeansFrame = closeBeansFrame;
  }

  /**
   * Method invoked when the Window is in the process of being closed. 
   * 
   * @param e window closing event
   */
  public void windowClosing(WindowEvent e) {
    // The frame is hidden first, then the importer is told the frame was closed.
    closeBeansFrame.setVisible(false);
    importer.closeBeansFrame();
  }
}
