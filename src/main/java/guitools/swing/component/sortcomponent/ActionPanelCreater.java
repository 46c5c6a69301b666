/*
 * Builds the button and checkbox strip of an ActionComboPanel from one of three layout type codes,
 * keeping the choice of controls apart from the panel itself. createActionComboPanel stores the
 * listener and position string in instance fields, and the private builder picked by the switch
 * reads them back, so a builder must run right after those fields are set. Each builder fills a
 * key-to-component table keyed by the string constants and hands it to the panel. It then attaches
 * the shared listener, calls initAction with the position, and places two groups of controls into
 * the panel. A position of North or South lays the groups out in a row; any other position stacks
 * them in a column.
 */
package guitools.swing.component.sortcomponent;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**创建和组织ActionComboPanel的接口实现，把Panel的创建和具体参数内容区分开来
 * 
 *
 */
public class ActionPanelCreater {

	/**
	 * Keys under which each control is stored in the table given to the panel, so callers can look
	 * up a control by its role.
	 */
	public static final String ADD = "add";
	public static final String ADDALL = "addall";
	public static final String DEL = "delete";
	public static final String DELALL = "deleteall";
	public static final String UP = "up";
	public static final String DOWN = "down";
	public static final String AUTOSORT = "autosort";
	public static final String FILTER = "filter";

	/**
	 * Layout type codes accepted by createActionComboPanel; each selects one private builder in
	 * its switch.
	 */
	public static final int ADD_DEL__ADDALL_UP_DOWN = 0;
	public static final int AUTOSORT__FILTER_UP_DOWN = 1;
	public static final int ADD_DEL__UP_DOWN = 2;

	/**
	 * Shared instance created on the first getInstance call; its listener and position fields are
	 * overwritten by every createActionComboPanel call.
	 */
	private static ActionPanelCreater instance;

	/**
	 * Icons are loaded once when the class is initialised, and the same ImageIcon objects are
	 * shared by every button built here.
	 */
	public static final ImageIcon Icon_ADD = JDesgResource.getIcon("RowAdd");
	public static final ImageIcon Icon_ADDALL = JDesgResource
			.getIcon("par_addAll");
	public static final ImageIcon Icon_DEL =  JDesgResource.getIcon("RowRemove");
	public static final ImageIcon Icon_DELALL = JDesgResource
			.getIcon("removeall");
	public static final ImageIcon Icon_UP = JDesgResource.getIcon("up");
	public static final ImageIcon Icon_DOWN = JDesgResource.getIcon("down");

	/**
	 * 获取静态实例
	 * 
	 * @return
	 */
	public static ActionPanelCreater getInstance() {
		if (instance == null) {
			instance = new ActionPanelCreater();
		}
		return instance;
	}


	/**
	 * Position string passed to initAction and addComponent; it is compared case-insensitively
	 * with North and South to pick a row or column layout.
	 */
	private String addComponent;
	private ActionListener addActionListener;


	public ActionComboPanel createActionComboPanel(ActionComboPanel action,
			String actionPosition, ActionListener actionListener, int actionType) {
		// Both fields must be set before the switch, since the builders read them instead of
		// taking parameters.
		addActionListener = actionListener;
		addComponent = actionPosition;
		// 根据参数创建操作组件
		switch (actionType) {
		case ADD_DEL__ADDALL_UP_DOWN:
			Icon_ADDALL(action);
			break;
		case ADD_DEL__UP_DOWN:
			Icon_ADD(action);
			break;
		case AUTOSORT__FILTER_UP_DOWN:
			Icon_DEL(action);
			break;
	}
		return action;
	}

