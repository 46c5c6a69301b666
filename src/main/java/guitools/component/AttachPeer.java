/*
 * Editable peer that can be bound to guidelines by attachment type. The codes 0 to 5 are the left,
 * centre, right, top, middle and bottom types, -1 means unattached, and ATTACHGLCOUNT counts the
 * types.
 */
package guitools.component;

public interface AttachPeer
extends EditablePeer
{
	public static final int UNATTACHGL = -1;
	public static final int ATTACHLEFTGL = 0;
	public static final int ATTACHCENTERGL = 1;
	public static final int ATTACHRIGHTGL = 2;
	public static final int ATTACHTOPGL = 3;
	public static final int ATTACHMIDDLEGL = 4;
	public static final int ATTACHBOTTOMGL = 5;
	public static final int ATTACHGLCOUNT = 6;

	public int getAttachment(Guideline gl);
	public Guideline getGuideline(int attachmentType);
	public void setAttachment(Guideline gl, int attachmentType);
	public void deattachGl();
	public java.awt.Rectangle mapBoundsToBoard();

}
