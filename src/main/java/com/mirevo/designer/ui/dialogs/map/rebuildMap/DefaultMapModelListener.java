/*
 * Rebuilds the map editor's components whenever the map model reports a structural change.
 * mapChanged runs refresh, which clears cached panels and components for the changed children and
 * installs a fresh model-to-component manager on the editor. It then regenerates components for
 * every map child except the map's label and summaries, restores which panels look selected, and
 * sets which child is active. The container must be a ShapeEditor and a JComponent, and the cache
 * manager must be a MapEditorManager, or the casts throw.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.rbuilders.AbstractBuilderEComponent;
import com.mirevo.designer.convert.rbuilders.BuilderEComponent;
import com.mirevo.designer.convert.tools.ModelToECompManagerImp;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview.BuilderArea;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview.BuilderAreaPolyLine;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview.BuilderEAreaDBText;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview.BuilderEAreaLabel;

import guitools.swing.component.editing.SelectedPanel;

import java.awt.Container;
import java.util.Vector;

import javax.swing.JComponent;

import jet.report.JRObjectTemplate;
import jet.report.JetRptArea;
import jet.report.JetRptAreaDBText;
import jet.report.JetRptAreaText;
import jet.report.JetRptMap;
import jet.report.JetRptMapDBField;
import jet.report.JetRptObject;
import jet.report.JetRptPolyLine;
import jet.report.JetRptTextField;

public class DefaultMapModelListener implements MapModelListener {
   
	private ICacheManager cacheManager;
	
	private Container container;
	
	/**
	 * Replaced on every refresh, and the editor gets the new instance before any builder runs.
	 */
	private IModelToECompManager modelManager;
	/**
	 * 
	 * @param container 显示EComponent的容器
	 * @param cacheManager 状态、组件缓存器
	 */
	public DefaultMapModelListener(Container container,ICacheManager cacheManager){
		this.container = container;
		this.cacheManager = cacheManager;
	}
	
	/**
	 * The selected object is read before the cache is cleared, because the clear discards the
	 * cached panels that lookup uses. A null event skips both the clear and the selection restore,
	 * but the map is still fully rebuilt.
	 */
	private void refresh(MapModelEvent e){
		//组件面板
		ShapeEditor editor = (ShapeEditor)container;
		
		MapEditorManager cache = (MapEditorManager)cacheManager;
		
		Vector children = null;
		
		//子元素
		if(e!=null)
			children = e.getChildren();
		
		JetRptObject obj = null;
		// An active panel on the editor takes precedence; only when there is none does the cache's
		// active model decide which object to reselect.
		SelectedPanel activeMsel = (SelectedPanel)editor.getActiveMsel();
		
		if(activeMsel != null){
			obj = cacheManager.getObject(activeMsel);
		}else{
			obj = cacheManager.getSelectActiveModel();
		}
	
		//清除map及下面结点所有缓存的SELECT Panel 以及 EComponent
		if(e!=null)
			cache.clear(children,editor,e.getType());
		
		 modelManager = new ModelToECompManagerImp(); 
		editor.setModelManager(modelManager);

		//创建所有map对应的电子组件
		generateMapElement(cache.getMap(), true,new double[]{1.0,1.0});
		

		// Example: children {A, B, C} with B selected gives B's panel state 2 and A's and C's
		// state 1. If B's panel is already the editor's active one, the states are left unchanged.
		if(children !=null && children.size()>0){
			if(children.contains(obj) && obj != null){
				
				SelectedPanel[] slePanel = cacheManager.getSelectedPanel(obj);
				if(slePanel !=null && editor.getActiveMsel() != slePanel[0]) {
					//切换选择状态
					slePanel[0].setState(2);
					
					SelectedPanel[] array = new SelectedPanel[children.size()];
					for(int i=0;i<children.size();i++){
						SelectedPanel[] panel = cacheManager.getSelectedPanel((JetRptObject) children.get(i));
						if(panel != null && panel[0] != slePanel[0]){
							array[i] = panel[0];
							panel[0].setState(1);
						}
					}					
				}
			}
	
			// When any model is active, activity moves to the first changed child, whichever
			// object was reselected above.
			if(cacheManager.getSelectActiveModel()!= null)
				cacheManager.setActived((JetRptObject)children.get(0));
		}
	
	}
	
	/**
	 * 生成map 所有实体相对应的组件
	 * @param map
	 * @param showMark  是否创建marks
	 * @param zoom
	 */
	public void generateMapElement(JetRptMap map,boolean showMark,double[] zoom){
		// The label and summaries are matched by identity; every other child goes into elements,
		// even if no builder below handles it.
		Vector mapChild = map.getChildren();
		JetRptMapDBField[] summary = map.getSummaries();
		Vector elements = new Vector();
		int i = 0;
		for(i=0;i<mapChild.size();i++){
			Object obj = mapChild.get(i);
			if(obj != map.getLabel()){
				boolean flag = false;
				for(int j=0;j<summary.length;j++){
					if(obj == summary[j]){
						flag = true;
						break;
					}
				}
				if(!flag)
					elements.add(obj);
			}
		}
	    // Areas are built in a first pass and their contents in a second, so every area's
	    // components exist before its labels and lines are added.
	    buildAreas(map, elements, showMark, zoom);
		buildAreaElements(elements, showMark, zoom);
	}
	
	private void buildAreaElements(Vector elements,boolean showMark,double[] zoom){
		for(int i=0;i<elements.size();i++){
			if(elements.get(i) instanceof JRObjectTemplate){
				JRObjectTemplate obj = (JRObjectTemplate) elements.get(i);
				if(obj instanceof JetRptArea){
					Vector children = obj.getChildren();
					for (int j = 0; j < children.size(); j++) {
						Vector polyChildren = new Vector();
						// Database text is tested before plain area text, so an object of both
						// types gets the database-text builder. Any other child leaves
						// polyChildren empty and adds nothing.
						if (children.get(j) instanceof JetRptAreaDBText) {
							addComponent(new BuilderEAreaDBText(container,
									(JetRptAreaDBText) children.get(j), cacheManager),
									showMark, zoom);
							polyChildren = ((JetRptAreaDBText) children.get(j))
									.getChildren();

						} else if (children.get(j) instanceof JetRptAreaText) {
							JetRptAreaText ares = (JetRptAreaText) children.get(j);
							addComponent(new BuilderEAreaLabel(container,
									(JetRptAreaText) children.get(j), cacheManager),
									showMark, zoom);
							polyChildren = ares.getChildren();
						}

						for (int p = 0; p < polyChildren.size(); p++) {
							if (polyChildren.get(p) instanceof JetRptPolyLine) {
								addComponent(
										new BuilderAreaPolyLine(container,
												(JetRptPolyLine) polyChildren.get(p),
												cacheManager), showMark, zoom);

							}
						}
					}
				}else if(obj instanceof JetRptTextField){
					addComponent(new BuilderEAreaLabel(container, 
							(JetRptTextField) obj, cacheManager),showMark,zoom);
				}else if(obj instanceof JetRptPolyLine){
					addComponent(new BuilderAreaPolyLine(container,
							(JetRptPolyLine)obj,cacheManager),showMark,zoom);
				}
			}
		}
	}
	
	/**
	 * The builder must extend AbstractBuilderEComponent for the zoom cast. Marks are drawn only
	 * when requested and when the build produced a first component.
	 */
	private void addComponent(BuilderEComponent builderECompnent, boolean b,
			double[] zoom) {

		((AbstractBuilderEComponent) builderECompnent).setzoomRate(zoom[0],
				zoom[1]);
		builderECompnent.build();
		if (b && builderECompnent.getEComponent()[0] != null) {
			builderECompnent.builderMark(builderECompnent.getEComponent()[0],
					null);
		}
	}

	/**
	 * 生成areas的组件
	 * @param map
	 * @param elements
	 * @param showMark
	 * @param zoom 
	 */
	private void buildAreas(JetRptMap map,Vector elements,boolean showMark,double[] zoom){
		for(int i=0;i<elements.size();i++){
			JetRptArea area = null;
			if(elements.get(i) instanceof JetRptArea){				
				area = (JetRptArea)elements.get(i);
				if(area instanceof JetRptArea){
					BuilderArea barea = new BuilderArea(container, map, area, cacheManager,showMark);
					barea.setzoomRate(zoom[0],zoom[1]);
					barea.build();
				}
			}	
		}
	}
	/**
	 * 实现map结构改变事件的处理
	 */
	@Override
	public void mapChanged(MapModelEvent e) {
		// The rebuild runs first, then repaint and revalidate so Swing lays out and draws the
		// newly added components.
		refresh(e);
		container.repaint();
		container.validate();
		((JComponent)container).revalidate();
	}

}
