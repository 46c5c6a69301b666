package guitools.gridbox;

/******************************************************************************
 * <p>
 * Description: Store the marker information of the rows.
 * </p>
 ******************************************************************************/
public class RowInformation
{
	/**
	 * The only bit used in flags; setMark changes this bit and leaves any others alone.
	 */
	private static final int MARKED = 0x1;
    private int height = 0;
    //Bit flags of the row; see MARKED.
    private int flags = 0;
    
    public RowInformation(int height)
    {
    	this.height = height;
    }
    
    /**
     * Returns the height of the row.
     */
    public int getHeight()
    {
        return height;
    }
    
    public void setHeight(int height)
    {
    	this.height = height;
    }
        
    public void setMark(boolean value)
    {
        if ( value )
        {
            flags |= MARKED;
        }
        else
        {
            flags &= ~MARKED;
        }
    }
    
    public boolean isMarked()
    {
        return (flags & MARKED) != 0;
    }
}
