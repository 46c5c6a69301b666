/*
 * Turns key presses and typed characters in an EEditor into document edits and view-mediator
 * state. keyPressed handles deletion, Enter, navigation, paging, the clipboard shortcuts and
 * Ctrl-A. It sends removals and replacements through DesignerAPI.replaceFlowingSelections on the
 * flow start object found from the editor's parent. keyTyped collects ordinary characters into the
 * mediator's input string buffer, with a style and start/end positions captured when each run
 * begins. The mediator's action flag links the two: navigation keys set it, and the next typed
 * character then records a fresh style and position.
 */
package com.mirevo.designer.events;

import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.events.floweditor.EEditorManager;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;

import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import jet.controls.JetObject;

//EEditor的键盘事件处理程序用于处理输入EEditor组件中的文本键盘事件
public class EEditorCustomKeyListener implements KeyListener
{	
	//处理按下键盘上的某个键的事件
	@Override
	public void keyPressed(KeyEvent e)
	{
		EEditor editor = null;
		ViewMediator mediator = null;
		
		// Only events from an EEditor are handled, so the casts below always act on an EEditor.
		if(e.getSource() instanceof EEditor) editor = (EEditor)e.getSource();
		else return;
		
		mediator = (ViewMediator)editor.getMediator();
		
		//组件不可编辑后，不能再响应 删除指令
		//Ctrl-A 不受限制
		if(!editor.isEditable() && !(e.isControlDown() && e.getKeyCode() == KeyEvent.VK_A))
			return;
		
		//如果光标位置因为处于混合型文本与域的中间而被调整到了添加位置与
		//添加位置后，那么在这里要校正光标的显示
		int pos = editor.getCaretPosition();
		// Before any key is processed, a caret that isBeforeBlock reports is moved one position
		// forward. At the document end a newline is inserted first so that pos + 1 exists: caret
		// 12 in a 12-character document ends at 13. If the insert fails, the whole key is dropped.
		if(editor.isBeforeBlock(pos))
		{
			//光标位于文档末尾时先补一个换行
			if(pos >= editor.getDocument().getLength())
			{
				try
				{
					editor.getDocument().insertString(pos, "\n", null);
				}catch(BadLocationException exc){
					return;
				}
			}
			editor.setCaretPosition(pos + 1);//自由进入换行	
		}
		
		// Only keys without Ctrl or Alt reach this branch; any combination goes to the shortcut
		// branch, so Ctrl+Delete does not delete here.
		if(!e.isControlDown() && !e.isAltDown())
		{
			//删除键
			if(e.getKeyCode() == KeyEvent.VK_DELETE)
			{
				mediator.getModifyControl().setModifiedTrue();
				mediator.updateFlowAction();
				JetObject flow = ConvertTools.getFlowStartObject(editor.getParent());
				// With no selection the length is forced to 1, so Delete removes the one character
				// at the caret; a selection from 3 to 7 removes 4.
				int end = Math.max(1, editor.getSelectionEnd() - editor.getSelectionStart());
				DesignerAPI.replaceFlowingSelections(flow, editor.getSelectionStart(), end, "", new Hashtable(), false);
				mediator.hideAllSelectedMarkers();
			}
			//回删键
			else if(e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
			{
				mediator.getModifyControl().setModifiedTrue();
				//流编辑方式
				if(mediator.getDoActionFlag())
				{
					int length = editor.getSelectionEnd() - editor.getSelectionStart();
					int start = editor.getSelectionStart();
					mediator.updateFlowAction();
					JetObject flow = ConvertTools.getFlowStartObject(editor.getParent());
					
					// Backspace with no selection deletes the character before the caret. Here the
					// start is decremented whenever it is at least 1, so caret 1 gives start 0 and
					// length 1.
					if(length == 0 && editor.getCaretPosition() != 0)
					{
						length ++;
						if(start >= 1) start --;
					}
					
					int end = Math.max(length, editor.getSelectionEnd() - editor.getSelectionStart());
					// With the caret at 0 and nothing selected, start and end both stay 0 and
					// nothing is replaced, so Backspace at the document start does nothing.
					if(start != 0 || end != 0)
					{
						DesignerAPI.replaceFlowingSelections(flow, start, end, "", new Hashtable(), false);
						mediator.hideAllSelectedMarkers();
					}
				}
				//自由编辑方式
				else
				{
					// While characters are pending in the mediator's buffer, Backspace edits the
					// buffer through initInputStringBuffer with 1 instead of the 0 used for typed
					// characters, and the document is left untouched.
					if(mediator.getStringBuffer().length() > 0)
					{
						mediator.initInputStringBuffer(e.getKeyChar(), 1);
						mediator.hideAllSelectedMarkers();
					}
					else
					{
						JetObject flow = ConvertTools.getFlowStartObject(editor.getParent());
						int length = editor.getSelectionEnd() - editor.getSelectionStart();
						int start = editor.getSelectionStart();
						if(length == 0 && editor.getCaretPosition() != 0)
						{
							length ++;
							// As in the flow-mode branch, the start is decremented whenever it is
							// at least 1. Caret 1 gives start 0 and length 1.
							if(start >= 1) start --;
						}
	
						int end = Math.max(length, editor.getSelectionEnd() - editor.getSelectionStart());
						if(start != 0 || end != 0)
						{
							DesignerAPI.replaceFlowingSelections(flow, start, end, "", new Hashtable(), false);
							mediator.hideAllSelectedMarkers();
							// After a free-mode deletion the style is cleared and the flag reset,
							// so the next character typed in keyTyped starts a new run with a
							// freshly captured style and position.
							mediator.setStyle(null);
							mediator.setDoActionFlag(false);
						}
					}
				}
			}
			//回车键
			else if(e.getKeyCode() == KeyEvent.VK_ENTER)
			{
				mediator.getModifyControl().setModifiedTrue();
				//在流编辑模式下回车，就直接替换
				if(mediator.getDoActionFlag())
				{
					mediator.updateFlowAction();
					// In flow-edit mode Enter replaces the selection directly with the key's
					// character, in the mediator's current style.
					DesignerAPI.replaceFlowingSelections(ConvertTools.getFlowStartObject(editor.getParent()), editor.getSelectionStart(), editor.getSelectionEnd() - editor.getSelectionStart(), String.valueOf(e.getKeyChar()), mediator.getStyle(), false);
					mediator.hideAllSelectedMarkers();
				}
				//自由编辑方式却有不同
				else
				{
					// Positions are recorded only while no style is held, that is, at the start of
					// a run. A tab character shifts both back by one, so selection 10..10 becomes
					// 9..9.
					if(mediator.getStyle() == null)
					{
						if(e.getKeyChar() == '	')//? :: /t
						{
							mediator.setStartPosition(editor.getSelectionStart() - 1);
							mediator.setEndPosition(editor.getSelectionEnd() - 1);
						}
						else
						{
							mediator.setStartPosition(editor.getSelectionStart());
							mediator.setEndPosition(editor.getSelectionEnd());
						}
					}
					// The style is read from the editor only while the buffer is empty, so every
					// character of a run keeps the style of its first character.
					if(mediator.getStringBuffer() == null || mediator.getStringBuffer().length() < 1)
					mediator.setStyle(EEditorManager.getStyle(editor));
					mediator.initInputStringBuffer(e.getKeyChar(), 0);
					mediator.hideAllSelectedMarkers();
				}
			}
			//各种箭头
			else if(e.getKeyCode() == KeyEvent.VK_LEFT ||
					e.getKeyCode() == KeyEvent.VK_RIGHT||
					e.getKeyCode() == KeyEvent.VK_UP	 ||
					e.getKeyCode() == KeyEvent.VK_DOWN	 ||
					e.getKeyCode() == KeyEvent.VK_HOME ||
					e.getKeyCode() == KeyEvent.VK_END)
			{
				// Navigation keys set the flag, so the next typed character opens a new run
				// instead of extending the previous one.
				mediator.setDoActionFlag(true);
			}
			//翻页键
			else if(e.getKeyCode() == KeyEvent.VK_PAGE_UP)
			{
				mediator.getActiveEReport().pageSkip(-1);
			}
			else if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN)
			{
				mediator.getActiveEReport().pageSkip(1);
			}
		}
		else
		{
			//ctrl - v
			if(e.isControlDown() && e.getKeyCode() == KeyEvent.VK_V)
			{
				mediator.updateFlowAction();
				mediator.pasteInFlow();
			}
			//ctrl - x
			else if(e.isControlDown() && e.getKeyCode() == KeyEvent.VK_X)
			{
				// The selection length is read before updateFlowAction; it decides both whether
				// cutInFlow runs and whether Paste is enabled.
				int length = editor.getSelectionEnd() - editor.getSelectionStart();
				mediator.updateFlowAction();
				if(length > 0)
				mediator.cutInFlow();
				mediator.getItemPool().setEnabled("paste", length > 0);
			}
			//ctrl - c
			else if(e.isControlDown() && e.getKeyCode() == KeyEvent.VK_C)
			{
				mediator.copyInFlow();
				mediator.getItemPool().setEnabled("paste", editor.getSelectionEnd() - editor.getSelectionStart() > 0);
			}
			//ctrl - a
			else if(e.isControlDown() && e.getKeyCode() == KeyEvent.VK_A)
			{
				//如果位于组合容器中，则选中该容器
				ECompositeContainer cc = (ECompositeContainer)SwingUtilities.getAncestorOfClass(ECompositeContainer.class, editor);
				if(cc != null)
				{
					// The enclosing composite container is selected by its bounds first; focus
					// then returns to the editor and all its text is selected.
					cc.getEditingListener().select(cc.getBounds());
				}
				editor.requestFocus();
				editor.selectAll();
			}
		}
	}

