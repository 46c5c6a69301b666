/*
 * Shows one sort-order image per row and lets a click on a row advance that row's order, then
 * tells an optional SortListener. The four images are loaded once in static initializers, and the
 * order is read back by comparing a row's image by identity with them, so this class keeps no
 * other record of the order. forGroup selects a four-step cycle (ascending, descending, unsorted,
 * custom) instead of ascending and descending only.
 */
package guitools.gridbox;

import java.awt.Image;
import java.awt.event.MouseEvent;
import java.util.Vector;

import com.mirevo.designer.util.JDesgResource;

public class SortColumn extends ImageColumn
{
	private static final long serialVersionUID = 8900615483771443310L;
	
	/**
	 * The values follow click order, which the modulo arithmetic in mouseClick relies on.
	 */
	public static final int TYPE_ASCEND = 0;	// 升序
	public static final int TYPE_DESCEND = 1;	// 降序
	public static final int TYPE_UNSORT = 2;	// 无序
	public static final int TYPE_SPECIFIED = 3;	// 自定义排序
	protected static Image imgNature;
	static {
		imgNature = JDesgResource.getIcon("noSort").getImage();
	}
	
	protected static Image imgAsc;
	static {
		imgAsc = JDesgResource.getIcon("sortAsc").getImage();
	}
	
	protected static Image imgDesc;
	static {
		imgDesc = JDesgResource.getIcon("sortDesc").getImage();
	}

	protected static Image imgSpec;
	static {
		imgSpec = JDesgResource.getIcon("sortbtn").getImage();
	}

	boolean forGroup = false;
	SortListener sortListener;
	
	public SortColumn(GridBox owner, String strTitle, Vector vExtra)
	{
		this(owner, strTitle, vExtra, false);
	}
	
    public SortColumn(GridBox owner, String strTitle, Vector vExtra, boolean forGroup)
	{
		super(owner, strTitle, vExtra);

		this.forGroup = forGroup;
	}

	public void setForGroup(boolean forGroup)
	{
		this.forGroup = forGroup;
	}
	
	public boolean isForGroup()
	{
		return forGroup;
	}
	
	/**
	 * Each new cell starts as ascending.
	 */
	public GridBoxRow getCell()
	{
		SimpleImageRow cell = new SimpleImageRow(this);
		cell.setImage(imgAsc);
		
		return cell;
	}

	
	public void setSortListener(SortListener sortListener)
	{
		this.sortListener = sortListener;
	}
	
	/**
	 * Set for the length of one click's handling so a nested mouseClick, for instance from the
	 * listener, changes nothing.
	 */
	boolean _inClick = false;
	
	protected boolean mouseClick(MouseEvent e, int x, int y)
	{
		// When the superclass handles the click this returns false and no sort type changes.
		if(super.mouseClick(e, x, y))
		{
			return false;
		}
		
		// 点中了行
		// 有意防止重进
		if(! _inClick)
		{
			_inClick = true;
			if(getRowByPoint(x, y) != null)
			{
				int row = getCurRow();
				// 分两个层次的排序方式
				int sortType = getSortType((row));
				if(forGroup)
				{
					// In group mode 3 wraps to 0, giving 0,1,2,3,0; otherwise 0 and 1 alternate.
					sortType = (sortType + 1) % 4;
				}
				else
				{
					sortType = (sortType + 1) % 2;
				}
					
				setSortType(row, sortType);
				
				if(sortListener != null)
				{
					sortListener.sortTypeChanged();
				}
			}
			
			_inClick = false;
		}

		return true;
	}
	
	public int getSortType(int row)
	{
		Image img = getImg(row);
		
		// Outside group mode any image other than the ascending one, including none, reads as
		// descending.
		if(img == imgAsc)
		{
			return TYPE_ASCEND;
		}
		else if(img == imgDesc || (! forGroup))
		{
			return TYPE_DESCEND;
		}
		// for group
		else if(img == imgNature)
		{
			return TYPE_UNSORT;
		}
				
		return TYPE_SPECIFIED;
	}
	
	/**
	 * An unknown sort type adds no image.
	 */
	public void addImg(int row, int sortType)
	{
		switch(sortType)
		{
		case TYPE_ASCEND:
			addImg(row, imgAsc);
			break;
		case TYPE_DESCEND:
			addImg(row, imgDesc);
			break;
		case TYPE_UNSORT:
			addImg(row, imgNature);
			break;
		case TYPE_SPECIFIED:
			addImg(row, imgSpec);
			break;
		default:
		}
	}
	
	public void setSortType(int row, int sortType)
	{
		Image image = null;
		switch(sortType)
		{
		// Unknown sort types fall through to ascending.
		default:
		case TYPE_ASCEND:
			image = imgAsc;
			break;
		case TYPE_DESCEND:
			image = imgDesc;
			break;
		case TYPE_UNSORT:
			image = imgNature;
			break;
		case TYPE_SPECIFIED:
			image = imgSpec;
			break;
		}
		
		setImg(row, image);
	}
	
	
}
