/*
 * Lists the records of a DMT file, one table row per parsed line, showing start date and time, row
 * count, run duration and report name. The constructor resolves the file path through
 * DM.getDMTPath and fills the summary labels from its rows and duration arguments. It then loads
 * the records and builds the table before showing the dialog. doRefresh rebuilds every row from
 * the record vector as sorted by MiniSort, whose comparisons come from isExchangeSortOrder using
 * sortNdx and isDesc. Clicking a column header changes those two fields and redraws the table,
 * while the Refresh button rereads the file first.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.util.MiniSort;
import guitools.util.SortCompareInterface;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import toolkit.db.DM;
import toolkit.db.DMTRecord;

public class DataMngDialog extends CommonContainer implements ActionListener, MouseListener, SortCompareInterface
{
    private JDialog dialog = null;

    private JLabel durationLabel = null;
    private JLabel rowsLabel = null;

    /**
     * Scroll pane holding the records table.
     */
    private JScrollPane tableScrollPane = null;
    private JButton refreshButton = null;
    private JButton closeButton = null;
    /**
     * Replaced in initComponents; the instances created here are not the ones displayed.
     */
    private JTable table = new JTable();
    private DefaultTableModel tableModel = new DefaultTableModel();
    private String dmtPath = null;

    /**
     * Parsed DMTRecord objects in file order; loadRecords clears and refills this vector, and
     * doRefresh shows the order that sort returns.
     */
    private Vector records = new Vector();
    /**
     * Column order must match the cases in isExchangeSortOrder: index 1 is Date through index 5,
     * Report, while index 0, Number, is not sortable.
     */
    private String[] columnNames =
    { "Number", "Date", "Time", "Number of Rows", "Duration", "Report" };


    protected int[] fldsWidth = { 40, 80, 80, 60, 70, 80 };
    protected boolean[] editables = { true, true, true, true, true, true };

    /**
     * 86,400,000 ms; the Time sort takes the start value modulo this to compare records within a
     * day, independent of their date.
     */
    final long millisPerDay = 24 * 60 * 60 * 1000;

    private int rows = 0;
    private int duration = 0;
    public static final SimpleDateFormat dateFmt = new SimpleDateFormat("MM'/'dd'/'yyyy");
    public static final SimpleDateFormat timeFmt = new SimpleDateFormat("hh:mm:ss a");

    /**
     * Index of the sorted column; the table opens sorted on Date, index 1, with isDesc false.
     */
    protected int sortNdx = 1;
    protected boolean isDesc = false;

    public DataMngDialog(Container parent, String caption, String jobViewOrJobName, String reportName, int rows, int duration)
    {
        super(parent);
        this.dmtPath = DM.getDMTPath(caption, jobViewOrJobName, reportName);

        // rows and duration must be stored before initComponents runs, because it writes them into
        // the labels.
        this.rows = rows;
        this.duration = duration;

        initComponents(caption, reportName);
        loadRecords();
        doRefresh();

        simpleContainer.showDialog();
    }

    public DataMngDialog(Container parent, String caption, String reportName, int rows, int duration)
    {
        // Passes null as the job view or job name to DM.getDMTPath.
        this(parent, caption, null, reportName, rows, duration);
    }

    private void initComponents(String caption, String reportName)
    {
        // initialize dialog
        dialog = simpleContainer.getDialog();
        // Appends caption and report name to the dialog's existing title; for example, caption
        // "Sales" and report "Q1" add "Sales/Q1".
        dialog.setTitle(dialog.getTitle() + caption + "/" + reportName);

        durationLabel = (JLabel) simpleContainer.getElement("durationLabel");
        durationLabel.setText(duration + "");

        rowsLabel = (JLabel) simpleContainer.getElement("rowsLabel");
        rowsLabel.setText(rows + "");

        refreshButton = (JButton) simpleContainer.getElement("refreshBtn");
        refreshButton.addActionListener(this);
        closeButton = (JButton) simpleContainer.getElement("closeBtn");
        closeButton.addActionListener(this);

        tableModel = new DefaultTableModel();

        for (int i = 0; i < columnNames.length; i++)
        {
            tableModel.addColumn(columnNames[i]);
        }

        table = new JTable(tableModel);

        tableScrollPane = (JScrollPane) simpleContainer.getElement("showSPane");

        tableScrollPane.setViewportView(table);
        table.getColumn("Number of Rows").setMinWidth(100);
        // With auto resize off, the table keeps its column widths and scrolls horizontally instead
        // of squeezing the columns.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Header clicks drive sorting through mouseClicked.
        table.getTableHeader().addMouseListener(this);
    }

    private void loadRecords()
    {
        try
        {
            // Cleared first so that a reread does not duplicate rows; a missing file leaves the
            // list empty.
            records.removeAllElements();

            if (new File(this.dmtPath).exists())
            {
                try (BufferedReader br = new BufferedReader(new FileReader(this.dmtPath)))
                {
                    String line;

                    while ((line = br.readLine()) != null)
                    {
                        // Lines are trimmed before parsing, and any line for which DMTRecord.parse
                        // returns null is skipped.
                        DMTRecord record = DMTRecord.parse(line.trim());

                        if (record != null)
                        {
                            records.addElement(record);
                        }
                    }
                }
            }

        }
        catch (Throwable t)
        {
            // Any failure, including one partway through the file, is only traced at level 4;
            // records read before the failure stay in the list.
            if (JWLog.isTrace(4))
            {
                JWLog.trace(4, t);
            }
        }
    }

    public Vector getRecords()
    {
        return records;
    }

    public Vector refetch()
    {
        loadRecords();
        return records;
    }

    public void doRefresh()
    {
        // Rows are removed from the last index down, so each removal leaves the indices still to
        // be removed valid.
        for (int i = tableModel.getRowCount() - 1; i >= 0; i--)
        {
            tableModel.removeRow(i);
        }

        // If sort returns null, the table stays empty.
        Vector buff = sort(getRecords());

        if (buff == null)
        {
            return;
        }

        int size = buff.size();
        for (int i = 0; i < size; i++)
        {
            DMTRecord record = (DMTRecord) buff.elementAt(i);
            long start = record.getStart();
            long end = record.getEnd();
            Date cDate = new Date(start);

            // Numbers each row by its position in the sorted table, so the Number column starts
            // again at 1 on every refresh and follows the sort order.
            int row = table.getRowCount();
            String numberStr = new Integer(row + 1).toString();

            Vector data = new Vector(columnNames.length);
            data.add(numberStr);
            data.add(dateFmt.format(cDate));
            data.add(timeFmt.format(cDate));
            data.add(String.valueOf(record.getRows()));
            data.add(getDuration(end - start));
            data.add(record.getReportName());

            tableModel.addRow(data);
        }
    }

    /**
     * Splits milliseconds into minutes, seconds and milliseconds, leaving out the minutes when
     * they are zero. For example, 125450 gives millis 450, sec 5 and min 2, which yields 2'
     * 5.450", and 3200 yields 3.200".
     */
    public String getDuration(long ms)
    {
        long millis = ms % 1000;
        ms /= 1000;
        long sec = ms % 60;
        ms /= 60;
        long min = ms;
        String minStr = (min > 0) ? ((String.valueOf(min)) + "' ") : "";
        String str = minStr + ((String.valueOf(sec)) + ".") + (String.valueOf(millis)) + ("\"");

        return str;
    }

    public synchronized Vector sort(Vector records)
    {
        // MiniSort obtains its ordering through the SortCompareInterface methods this dialog
        // implements.
        MiniSort sorter = new MiniSort(records, this);
        return sorter.getResult();
    }

    private void refreshRecords()
    {
        refetch();
        doRefresh();
    }

    private void closeDialog()
    {
        dialog.dispose();
    }

    public void actionPerformed(ActionEvent e)
    {
        Object src = e.getSource();

        if (src.equals(refreshButton))
        {
            refreshRecords();
        }
        else if (src.equals(closeButton))
        {
            closeDialog();
        }
    }

    public void mouseClicked(MouseEvent e)
    {
        JTableHeader th = (JTableHeader) e.getSource();
        Point p = e.getPoint();
        int col = th.columnAtPoint(p);

        // columnAtPoint returns -1 outside any column; that value and column 0, Number, are both
        // ignored.
        if (col <= 0)
        {
            return;
        }

        // Clicking the column already sorted flips isDesc, and another column resets it to false;
        // for example, with sortNdx 1, clicking Date sets isDesc true, and clicking Report then
        // sets sortNdx 5 with isDesc false.
        if (sortNdx == col)
        {
            isDesc = !isDesc;
        }
        else
        {
            sortNdx = col;
            isDesc = false;
        }

        doRefresh();
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    /**
     * Returns false for every pair; the comparisons live in isExchangeSortOrder.
     */
    public boolean isLessOrEqual(Object obj1, Object obj2)
    {
        return false;
    }

    public boolean isExchangeSortOrder(Object obj1, Object obj2)
    {

        // Case numbers are table column indices; each case compares one field, reversing the
        // comparison when isDesc is set, and any other index returns false.
        switch (sortNdx)
        {
        case 1:
        { // "Date"
            return (isDesc) ? ((DMTRecord) obj1).getStart() > ((DMTRecord) obj2).getStart() : ((DMTRecord) obj1).getStart() < ((DMTRecord) obj2).getStart();
        }
        case 2:
        { // "Time"
            return (isDesc) ? ((DMTRecord) obj1).getStart() % millisPerDay > ((DMTRecord) obj2).getStart() % millisPerDay : ((DMTRecord) obj1).getStart()
                                                                                                                           % millisPerDay < ((DMTRecord) obj2).getStart()
                                                                                                                                             % millisPerDay;
        }
        case 3:
        { // "Number of Rows"
            return (isDesc) ? ((DMTRecord) obj1).getRows() > ((DMTRecord) obj2).getRows() : ((DMTRecord) obj1).getRows() < ((DMTRecord) obj2).getRows();
        }
        case 4:
        { // "Duration"
            // Duration is end minus start, the same value that getDuration formats in the table.
            long tmp1 = ((DMTRecord) obj1).getEnd() - ((DMTRecord) obj1).getStart();
            long tmp2 = ((DMTRecord) obj2).getEnd() - ((DMTRecord) obj2).getStart();
            return (isDesc) ? tmp1 > tmp2 : tmp1 < tmp2;
        }
        case 5:
        { // "Report"
            String val1 = ((DMTRecord) obj1).getReportName();
            String val2 = ((DMTRecord) obj2).getReportName();
            // Missing report names compare as empty strings, so compareTo never receives null.
            val1 = (val1 == null) ? "" : val1;
            val2 = (val2 == null) ? "" : val2;
            return (isDesc) ? val1.compareTo(val2) > 0 : val1.compareTo(val2) < 0;
        }
        default:
            return false;
        }
    }

    public boolean isLargerOrEqual(Object obj1, Object obj2)
    {
        return false;
    }
}
