package guitools.util;

import com.mirevo.util.JWLog;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.util.Vector;

/**
 * This class provides some classes for print.
 */
public class PrintToolkit {

    /**
     * A substring test on the version string, so any version containing "1.3" anywhere also
     * matches.
     */
    public static final boolean isJDK13Compatible =
            System.getProperty("java.version").indexOf("1.3") != -1;

    public static final boolean isJDK14Compatible =
            System.getProperty("java.version").indexOf("1.4") != -1;


    /**
     * A cache of margins per page size, shared by all callers and not synchronized.
     */
    private static Vector printerMargins = new Vector(10);
    /**
     * Points to inches, e.g. 612 / 72 = 8.5 in.
     */
    private static double pointsPerInch = 72.0;

    /**
     * Find the printer margins for the specified page size. The margins are
     * expressed as unit inches (for example 0.75 and 1.5 in float unit )
     * rounded to the decimals specified.
     *
     * @param pageWidth  Width of the paper in inches (8.5 for Letter, 8.27 for A4)
     * @param pageHeight Height of the paper in inches (11.0 for Letter, 11.69 for A4)
     * @param decimals   Number of decimal places to round the values to
     */
    public static double[] getPrinterMargin(double pageWidth,
                                            double pageHeight,
                                            int decimals) {
        int width = (int) Math.round(pageWidth * pointsPerInch);
        int height = (int) Math.round(pageHeight * pointsPerInch);
        return getPrinterMargin(width, height, decimals);
    }

    /**
     * Find the printer margins for the specified page size. The margins are
     * expressed as unit inches (for example 0.75 and 1.5 in float unit)
     * rounded to the decimals specified.
     *
     * @param width    Width of the paper in points (612 for Letter, 595 for A4)
     * @param height   Height of the paper in points (792 for Letter, 842 for A4)
     * @param decimals Number of decimal places to round the values to
     */

    public static double[] getPrinterMargin(int width, int height,
                                            int decimals) {
        if (JWLog.isTrace(4)) {
            JWLog.trace(4, "get printer margin, pageWidth:" + width + ",pageHeight:" + height);
        }
        boolean isPortrait = true;

        // The cache stores portrait sizes only, so a landscape request is swapped and matched
        // against the same entry.
        if (width > height) {
            // Swap to always look portrait
            int wx = width;
            width = height;
            height = wx;
            isPortrait = false;
        }

        int size = printerMargins.size();
        PrinterMargin pm;
        for (int i = 0; i < size; i++) {
            pm = (PrinterMargin) printerMargins.elementAt(i);
            // Sizes within 2 points count as the same paper, absorbing rounding from the inch
            // overload.
            if (pm.matchesSize(width, height)) {
                return pm.getMargins(isPortrait, decimals);
            }
        }

        // Derive the margins from the validated "page" object
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        PageFormat pageFormat = printerJob.defaultPage();
        Paper paper = new Paper();

        // Force the paper type to the requested size
        paper.setSize(width, height);
        paper.setImageableArea(0, 0, width, height);
        if (!isPortrait) {
            pageFormat.setOrientation(PageFormat.LANDSCAPE);
        }

        pageFormat.setPaper(paper);

        // The printer driver clamps the imageable area to what it can print. Its origin gives the
        // top and left margins.
        pageFormat = printerJob.validatePage(pageFormat);

        if (JWLog.isTrace(4)) {
            JWLog.trace(4, "Trace info" +
                    "\nvalidate page, pw:" + paper.getWidth() +
                    ", ph:" + paper.getHeight() +
                    ", piw:" + paper.getImageableWidth() +
                    ", pih:" + paper.getImageableHeight() +
                    ", pix:" + paper.getImageableX() +
                    ", piy:" + paper.getImageableY() +
                    ", pfiw:" + pageFormat.getImageableWidth() +
                    ", pfih:" + pageFormat.getImageableHeight() +
                    ", pfix:" + pageFormat.getImageableX() +
                    ", pfiy:" + pageFormat.getImageableY());
        }

        double topMargin = pageFormat.getPaper().getImageableY();
        double leftMargin = pageFormat.getPaper().getImageableX();

        // Bottom and right margins are taken to equal top and left
        pm = new PrinterMargin(width, height,
                topMargin,
                leftMargin,
                topMargin,
                leftMargin);
        printerMargins.addElement(pm);
        return pm.getMargins(isPortrait, decimals);
    }

    /**
     * Utility class that stores the four margins in an array.
     */

    static class PrinterMargin {
        int width;
        int height;
        double[] margins = new double[4];

        PrinterMargin(int width, int height,
                      double topMargin, double leftMargin,
                      double bottomMargin, double rightMargin) {
            this.width = width;
            this.height = height;

            // Convert from points to inches
            margins[0] = topMargin / pointsPerInch;
            margins[1] = leftMargin / pointsPerInch;
            margins[2] = bottomMargin / pointsPerInch;
            margins[3] = rightMargin / pointsPerInch;
        }

        /**
         * The tolerance is 2 points, so 595 and 597 match but 598 does not.
         */
        boolean matchesSize(int w, int h) {
            if (Math.abs(w - width) < 3 && Math.abs(h - height) < 3) {
                return true;
            } else {
                return false;
            }
        }

        double[] getMargins(boolean isPortrait, int decimals) {
            double[] ret = new double[4];
            if (isPortrait) {
                ret[0] = margins[0];
                ret[1] = margins[1];
                ret[2] = margins[2];
                ret[3] = margins[3];
            } else {
                // Hard coded to flip the indices in landscape mode
                ret[0] = margins[1];
                ret[1] = margins[2];
                ret[2] = margins[3];
                ret[3] = margins[0];
            }

            // Values with 0 or 1 decimals are returned unrounded.
            if (decimals > 1) {
                ret[0] = convert(ret[0], decimals);
                ret[1] = convert(ret[1], decimals);
                ret[2] = convert(ret[2], decimals);
                ret[3] = convert(ret[3], decimals);
            }
            return ret;
        }

        // Rounds the value up at the given number of decimal places
        private double convert(double value, int decimals) {
            int times = 1;
            do {
                times *= 10;
            } while (--decimals > 0);
            double newValue = value * times;
            int cutValue = (int) (newValue);
            if (cutValue < newValue && (newValue - cutValue != 0)) {
                cutValue = cutValue + 1;
                return (double) cutValue / (double) times;
            } else {
                return value;
            }
        }
    }
}
