/*
 * Container that owns a list of Guideline objects and ties their life cycle to its own. While it
 * sits on an EditablePaintBoard, each guideline is registered there. Component events keep the
 * guidelines' ruler cursors placed and their visibility in step with the container. addGl first
 * takes a guideline out of any previous container; removeGl acts only on guidelines it owns.
 */
package guitools.component;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Vector;

/**
 * 每个容器都有自己的GUIDELINES
 */
public class GuidelineContainer extends EContainer implements GlContainerPeer, ComponentListener{
	private static final long serialVersionUID = -5378324806506756477L;
	/**
	 * Created on the first addGl; null means none was ever added.
	 */
	Vector guidelines;
	public GuidelineContainer() {
		mode = 0;
	}
	
	/**
	 * Guidelines are registered only after super.addNotify, so tpb is read after the superclass
	 * step.
	 */
	public void addNotify() {
		addComponentListener(this);
		super.addNotify();
		if(guidelines != null && tpb != null && tpb instanceof EditablePaintBoard) {
			EditablePaintBoard epb = (EditablePaintBoard)tpb;
			int i = 0;
			Guideline glIndex;
			for(; i < guidelines.size(); ++i) {
				glIndex = (Guideline)guidelines.elementAt(i);
				glIndex.addNotify(epb);
			}
		}
	}
	
	/**
	 * Reverse order of addNotify: events stop, guidelines unregister while tpb is still set, then
	 * the superclass runs.
	 */
	public void removeNotify() {
		removeComponentListener(this); //先把监听器停掉
		if(guidelines != null && tpb != null && tpb instanceof EditablePaintBoard) {
			int i = 0; //通知各辅助线解除
			Guideline glIndex;
			for(; i < guidelines.size(); ++i) {
				glIndex = (Guideline)guidelines.elementAt(i);
				glIndex.removeNotify();
			}
		}
		super.removeNotify(); //然后把自己拿掉
	}
	
	public void addGl(Guideline gl) {
		if(guidelines == null) {
			guidelines = new Vector();
		}
		if(gl.container != null) {
			// A guideline belongs to one container at a time, so it leaves its old one, with
			// removeNotify there, before joining this list.
			gl.container.removeGl(gl);
		}
		gl.container = this;
		guidelines.addElement(gl);
		if(tpb != null && tpb instanceof EditablePaintBoard) {
			gl.addNotify((EditablePaintBoard)tpb);
		}
	}
	
	public void removeGl(Guideline gl) {
		if(gl.container == this) {
			gl.container = null;
			guidelines.removeElement(gl);
			if(tpb != null && tpb instanceof EditablePaintBoard) {
				gl.removeNotify();
			}
		}
	}
	
	/**
	 * Walks from the end, clears each guideline's container and calls removeNotify whether or not
	 * tpb is a board, then empties the list.
	 */
	public void remvoeAllGl() {
		if(guidelines != null) {
			Guideline glIndex;
			for(int i = guidelines.size() - 1; i >= 0; --i) {
				glIndex = (Guideline)guidelines.elementAt(i);
				glIndex.container = null;
				glIndex.removeNotify();
			}
			guidelines.removeAllElements();
		}
	}
	
	public int glCount() {
		return guidelines == null ? 0 : guidelines.size();
	}
	
	public Guideline indexOfGl(int index) {
		// Once the list exists, an index out of range throws as Vector.elementAt does.
		return guidelines == null ? null : (Guideline)guidelines.elementAt(index);
	}
	
	/***************************************************************************
	 * ComponentListener 接口									   
	 **************************************************************************/
	public void componentResized(ComponentEvent e) {
	}

	/**
	 * 当容器移动的时候，需要把其上绑定的游标移动到相应的位置 
	 */
	public void componentMoved(ComponentEvent e) {
		// Each cursor is placed again through updateCursor, which maps the position through this
		// container.
		if(guidelines != null) {
			Guideline glIndex;
			int end = guidelines.size() - 1;
			for(int i = end; i >= 0; --i) {
				glIndex = (Guideline)guidelines.elementAt(i);
				glIndex.updateCursor();
			}
		}
	}

	/** 显示时，其后面的游标也显示 */
	public void componentShown(ComponentEvent e) {
		if(guidelines != null) {
			Guideline glIndex;
			int end = guidelines.size() - 1;
			for(int i = end; i >= 0; --i) {
				glIndex = (Guideline)guidelines.elementAt(i);
				glIndex.setVisible(true);
			}
		}
	}
	
	/** 隐藏时，其后面的游标也隐藏 */
	public void componentHidden(ComponentEvent e) {
		if(guidelines != null) {
			Guideline glIndex;
			int end = guidelines.size() - 1;
			for(int i = end; i >= 0; --i) {
				glIndex = (Guideline)guidelines.elementAt(i);
				glIndex.setVisible(false);
			}
		}
	}

	public int getEdCtrls() {
		return NOBLACKBLOCK;
	}
	public boolean canBeMultiSelect() {
		return false;
	}

	
	
}
