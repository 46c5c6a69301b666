/*
 * Edits one send-message action per event type of the report's current renderer. Check boxes mark
 * which event types carry such an action, and a list selects the event whose message type, ID,
 * name and Key/Data Type/Value parameter table the form shows. The constructor builds the
 * controls, fills eventFuncMap from the renderer's existing actions, ticks the matching check
 * boxes and then shows the dialog. The form is written back into eventFuncMap when the list
 * selection or message type changes and on OK, where saveData splices each stored action into its
 * event's action list for getActions. Handlers detach the table focus listener and combo item
 * listener while changing controls, so programmatic changes do not re-enter them.
 */
package com.mirevo.designer.ui.dialogs.webactions.sendmessage;

import com.mirevo.designer.ui.dialogs.webactions.FieldSelectComboBox;
import com.mirevo.designer.ui.dialogs.webactions.IActionType;
import com.mirevo.designer.ui.dialogs.webactions.IDataOwnerProvider;
import com.mirevo.designer.ui.dialogs.webactions.IGetAtomicParamArgExp;
import com.mirevo.designer.ui.dialogs.webactions.ISQLType;
import com.mirevo.designer.ui.dialogs.webactions.IWebActionConst;
import com.mirevo.designer.ui.dialogs.webactions.SelectCellRenderer;
import com.mirevo.designer.ui.dialogs.webactions.SendMessageCellEdit;
import com.mirevo.designer.ui.dialogs.webactions.UsedResourcesLogicFactory;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.JSortComboBox;
import guitools.swing.component.common.model.IBasicRenderModel;
import guitools.swing.component.sortcomponent.TitledTable;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jet.report.JRObjectTemplate;
import jet.report.JetRptObject;
import jet.report.mode.actions.JetRptEventToActionItem;
import jet.report.mode.common.RptAction;
import jet.report.mode.common.RptAtomicAction;
import jet.report.mode.common.RptRenderer;
import jet.report.mode.common.argExpression.AtomicParamArgExp;
import jet.report.mode.common.argExpression.AtomicParamColArgExp;
import jet.report.mode.common.argExpression.AtomicParamJRObjArgExp;
import jet.report.mode.common.argExpression.AtomicParamKeywordArgExp;
import jet.report.mode.common.cusAction.CusSendMessageAction;
import jet.report.mode.common.cusAction.CusSendMessageActionParam;
import jet.report.mode.common.cusAction.CustomActionParam;
import jet.reportLogic.objectLogic.EventActionLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

/**
 * The class is its own listener for the combo, buttons, check boxes, event list and table focus,
 * and it passes itself as the ISendMessageControl to each SendMessageCellEdit it creates;
 * uiComponentLocator comes from CommonContainer and supplies the laid-out widgets by name.
 */
