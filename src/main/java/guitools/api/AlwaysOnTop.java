/*
 * Declares window operations that an implementing window provides, covering bounds, visibility,
 * disposal and an always-on-top sign.
 */
package guitools.api;

public interface AlwaysOnTop{
	 public void putComFrm();
	 public void putComDlg();
	 public void setAlwaysOnTopSign(boolean alwayOnTopSign);
	 public void setBounds(int x,int y,int w,int h);
	 public int getX();
	 public int getY();
	 public int getWidth();
	 public int getHeight();
	 public void setVisible(boolean visible);
	 public void dispose();
	
}