	/*
	 *  添加、删除、上移、下移按钮
	 */
	private void Icon_ADD(ActionComboPanel action){
		Hashtable<String, JComponent> actionComponent;
		// 添加、删除、上移、下移
		actionComponent = new Hashtable<String, JComponent>();
		JButton add = new JButton(Icon_ADD);
		actionComponent.put(ADD, add);
		JButton del = new JButton(Icon_DEL);
		actionComponent.put(DEL, del);
		JButton up = new JButton(Icon_UP);
		actionComponent.put(UP, up);
		JButton down = new JButton(Icon_DOWN);
		actionComponent.put(DOWN, down);
		// The table is registered before initAction and the addComponent calls, and listeners are
		// attached only when a non-null listener was supplied; a null position string fails at the
		// equalsIgnoreCase test below.
		action.setActionComponent(actionComponent);
		if (addActionListener != null) {
			add.addActionListener(addActionListener);
			del.addActionListener(addActionListener);
			up.addActionListener(addActionListener);
			down.addActionListener(addActionListener);
		}
		action.initAction(addComponent);
		// In a row, each 20-pixel button sits 20 pixels to the right of the previous one; the West
		// group of two is sized 40 by 20 and the East group 60 by 20.
		if (addComponent.equalsIgnoreCase("North")
				|| addComponent
						.equalsIgnoreCase("South")) {
			add.setBounds(0, 0, 20, 20);
			del.setBounds(20, 0, 20, 20);
			action.setActionSize(new Dimension(40, 20), addComponent,
					"West");
			action.addComponent(add, addComponent,
					"West");
			action.addComponent(del, addComponent,
					"West");
			up.setBounds(20, 0, 20, 20);
			down.setBounds(40, 0, 20, 20);
			action.setActionSize(new Dimension(60, 20), addComponent,
					"East");
			action.addComponent(up, addComponent,
					"East");
			action.addComponent(down, addComponent,
					"East");
		} else {
			// In a column the buttons step down by 20 pixels and the group sizes swap width and
			// height, e.g. 20 by 40 for the North pair.
			add.setBounds(0, 0, 20, 20);
			del.setBounds(0, 20, 20, 20);
			action.setActionSize(new Dimension(20, 40), addComponent,
					"North");
			action.addComponent(add, addComponent,
					"North");
			action.addComponent(del, addComponent,
					"North");
			up.setBounds(0, 20, 20, 20);
			down.setBounds(0, 40, 20, 20);
			action.setActionSize(new Dimension(20, 60), addComponent,
					"South");
			action.addComponent(up, addComponent,
					"South");
			action.addComponent(down, addComponent,
					"South");
		}
	}
	
	/*
	 *  添加、删除、全部添加、上移、下移按钮
	 */
	private void Icon_ADDALL(ActionComboPanel action){
		Hashtable<String, JComponent> actionComponent;
		// 添加、删除、全部添加、上移、下移
		actionComponent = new Hashtable<String, JComponent>();
		JButton add = new JButton(Icon_ADD);
		actionComponent.put(ADD, add);
		JButton del = new JButton(Icon_DEL);
		actionComponent.put(DEL, del);
		JButton addAll = new JButton(Icon_ADDALL);
		actionComponent.put(ADDALL, addAll);
		JButton up = new JButton(Icon_UP);
		actionComponent.put(UP, up);
		JButton down = new JButton(Icon_DOWN);
		actionComponent.put(DOWN, down);
		action.setActionComponent(actionComponent);
		if (addActionListener != null) {
			add.addActionListener(addActionListener);
			del.addActionListener(addActionListener);
			addAll.addActionListener(addActionListener);
			up.addActionListener(addActionListener);
			down.addActionListener(addActionListener);
		}
		action.initAction(addComponent);
		if (addComponent.equalsIgnoreCase("North")
				|| addComponent
						.equalsIgnoreCase("South")) {
			add.setBounds(0, 0, 20, 20);
			del.setBounds(20, 0, 20, 20);
			action.setActionSize(new Dimension(40, 20), addComponent,
					"West");
			action.addComponent(add, addComponent,
					"West");
			action.addComponent(del, addComponent,
					"West");
			// The East group holds three 20-pixel buttons at x 0, 20 and 40, which exactly fill
			// the 60-pixel width given to it.
			addAll.setBounds(0, 0, 20, 20);
			up.setBounds(20, 0, 20, 20);
			down.setBounds(40, 0, 20, 20);
			action.setActionSize(new Dimension(60, 20), addComponent,
					"East");
			action.addComponent(addAll, addComponent,
					"East");
			action.addComponent(up, addComponent,
					"East");
			action.addComponent(down, addComponent,
					"East");
		} else {
			add.setBounds(0, 0, 20, 20);
			del.setBounds(0, 20, 20, 20);
			action.setActionSize(new Dimension(20, 40), addComponent,
					"North");
			action.addComponent(add, addComponent,
					"North");
			action.addComponent(del, addComponent,
					"North");
			// Vertically the same three buttons sit at y 0, 20 and 40 inside a 20 by 60 South
			// group.
			addAll.setBounds(0, 0, 20, 20);
			up.setBounds(0, 20, 20, 20);
			down.setBounds(0, 40, 20, 20);
			action.setActionSize(new Dimension(20, 60), addComponent,
					"South");
			action.addComponent(addAll, addComponent,
					"South");
			action.addComponent(up, addComponent,
					"South");
			action.addComponent(down, addComponent,
					"South");
		}
	}
	
