package guitools.swing.toolkit.render;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * List cell renderer that shows an Integer line type as a drawn sample line. The same
 * LineTypeJPanel is returned for every cell, so each call must reset its line type and colours
 * before the list paints it.
 */
public class LineTypeRenderer extends JPanel implements ListCellRenderer {
    private static final long serialVersionUID = 6876804300807810422L;

    /**
     * One shared panel serves all cells; the list paints it right after each call, so state left
     * from the previous cell is overwritten rather than kept.
     */
    private LineTypeJPanel lineTypePanel = new LineTypeJPanel();

    /**
     * Constructor of LineTypeRenderer.
     */
    public LineTypeRenderer() {
        // BorderLayout is set but no child is added here; the panel returned to the list is
        // lineTypePanel, not this one.
        setLayout(new BorderLayout());
    }

    /**
     * Gets the renderer component.
     * 
     * @param list
     *            The list
     * @param value
     *            The line type to render
     * @param index
     *            The index
     * @param isSelected
     *            The selected option
     * @param cellHasFocus
     *            The focus option
     * 
     * @return The JPanel that has the line type
     */
    @Override
    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
        // A null value falls back to type 0, a plain single line. A non-Integer value throws
        // ClassCastException on the cast below.
        int lineType = 0;
        if (value != null) {
            lineType = ((Integer) value).intValue();
        }

        // Any int is accepted; values outside 0 to 15 are drawn by the default branch as a plain
        // line.
        lineTypePanel.setLineType(lineType);

        if (isSelected) {
            // Colours come from the look and feel defaults rather than from the list argument, so
            // a list with custom selection colours is not followed here.
            lineTypePanel.setForeground(UIManager.getColor("List.selectionForeground"));
            lineTypePanel.setBackground(UIManager.getColor("List.selectionBackground"));
        } else {
            lineTypePanel.setForeground(UIManager.getColor("List.foreground"));
            lineTypePanel.setBackground(UIManager.getColor("List.background"));
        }

