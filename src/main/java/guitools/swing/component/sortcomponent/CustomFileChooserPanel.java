/*
 * A Swing panel that lists the files in one folder that match one or more wildcard patterns. It
 * shows them either as a wrapping list of names or as a four-column table with name, size, type
 * and modified date. The constructor and setPathandFilter scan the folder into files, and
 * refreshView then fills whichever view is active. The toggle button scans again and swaps views,
 * carrying the selection over by file name. Table sorts come through sort, which orders a copy of
 * files using isExchangeSortOrder and the shared sortColumn and reverse fields. Selection changes
 * and double-clicks go to one CustomItemListener.
 */
package guitools.swing.component.sortcomponent;

import com.mirevo.designer.reporting.manager.ReportingModeManager;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.multiList.CustomItemListener;
import guitools.util.MiniSort;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.Date;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

import jet.ReportEnv;
import jet.util.WildcardMatcher;

public class CustomFileChooserPanel extends JPanel implements CustomSortInterface, ActionListener,ListSelectionListener{

	private static final long serialVersionUID = -2592117970098860259L;
	/**
	 * These are the toggle button's icons, and the button shows the icon of the view it will
	 * switch to, so detail appears while the list view is active.
	 */
	public static final ImageIcon detail=JDesgResource.getIcon("view_detail");
	public static final ImageIcon list=JDesgResource.getIcon("view_list");
	/**
	 * The icon drawn beside every name in both views; refreshView replaces it according to the
	 * current filters.
	 */
	public Icon image=JDesgResource.getIcon("rptpanel");
	public static int VIEW_LIST=0,VIEW_DETAIL=1;
	
	private int viewType=VIEW_LIST;
	private File[] files;
	private String path;
	private String[] filters;
	/**
	 * The unit increment that the horizontal scroll bar is reset to on every adjustment.
	 */
	protected int width;

	private JButton viewToggleButton =new JButton();
	private JList listView=null;
	private SortTableModel tableModel;
	private SortTable table;
	CustomItemListener itemListener;
    private JScrollPane scrollPane;
	
	public CustomFileChooserPanel(){
		// With a null path findFiles returns null, so the panel starts empty in detail view until
		// setFilePath or setPathandFilter supplies a folder.
		this(null,ReportingModeManager.getInstance().getReportFileExtlistDesForOpen(),VIEW_DETAIL);
	}

	public CustomFileChooserPanel(String pathStr,int viewType) {
		this(pathStr,ReportingModeManager.getInstance().getReportFileExtlistDesForOpen(),viewType);
	}
	
	public CustomFileChooserPanel(String pathStr,String[] filters,int viewType) {
		this.path=pathStr;
		this.filters=filters;
		this.viewType=viewType;
		// A single pattern goes straight to findFiles; several go through findFilesByFilters,
		// which returns null unless ReportEnv.getTextFile() is true.
		if(filters.length==1)
		{
			files=findFiles(pathStr, filters[0]);		
		}
		else
		{
			files=findFilesByFilters(pathStr,filters);
		}
		
		// buildLayout must run before refreshView, because it creates the table, model, list and
		// scroll pane that refreshView fills.
		buildLayout();		
		refreshView(files,viewType);
	}
	
