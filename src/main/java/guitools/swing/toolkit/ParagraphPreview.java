package guitools.swing.toolkit;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class ParagraphPreview extends JPanel
{
	private static final long serialVersionUID = 2234232301736484744L;
	// Alignment values
    private static final int ALIGN_LEFT = 0;
	private static final int ALIGN_CENTER = 1;
	private static final int ALIGN_RIGHT = 2;
	private static final int ALIGN_JUSTIFY = 3;

	// Font parameters
	private Font font = new Font ( "Monospaced", Font.PLAIN, 6 );
	private FontMetrics fontMetrics;

	// Text to draw
	private static String measureText = "m";

	// Indents parameters
	private int margin				= 15;
	private int lineHeight			= 6;
	private int alignment	   		= 0;
	private int leftIndent			= 0;
    private int rightIndent			= 0;
    private int lineIndent			= 0;
    private int hangIndent			= 0;
    private int beforeSpace			= 0;   
	private int afterSpace			= 0;   
	private int lineSpace			= 0;   
    // width of text frame
    private int textWidth			= 250;   
    
    public ParagraphPreview()
    {
		setBackground ( Color.white );
	    setForeground ( Color.black );
	    setOpaque ( true );
	    setBorder ( new LineBorder ( Color.black ) );
    }
    
	/**
	 * @param leftIndent the leftIndent to set
	 */
	public void setLeftIndent ( int leftIndent )
	{
		this.leftIndent = leftIndent;
	}

	/**
	 * @param rigthIndent the rigthIndent to set
	 */
	public void setRightIndent ( int rigthIndent )
	{
		this.rightIndent = rigthIndent;
	}

	/**
	 * Set indentation of first line
	 * @param linelIndent the lineIndent to set
	 */
	public void setLineIndent ( int linelIndent )
	{
		this.lineIndent = linelIndent;
	}
	
	/**
	 * Set indentation of each line except first one
	 * @param hangIndent the hangIndent to set
	 */
	public void setHangIndent ( int hangIndent )
	{
		this.hangIndent = hangIndent;
	}
	
	/**
	 * @param spaceBefore the spaceBefore to set
	 */
	public void setBeforeSpace ( int spaceBefore )
	{
		this.beforeSpace = spaceBefore;
	}

	/**
	 * @param spaceAfter the spaceAfter to set
	 */
	public void setAfterSpace ( int spaceAfter )
	{
		this.afterSpace = spaceAfter;
	}
	
	/**
	 * @param lineSpace the lineSpace to set
	 * @param inLines the spaces are measured in lines
	 */
	public void setLineSpace ( float  lineSpace, boolean inLines )
	{
		// Line units are converted with the current lineHeight and truncated: 1.5 lines at height
		// 6 gives 9 px.
		if ( inLines )
			this.lineSpace = (int)(lineSpace * lineHeight);
		else
			this.lineSpace = (int)lineSpace;
	}
	
	/**
	 * @param alignment the alignment to set
	 */
	public void setAlignment ( int alignment )
	{
		this.alignment = alignment;
	}
    
    @Override
    public void paintComponent ( Graphics g )
    {
		super.paintComponent ( g );
	    paintPreview ( g );
    }
    
    private void paintPreview ( Graphics g )
    {
		g.setFont ( font );
		// get font info
		fontMetrics = g.getFontMetrics ();    	
		drawFirstBlock ( g );
		drawBody ( g );
		drawLastBlock ( g );
	}
    
    private void drawFirstBlock ( Graphics g )
    {
	    float y = margin;
	    float x = margin;
	    float width = getWidth () - margin;

	    g.setColor ( Color.lightGray );
	    drawTextLine ( g, x + 15, y, width, fontMetrics );
		drawTextLine ( g, x, y + lineHeight, width, fontMetrics );   	
		drawTextLine ( g, x, y + lineHeight * 2, width - 200, fontMetrics ); // short last line   		
    }
    
    private void drawLastBlock ( Graphics g )
    {
	    // Starts below the three first-block lines and the two body lines; with the defaults
	    // (margin 15, line height 6, no spacing) that is y = 45. Line spacing counts twice: once
	    // inside the body and once before this block.
	    float y = margin + lineHeight * 5 + beforeSpace + afterSpace + 2 * lineSpace;
	    float x = margin;
	    float width = getWidth () - margin;

	    g.setColor ( Color.lightGray );
	    drawTextLine ( g, x + 15, y, width, fontMetrics );
		drawTextLine ( g, x, y + lineHeight, width, fontMetrics );   	
		drawTextLine ( g, x, y + lineHeight * 2, width - 200, fontMetrics ); // short last line   		
    }
    
    private void drawBody ( Graphics g )
    {
	    float y = margin + lineHeight * 3 + beforeSpace;
	    float x = margin;
	    float width = getWidth () - margin;

	    g.setColor ( Color.DARK_GRAY );
	    // The first body line ignores alignment and always starts from the left indent plus the
	    // first-line indent.
	    drawTextLine ( g, x + lineIndent + leftIndent , y, width - rightIndent, fontMetrics );
	    // Alignment values outside 0 to 3 draw only the first body line.
	    switch ( alignment ) {
			case ALIGN_LEFT:
			case ALIGN_JUSTIFY:
			    if ( ( x + textWidth) < width )
					drawTextLine ( g, x + hangIndent + leftIndent, y + lineHeight + lineSpace, x + textWidth, fontMetrics );
				else
	    			drawTextLine ( g, x + hangIndent + leftIndent, y + lineHeight + lineSpace, width, fontMetrics );
				break;
			case ALIGN_CENTER:
			    // Centers a textWidth-long line in the panel, then shifts it by the indents: a 400
			    // px wide panel gives 75 plus the indents.
			    int lineX = getWidth () / 2 - textWidth / 2 + hangIndent + leftIndent;
			    if ( lineX + textWidth < width )
					drawTextLine ( g, lineX, y + lineHeight + lineSpace, lineX + textWidth, fontMetrics );
				else
	    			drawTextLine ( g, lineX, y + lineHeight + lineSpace, width, fontMetrics );
				break;
			case ALIGN_RIGHT:
				drawTextLine ( g, width - textWidth - rightIndent - 2, y + lineHeight + lineSpace, width - rightIndent, fontMetrics );
				break;
		    default:
				break;
	    }
    }
    
    /**
     * The third argument is the right-hand x limit, not a width. "m" is appended while the next
     * one still ends short of that limit, and the run is drawn from xo. If "m" is 4 px wide, xo 15
     * and a limit of 55 give 9 letters; a limit too close to xo draws an empty string.
     */
    private void drawTextLine ( Graphics g, float xo, float yo, float width, FontMetrics metrics )
	{
	    // Lines whose baseline is within 3 px of the bottom edge, or below it, are skipped, so a
	    // short panel just shows fewer lines.
	    if ( yo > getHeight () - 3 )
			return;
		
	    StringBuffer printLine = new StringBuffer ();
	    //Draw text line
	    for ( float x = xo; ;)
	    {
			int offX1 = metrics.stringWidth ( measureText );
		    if( x + offX1 >= width )
		    {
				g.drawString ( printLine.toString (), (int)(xo), (int)(yo) );
				
				//Done with the line
				break;
		    }
		    x += offX1; //Update the size of the printed line
		    
		    printLine.append ( measureText ); //New line is bigger
		}
	}

}
