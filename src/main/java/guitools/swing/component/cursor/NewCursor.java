/*
 * Builds four custom mouse cursors (two hand cursors and two zoom cursors) from icons looked up by
 * resource key and exposes them through public fields and getters. The constructor turns each icon
 * into an image and takes the default toolkit before calling initCursors, which passes each image
 * to getNewCursor. Any cursor that cannot be created is replaced by the shared default cursor.
 */
package guitools.swing.component.cursor;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

public class NewCursor {
	
	public Cursor handDraggCursor;
	public Cursor handMoveCursor;
	public Cursor zoomInCursor;
	public Cursor zoomSmallCursor;
	private ImageIcon handMoveIcon = JDesgResource.getIcon("viewhandmovecursortool");
	private ImageIcon handDragIcon = JDesgResource.getIcon("viewhanddragcursortool");
	private ImageIcon zoomOutIcon  = JDesgResource.getIcon("viewzoomoutcursor");
	private ImageIcon zoomInIcon = JDesgResource.getIcon("viewzoomincursor");
	private Image handMoveImage ;
	private Image handDragImage ;
	private Image zoomOutImage ;
	private Image zoomInImage ;
	private Toolkit toolkit;
	private Point hotSpot;
	
	public NewCursor() {
		handMoveIcon = JDesgResource.getIcon("viewhandmovecursortool");
		handDragIcon = JDesgResource.getIcon("viewhanddragcursortool");
		zoomOutIcon = JDesgResource.getIcon("viewzoomoutcursor");
		zoomInIcon = JDesgResource.getIcon("viewzoomincursor");
		handMoveImage = handMoveIcon.getImage();
		handDragImage = handDragIcon.getImage();
		zoomOutImage = zoomOutIcon.getImage();
		zoomInImage = zoomInIcon.getImage();
		// The toolkit must be set before initCursors runs, because getNewCursor calls it.
		// Otherwise the resulting exception is caught and every cursor falls back to the default.
		toolkit = Toolkit.getDefaultToolkit();
		initCursors();
	}
	
	private boolean initCursors() {
		handDraggCursor = getNewCursor(handDragImage, "HAND_DRAG_CURSOR");
		handMoveCursor = getNewCursor(handMoveImage, "HAND_DRAGGEDFREE_CURSOR");
		zoomInCursor = getNewCursor(zoomOutImage, "ZOOM_OUT_CURSOR");
		zoomSmallCursor = getNewCursor(zoomInImage, "ZOOM_IN_CURSOR");
		
		// True only when all four cursors were really created. A failure leaves that field holding
		// the same instance Cursor.getDefaultCursor returns, so the reference comparisons catch
		// it.
		return (handDraggCursor != Cursor.getDefaultCursor() && 
					handMoveCursor != Cursor.getDefaultCursor() &&
				   zoomInCursor != Cursor.getDefaultCursor() && 
				   zoomSmallCursor != Cursor.getDefaultCursor());
	}
	
	/**
	 * Build new Cursor
	 * @param handDragImage image of the cursor
	 * @param cursorName name of the cursor
	 * @return Cursor, or the default cursor if it could not be created
	 */
	public Cursor getNewCursor( Image handDragImage, String cursorName ) {
		Cursor handDraggCursor = null;
		// Every cursor uses the same hotspot at (16, 16). createCustomCursor rejects a hotspot
		// outside the image, which the catch below turns into the default cursor.
		int hotX = 16;
		int hotY = 16;
		
		// Set the hotspot of the cursor
		this.hotSpot = new Point(hotX, hotY);
		
		try {
			handDraggCursor = toolkit.createCustomCursor(handDragImage, hotSpot, cursorName);
		} catch (Exception e) {
			// Creation errors are only traced at level 4, and nothing is rethrown, so callers see
			// only the default-cursor fallback.
			if ( JWLog.isTrace( 4 ) )
				JWLog.trace( 4, e );
		 }
	
		 if (handDraggCursor == null) {
			 handDraggCursor = Cursor.getDefaultCursor();
		 }
	
		 return handDraggCursor;
	}
	
	public Cursor getHandDraggedCursor() {
		return handDraggCursor;
	}
	
	public Cursor getHandMoveCursor() {
		return handMoveCursor;
	}
	
	public Cursor getZoomInCursor(){
		return zoomInCursor;
	}
	
	public Cursor getZoomOutCursor() {
		return zoomSmallCursor;
	}
}