	private void refreshView(File[] fs,int viewType){
		if(filters!=null)
		{
			// The wlspanel icon is used only when "*.wls" is the first of several patterns; any
			// other filter set gets rptpanel.
			if(filters[0].equalsIgnoreCase("*.wls")&&filters.length>1)
			{
				image=JDesgResource.getIcon("wlspanel");
			}
			else
			{
				image=JDesgResource.getIcon("rptpanel");
			}
		}
		if(viewType==VIEW_DETAIL){
			// The selection listener is detached while rows are cleared and re-added, so the
			// rebuild does not forward itemChanged events; it is reattached afterwards.
			table.getSelectionModel().removeListSelectionListener(this);
			while(tableModel.getRowCount()>0){
				tableModel.removeRow(0);
			}
			if(fs!=null){
				for(int i=0;i<fs.length;i++){
					tableModel.addRow(fileRow(fs[i]));
				}
			}
		    // When "*.clx" is the first of several patterns the view allows only one selected row;
		    // otherwise any set of rows can be selected.
		    if(filters[0].equalsIgnoreCase("*.clx")&&filters.length > 1)
			{
				table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			}
			else
			{
				table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);			
			}
			table.getSelectionModel().addListSelectionListener(this);
			scrollPane.setViewportView(table);
		}else {
			listView.getSelectionModel().removeListSelectionListener(this);
			if(filters[0].equalsIgnoreCase("*.clx")&&filters.length > 1)
			{
				listView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			}
			else
			{
				listView.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);			
			}
			listView.setCellRenderer(new CustomListLabelRenderer());
			listView.removeAll();
			// If fs is null, setListData is skipped and the list keeps the names it showed before.
			if(fs!=null){
				Vector listData=new Vector(fs.length);	
				for(int i=0;i<fs.length;i++){
					listData.addElement(fs[i].getName());
				}
				listView.setListData(listData);
			}
			listView.getSelectionModel().addListSelectionListener(this);
			// Whichever view was rebuilt becomes the scroll pane's viewport, so only one view is
			// visible at a time.
			scrollPane.setViewportView(listView);
		}
	}
	
	public void addItemListener(CustomItemListener listener){
		itemListener=listener;
	}


	private void buildLayout(){
		setLayout(new BorderLayout());
		JPanel buttonPanel=new JPanel();
		add(buttonPanel,BorderLayout.NORTH);
		buttonPanel.setPreferredSize(new Dimension(50,20));
		
		buttonPanel.setLayout(new BorderLayout());
		buttonPanel.add(viewToggleButton,BorderLayout.EAST);
		viewToggleButton.setPreferredSize(new Dimension(20,20));
		viewToggleButton.setFocusPainted(false);	
		viewToggleButton.addActionListener(this);
		viewToggleButton.setIcon(viewType==VIEW_LIST?detail:list);
		viewToggleButton.setToolTipText(viewType==VIEW_LIST?"Details":"List");

		scrollPane = new JScrollPane();
		scrollPane.getViewport().setBackground(Color.white);
		add(scrollPane,BorderLayout.CENTER);
	
		scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
		final JScrollBar scrollBar = scrollPane.getHorizontalScrollBar();
		// Every scroll change resets the horizontal unit increment to the current width, so a
		// change to width takes effect on the next adjustment.
		scrollBar.addAdjustmentListener(new AdjustmentListener(){
			public void adjustmentValueChanged(AdjustmentEvent e) {
				scrollBar.setUnitIncrement(width);
			}
		});
		
        tableModel = new SortTableModel();
        tableModel.addColumn("Name",SwingConstants.CENTER,SwingConstants.LEFT);
        tableModel.addColumn("Size",SwingConstants.RIGHT,SwingConstants.RIGHT);
        tableModel.addColumn("Type",SwingConstants.LEFT,SwingConstants.LEFT);
        tableModel.addColumn("Modified",SwingConstants.LEFT,SwingConstants.LEFT);
        table=new SortTable(tableModel);
        table.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e) {     
                // A double-click passes null, so the clicked file is not carried in the event
                // itself.
                if (itemListener!=null && e.getClickCount()==2){
                    itemListener.itemSelected(null); 
                }
            }
        });
        table.getSelectionModel().addListSelectionListener(this);
        
        // Registers this panel as the table's CustomSortInterface, whose sort method below
        // rebuilds the rows in the requested order.
        table.setCustomSortInterface(this);
		table.getColumn("Name").setCellRenderer(new CustomLabelCellRenderer());
		table.getColumn("Size").setCellRenderer(new BlankCellRenderer());
		table.getColumn("Type").setCellRenderer(new BlankCellRenderer());
		table.getColumn("Modified").setCellRenderer(new BlankCellRenderer());
		
		table.getColumn("Name").setPreferredWidth(270);
		table.getColumn("Size").setPreferredWidth(70);
		table.getColumn("Type").setPreferredWidth(55);
		
		listView=new JList();
		listView.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e) {				
				if (itemListener!=null && e.getClickCount()==2){
					itemListener.itemSelected(null);
				}
			}
		});
		// VERTICAL_WRAP fills one column from top to bottom and then starts another, so a long
		// file list spreads sideways into the horizontal scroll area.
		listView.setLayoutOrientation(JList.VERTICAL_WRAP);
		listView.setFixedCellHeight(20);
		listView.getSelectionModel().addListSelectionListener(this);
	}
	
	/**
	 * column is a view column index that is resolved to its TableColumn through its name; nothing
	 * happens when there is no table or the name is null.
	 */
	public void setColumnPreferredWidth(int column, int width) {
		if (table != null){
			String name = table.getColumnName(column);
			if (name != null){
				table.getColumn(name).setPreferredWidth(width);
			}
		}
	}
	
	/**
	 * A null argument is ignored; otherwise the folder is scanned again with the current path and
	 * the new patterns.
	 */
	public void setFilter(String[] filter) {
		if (filter == null) return;
		setPathandFilter(path, filter);
	}
	
	public void setFilePath(String path){
		if (path == null) return;
		setPathandFilter(path, filters);
	}
	
	/**
	 * Both fields are replaced before scanning, and filter's length and first entry are read, so
	 * filter must be non-null and non-empty. The scan result replaces files, and the active view
	 * is redrawn.
	 */
	public void setPathandFilter(String path, String[] filter){
		this.path = path;
		this.filters = filter;
		if(filter.length==1)
		{
			files=findFiles(path, filter[0]);		
		}
		else
		{
			files=findFilesByFilters(path, filter);
		}
		refreshView(files,viewType);
	}

	
	/**
	 * Builds one detail row. Size rounds up to whole kilobytes, so 1500 bytes gives ceil(1.46) = 2
	 * KB and an empty file gives 0 KB. Type is the text after the last dot in upper case, so
	 * report.rpt shows "RPT File"; a name without a dot uses the whole name. Modified uses the
	 * default date-time format.
	 */
	private Object[] fileRow(File f){
		String fname=f.getName();
		String fsize=String.valueOf((int) Math.ceil(f.length()  / 1024f)) + " KB";
		String ftype=fname.substring(fname.lastIndexOf(".")+1).toUpperCase()+" File";
		String fmodified=DateFormat.getDateTimeInstance().format(new Date(f.lastModified()));
		return new Object[]{fname,fsize,ftype,fmodified};
	}
	
	/**
	 * Returns null for a null or empty path, and also when listFiles returns null; otherwise
	 * returns the matches sorted in File's natural path order.
	 */
	private static File[] findFiles(String path, String filter) {
		if((path == null) || (path.length() == 0)){
			return null;
		}
		File folder = new File(path);
		WildcardMatcher matcher = new WildcardMatcher();
		matcher.setNameFilter(filter);
		File[] files = folder.listFiles(matcher);
		if (files != null) {
			Arrays.sort(files);
		}
		return files;
	}
	
	/**
	 * Lists each pattern separately and concatenates the hits, so a file matching two patterns is
	 * included twice; the combined array is sorted once. When ReportEnv.getTextFile() is false the
	 * result is null and the view stays empty.
	 */
	private static File[] findFilesByFilters(String path, String[] f){
		File[][] files = new File[f.length][];
		int nNum=0;
		if((path == null) || (path.length() == 0)){
			return null;
		}
		File folder = new File(path);
		if(ReportEnv.getTextFile())
		{
			for(int i = 0;i < f.length; i++){
				WildcardMatcher matcher = new WildcardMatcher();
				matcher.setNameFilter(f[i]);
				files[i] = folder.listFiles(matcher);
				// A failed listing becomes an empty array, so the counting and copying loops can
				// read every slot.
				if (files[i] == null) files[i] = new File[0];
			}
			File[] newFiles = new File[getFilesNum(files)];
			for(int i = 0;i < files.length; i++){			
				for(int j = 0;j < files[i].length; j++){
					if(files[i][j] != null){
						newFiles[nNum]=files[i][j];
						nNum++;
					}
				}
			}
			
			Arrays.sort(newFiles);
			return newFiles;
		}
		return null;
	}
 
	/**
	 * Counts the non-null entries across all rows; findFilesByFilters uses the count to size its
	 * merged array exactly.
	 */
	public static int getFilesNum(File[][] files){
		int num=0;
		for(int i = 0;i < files.length; i++){
			for(int j = 0;j < files[i].length; j++){
				if(files[i][j] != null){
					num++;
				}
			}
		}
		return num;
	}	
	
	boolean reverse = false;
	int sortColumn = 0;

	/**
	 * Records the direction and column for isExchangeSortOrder, sorts a copy of files with
	 * MiniSort using this panel as the comparator, and refills the model only when the sender is a
	 * JTable. files itself keeps its scan order, and a view toggle scans the folder again, so
	 * sorted order does not carry over.
	 */
	public void sort(Object table, int sortColumn, boolean bDirectionUp) {
		reverse = !bDirectionUp;
		this.sortColumn = sortColumn;

		if (files == null) return;
		Vector v = new Vector(files.length);	
		for (int i = 0; i < files.length; i++) {
			v.add(this.files[i]);
		}
		MiniSort ms = new MiniSort(v, this, true, true);
		Vector vreturn = ms.getResult();
		
		if (table instanceof JTable){
			while (tableModel.getRowCount() > 0) {
                tableModel.removeRow(0);
            }
			if (vreturn != null) {
				for (int i = 0; i < vreturn.size(); i++) {
					tableModel.addRow(fileRow((File)vreturn.elementAt(i)));
				}
			}
		}	
	}
	
	public boolean isLargerOrEqual(Object o1, Object o2) {
		return false;
	}
 
	public boolean isLessOrEqual(Object o1, Object o2) {
		return false;
	}
	
	/**
	 * Renderer for the Name column: the default selection colours, with the shared image icon
	 * beside the file name.
	 */
	class CustomLabelCellRenderer extends DefaultTableCellRenderer{
		private static final long serialVersionUID = 3794042084469838641L;

		public Component getTableCellRendererComponent(JTable table, Object value,
	            boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
			setIcon(image);
			setText(value.toString());
			return this;
		}
	}
	
	class CustomListLabelRenderer extends DefaultListCellRenderer{
		private static final long serialVersionUID = 3794042084469838641L;
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
			setIcon(image);
			setText(value.toString()+" ");
			return this;
		}
	}
	
	/**
	 * Renderer for Size, Type and Modified. It always uses the table's colours, so these cells do
	 * not show selection highlighting. It puts the TableNoSort icon to the right of the text and
	 * takes alignment from the SortTableModel column, falling back to center for other models.
	 */
	class BlankCellRenderer extends DefaultTableCellRenderer{
		private static final long serialVersionUID = 1184652530528834391L;
		public ImageIcon iconBlank=JDesgResource.getIcon("TableNoSort");
		
	    public Component getTableCellRendererComponent(JTable table, Object value,
	            boolean isSelected, boolean hasFocus, int row, int column) {
	        super.setForeground(table.getForeground());
	        super.setBackground(table.getBackground());
	        setFont(table.getFont());
	        setBorder(noFocusBorder);
	        setValue(value);
	        setIcon(iconBlank);
	        setHorizontalTextPosition(SwingConstants.LEFT);
            if (table.getModel() instanceof SortTableModel) {
                setHorizontalAlignment(((SortTableModel)table.getModel()).getTextHAlignment(column));
            } else{
                setHorizontalAlignment(SwingConstants.CENTER);
            }
	        return this;
	    }
	}

	/**
	 * The selection is captured by name before switching, the folder is scanned and the new view
	 * filled, and then the same names are selected again.
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource().equals(viewToggleButton)){
			Vector selectedFiles=getSelectedFiles();
			if(viewType==VIEW_DETAIL){
				viewType=VIEW_LIST;
				viewToggleButton.setToolTipText("Details");
				viewToggleButton.setIcon(detail);
			}else{
				viewType=VIEW_DETAIL;
				viewToggleButton.setToolTipText("List");
				viewToggleButton.setIcon(list);
			}
			if(filters.length==1)
			{
				refreshView(findFiles(path, filters[0]),viewType);
			}
			else
			{
				refreshView(findFilesByFilters(path, filters),viewType);
			}
			setSelectedFiles(selectedFiles);
		}
	}
	
	/**
	 * Selects each row or list entry whose name equals one of selectedFiles, breaking at the first
	 * match. Names are compared with equals against String cell text, so the entries must be
	 * Strings.
	 */
	public void setSelectedFiles(Vector selectedFiles){
		if(viewType==VIEW_DETAIL){
			ListSelectionModel selectionModel=table.getSelectionModel();
			selectionModel.clearSelection();
			int rowCount=table.getRowCount();
			for(int i=0; i<rowCount; i++){
				String cellAt=table.getValueAt(i,0).toString();
				for(int j=0; j<selectedFiles.size(); j++){
					if(cellAt.equals(selectedFiles.elementAt(j))){
	                    selectionModel.addSelectionInterval(i,i);
	                    break;
					}
	            }
	        }
		}else{
			ListSelectionModel selectionModel=listView.getSelectionModel();
	        selectionModel.clearSelection();
	        int size=listView.getModel().getSize();
	        for(int i=0; i<size; i++){
	            String cellAt=(String)listView.getModel().getElementAt(i);
	            for(int j=0; j< selectedFiles.size(); j++){
	                if(cellAt.equals(selectedFiles.elementAt(j))){
	                    selectionModel.addSelectionInterval(i,i);
	                    break;
				    } 
			     }
			}
		}
	}

	public Vector getFiles(){			
		if(files==null||files.length==0){
			return new Vector();
		}
		Vector fileList=new Vector(files.length);
		for(int i=0; i<files.length; i++){
			fileList.addElement(files[i].getName());
		}
		return fileList;
	}

	/**
	 * Returns file names as Strings in both views: the list data holds names, and the detail view
	 * reads column 0 of each selected row.
	 */
	public Vector getSelectedFiles(){
		Vector selectedFiles=new Vector();
		if(viewType==VIEW_LIST){
			Object[] ops=listView.getSelectedValues();
			for(int i=0; i<ops.length; i++){
				selectedFiles.addElement(ops[i]);
			}
		}else{
			int[] rows=table.getSelectedRows();
	        if(rows!=null){
	        	for(int i=0; i<rows.length; i++){				
	                selectedFiles.add( table.getValueAt(rows[i],0).toString());
	            }
	        }
		}
		return selectedFiles;
	}

	public SortTable getTable() {
		return table;
	}

	public int getViewType() {
		return viewType;
	}

	/**
	 * Fires on every selection event, including intermediate ones while dragging and those caused
	 * by setSelectedFiles.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if(itemListener!=null){
			itemListener.itemChanged(null);
		}
	}
	
	/**
	 * The comparison used by sort. With reverse false it is true when o1 is strictly smaller than
	 * o2 in the chosen column; with reverse true it is true when o1 is strictly larger. Names
	 * compare without regard to case. Type compares the extension including its dot, or the whole
	 * name when there is no dot, since Math.max turns -1 into 0. Any other column answers false.
	 */
	public boolean isExchangeSortOrder(Object o1, Object o2) {
		switch(sortColumn){
			case 0:
				String str1 = ((File)o1).getName().toLowerCase();
				String str2 = ((File)o2).getName().toLowerCase();
				return (reverse ? 	str1.compareTo(str2) > 0 : 	str1.compareTo(str2) < 0);
			case 1:
				return (reverse ? 	((File)o1).length() > ((File)o2).length() : 	((File)o1).length() < ((File)o2).length());
			case 2:
				String filename1 = ((File)o1).getName();
				String filename2 = ((File)o2).getName();
				String ext1 = filename1.substring(Math.max(filename1.lastIndexOf("."), 0));
				String ext2 = filename2.substring(Math.max(filename2.lastIndexOf("."), 0));
				return (reverse ? 	ext1.compareTo(ext2) > 0 : 	ext1.compareTo(ext2) < 0);
			case 3:
				return (reverse ? 	((File)o1).lastModified() > ((File)o2).lastModified() : 	((File)o1).lastModified() < ((File)o2).lastModified());
		}		
		return false;
	}

	JTextField selectionField;

    public void setTextField(JTextField field) {
        selectionField = field;
    }

    /**
     * Joins the names with "; " and keeps a trailing separator, so a.rpt and b.rpt give "a.rpt;
     * b.rpt; ". setTextField must have been called first.
     */
    public void setSelectedData(Vector selectedObjects) {
        if(selectedObjects!=null&&selectedObjects.size()>0){
            String objectNames= "";
            for(int i=0; i<selectedObjects.size(); i++)
                objectNames += ((String)selectedObjects.elementAt(i)).toString()+"; ";
            selectionField.setText(objectNames);
        } else selectionField.setText("");
    }
}