	/*
	 * 自动排序、隐藏未选中、上移、下移
	 */
	private void Icon_DEL(ActionComboPanel action){
		Hashtable<String, JComponent> actionComponent;
			// 自动排序选项
			actionComponent = new Hashtable<String, JComponent>();
			// The checkbox text is fixed English, and only the up and down buttons of this builder
			// get tooltips.
			JCheckBox autoSort = new JCheckBox("Auto Sort");
			actionComponent.put(AUTOSORT, autoSort);
			
			// 只显示选中选项
			JCheckBox filter = new JCheckBox("Hide Unselected");
			actionComponent.put(FILTER, filter);
			
			JButton up = new JButton(Icon_UP);
 			actionComponent.put(UP, up);
 			up.setToolTipText("Up");
			JButton down = new JButton(Icon_DOWN);
			actionComponent.put(DOWN, down);
			down.setToolTipText("Down");
			action.setActionComponent(actionComponent);
			if (addActionListener != null) {
				autoSort.addActionListener(addActionListener);
				filter.addActionListener(addActionListener);
				up.addActionListener(addActionListener);
				down.addActionListener(addActionListener);
			}
			action.initAction(addComponent);
			if (addComponent.equalsIgnoreCase("North")
					|| addComponent
							.equalsIgnoreCase("South")) {
				// Checkbox widths come from their preferred sizes, with autoSort starting at x 10
				// and filter at x 90 inside a 200-pixel-wide West group.
				autoSort.setBounds(10, 0, autoSort.getPreferredSize().width, 20);
				filter.setBounds(90, 0, filter.getPreferredSize().width, 20);
				action.setActionSize(new Dimension(200, 20), addComponent,
						"West");
				action.addComponent(autoSort, addComponent,
						"West");
				action.addComponent(filter, addComponent,
						"West");
				up.setBounds(0, 0, 20, 20);
				down.setBounds(20, 0, 20, 20);
				action.setActionSize(new Dimension(40, 20), addComponent,
						"East");
				action.addComponent(up, addComponent,
						"East");
				action.addComponent(down, addComponent,
						"East");
			} else {
				// In a column, autoSort alone goes into the North group, while filter joins up and
				// down in the South group at y 0, 20 and 40.
				autoSort.setBounds(0, 0, 20, 20);
				action.setActionSize(new Dimension(20, 40), addComponent,
						"North");
				action.addComponent(autoSort, addComponent,
						"North");
				filter.setBounds(0, 0, 20, 20);
				up.setBounds(0, 20, 20, 20);
				down.setBounds(0, 40, 20, 20);
				action.setActionSize(new Dimension(20, 60), addComponent,
						"South");
				action.addComponent(filter, addComponent,
						"South");
				action.addComponent(up, addComponent,
						"South");
				action.addComponent(down, addComponent,
						"South");
			}
	}
}