public class SendMessageCustomizeDialog extends CommonContainer implements
		ItemListener, ActionListener, ListSelectionListener, FocusListener, IWebActionConst, ISendMessageControl {
	private JPanel eventListPanel;
	private JList eventList = new JList();
	private Box eventTypeBox = new Box(BoxLayout.Y_AXIS);
	private Box listBox = new Box(BoxLayout.Y_AXIS);
	/**
	 * Keyed by Integer event type; each value is either "" (no send-message action yet) or a
	 * SendMessageFuncDesc. initEventTypeChecks seeds every supported type with "" before copying
	 * found descriptors, so lookups for a supported type return non-null, which
	 * selectEventTypeChecks and valueChanged rely on when they call equals on the value.
	 */
	private Hashtable eventFuncMap = new Hashtable();
	private IDataOwnerProvider dataOwnerProvider;
	private RptRenderer currentRender;
	private DefaultListModel eventNameModel = new DefaultListModel();
	private JComboBox messageTypeCombo;
	private JTextField idField;
	private JTextField nameField;
	private JLabel idLabel,
 nameLabel;
	private SendMessageFuncDesc currentFuncDesc;
	private JPanel tableParent;
	private TitledTable paramTable;
	private JButton addParamButton,
 deleteParamButton;
	private DefaultTableModel tableModel;
	/**
	 * Columns are 0 Key, 1 Data Type, 2 Value, and each cell holds an IBasicRenderModel;
	 * buildFuncDesc, isInputValid and focusGained read the cells by these indexes.
	 */
	private SendMessageActionBuilderDialog.SendMessageJTableEditable table;
	private JButton okButton,
 cancelButton;
	/**
	 * Obtained from uiComponentLocator in the constructor and disposed by the OK and Cancel
	 * handlers.
	 */
	private JDialog dialog = null;
	private Container parentContainer;
	/**
	 * Stays null until saveData succeeds; then holds the JetRptEventToActionItem list returned by
	 * getActions.
	 */
	private Vector actions;
	/**
	 * Set only after OK and a successful saveData, letting the caller tell OK from Cancel or a
	 * window close.
	 */
	public boolean isOK = false;
	/**
	 * Name of the event selected before the current list change; valueChanged stores the form
	 * under it before loading the newly selected event. It starts empty, so the first selection
	 * saves nothing.
	 */
	private String lastEventName = "";

	public SendMessageCustomizeDialog(Container parent,
			IDataOwnerProvider dataOwnerProvider) {
		super(parent);
		this.parentContainer = parent;
		this.dataOwnerProvider = dataOwnerProvider;
		// Order matters: initDialogControls assigns the widget fields the later steps use,
		// initEventTypeChecks creates the check boxes and map entries that selectEventTypeChecks
		// reads, and showDialog comes last so the dialog opens already filled.
		dialog = uiComponentLocator.getDialog();
		initDialogControls();
		initEventTypeChecks();
		selectEventTypeChecks();
		initFilterOptions();
		
		uiComponentLocator.showDialog();
	}

	private void initFilterOptions() {
		// Item positions 0, 1 and 2 match the mtype values of itemStateChanged and setTableMode;
		// the item texts are compared literally in itemStateChanged, loadFuncDesc, getDefaultRows
		// and buildFuncDesc, so renaming one here means renaming it there too.
		messageTypeCombo.insertItemAt("0001 - Filter", 0);
		messageTypeCombo.insertItemAt("0002 - Sort", 1);
		messageTypeCombo.insertItemAt("User Defined", 2);
		messageTypeCombo.addItemListener(this);
		// user-defined message IDs must be greater than 1000
		idField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent focusEvent) {
				// Empty text is left as is; otherwise "500" becomes "1001", "abc" or a number too
				// large for int becomes "1001" through the NumberFormatException, and "2000" is
				// kept.
				if (idField.getText() != null && !idField.getText().equals("")) {
					try {
						int id = Integer.parseInt(idField.getText().toString());
						if (id <= 1000) {
							idField.setText("1001");
						}
					} catch (NumberFormatException e) {
						idField.setText("1001");
					}
				}
			}
		});
		if (currentFuncDesc != null
				&& currentFuncDesc.getRptAtomicAction() != null
				&& currentFuncDesc.getRptAtomicAction() instanceof CusSendMessageAction) {
			int id = ((CusSendMessageAction) currentFuncDesc
					.getRptAtomicAction()).getMessageID();
			if (id > 1000) {
				setEntryControls(true);
			} else {
				setEntryControls(false);
			}
		}
	}

	private void initDialogControls() {
		// The panel gets the check boxes on its west side and the event names on its east side,
		// added in the same order by initEventTypeChecks.
		eventListPanel = (JPanel) uiComponentLocator.getElement("eventSPane.eventList");
		eventListPanel.setBackground(Color.white);
		listBox.add(eventList);
		eventList.setModel(eventNameModel);
		eventList.setFixedCellHeight(17);
		eventList.addListSelectionListener(this);
		eventListPanel.add(eventTypeBox, BorderLayout.WEST);
		eventListPanel.add(listBox, BorderLayout.EAST);
		messageTypeCombo = (JComboBox) uiComponentLocator.getElement("messageTypeCbBox");
		idField = (JTextField) uiComponentLocator.getElement("IDTF");
		nameField = (JTextField) uiComponentLocator.getElement("nameTF");
		idLabel = (JLabel) uiComponentLocator.getElement("IDLabel");
		nameLabel = (JLabel) uiComponentLocator.getElement("nameLabel");
		okButton = (JButton) uiComponentLocator.getElement("okBtn");
		okButton.addActionListener(this);
		cancelButton = (JButton) uiComponentLocator.getElement("cancelBtn");
		cancelButton.addActionListener(this);
		// These header names are also the lookup keys for table.getColumn in the setup methods;
		// renaming one without the others makes those lookups fail.
		Vector cols = new Vector();
		cols.add("Key");
		cols.add("Data Type");
		cols.add("Value");
		tableModel = new DefaultTableModel(cols, 0);
		table = new SendMessageActionBuilderDialog.SendMessageJTableEditable(tableModel);
		// The Data Type column may shrink to almost nothing, leaving the width to Key and Value.
		table.getColumn("Data Type").setMinWidth(0);
		table.getColumn("Data Type").setPreferredWidth(1);
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowSelectionAllowed(false);
		// Lets focusGained derive the Data Type cell from the Value cell when the table gains
		// focus.
		table.addFocusListener(this);
		this.paramTable = new TitledTable(5, this.table);
		tableParent = (JPanel) uiComponentLocator.getElement("tableParent");
		tableParent = (JPanel) uiComponentLocator.getElement("tableParent");
		tableParent.setLayout(new BorderLayout());
		tableParent.add(paramTable, BorderLayout.CENTER);
		// The add and delete buttons belong to TitledTable; their clicks reach actionPerformed,
		// and setEntryControls enables them only for user-defined messages.
		addParamButton = paramTable.btnAdd;
		addParamButton.setVisible(true);
		deleteParamButton = paramTable.btnDel;
		addParamButton.addActionListener(this);
		deleteParamButton.addActionListener(this);
	}

	private void initEventTypeChecks() {
		// Builds one check box and one list name per supported event type, in the renderer's
		// order, so check box i and list row i describe the same event.
		Hashtable hashtable = buildFuncDescMap();
		Enumeration emm = hashtable.keys();
		Vector vector = new Vector();
		Vector vector2 = new Vector();
		// With no current renderer, no check boxes or names are added, and buildFuncDescMap
		// returned an empty map; emm is then empty, and the loop below is also skipped by
		// vector.size() > 0.
		if (((JRObjectTemplate) dataOwnerProvider.getBasedOnModel())
				.getJetRptMode().getCurrentRender() != null) {
			int support[] = ((JRObjectTemplate) dataOwnerProvider
					.getBasedOnModel()).getJetRptMode().getCurrentRender()
					.getSupportEventTypes();
			for (int i = 0; i < support.length; i++) {
				SendMessageEventTypeCheck checkBox = new SendMessageEventTypeCheck(
						new Integer(support[i]));
				checkBox.setBackground(Color.white);
				checkBox.addActionListener(this);
				eventTypeBox.add(checkBox);
				// Inserting at i appends, since exactly one element is added per pass.
				vector.insertElementAt(new Integer(support[i]), i);
				eventFuncMap.put(new Integer(support[i]), "");
				vector2.add(RptRenderer.TYPE_NAME[(new Integer(support[i]))
						.intValue()]);
			}
		}
		// Only event types that are both supported and already carry a send-message action get a
		// descriptor; a descriptor for a type outside getSupportEventTypes is dropped here.
		while (emm.hasMoreElements() && vector.size() > 0) {
			Integer index = (Integer) emm.nextElement();
			if (vector.contains(index))
				eventFuncMap.put(index, hashtable.get(index));
		}
		// The freshly filled list has no selection yet, so the entry controls start hidden and the
		// form disabled until an event is chosen.
		populateEventNames(vector2);
	}

	private void populateEventNames(Vector names) {
		for (int i = 0; i < names.size(); i++) {
			eventNameModel.add(i, names.get(i));
		}
		if (eventList.getSelectedIndex() < 0) {
			setEntryControls(false);
			setEditable(false);
		}
	}

	

	/**
	 * Ticks a check box exactly when its event type already holds a SendMessageFuncDesc rather
	 * than "", so the initial ticks mirror the existing actions.
	 */
	private void selectEventTypeChecks() {
		for (int i = 0; i < eventTypeBox.getComponentCount(); i++) {
			int eventType = ((SendMessageEventTypeCheck) eventTypeBox
					.getComponent(i)).getEventType();
			if (!eventFuncMap.get(eventType).equals("")) {
				((SendMessageEventTypeCheck) eventTypeBox.getComponent(i))
						.setSelected(true);
			} else {
				((SendMessageEventTypeCheck) eventTypeBox.getComponent(i))
						.setSelected(false);
			}
		}

	}

	/**
	 * Maps event type to the first CusSendMessageAction found in that event's expanded action
	 * list; later send-message actions of the same event are ignored. Returns an empty map when
	 * there is no current renderer.
	 */
	private Hashtable buildFuncDescMap() {
		// Also caches the current renderer in currentRender, which saveData reloads before use.
		Hashtable hashtable = new Hashtable();
		this.currentRender = ((JRObjectTemplate) this.dataOwnerProvider
				.getBasedOnModel()).getJetRptMode().getCurrentRender();
		if (this.currentRender == null) {
			return hashtable;
		}
		Vector events = this.currentRender.getSupportEvents();
		for (int i = 0; i < events.size(); i++) {
			JetRptEventToActionItem eventToActionItem = (JetRptEventToActionItem) events
					.get(i);
			RptAction action = eventToActionItem.getRefAction();
			if (action != null) {
				RptAtomicAction atomicActions[] = action
						.expandAndGetAllAtomicAction();
				if (atomicActions != null) {
					AtomicParamColArgExp colExp = null;
					// The break keeps only the first CusSendMessageAction of an event; saveData
					// likewise replaces only the first one and keeps any later ones unchanged.
					for (int m = 0; m < atomicActions.length; m++) {
						Integer integer = new Integer(eventToActionItem
								.getEventType());
						RptAtomicAction atomicAction = atomicActions[m];
						colExp = null;
						if (atomicAction instanceof CusSendMessageAction) {
							hashtable.put(integer, new SendMessageFuncDesc(
									(CusSendMessageAction) atomicAction));
							break;
						}
					}
				}
			}
		}
		return hashtable;
	}

	/**
	 * Returns null when no check box carries the type; callers in saveData and valueChanged call
	 * isSelected on the result directly, so they rely on the type being a supported one.
	 */
	private SendMessageEventTypeCheck findEventTypeCheck(int eventType) {
		SendMessageEventTypeCheck etCheckBox = null;
		for (int i = 0; i < eventTypeBox.getComponentCount(); i++) {
			SendMessageEventTypeCheck etCheckBox2 = (SendMessageEventTypeCheck) eventTypeBox
					.getComponent(i);
			if (etCheckBox2.getEventType() == eventType) {
				etCheckBox = etCheckBox2;
				break;
			}
		}
		return etCheckBox;
	}

	/**
	 * Check box that remembers which event type it stands for; the field initializer of -1 runs
	 * before the constructor body, so the passed type replaces it.
	 */
	class SendMessageEventTypeCheck extends JCheckBox {
		private static final long serialVersionUID = 1L;
		
		public SendMessageEventTypeCheck(int eventype) {
			this.eventType = eventype;
		}

		private int eventType = -1;

		public int getEventType() {
			return this.eventType;
		}

		/**
		 * Ignores the requested insets and always applies zero margins, keeping the boxes compact
		 * beside the event names.
		 */
		public void setMargin(Insets insets) {
			super.setMargin(new Insets(0, 0, 0, 0));
		}
	}

	/**
	 * Maps the chosen text to mtype, rebuilds the table for it and stores the form for the
	 * selected event when valid. For example, picking "User Defined" clears and shows ID and name,
	 * so isInputValid fails and the map keeps its previous entry until both are filled; picking
	 * Filter hides them and loads default rows, which can be stored at once.
	 */
	public void itemStateChanged(ItemEvent event) {
		Object source = event.getSource();
		stopEditing();
		table.removeFocusListener(this);
		messageTypeCombo.removeItemListener(this);
		if (source == messageTypeCombo
				&& messageTypeCombo.getSelectedIndex() > -1) {
			int mtype;
			if (messageTypeCombo.getSelectedItem().toString().equals(
					"0001 - Filter"))
				mtype = 0;
			else if (messageTypeCombo.getSelectedItem().toString().equals(
					"0002 - Sort"))
				mtype = 1;
			else {
				mtype = 2;
				idField.setText("");
				nameField.setText("");
			}
			setTableMode(mtype);
			setEntryControls(mtype == 2);
			if (isInputValid()) {
				int index = findEventTypeByName(eventList.getSelectedValue()
						.toString());
				this.eventFuncMap.put(new Integer(index), buildFuncDesc());
			}
		}
		this.table.addFocusListener(this);
		this.messageTypeCombo.addItemListener(this);
	}

	/**
	 * Passing false makes each setup method discard the current rows and load the defaults of the
	 * new type; mtype values outside 0 to 2 change nothing.
	 */
	private void setTableMode(int mtype) {
		switch (mtype) {
		case 0:
			setupFilterColumns(mtype, false);
			break;
		case 1:
			setupSortColumns(mtype, false);
			break;
		case 2:
			setupUserDefinedColumns(mtype, false);
			break;
		}
	}

	/**
	 * True only for user-defined messages: ID and name become visible and rows may be added or
	 * deleted, while Filter and Sort keep their fixed rows.
	 */
	private void setEntryControls(boolean enable) {
		this.idLabel.setVisible(enable);
		this.nameLabel.setVisible(enable);
		this.idField.setVisible(enable);
		this.nameField.setVisible(enable);
		if (this.addParamButton != null)
			this.addParamButton.setEnabled(enable);
		if (this.deleteParamButton != null)
			this.deleteParamButton.setEnabled(enable);
	}

	/**
	 * Validates, stores the visible form under the selected event, then rebuilds every supported
	 * event's action list. Example: atomic actions [A, S1, B, S2] give tmpActions [A, B, S2] with
	 * startIndex 1, and a ticked box inserts the edited action to give [A, S', B, S2]; an unticked
	 * box leaves [A, B, S2]. With [A, B] and no send-message action, startIndex is 2 and the new
	 * action is appended.
	 */
	private boolean saveData() {
		this.stopEditing();
		if (!isInputValid()) {
			ShowMessageDialog.showMessageDialog(this.parentContainer,
					JDesgResource.getMessage("SEND_OR_RECEIVE_MESSAGE_NOT_FINISH"));
			return false;
		}
		if (!SendMessageActionBuilderDialog.checkDataType(this.table,
				this.parentContainer))
			return false;

		// The form of the selected event is not yet in eventFuncMap unless a list or combo change
		// already stored it, so it is saved here before the lists are built.
		if (eventList.getSelectedValue() != null) {
			int eventType = findEventTypeByName(eventList.getSelectedValue()
					.toString());
			if (this.buildFuncDesc() != null)
				this.eventFuncMap.put(new Integer(eventType), this
						.buildFuncDesc());
		}
		Vector actionEventType = new Vector();
		this.actions = new Vector();
		EventActionLogic logic = ObjectLogicFactory.getEventActionLogic();
		this.currentRender = ((JRObjectTemplate) this.dataOwnerProvider
				.getBasedOnModel()).getJetRptMode().getCurrentRender();
		if (this.currentRender != null) {
			Vector events = this.currentRender.getSupportEvents();
			for (int i = 0; i < events.size(); i++) {
				boolean needToCreate = false;
				int startIndex = -1;
				JetRptEventToActionItem orgEvent = null;
				JetRptEventToActionItem event = (JetRptEventToActionItem) events
						.get(i);
				RptAction action = event.getRefAction();
				if (action != null) {
					RptAtomicAction atomicActions[] = action
							.expandAndGetAllAtomicAction();
					if (atomicActions != null) {
						Integer integer = new Integer(event.getEventType());
						// Records each event handled in this loop so buildSelectedActions does not
						// add a second action list for it.
						actionEventType.add(integer);
						RptAtomicAction atomicAction = null;
						Vector tmpActions = new Vector();
						for (int m = 0; m < atomicActions.length; m++) {
							atomicAction = atomicActions[m];
							if (atomicAction instanceof CusSendMessageAction
									&& (!needToCreate)) {
								needToCreate = true;
								startIndex = m;
							} else {
								tmpActions.add(atomicAction);
							}
						}
						// Without a send-message action the edited one goes at the end; an empty
						// action array keeps startIndex at -1, which becomes position 0 below.
						if (startIndex < 0 && atomicActions.length > 0) {
							startIndex = atomicActions.length;
						}
						if (this.findEventTypeCheck(integer).isSelected()) {
							if (this.eventFuncMap.get(integer) instanceof SendMessageFuncDesc)
								tmpActions
										.insertElementAt(
												((SendMessageFuncDesc) this.eventFuncMap
														.get(integer))
														.getRptAtomicAction(),
												startIndex < 0 ? 0 : startIndex);
						}
						// An event whose only action was the removed send-message action ends with
						// no actions and is left out of the result.
						if (tmpActions != null && tmpActions.size() > 0) {
							RptAtomicAction[] newActions = new RptAtomicAction[tmpActions
									.size()];
							for (int k = 0; k < tmpActions.size(); k++) {
								newActions[k] = (RptAtomicAction) tmpActions
										.get(k);
							}
							RptAction rptAction = logic
									.createAction(newActions);
							orgEvent = new JetRptEventToActionItem(integer
									.intValue(), rptAction);
						}
						if (orgEvent != null)
							this.actions.add(orgEvent);
					}
				}
			}
		}
		// Adds ticked event types that had no existing action list and so were skipped above.
		Vector addActions = buildSelectedActions(actionEventType, logic);
		for (int i = 0; i < addActions.size(); i++) {
			this.actions.add(addActions.get(i));
		}
		return true;
	}

	/**
	 * Returns null until OK has been pressed and saveData succeeded.
	 */
	public Vector getActions() {
		return this.actions;
	}

	/**
	 * For each ticked check box whose event was not handled in saveData and which holds a
	 * descriptor, wraps that single send-message action in a new RptAction; ticked types still
	 * holding "" produce nothing.
	 */
	private Vector buildSelectedActions(Vector actionEventType,
			EventActionLogic logic) {
		Vector addActions = new Vector();
		SendMessageFuncDesc sendMessageFuncDesc = null;
		SendMessageEventTypeCheck checkbox = null;
		for (int i = 0; i < this.eventTypeBox.getComponentCount(); i++) {
			checkbox = (SendMessageEventTypeCheck) this.eventTypeBox
					.getComponent(i);
			if (!checkbox.isSelected()
					|| actionEventType.contains(new Integer(checkbox
							.getEventType())))
				continue;
			if (this.eventFuncMap.get(new Integer(checkbox.getEventType())) instanceof SendMessageFuncDesc) {
				sendMessageFuncDesc = (SendMessageFuncDesc) this.eventFuncMap
						.get(new Integer(checkbox.getEventType()));
				RptAction rptAction = logic.createAction(new RptAtomicAction[] { sendMessageFuncDesc
						.getRptAtomicAction() });
				addActions.add(new JetRptEventToActionItem(checkbox
						.getEventType(), rptAction));
			}
		}
		return addActions;
	}

	/**
	 * Handles the add and delete buttons, OK and Cancel, then the check boxes; a check box click
	 * changes the form only when its event is the one selected in the list.
	 */
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		this.table.removeFocusListener(this);
		this.messageTypeCombo.removeItemListener(this);
		this.stopEditing();
		if (source.equals(addParamButton)) {
			Vector addRow = new Vector();
			// A new row starts with three empty fixed-input models and becomes the selected row.
			addRow.add(UsedResourcesLogicFactory.factory()
					.createModelForFixedInputType(""));
			addRow.add(UsedResourcesLogicFactory.factory()
					.createModelForFixedInputType(""));
			addRow.add(UsedResourcesLogicFactory.factory()
					.createModelForFixedInputType(""));
			this.tableModel.addRow(addRow);
			((DefaultListSelectionModel) this.table.getSelectionModel())
					.setSelectionInterval(this.table.getRowCount() - 1,
							this.table.getRowCount() - 1);
		} else if (source.equals(deleteParamButton)) {
			removeSelectedRow();
		} else if (source.equals(this.okButton)) {
			// A failed save leaves the dialog open with isOK still false.
			if (saveData()) {
				isOK = true;
				this.dialog.dispose();
			}
		} else if (source.equals(this.cancelButton)) {
			this.dialog.dispose();
		}
		for (int i = 0; i < this.eventTypeBox.getComponentCount(); i++) {
			if (source.equals((SendMessageEventTypeCheck) this.eventTypeBox
					.getComponent(i))) {
				int eventType = ((SendMessageEventTypeCheck) this.eventTypeBox
						.getComponent(i)).getEventType();
				String eventName = RptRenderer.TYPE_NAME[eventType];
				if (this.eventList.getSelectedValue() != null
						&& this.eventList.getSelectedValue().equals(eventName)) {
					// Ticked with a descriptor: reload it; ticked without one: clear the form but
					// enable it so a message type can be chosen.
					if (((SendMessageEventTypeCheck) this.eventTypeBox
							.getComponent(i)).isSelected()) {
						if (this.eventFuncMap.get(new Integer(eventType)) instanceof SendMessageFuncDesc) {
							loadFuncDesc((SendMessageFuncDesc) this.eventFuncMap
									.get(new Integer(eventType)));
							setEditable(true);
						} else {
							messageTypeCombo.setSelectedIndex(-1);
							nameField.setText("");
							idField.setText("");
							if (tableModel.getRowCount() > 0) {
								int tmpIndex = tableModel.getRowCount();
								for (int k = 0; k < tmpIndex; k++) {
									tableModel.removeRow(0);
								}
							}
							setEntryControls(false);
							setEditable(true);
						}
					} else {
						messageTypeCombo.setSelectedIndex(-1);
						nameField.setText("");
						idField.setText("");
						if (tableModel.getRowCount() > 0) {
							int tmpIndex = tableModel.getRowCount();
							for (int k = 0; k < tmpIndex; k++) {
								tableModel.removeRow(0);
							}
						}
						setEntryControls(false);
						setEditable(false);
					}
					break;
				}
			}
		}
		this.table.addFocusListener(this);
		this.messageTypeCombo.addItemListener(this);
	}

	/**
	 * Keeps a nearby row selected after deletion. With 3 rows, deleting row 1 selects the row that
	 * followed it, now at 1; deleting row 2 selects the new last row 1; deleting row 0 gives -1,
	 * then 0. With no selection nothing is removed and sel ends at -2, so nothing is selected.
	 */
	private void removeSelectedRow() {
		if (this.table.isEditing())
			this.table.getCellEditor().stopCellEditing();
		int sel = this.table.getSelectedRow();
		if (sel != -1)
			this.tableModel.removeRow(this.table.getSelectedRow());
		if (sel != this.table.getRowCount() - 1)
			sel--;
		if (sel == -1 && this.table.getRowCount() > 0) {
			sel = 0;
		}
		if (sel > -1)
			((DefaultListSelectionModel) this.table.getSelectionModel())
					.setSelectionInterval(sel, sel);
	}

	/**
	 * Intermediate adjusting events are skipped. The form is first saved under lastEventName, the
	 * event being left, and only then is the new event loaded, so edits are not lost when
	 * switching events.
	 */
	public void valueChanged(ListSelectionEvent lsthis) {
		if (!lsthis.getValueIsAdjusting()) {
			Object source = lsthis.getSource();
			this.stopEditing();
			this.table.removeFocusListener(this);
			this.messageTypeCombo.removeItemListener(this);
			// A disabled form passes isInputValid but buildFuncDesc returns null for it, so an
			// event whose box is unticked keeps its stored entry untouched.
			if (isInputValid() && SendMessageActionBuilderDialog
					.checkDataType(this.table, this.parentContainer)
					&& !this.lastEventName.equals("")
					&& this.buildFuncDesc() != null) {
				int eventType = findEventTypeByName(this.lastEventName);
				this.eventFuncMap.put(new Integer(eventType), this
						.buildFuncDesc());
			}
			if (source.equals(this.eventList)
					&& this.eventList.getSelectedValue() != null) {
				// Runs only while a selection exists; clearing the list selection leaves the form
				// and lastEventName as they were.
				int eventType = findEventTypeByName(this.eventList
						.getSelectedValue().toString());
				// Ticked with a descriptor loads it; ticked with "" shows an empty but enabled
				// form; an unticked box gives an empty disabled form, whatever the map holds.
				if (this.eventFuncMap.get(new Integer(eventType)) instanceof SendMessageFuncDesc
						&& this.findEventTypeCheck(eventType).isSelected()) {
					setEditable(true);
					loadFuncDesc((SendMessageFuncDesc) this.eventFuncMap
							.get(new Integer(eventType)));
				} else if (this.eventFuncMap.get(new Integer(eventType))
						.equals("")
						&& this.findEventTypeCheck(eventType).isSelected()) {
					messageTypeCombo.setSelectedIndex(-1);
					nameField.setText("");
					idField.setText("");
					if (tableModel.getRowCount() > 0) {
						int tmpIndex = tableModel.getRowCount();
						for (int k = 0; k < tmpIndex; k++) {
							tableModel.removeRow(0);
						}
					}
					setEntryControls(false);
					setEditable(true);
				} else {
					messageTypeCombo.setSelectedIndex(-1);
					nameField.setText("");
					idField.setText("");
					if (tableModel.getRowCount() > 0) {
						int tmpIndex = tableModel.getRowCount();
						for (int k = 0; k < tmpIndex; k++) {
							tableModel.removeRow(0);
						}
					}
					setEntryControls(false);
					setEditable(false);
				}
			}
			this.table.addFocusListener(this);
			this.messageTypeCombo.addItemListener(this);
			// Updated last so the next selection change saves to the event shown now.
			if (this.eventList.getSelectedValue() != null)
				this.lastEventName = this.eventList.getSelectedValue().toString();
		}
	}

	/**
	 * Fills the form from a stored action. The callers have already removed the combo item
	 * listener, so setSelectedItem does not trigger itemStateChanged and reset the rows; the setup
	 * methods get true so they keep the rows, which are rebuilt from the action's parameters
	 * below.
	 */
	private void loadFuncDesc(SendMessageFuncDesc funcDesc) {
		if (funcDesc != null
				&& funcDesc.getRptAtomicAction() instanceof CusSendMessageAction) {
			stopEditing();
			CusSendMessageAction action = (CusSendMessageAction) funcDesc
					.getRptAtomicAction();
			int messID = action.getMessageID();
			String messName = action.getMessageName();
			// Message ID 1 is shown as Filter and 2 as Sort; any other ID is user-defined and
			// shows the ID and name fields.
			if (messID == 1) {
				messageTypeCombo.setSelectedItem("0001 - Filter");
				setupFilterColumns(0, true);
				this.setEntryControls(false);
			} else if (messID == 2) {
				messageTypeCombo.setSelectedItem("0002 - Sort");
				setupSortColumns(1, true);
				this.setEntryControls(false);
			} else {
				messageTypeCombo.setSelectedItem("User Defined");
				setupUserDefinedColumns(2, true);
				this.setEntryControls(true);
			}
			// For Filter and Sort the fields are hidden but still hold the ID and name, so the
			// form stays consistent with the action.
			idField.setText(String.valueOf(messID));
			nameField.setText(messName);
			List params = action.getAtomicParams();
			if (tableModel.getRowCount() > 0) {
				int tmpIndex = tableModel.getRowCount();
				for (int k = 0; k < tmpIndex; k++) {
					tableModel.removeRow(0);
				}
			}
			for (int k = 0; k < params.size(); k++) {
				CusSendMessageActionParam param = (CusSendMessageActionParam) params
						.get(k);
				Vector row = new Vector();
				AtomicParamArgExp exp = param.getParameterKey();
				// A keyword argument's text is an integer keyword code, parsed back into a keyword
				// model.
				if (exp instanceof AtomicParamKeywordArgExp) {
					row.add(UsedResourcesLogicFactory
							.factory()
							.createModelForKeyWordType(
									Integer.parseInt(exp.toString())));
				} else {
					String tmpString = exp.toString();
					row.add(UsedResourcesLogicFactory.factory()
							.createModelForInputType(tmpString, 1));
				}
				exp = param.getParameterDataType();
				row.add(UsedResourcesLogicFactory.factory()
						.createModelForDataType(exp.toString()));
				exp = param.getParameterValue();
				if (exp instanceof AtomicParamKeywordArgExp) {
					row.add(UsedResourcesLogicFactory
							.factory()
							.createModelForKeyWordType(
									Integer.parseInt(exp.toString())));
				} else if (exp instanceof AtomicParamJRObjArgExp) {
					AtomicParamJRObjArgExp tmpObj = (AtomicParamJRObjArgExp) exp;
					row.add(UsedResourcesLogicFactory.factory()
							.createModelForWebControl(
									(JetRptObject) tmpObj.getValue()));
				} else if (exp instanceof AtomicParamColArgExp) {
					row.add(UsedResourcesLogicFactory.factory()
							.createModelForFieldName(exp.toString(),
									this.dataOwnerProvider.getOwnerDataSet()));
				} else {
					// A plain value is rebuilt by content: numeric text that isOperetor accepts
					// becomes an operator, other numbers plain input; non-numeric text becomes a
					// sort model when isSort accepts it, otherwise plain input.
					String tmpString = exp.toString();
					try {
						int op = Integer.parseInt(tmpString);
						if (SendMessageActionBuilderDialog.isOperetor(op)) {
							row.add(UsedResourcesLogicFactory.factory()
									.createModelForOperatorType(op));
						} else {
							row.add(UsedResourcesLogicFactory.factory()
									.createModelForInputType(tmpString, 1));
						}
					} catch (NumberFormatException e) {
						if (SendMessageActionBuilderDialog.isSort(tmpString)) {
							row.add(UsedResourcesLogicFactory.factory()
									.createModelForSortType(tmpString));
						} else {
							row.add(UsedResourcesLogicFactory.factory()
									.createModelForInputType(tmpString, 1));
						}
					}
				}
				tableModel.addRow(row);
			}
		}
		// When the action had no parameters, or funcDesc was null, the defaults of the selected
		// type are loaded; for User Defined or no selection getDefaultRows returns null and the
		// table stays empty.
		if (table.getRowCount() < 1)
			addDefaultParamRows();
	}

	/**
	 * The combo's enabled state also serves as a flag: isInputValid and buildFuncDesc treat a
	 * disabled combo as no message being edited for the event.
	 */
	private void setEditable(boolean flag) {
		messageTypeCombo.setEnabled(flag);
		idField.setEnabled(flag);
		nameField.setEnabled(flag);
		table.setEnabled(flag);
	}

	/**
	 * Filter yields three rows from DEFALUT_FILTER entries 0 to 8, taken in threes as Key, Data
	 * Type and Value; Sort yields two rows from DEFAULT_SORT entries 0 to 5. Returns null when
	 * nothing is selected or User Defined is chosen.
	 */
	private Vector getDefaultRows() {
		Vector defaultRows = new Vector();
		Vector filterRow1 = new Vector();
		Vector filterRow2 = new Vector();
		Vector filterRow3 = new Vector();
		if (messageTypeCombo.getSelectedIndex() >= 0) {
			if (messageTypeCombo.getSelectedItem().equals("0001 - Filter")) {
				filterRow1
						.add(UsedResourcesLogicFactory
								.factory()
								.createModelForFixedInputType(
										SendMessageActionBuilderDialog.DEFALUT_FILTER[0]));
				filterRow1
						.add(UsedResourcesLogicFactory
								.factory()
								.createModelForFixedInputType(
										SendMessageActionBuilderDialog.DEFALUT_FILTER[1]));
				filterRow1
						.add(UsedResourcesLogicFactory
								.factory()
								.createModelForKeyWordType(
										SendMessageActionBuilderDialog.DEFALUT_FILTER[2]));

				filterRow2
						.add(UsedResourcesLogicFactory
								.factory()
								.createModelForFixedInputType(
										SendMessageActionBuilderDialog.DEFALUT_FILTER[3]));
				filterRow2
						.add(UsedResourcesLogicFactory
								.factory()
								.createModelForFixedInputType(
										SendMessageActionBuilderDialog.DEFALUT_FILTER[4]));
				filterRow2
						.add(UsedResourcesLogicFactory
								.factory()
								.createModelForOperatorType(
										SendMessageActionBuilderDialog.DEFALUT_FILTER[5]));

				filterRow3
						.add(UsedResourcesLogicFactory
								.factory()
								.createModelForFixedInputType(
										SendMessageActionBuilderDialog.DEFALUT_FILTER[6]));
				filterRow3
						.add(UsedResourcesLogicFactory
								.factory()
								.createModelForFixedInputType(
										SendMessageActionBuilderDialog.DEFALUT_FILTER[7]));
				filterRow3
						.add(UsedResourcesLogicFactory
								.factory()
								.createModelForKeyWordType(
										SendMessageActionBuilderDialog.DEFALUT_FILTER[8]));
				defaultRows.add(filterRow1);
				defaultRows.add(filterRow2);
				defaultRows.add(filterRow3);
				return defaultRows;
			}
			if (messageTypeCombo.getSelectedItem().equals("0002 - Sort")) {
				filterRow1.add(UsedResourcesLogicFactory
						.factory()
						.createModelForFixedInputType(
								SendMessageActionBuilderDialog.DEFAULT_SORT[0]));
				filterRow1
						.add(UsedResourcesLogicFactory
								.factory()
								.createModelForFixedInputType(
										SendMessageActionBuilderDialog.DEFAULT_SORT[1]));
				filterRow1
						.add(UsedResourcesLogicFactory
								.factory()
								.createModelForKeyWordType(
										SendMessageActionBuilderDialog.DEFAULT_SORT[2]));

				filterRow2
						.add(UsedResourcesLogicFactory
								.factory()
								.createModelForFixedInputType(
										SendMessageActionBuilderDialog.DEFAULT_SORT[3]));
				filterRow2
						.add(UsedResourcesLogicFactory
								.factory()
								.createModelForFixedInputType(
										SendMessageActionBuilderDialog.DEFAULT_SORT[4]));
				filterRow2
						.add(UsedResourcesLogicFactory
								.factory()
								.createModelForSortType(
										SendMessageActionBuilderDialog.DEFAULT_SORT[5]));
				defaultRows.add(filterRow1);
				defaultRows.add(filterRow2);
				return defaultRows;
			}
			return null;
		}
		return null;
	}

	/**
	 * Any cell edit in progress is finished first so it is not written into a row after the new
	 * rows are added.
	 */
	private void addDefaultParamRows() {
		if (table.isEditing() && table.getRowCount() > 0)
			table.getCellEditor().stopCellEditing();
		Vector defaultRows = getDefaultRows();
		if (defaultRows != null) {
			if (defaultRows.get(0) instanceof Vector) {
				for (int i = 0; i < defaultRows.size(); i++) {
					tableModel.addRow((Vector) defaultRows.get(i));
				}
			} else {
				tableModel.addRow(defaultRows);
			}
		}
	}

	/**
	 * Fills a value combo with title entries grouping the keyword and input choices. Mode 0 adds
	 * all owner data models and mode 1 only string ones under a Columns title; any other mode,
	 * such as the 2 used for user-defined messages, adds no columns.
	 */
	public void initValueColumn(JSortComboBox combo, int mode) {
		combo.removeAllItems();
		combo.addItem(UsedResourcesLogicFactory.factory()
				.createModelForTitleType("Dynamic Key"));
		combo.addItem(UsedResourcesLogicFactory.factory()
				.createModelForKeyWordType("Current Field"));
		combo.addItem(UsedResourcesLogicFactory.factory()
				.createModelForKeyWordType("Current Value"));
		combo.addItem(UsedResourcesLogicFactory.factory()
				.createModelForTitleType("<Input>"));
		combo.addItem(UsedResourcesLogicFactory.factory()
				.createModelForInputType("<Input...>", 1));
		Vector fields = null;
			switch (mode) {
			case 0:
				fields = dataOwnerProvider.getOwnerDataModels();
				break;
			case 1:				
				fields = dataOwnerProvider.getOwnerDataModelsForString();
				break;
			}
	
			if (fields != null && fields.size() > 0) {
				combo.addItem(UsedResourcesLogicFactory.factory()
						.createModelForTitleType("Columns"));
				for (int i = 0; i < fields.size(); i++) {
					combo.addItem(fields.get(i));
				}
			}
		combo.initControls();
	}

	/**
	 * Called with false when the user changes type, which replaces the rows with filter defaults,
	 * and with true from loadFuncDesc, which keeps them. The combo must already show the new type,
	 * because addDefaultParamRows reads its selection.
	 */
	private void setupFilterColumns(int filterOrSort, boolean filterForStrField) {
		stopEditing();
		if (!filterForStrField) {
			if (tableModel.getRowCount() > 0) {
				int tmpIndex = tableModel.getRowCount();
				for (int k = 0; k < tmpIndex; k++) {
					tableModel.removeRow(0);
				}
			}
			addDefaultParamRows();
		}
		DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();
		defaultRenderer.setEnabled(false);
		// The Key column renders with a disabled renderer, presenting the fixed keys as read-only.
		table.getColumn("Key").setCellRenderer(defaultRenderer);
		JSortComboBox dataTypeCombo = new JSortComboBox();
		dataTypeCombo.setBorder(null);
		SendMessageActionBuilderDialog
				.initDataTypeColumnUserDefined(dataTypeCombo);
		DefaultCellEditor dfEditor = new DefaultCellEditor(dataTypeCombo);
		table.getColumn("Data Type").setCellEditor(dfEditor);
		table.getColumn("Data Type").setCellRenderer(defaultRenderer);
		JSortComboBox valueCombo = new FieldSelectComboBox();
		valueCombo.setBorder(null);
		initValueColumn(valueCombo, 0);
		SendMessageCellEdit valueEditor = new SendMessageCellEdit(valueCombo,
				filterOrSort ,this);
		SelectCellRenderer valueRender = new SelectCellRenderer();
		table.getColumn("Value").setCellRenderer(valueRender);
		table.getColumn("Value").setCellEditor(valueEditor);
		table.setTableType(filterOrSort);
		paramTable.setTableType(filterOrSort);
	}

	/**
	 * Same flow as setupFilterColumns, but no Data Type editor is installed here, so the sort
	 * rows' data types are only displayed.
	 */
	private void setupSortColumns(int filterOrSort, boolean filterForStrField) {
		stopEditing();
		if (!filterForStrField) {
			if (tableModel.getRowCount() > 0) {
				int tmpIndex = tableModel.getRowCount();
				for (int k = 0; k < tmpIndex; k++) {
					tableModel.removeRow(0);
				}
			}
			addDefaultParamRows();
		}
		DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();
		defaultRenderer.setEnabled(false);
		table.getColumn("Key").setCellRenderer(defaultRenderer);
		table.getColumn("Data Type").setCellRenderer(defaultRenderer);
		JSortComboBox valueCombo = new FieldSelectComboBox();
		valueCombo.setBorder(null);
		initValueColumn(valueCombo, 0);
		SendMessageCellEdit valueEditor = new SendMessageCellEdit(valueCombo,
				filterOrSort, this);
		SelectCellRenderer valueRender = new SelectCellRenderer();
		table.getColumn("Value").setCellRenderer(valueRender);
		table.getColumn("Value").setCellEditor(valueEditor);
		table.setTableType(filterOrSort);
		paramTable.setTableType(filterOrSort);
	}

	/**
	 * Commits any cell being edited so later getValueAt calls and row removals see the final
	 * value.
	 */
	public void stopEditing() {
		TableColumn tableColumn = null;
		if (this.table.isEditing()) {
			tableColumn = this.table.getColumnModel().getColumn(
					this.table.getEditingColumn());
			if (tableColumn != null && tableColumn.getCellEditor() != null) {
				tableColumn.getCellEditor().stopCellEditing();
			}
		}
	}

	/**
	 * User-defined messages get an editable Key combo filled from the report template, a Data Type
	 * combo and a Value combo without data columns; flag plays the same keep-rows role as in the
	 * other setup methods.
	 */
	private void setupUserDefinedColumns(int type, boolean flag) {
		stopEditing();
		if (!flag) {
			if (tableModel.getRowCount() > 0) {
				int tmpIndex = tableModel.getRowCount();
				for (int k = 0; k < tmpIndex; k++) {
					tableModel.removeRow(0);
				}
			}
			addDefaultParamRows();
		}
		JSortComboBox keyCombo = new FieldSelectComboBox();
		keyCombo.setBorder(null);
		SendMessageActionBuilderDialog
				.initKeyColumnUserDefined(
						keyCombo,
						(JRObjectTemplate) dataOwnerProvider
								.getBasedOnModel());
		
		SendMessageCellEdit keyEditor = new SendMessageCellEdit(
				keyCombo, type, this);
		SelectCellRenderer keyRender = new SelectCellRenderer();
		table.getColumn("Key").setCellRenderer(keyRender);
		table.getColumn("Key").setCellEditor(keyEditor);

		JSortComboBox dataTypeCombo = new JSortComboBox();
		dataTypeCombo.setBorder(null);
		SendMessageActionBuilderDialog
				.initDataTypeColumnUserDefined(dataTypeCombo);
		DefaultCellEditor dfEditor = new DefaultCellEditor(dataTypeCombo);
		DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();
		table.getColumn("Data Type").setCellEditor(dfEditor);
		table.getColumn("Data Type").setCellRenderer(defaultRenderer);
		JSortComboBox valueCombo = new FieldSelectComboBox();
		valueCombo.setBorder(null);
		initValueColumn(valueCombo, 2);
		SendMessageCellEdit valueEditor = new SendMessageCellEdit(valueCombo,
				type ,this);
		SelectCellRenderer valueRender = new SelectCellRenderer();
		table.getColumn("Value").setCellRenderer(valueRender);
		table.getColumn("Value").setCellEditor(valueEditor);
		table.setTableType(type);
		paramTable.setTableType(type);
	}

	/**
	 * Reverse lookup of RptRenderer.TYPE_NAME over the supported event types; returns the first
	 * type whose name matches, or -1 when none matches or there is no current renderer.
	 */
	private int findEventTypeByName(String eventName) {
		int realEventType = -1;
		if (((JRObjectTemplate) dataOwnerProvider.getBasedOnModel())
				.getJetRptMode().getCurrentRender() != null) {
			int support[] = ((JRObjectTemplate) dataOwnerProvider
					.getBasedOnModel()).getJetRptMode().getCurrentRender()
					.getSupportEventTypes();
			for (int i = 0; i < support.length; i++) {
				if (RptRenderer.TYPE_NAME[new Integer(support[i]).intValue()]
						.equals(eventName))
					return support[i];
			}
			return realEventType;
		}
		return realEventType;
	}

	public void focusGained(FocusEvent focusEvent) {
		// Column 2 is Value. Data Type, column 1, is derived from it: the model's SQL type when it
		// has one, otherwise "String" unless the model's type is INPUT.
		if (table.getSelectedColumn() == 2 && table.getSelectedRow() != -1) {
			IBasicRenderModel tmpModel = (IBasicRenderModel) table.getValueAt(
					table.getSelectedRow(), table.getSelectedColumn());
			if (tmpModel instanceof ISQLType) {
				String type = ((ISQLType) tmpModel).getStringSQLType();
				table.setValueAt(UsedResourcesLogicFactory.factory()
						.createModelForDataType(type), table.getSelectedRow(),
						1);
			} else if (tmpModel.getType() != IActionType.INPUT) {
				table.setValueAt(UsedResourcesLogicFactory.factory()
						.createModelForDataType("String"), table
						.getSelectedRow(), 1);
			}
		}
	}

	public void focusLost(FocusEvent focusEvent) {
	}

	/**
	 * Returns null for a disabled form. Filter and Sort use fixed IDs 1 and 2; a user-defined ID
	 * is parsed from idField, whose focus listener replaces non-numeric or small values with 1001.
	 * Each table row becomes one parameter built from its three cells' argument expressions.
	 */
	private SendMessageFuncDesc buildFuncDesc() {
		if (!this.messageTypeCombo.isEnabled())
			return null;
		EventActionLogic logic = ObjectLogicFactory.getEventActionLogic();
		CusSendMessageAction action = null;
		int messageID;
		String messageName;
		if (messageTypeCombo.getSelectedItem().equals("0001 - Filter")) {
			messageID = 1;
			messageName = "Filter";
		} else if (messageTypeCombo.getSelectedItem().equals("0002 - Sort")) {
			messageID = 2;
			messageName = "Sort";
		} else {
			messageID = Integer.parseInt(idField.getText());
			messageName = nameField.getText().toString();
		}
		CustomActionParam actionParams[] = new CustomActionParam[this.table
				.getRowCount()];
		IBasicRenderModel keyCol;
		IBasicRenderModel dataType;
		IBasicRenderModel valueCol;
		CusSendMessageActionParam param = null;
		for (int i = 0; i < this.table.getRowCount(); i++) {
			keyCol = (IBasicRenderModel) this.table.getValueAt(i, 0);
			dataType = (IBasicRenderModel) this.table.getValueAt(i, 1);
			valueCol = (IBasicRenderModel) this.table.getValueAt(i, 2);
			param = logic.createCustomSendMessageActParam(
					((IGetAtomicParamArgExp) keyCol)
							.getAtomicParamValueArgExp(),
					((IGetAtomicParamArgExp) dataType)
							.getAtomicParamValueArgExp(),
					((IGetAtomicParamArgExp) valueCol)
							.getAtomicParamValueArgExp());
			actionParams[i] = param;
		}
		action = logic.createCustomSendMessageAction(messageID, messageName,
				actionParams);
		if (action != null) {
			// Every action built here is tagged with the function name "*SendMessage".
			action.setFunctionName("*SendMessage");
		}
		return new SendMessageFuncDesc(action);
	}

	/**
	 * A disabled form counts as valid because there is nothing to save. Otherwise a message type
	 * must be chosen, visible ID and name must be non-empty, and every row needs three non-null
	 * cells whose models are not the empty string.
	 */
	private boolean isInputValid() {
		if (!this.messageTypeCombo.isEnabled())
			return true;
		if (this.messageTypeCombo.getSelectedIndex() < 0) {
			return false;
		}
		if (this.idField.isVisible()) {
			if (this.idField.getText() == null
					|| this.idField.getText().equals("")) {
				return false;
			}
		}
		if (this.nameField.isVisible()) {
			if (this.nameField.getText() == null
					|| this.nameField.getText().equals("")) {
				return false;
			}
		}
		for (int i = 0; i < this.table.getRowCount(); i++) {
			if (this.table.getValueAt(i, 0) == null
					|| ((IBasicRenderModel) this.table.getValueAt(i, 0))
							.getModel().equals("")
					|| this.table.getValueAt(i, 1) == null
					|| ((IBasicRenderModel) this.table.getValueAt(i, 1))
							.getModel().equals("")
					|| this.table.getValueAt(i, 2) == null
					|| ((IBasicRenderModel) this.table.getValueAt(i, 2))
							.getModel().equals("")) {
				return false;
			}
		}
		return true;
	}

}