        return lineTypePanel;
    }

    /**
     * LineTypeJPanel is the JPanel that has the line type
     */
    class LineTypeJPanel extends JPanel {
        private static final long serialVersionUID = -1458353454498360178L;
        private int lineType = 0;

        /**
         * Constructor of LineTypeJPanel.
         */
        public LineTypeJPanel() {
            this(0);
        }
        
        public LineTypeJPanel(int lineType) {
            this.lineType = lineType;
        }

        /**
         * Sets the line type to paint.
         * 
         * @param lineType
         *            The line type to set
         */
        public void setLineType(int lineType) {
            this.lineType = lineType;
        }
        
        /**
         * Paints the component.
         * 
         * @param g
         *            The graphics object
         */
        @Override
        public void paintComponent(Graphics g) {
            // Lets JPanel fill the background with the colour set by the renderer before the line
            // is drawn over it.
            super.paintComponent(g);

            // The line starts in X
            int x = 4;
            
            // The line starts in Y
            int y = getHeight() / 2 - 1;
            
            // The line ends in X
            int x1 = getWidth() - 6;
            
            // The line ends in Y
            int y1 = getHeight() / 2 - 1;

            // Layout shared by all styles: the line runs from x = 4 to panel width minus 6 at mid
            // height minus 1; for a panel 100 by 20, that is x 4 to 94 at y 9. Since the panel
            // size is used, a partial repaint places the line the same as a full one.
            switch (lineType) {
            case 0:
                drawSingleLine(g, x, y, x1, y1);
                break;
            case 1:
                drawDoubleLine(g, x, y, x1, y1);
                break;
            case 2:
                drawThickLine(g, x, y, x1, y1);
                break;
            case 3:
                drawDottedLine(g, x, y, x1, y1);
                break;
            case 4:
                drawThickDottedLine(g, x, y, x1, y1);
                break;
            case 5:
                drawDashedLine(g, x, y, x1, y1);
                break;
            case 6:
                drawThickDashedLine(g, x, y, x1, y1);
                break;
            case 7:
                drawLongDashedLine(g, x, y, x1, y1);
                break;
            case 8:
                drawThickLongDashedLine(g, x, y, x1, y1);
                break;
            case 9:
                drawSingleSpacedLine(g, x, y, x1, y1);
                break;
            case 10:
                drawDoubleDotSpacedLine(g, x, y, x1, y1);
                break;
            case 11:
                drawSpacedDotLine(g, x, y, x1, y1);
                break;
            case 12:
                drawDoubleDotLine(g, x, y, x1, y1);
                break;
            case 13:
                drawDotDashLine(g, x, y, x1, y1);
                break;
            case 14:
                drawThickDashDotLine(g, x, y, x1, y1);
                break;
            case 15:
                drawDoubleDashedLine(g, x, y, x1, y1);
                break;
            // Unknown line types draw the same as type 0.
            default:
                g.drawLine(x, y, x1, y1);
                break;
            }
        }

        /**
         * Draws Line 15.
         * 
         * Double Line of Dash Line
         * 
         * @param g
         *            The graphics object
         * @param x
         *            The line starts in X
         * @param x1
         *            The line ends in X
         * @param y
         *            The line starts in Y
         * @param y1
         *            The line ends in Y
         */        
        private void drawDoubleDashedLine(Graphics g, int x, int y, int x1, int y1) {
            // Period 6: a 3 pixel dash on rows y and y+3, then a 3 pixel dash one row lower on
            // rows y+1 and y+4, giving two stepped dashed lines. Every segment end is clipped to
            // x1 so nothing passes the right margin.
            for (int j = x; j < x1; j += 6) {
                if (j + 2 > x1) {
                    g.drawLine(j, y, x1, y1);
                    g.drawLine(j, y + 3, x1, y1 + 3);
                } else {
                    g.drawLine(j, y, j + 2, y1);
                    g.drawLine(j, y + 3, j + 2, y1 + 3);
                }

                // The second dash is skipped when it would start at or beyond x1.
                if (j + 3 < x1) {
                    if (j + 5 > x1) {
                        g.drawLine(j + 3, y + 1, x1, y1 + 1);
                        g.drawLine(j + 3, y + 4, x1, y1 + 4);
                    } else {
                        g.drawLine(j + 3, y + 1, j + 5, y1 + 1);
                        g.drawLine(j + 3, y + 4, j + 5, y1 + 4);
                    }

                }
            }
        }

        /**
         * Draws Line 14.
         * 
         * Thick Dash Dot Line
         * 
         * @param g
         *            The graphics object
         * @param x
         *            The line starts in X
         * @param x1
         *            The line ends in X
         * @param y
         *            The line starts in Y
         * @param y1
         *            The line ends in Y
         */        
        private void drawThickDashDotLine(Graphics g, int x, int y, int x1, int y1) {
            // Period 6: a two row dash of pixels j to j+2, a three pixel vertical dot at j+3, and
            // a two row stub at j+4 to j+5, each clipped to x1.
            for (int j = x; j < x1; j += 6) {
                if (j + 2 > x1) {
                    g.drawLine(j, y, x1, y1);
                    g.drawLine(j, y - 1, x1, y1 - 1);
                } else {
                    g.drawLine(j, y, j + 2, y1);
                    g.drawLine(j, y - 1, j + 2, y1 - 1);
                }
                
                // The dot at j+3 spans rows y-1 to y+1 and is only drawn when it starts before x1.
                if (j + 3 < x1) {
                    g.drawLine(j + 3, y, j + 3, y1);
                    g.drawLine(j + 3, y - 1, j + 3, y1 - 1);
                    g.drawLine(j + 3, y + 1, j + 3, y1 + 1);
                }

                if (j + 4 < x1) {
                    if (j + 5 > x1) {
                        g.drawLine(j + 4, y, x1, y1);
                        g.drawLine(j + 4, y + 1, x1, y1 + 1);
                    } else {
                        g.drawLine(j + 4, y, j + 5, y1);
                        g.drawLine(j + 4, y + 1, j + 5, y1 + 1);
                    }
                }
            }
        }

        /**
         * Draws Line 13.
         * 
         * Dot Dash Line
         * 
         * @param g
         *            The graphics object
         * @param x
         *            The line starts in X
         * @param x1
         *            The line ends in X
         * @param y
         *            The line starts in Y
         * @param y1
         *            The line ends in Y
         */        
        private void drawDotDashLine(Graphics g, int x, int y, int x1, int y1) {
            // Period 6 pattern stepping by row: a dot one row down at j, a short dash at j+1, a
            // dot one row up at j+3, and a dash at j+4; parts at or past x1 are skipped or
            // clipped.
            for (int j = x; j < x1; j += 6) {
                g.drawLine(j, y + 1, j, y1 + 1);

                if (j + 1 < x1) {
                    if (j + 2 > x1) {
                        g.drawLine(j + 1, y, x1, y1);
                    } else {
                        g.drawLine(j + 1, y, j + 2, y1);
                    }
                }
                
                if (j + 3  < x1) {
                    g.drawLine(j + 3, y - 1, j + 3, y1 - 1);
                }
                
                if (j + 4 < x1) {
                    if (j + 5 > x1) {
                        g.drawLine(j + 4, y, x1, y1);
                    } else {
                        g.drawLine(j + 4, y, j + 5, y1);
                    }
                }
            }
        }

        /**
         * Draws Line 12.
         * 
         * Double Dot Line
         * 
         * @param g
         *            The graphics object
         * @param x
         *            The line starts in X
         * @param x1
         *            The line ends in X
         * @param y
         *            The line starts in Y
         * @param y1
         *            The line ends in Y
         */
        private void drawDoubleDotLine(Graphics g, int x, int y, int x1, int y1) {
            // Period 16 on two rows: dots at j and j+4 (2 pixels each), then a 6 pixel dash from
            // j+8 to j+13, each clipped to x1.
            for (int j = x; j < x1; j += 16) {
                if (j + 1 > x1) {
                    g.drawLine(j, y, x1, y1);
                    g.drawLine(j, y + 1, x1, y1 + 1);
                } else {
                    g.drawLine(j, y, j + 1, y1);
                    g.drawLine(j, y + 1, j + 1, y1 + 1);
                }
                
                if (j + 4 < x1) {
                    if (j + 5 > x1) {
                        g.drawLine(j + 4, y, x1, y1);
                        g.drawLine(j + 4, y + 1, x1, y1 + 1);
                    } else {
                        g.drawLine(j + 4, y, j + 5, y1);
                        g.drawLine(j + 4, y + 1, j + 5, y1 + 1);
                    }
                }
                
                if (j + 8 < x1) {
                    if (j + 13 > x1) {
                        g.drawLine(j + 8, y, x1, y1);
                        g.drawLine(j + 8, y + 1, x1, y1 + 1);
                    } else {
                        g.drawLine(j + 8, y, j + 13, y1);
                        g.drawLine(j + 8, y + 1, j + 13, y1 + 1);
                    }
                }
            }
        }

        /**
         * Draws Line 11.
         * 
         * Spaced Dot Line
         * 
         * @param g
         *            The graphics object
         * @param x
         *            The line starts in X
         * @param x1
         *            The line ends in X
         * @param y
         *            The line starts in Y
         * @param y1
         *            The line ends in Y
         */
        private void drawSpacedDotLine(Graphics g, int x, int y, int x1, int y1) {
            // One row version of type 12: period 16 with dots at j and j+4 and a dash from j+8 to
            // j+13.
            for (int j = x; j < x1; j += 16) {
                if (j + 1 > x1) {
                    g.drawLine(j, y, x1, y1);
                } else {
                    g.drawLine(j, y, j + 1, y1);
                }

                if (j + 4 < x1) {
                    if (j + 5 > x1) {
                        g.drawLine(j + 4, y, x1, y1);
                    } else {
                        g.drawLine(j + 4, y, j + 5, y1);
                    }
                }

                if (j + 8 < x1) {
                    if (j + 13 > x1) {
                        g.drawLine(j + 8, y, x1, y1);
                    } else {
                        g.drawLine(j + 8, y, j + 13, y1);
                    }
                }
            }
        }

        /**
         * Draws Line 10.
         * 
         * Double Dot Spaced Line
         * 
         * @param g
         *            The graphics object
         * @param x
         *            The line starts in X
         * @param x1
         *            The line ends in X
         * @param y
         *            The line starts in Y
         * @param y1
         *            The line ends in Y
         */
        private void drawDoubleDotSpacedLine(Graphics g, int x, int y, int x1, int y1) {
            // Period 14 on two rows: a 2 pixel dot at j and an 8 pixel dash from j+4 to j+11, the
            // dash clipped to x1 and skipped if it would start at or past x1.
            for (int j = x; j < x1; j += 14) {
                if (j + 1 > x1) {
                    g.drawLine(j, y, x1, y1);
                    g.drawLine(j, y + 1, x1, y1 + 1);
                } else {
                    g.drawLine(j, y, j + 1, y1);
                    g.drawLine(j, y + 1, j + 1, y1 + 1);
                }

                if (j + 4 < x1) {
                    if (j + 11 > x1) {
                        g.drawLine(j + 4, y, x1, y1);
                        g.drawLine(j + 4, y + 1, x1, y1 + 1);
                    } else {
                        g.drawLine(j + 4, y, j + 11, y1);
                        g.drawLine(j + 4, y + 1, j + 11, y1 + 1);
                    }
                }
            }
        }

        /**
         * Draws Line 9.
         *
         * Single Spaced Line
         * 
         * @param g
         *            The graphics object
         * @param x
         *            The line starts in X
         * @param x1
         *            The line ends in X
         * @param y
         *            The line starts in Y
         * @param y1
         *            The line ends in Y
         */
        private void drawSingleSpacedLine(Graphics g, int x, int y, int x1, int y1) {
            // One row version of type 10: period 14, dot at j, dash from j+4 to j+11.
            for (int j = x; j < x1; j += 14) {
                if (j + 1 > x1) {
                    g.drawLine(j, y, x1, y1);
                } else {
                    g.drawLine(j, y, j + 1, y1);
                }

                if (j + 4 < x1) {
                    if (j + 11 > x1) {
                        g.drawLine(j + 4, y, x1, y1);
                    } else {
                        g.drawLine(j + 4, y, j + 11, y1);
                    }
                }
            }
        }

        /**
         * Draws Line 8.
         * 
         * Thick Long Dash Line
         * 
         * @param g
         *            The graphics object
         * @param x
         *            The line starts in X
         * @param x1
         *            The line ends in X
         * @param y
         *            The line starts in Y
         * @param y1
         *            The line ends in Y
         */
        private void drawThickLongDashedLine(Graphics g, int x, int y, int x1, int y1) {
            // Period 24: a 16 pixel dash (j to j+15 inclusive) on two rows, then an 8 pixel gap;
            // the last dash stops at x1.
            for (int j = x; j < x1; j += 24) {
                if (j + 15 > x1) {
                    g.drawLine(j, y, x1, y1);
                    g.drawLine(j, y + 1, x1, y1 + 1);
                }
                else {
                    g.drawLine(j, y, j + 15, y1);
                    g.drawLine(j, y + 1, j + 15, y1 + 1);
                }
            }
        }

        /**
         * Draws Line 7.
         * 
         * Long Dashed Line
         * 
         * @param g
         *            The graphics object
         * @param x
         *            The line starts in X
         * @param x1
         *            The line ends in X
         * @param y
         *            The line starts in Y
         * @param y1
         *            The line ends in Y
         */
        private void drawLongDashedLine(Graphics g, int x, int y, int x1, int y1) {
            // Period 24: a 16 pixel dash followed by an 8 pixel gap; the last dash is cut at x1.
            for (int j = x; j < x1; j += 24) {
                if (j + 15 > x1) {
                    g.drawLine(j, y, x1, y1);
                } else {
                    g.drawLine(j, y, j + 15, y1);
                }
            }
        }

        /**
         * Draws Line 6.
         * 
         * Thick Dashed Line
         * 
         * @param g
         *            The graphics object
         * @param x
         *            The line starts in X
         * @param x1
         *            The line ends in X
         * @param y
         *            The line starts in Y
         * @param y1
         *            The line ends in Y
         */
        private void drawThickDashedLine(Graphics g, int x, int y, int x1, int y1) {
            // Period 12: an 8 pixel dash on two rows then a 4 pixel gap, the last dash cut at x1.
            for (int j = x; j < x1; j += 12) {
                if (j + 7 > x1) {
                    g.drawLine(j, y, x1, y1);
                    g.drawLine(j, y + 1, x1, y1 + 1);
                } else {
                    g.drawLine(j, y, j + 7, y1);
                    g.drawLine(j, y + 1, j + 7, y1 + 1);
                }
            }
        }

        /**
         * Draws Line 5.
         * 
         * Dashed Line
         * 
         * @param g
         *            The graphics object
         * @param x
         *            The line starts in X
         * @param x1
         *            The line ends in X
         * @param y
         *            The line starts in Y
         * @param y1
         *            The line ends in Y
         */
        private void drawDashedLine(Graphics g, int x, int y, int x1, int y1) {
            // Period 12: an 8 pixel dash then a 4 pixel gap, the last dash cut at x1.
            for (int j = x; j < x1; j += 12) {
                if (j + 7 > x1) {
                    g.drawLine(j, y, x1, y1);
                } else {
                    g.drawLine(j, y, j + 7, y1);
                }
            }
        }

        /**
         * Draws Line 4.
         *
         * Thick Line of Dots
         * 
         * @param g
         *            The graphics object
         * @param x
         *            The line starts in X
         * @param x1
         *            The line ends in X
         * @param y
         *            The line starts in Y
         * @param y1
         *            The line ends in Y
         */
        private void drawThickDottedLine(Graphics g, int x, int y, int x1, int y1) {
            // Period 4: a 2 by 2 dot then a 2 pixel gap.
            for (int j = x; j < x1; j += 4) {
                if (j + 1 > x1) {
                    g.drawLine(j, y, x1, y1);
                    g.drawLine(j, y + 1, x1, y1 + 1);
                } else {
                    g.drawLine(j, y, j + 1, y1);
                    g.drawLine(j, y + 1, j + 1, y1 + 1);
                }
            }
        }

        /**
         * Draws Line 3.
         * 
         * Line of Dots
         * 
         * @param g
         *            The graphics object
         * @param x
         *            The line starts in X
         * @param x1
         *            The line ends in X
         * @param y
         *            The line starts in Y
         * @param y1
         *            The line ends in Y
         */
        private void drawDottedLine(Graphics g, int x, int y, int x1, int y1) {
            // Period 4: a 2 pixel dot then a 2 pixel gap on one row.
            for (int j = x; j < x1; j += 4) {
                if (j + 1 > x1) {
                    g.drawLine(j, y, x1, y1);
                } else {
                    g.drawLine(j, y, j + 1, y1);
                }
            }
        }

        /**
         * Draws Line 0.
         * 
         * Normal Line
         * 
         * @param g
         *            The graphics object
         * @param x
         *            The line starts in X
         * @param x1
         *            The line ends in X
         * @param y
         *            The line starts in Y
         * @param y1
         *            The line ends in Y
         */
        private void drawSingleLine(Graphics g, int x, int y, int x1, int y1) {
            g.drawLine(x, y, x1, y1);
        }

        /**
         * Draws Line 1.
         * 
         * Double Line
         * 
         * @param g
         *            The graphics object
         * @param x
         *            The line starts in X
         * @param x1
         *            The line ends in X
         * @param y
         *            The line starts in Y
         * @param y1
         *            The line ends in Y
         */
        private void drawDoubleLine(Graphics g, int x, int y, int x1, int y1) {
            g.drawLine(x, y, x1, y1);
            // Second line two rows down, leaving a one pixel gap between the two.
            g.drawLine(x, y + 2, x1, y1 + 2);
        }

        /**
         * Draws Line 2.
         * 
         * Thick Line
         *     
         * @param g
         *            The graphics object
         * @param x
         *            The line starts in X
         * @param x1
         *            The line ends in X
         * @param y
         *            The line starts in Y
         * @param y1
         *            The line ends in Y
         */
        private void drawThickLine(Graphics g, int x, int y, int x1, int y1) {
            g.drawLine(x, y, x1, y1);
            // Second line on the next row, so the two merge into one 2 pixel thick line.
            g.drawLine(x, y + 1, x1, y1 + 1);
        }

    }
}