	//处理释放键盘的某个键的事件
	@Override
	public void keyReleased(KeyEvent e){}

	//处理单击键盘的某个键的事件
	@Override
	public void keyTyped(KeyEvent e)
	{
		// Characters typed with Ctrl or Alt are ignored. Every other typed character enables Undo
		// and disables Redo, even one that is then ignored.
		if( !e.isControlDown() && !e.isAltDown())
		{
			((ViewMediator)((EEditor)e.getSource()).getMediator()).getItemPool().setEnabled("undo", true);
			((ViewMediator)((EEditor)e.getSource()).getMediator()).getItemPool().setEnabled("redo", false);
			// Delete, Backspace and Enter characters are otherwise left to keyPressed. The only
			// case handled here is Backspace with the caret at 0, which deletes an existing
			// selection and returns when there is none.
			if( e.getKeyChar() == KeyEvent.VK_DELETE ||
					e.getKeyChar() == KeyEvent.VK_BACK_SPACE ||
					e.getKeyChar() == KeyEvent.VK_ENTER)
			{
				if(e.getKeyChar() == KeyEvent.VK_BACK_SPACE && ((EEditor)e.getSource()).getCaretPosition() == 0)
				{
					((ViewMediator)((EEditor)e.getSource()).getMediator()).getModifyControl().setModifiedTrue();
					int length = ((EEditor)e.getSource()).getSelectionEnd() - ((EEditor)e.getSource()).getSelectionStart();
					if(length == 0) return;
					int start = ((EEditor)e.getSource()).getSelectionStart();
					((ViewMediator)((EEditor)e.getSource()).getMediator()).updateFlowAction();
					DesignerAPI.replaceFlowingSelections(ConvertTools.getFlowStartObject(((EEditor)e.getSource()).getParent()), start, Math.max(length, ((EEditor)e.getSource()).getSelectionEnd() - ((EEditor)e.getSource()).getSelectionStart()), "", new Hashtable(), false);
					((ViewMediator)((EEditor)e.getSource()).getMediator()).hideAllSelectedMarkers();
				}
				else return;
			}
			else
			{
				((ViewMediator)((EEditor)e.getSource()).getMediator()).getModifyControl().setModifiedTrue();
				//在流编辑模式下就直接换流编辑为自由编辑
				if(((ViewMediator)((EEditor)e.getSource()).getMediator()).getDoActionFlag())
				{
					((ViewMediator)((EEditor)e.getSource()).getMediator()).updateFlowAction();
					((ViewMediator)((EEditor)e.getSource()).getMediator()).hideAllSelectedMarkers();
					((ViewMediator)((EEditor)e.getSource()).getMediator()).setStyle(EEditorManager.getStyle((EEditor)e.getSource()));
					// A tab character moves the recorded start and end back by one, as in
					// keyPressed's Enter handling.
					if(e.getKeyChar() == '\t')//? :: /t
					{
						((ViewMediator)((EEditor)e.getSource()).getMediator()).setStartPosition(((EEditor)e.getSource()).getSelectionStart() - 1);
						((ViewMediator)((EEditor)e.getSource()).getMediator()).setEndPosition(((EEditor)e.getSource()).getSelectionEnd() - 1);
					}
					else
					{
						((ViewMediator)((EEditor)e.getSource()).getMediator()).setStartPosition(((EEditor)e.getSource()).getSelectionStart());
						((ViewMediator)((EEditor)e.getSource()).getMediator()).setEndPosition(((EEditor)e.getSource()).getSelectionEnd());
					}
					((ViewMediator)((EEditor)e.getSource()).getMediator()).initInputStringBuffer(e.getKeyChar(), 0);
				}
				else
				{
					//如果起始位置结束位置一个有了，一个没有，那么接着不正常了
					if(((ViewMediator)((EEditor)e.getSource()).getMediator()).getStyle() == null)
					{
						if(e.getKeyChar() == '	')//? :: /t
						{
							((ViewMediator)((EEditor)e.getSource()).getMediator()).setStartPosition(((EEditor)e.getSource()).getSelectionStart() - 1);
							((ViewMediator)((EEditor)e.getSource()).getMediator()).setEndPosition(((EEditor)e.getSource()).getSelectionEnd() - 1);
						}
						else
						{
							((ViewMediator)((EEditor)e.getSource()).getMediator()).setStartPosition(((EEditor)e.getSource()).getSelectionStart());
							((ViewMediator)((EEditor)e.getSource()).getMediator()).setEndPosition(((EEditor)e.getSource()).getSelectionEnd());
						}
					}
					if(((ViewMediator)((EEditor)e.getSource()).getMediator()).getStringBuffer() == null || ((ViewMediator)((EEditor)e.getSource()).getMediator()).getStringBuffer().length() < 1)
					((ViewMediator)((EEditor)e.getSource()).getMediator()).setStyle(EEditorManager.getStyle((EEditor)e.getSource()));
					// Escape still records a style and positions above, but adds nothing to the
					// buffer and leaves the markers shown.
					if(e.getKeyChar() != KeyEvent.VK_ESCAPE)
					{
						((ViewMediator)((EEditor)e.getSource()).getMediator()).initInputStringBuffer(e.getKeyChar(), 0);
						((ViewMediator)((EEditor)e.getSource()).getMediator()).hideAllSelectedMarkers();
					}
				}
			}
		}
	}
}
