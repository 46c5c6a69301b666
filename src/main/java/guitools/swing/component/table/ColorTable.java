package guitools.swing.component.table;

import chart.graphics.ChartColorPattern;

import guitools.swing.component.common.JFloatField;
import guitools.swing.dialog.JCommonFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Panel showing a table of value ranges with their colors
 */
public class ColorTable extends JPanel
{
    private static final long serialVersionUID = 1978903215871868738L;
    JTable table;
    
    public ColorTable()
        {
        super(new GridLayout(1, 0));
        table= new JTable(new MyTableModel());
        table.setPreferredScrollableViewportSize(new Dimension(500, 70));
        
        JScrollPane scrollPane = new JScrollPane(table);
        
        //set the custom editor to the Color column
        table.getColumn("Color").setCellEditor(new ColorEditor(new JTextField()));
        
        //set the custom renderer to the Color column
        table.getColumn("Color").setCellRenderer(new ColorRenderer(true));
      
        //put the scroll pane in our own panel
        super.add(scrollPane);
        }

    /*
     * The table model that defines the rows and columns in the table    
     */
    class MyTableModel extends AbstractTableModel
        {
    
        private static final long serialVersionUID = -9064705956798534630L;

        private String[] columnNames = 
            {
            "Minimum",
            "Maximum",
            "Color",
            "Name"
            };
    
        private Object[][] data = 
            {
                { "0", "50", new ChartColorPattern(Color.green), "Safety" },
                { "50", "75", new ChartColorPattern(Color.yellow), "Warning" },
                { "75", "100", new ChartColorPattern(Color.red), "Danger" }
            };
        
        public int getColumnCount()
            {
            return columnNames.length;
            }
        
        public int getRowCount()
            {
            return data.length;
            }
    
        public String getColumnName(int column)
            {
            return columnNames[column];
            }
    
        public Object getValueAt(int row, int column)
            {
            return data[row][column];
            }
    
        public Class getColumnClass(int column)
            {
            // Column classes come from row 0, so the table needs at least one row; a null in row 0
            // reports Color.
            if (getValueAt(0, column) == null)
                {
                return Color.class;
                }
    
            return getValueAt(0, column).getClass();
            }
    
        public boolean isCellEditable(int row, int column)
            {
            //Note that the data/cell address is constant,
            //no matter where the cell appears onscreen.
            return column != getColumnCount() - 1;
            }
    
        public void setValueAt(Object value, int row, int column)
            {
            data[row][column] = value;
            fireTableCellUpdated(row, column);
            }
        } //Class MyTableModel

    
/*
 * 
 *  This class renders the last column as a disabled, non editable text field
 *  
 */
    class EvenOddRenderer extends DefaultTableCellRenderer
        {
        private static final long serialVersionUID = 4905139743802254060L;

        JTextField textField = null;
        
        public EvenOddRenderer()
            {
            this.textField = new JTextField();
            }
 
        public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column
            )
            {
          
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Only the last view column is drawn as a disabled text field; other cells use the normal
        // label rendering.
        if ((column == table.getColumnCount() - 1) == false)  
            {
            //Do not override the default rendering for other cells, but do that for the last cells
            //which normally are empty / disabled
            return this;
            }

        this.textField.setEnabled(false);    
        this.textField.setEditable(false);    
        this.textField.setBorder(null);    
        // The text comes from the label formatting that super just applied.
        this.textField.setText(this.getText());         
        return this.textField;
            }
        }

    /**
     * Create the GUI and show it.  For thread safety, this method should be
     * invoked from the event dispatch thread.
     */
    private static void createAndShowGui()
        {
            // Make sure we have nice window decorations.
            JFrame.setDefaultLookAndFeelDecorated(true);

            // Create and set up the window.
            JFrame frame = new JCommonFrame("TableDialogEditDemo");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

            JComponent newContentPane = new ColorTable();
            newContentPane.setOpaque(true); // content panes must be opaque
            frame.setContentPane(newContentPane);

            frame.pack();
            frame.setVisible(true);
        }

    public static void main(String[] args)
        {
            javax.swing.SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    createAndShowGui();
                }
            });
        }
    
    public Object getValueAt(int row, int col)
        {
            return this.table.getModel().getValueAt(row, col);
        }
    
    public void setValueAt(Object value, int row, int col)
        {
            this.table.getModel().setValueAt(value, row, col);
        }
    
    public void isTableCellEnable(int row, int col)
        {
        // The result is discarded, so this call has no effect on the table.
        this.table.getModel().isCellEditable(row, col);            
        }

    public void setDisEditableCellBackgroundColor()
        {
        table.setDefaultRenderer(Object.class, new EvenOddRenderer());
        }

    class InputFloatFieldCellEdtior extends DefaultCellEditor    
        {
        private static final long serialVersionUID = -1765320651773570369L;

        public InputFloatFieldCellEdtior() 
            {
            super(new JFloatField());
            }
        
        public Component getTableCellEditorComponent(JTable table, Object value,boolean isSelected, int row, int column) 
            {
            super.getTableCellEditorComponent(table, value, isSelected, row, column);
            super.editorComponent.setBorder(null);
            return super.editorComponent;
            }
  
        public Object getCellEditorValue() 
            {
            Object obj = super.getCellEditorValue();                        
            // Blank input becomes "0.0"; throws if the editor value is null.
            if (obj.toString().trim().equals(""))
                {
                obj = "0.0";
                }
            
            return obj;
            } 
        }
}
