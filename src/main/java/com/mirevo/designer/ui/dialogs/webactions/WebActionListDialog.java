/*
 * Shows a modal list of web actions a user can assign and turns the chosen row into the dialog's
 * current action description. The constructor builds and fills a two-column sortable table. Rows
 * come from three sources: a special input-action row, descriptors created from a plugin extension
 * point, and JavaScript functions parsed from a script file. The OK button, Enter on a button and
 * a double-click on the table all go through saveUpdateData. That method builds a new action or
 * asks a descriptor's delegate to produce one, and only a true result sets the confirmed flag and
 * closes the dialog. Callers then read isOK and getFuncDesc.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.core.runtime.IConfigurationElement;
import com.mirevo.designer.core.runtime.IExtension;
import com.mirevo.designer.core.runtime.IExtensionPoint;
import com.mirevo.designer.jec.tooltip.ITooltip;
import com.mirevo.designer.jec.tooltip.ToolTipWindow;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.render.ParametersDialog;
import com.mirevo.designer.ui.viewers.StructuredSelection;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.ui.webactions.IWebActionDescriptor;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;
import com.mirevo.designer.ui.webactions.model.JSCFunctionDesc;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.javascript.parser.FunctionDeclaration;
import com.mirevo.javascript.parser.JSFunctionsParse;

import guitools.api.DesignerResource;
import guitools.swing.component.sortcomponent.SortTable;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import jet.Env;
import jet.controls.JetString;
import jet.exception.JSFileNotFoundException;
import jet.exception.JSIOException;
import jet.report.mode.common.RptAtomicAction;
import jet.report.mode.common.argExpression.AtomicParamArgExp;
import jet.report.mode.common.argExpression.AtomicParamConstArgExp;
import jet.report.mode.common.jsAction.JSAction;
import jet.report.mode.common.jsAction.JSActionParam;
import jet.reportLogic.objectLogic.EventActionLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

/**
 * Acts as its own listener for the OK and Cancel buttons and for mouse clicks on the table. It
 * also supplies tooltip text for the table's ToolTipWindow.
 */
public class WebActionListDialog extends CommonContainer implements ActionListener, KeyListener, ITooltip, MouseListener, IMessageStutas {

	private JButton okButton = null;

    private JButton cancelButton = null;
    private JDialog mainDialog = null;
    /**
     * Set to true only after an OK press or double-click whose saveUpdateData call returned true;
     * Cancel leaves it false.
     */
    private boolean confirmed;

    /**
     * Holds the action being edited. saveUpdateData may replace it with a new JSCFunctionDesc or a
     * descriptor's function description, so getFuncDesc returns the latest value, not the one
     * passed in.
     */
    private IWebActionFuncDesc funcDesc;
    private String selectedActionName;
    private JPanel tablePanel;
    private SortTable table;
    private DefaultTableModel tableModel;

    private ViewMediator mediator;

    private static final String ACTION_NAME_COLUMN = "Action Name";
    private static final String NOTES_COLUMN = "Notes";

    public static final String EXTIONSION_POINT = "com.mirevo.designer.ui.dialogs.webactions.webactions";
    public static final String CLASS_ATTRIBATE = "class";
    public static final String FOLDER_NAME = "dialogs";
    private static final String INPUT_ACTION_LABEL = JDesgResource.getMessage("ACTION_INPUT");
    private static final String INPUT_ACTION_DESC = JDesgResource.getMessage("ACTION_INPUT_DESC");

    /**
     * Static, so it is shared by every instance of this dialog. populateTable fills it keyed by
     * descriptor name, and a later dialog overwrites entries that have the same name.
     */
    private static final Hashtable descriptors = new Hashtable();

    private IDataOwnerProvider dataProvider = null;

    /**
     * Compared with 100 throughout: it decides which rows are listed, and any other value is
     * forwarded to delegates that implement IReceiveStatus.
     */
    private int dialogType = 100;

    /**
     * 包含所有JavaScript函数的信息,HashMap<函数名,FunctionDeclaration>
     */
    private HashMap functionDecls;

    /**
     * mainDialog is taken from the container before init runs because initTable hands it to the
     * ToolTipWindow.
     */
    public WebActionListDialog(Container parent, IWebActionFuncDesc funcDesc, ViewMediator mediator, IDataOwnerProvider dataProvider, int type) {
        super(parent);
        this.mediator = mediator;
        confirmed = false;
        this.funcDesc = funcDesc;
        mainDialog = simpleContainer.getDialog();
        this.dataProvider = dataProvider;
        this.dialogType = type;
        init();
    }

    public void show() {
        simpleContainer.showDialog();
    }

    /**
     * The order matters: the table must be built and filled before selectCurrentRow searches its
     * rows, and bindButtons needs the container's button elements.
     */
    private void init() {
        initTable();
        initFlags();
        bindButtons();
        selectCurrentRow();
    }

    /**
     * With an existing action, selects the first row whose name column equals the current function
     * name and scrolls to it; if no row matches, nothing is selected. Without an action, row 0 is
     * selected.
     */
    private void selectCurrentRow() {
        RptAtomicAction rptAtomicAction = funcDesc.getRptAtomicAction();
        DefaultListSelectionModel selectionModel = (DefaultListSelectionModel) table.getSelectionModel();
        if (rptAtomicAction != null) {
            selectedActionName = funcDesc.getFunctionName();
            for (int i = 0; i < table.getRowCount(); i++) {
                if (((String) table.getValueAt(i, 0)).equals(selectedActionName)) {
                    selectionModel.setSelectionInterval(i, i);
                    Container container = table.getParent();
                    if (container instanceof JViewport) {
                        container = container.getParent();
                        if (container instanceof JScrollPane) {
                            JViewport vp = ((JScrollPane) container).getViewport();
                            if (vp != null && vp.getView() == table) {
                                // Scrolls by a fixed 16 pixels per row, so a match at row 5 puts
                                // the view at y = 80.
                                vp.setViewPosition(new Point(0, i * 16));
                            }
                        }
                    }
                    break;
                }
            }
        } else
            selectionModel.setSelectionInterval(0, 0);
    }

    /**
     * Bind the event handlers for ok,cancel
     */
    private void bindButtons() {
        // The buttons are looked up by element id, and both also get this key listener so that
        // Enter on a focused button is handled in keyReleased.
        okButton = (JButton) simpleContainer.getElement("okBtn");
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        okButton.addKeyListener(this);
        cancelButton.addKeyListener(this);
    }

    private void initFlags() {
    }

    private void initTable() {
        tablePanel = (JPanel) simpleContainer.getElement("tableParent");
        createTableModel();

        table = new SortTable(tableModel);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        populateTable();
        table.setBeginSortRow(1);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Neither column is editable, so the table serves only for selection.
        table.setForbidEditColumns(new int[]{0, 1});

        // A minimum width of 0 and a preferred width of 1 let the name column shrink, leaving
        // auto-resize to share out the remaining width.
        table.getColumn(ACTION_NAME_COLUMN).setMinWidth(0);
        table.getColumn(ACTION_NAME_COLUMN).setPreferredWidth(1);

        tablePanel.setLayout(new BorderLayout());

        JScrollPane scrollPane = new JScrollPane(table);
        tablePanel.add(scrollPane, BorderLayout.CENTER);
        table.setAutoscrolls(true);

        // The simple class name, here "WebActionListDialog", is what the ToolTipWindow is given.
        // That window listens for mouse, motion and key events on the table and asks this object
        // for the tip text.
        String className = this.getClass().getName();
        className = className.substring(className.lastIndexOf(".") + 1);
        ToolTipWindow ttw = new ToolTipWindow(table, mainDialog, className);
        table.addMouseListener(ttw);
        table.addMouseListener(this);
        table.addMouseMotionListener(ttw);
        table.addKeyListener(ttw);
        ttw.setToolTip(this);
        ttw.setMaxHeight(200);
        ttw.setMaxWidth(400);
    }

    /**
     * @param e java.awt.event.ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        handleButton(e.getSource());
    }

    public boolean isOK() {
        return confirmed;
    }

    /**
     * OK closes the dialog only when saveUpdateData succeeds, so a declined or cancelled step
     * keeps it open. Cancel disposes it without setting confirmed.
     */
    private void handleButton(Object obj) {
        if (obj.equals(okButton)) {
            if (saveUpdateData()) {
                confirmed = true;
                mainDialog.dispose();
            }
        }
        else if (obj.equals(cancelButton)) {
            mainDialog.dispose();
        }

    }

    public RptAtomicAction getAtomicAction() {
        return funcDesc.getRptAtomicAction();
    }

    /**
     * Returns false when no row is selected, when a sub-dialog is cancelled, when a replacement is
     * declined, or when a descriptor's delegate leaves the action unchanged. After the
     * input-action branch, the method still goes on to the descriptor and function lookups under
     * the input label. If neither matches, it falls through to return true.
     */
    public boolean saveUpdateData() {
        if (table.getSelectedRow() < 0)
            return false;
        String actionName = (String) table.getValueAt(table.getSelectedRow(), 0);
        if (actionName.equals(INPUT_ACTION_LABEL)) {
            InputActionDialog dialog = new InputActionDialog(mainDialog, funcDesc, mediator);
            dialog.setJASFuncs(functionDecls);
            dialog.show();
            if (dialog.isOK()) {
                // Asks before replacing only when an action already exists and the newly chosen
                // function name differs from it.
                if ((funcDesc.getRptAtomicAction() != null)
                        && !dialog.getFuncName().equals(funcDesc.getFunctionName()))
                    if (!confirmReplace())
                        return false;

                EventActionLogic logic = ObjectLogicFactory.getEventActionLogic();
                FunctionDeclaration decl = (FunctionDeclaration) functionDecls.get(dialog.getFuncName());
                JSAction action = null;
                String[] out_paramValues = dialog.getFuncParams();
                // Builds one parameter for each declared parameter name, pairing it with the
                // dialog's value at the same index as a constant argument.
                JSActionParam[] inputParams = new JSActionParam[decl.getParaName().length];
                for (int i = 0; i < decl.getParaName().length; i++) {
                    AtomicParamConstArgExp argExp = logic.createConstArgExp(out_paramValues[i]);
                    inputParams[i] = logic.createJSActionParam(decl.getParaName()[i], "", argExp);
                }
                action = logic.createJSAction(decl.getFunName(), "", null, inputParams);
                // An existing JSCFunctionDesc gets the new action in place; any other description
                // type is replaced by a new JSCFunctionDesc that wraps the action.
                if ((this.funcDesc instanceof JSCFunctionDesc) == false)
                    this.funcDesc = new JSCFunctionDesc(action);
                else
                    this.funcDesc.setRptAtomicAction(action);
            }
            else {
                return false;
            }
        }
        IWebActionDescriptor desc = (IWebActionDescriptor) descriptors.get(actionName);
        if (desc != null) {
            // The delegate receives the dialog, the descriptor, the current description and the
            // mediator as a four-element selection before run is called.
            Object[] data = new Object[]{mainDialog, desc, funcDesc,
                    mediator};
            StructuredSelection selection = new StructuredSelection(data);
            desc.getIObjectActionDelegate().selectionChanged(null, selection);
            if (desc.getIObjectActionDelegate() instanceof WebActionField)
                ((WebActionField) desc.getIObjectActionDelegate()).setDataProvider(dataProvider);

            // Only dialog types other than 100 are forwarded to delegates that implement
            // IReceiveStatus.
            if (dialogType != 100)
                if (desc.getIObjectActionDelegate() instanceof IReceiveStatus)
                    ((IReceiveStatus) desc.getIObjectActionDelegate()).setIsReceiveMessageStutas(dialogType);

            desc.getIObjectActionDelegate().run(null);

            // If the descriptor's result equals the current description, this counts as no change
            // and the dialog stays open.
            if (funcDesc.equals(desc.getActionFuncDesc()))
                return false;
            else {
                if (funcDesc.getRptAtomicAction() != null
                        && !actionName.equals(funcDesc.getFunctionName()))
                    if (!confirmReplace())
                        return false;

                // On success the current description is taken from the descriptor itself.
                this.funcDesc = desc.getActionFuncDesc();
                return true;
            }
        }

        // This branch handles rows that name a parsed JavaScript function.
        FunctionDeclaration fd = (FunctionDeclaration) functionDecls.get(actionName);
        if (fd != null) {
            EventActionLogic logic = ObjectLogicFactory
                    .getEventActionLogic();
            JSActionParam inputActionParma[] = null;
            // The parameters dialog opens only for functions that declare parameters. Its third
            // argument is true for any dialog type other than 100. The values it returns are keyed
            // by parameter name.
            if (fd.getParaName().length > 0) {
                ParametersDialog pd = new ParametersDialog(mainDialog, mediator,
                        dialogType == 100 ? false : true, this.funcDesc);
                pd.initData(fd);
                pd.show();
                if (!pd.isOK()) {
                    return false;
                }
                HashMap h = pd.getParameterValues();
                inputActionParma = new JSActionParam[fd.getParaName().length];
                for (int i = 0; i < fd.getParaName().length; i++) {
                    inputActionParma[i] = logic.createJSActionParam(fd
                            .getParaName()[i], "", (AtomicParamArgExp) h
                            .get(fd.getParaName()[i]));
                }
            }

            if (funcDesc.getRptAtomicAction() != null
                    && !actionName.equals(this.funcDesc.getFunctionName()))
                if (!confirmReplace())
                    return false;

            // For a function without parameters, inputActionParma is still null when it is passed
            // here.
            JSAction action = logic.createJSAction(fd.getFunName(), "", null, inputActionParma);
            if ((funcDesc instanceof JSCFunctionDesc) == false)
                this.funcDesc = new JSCFunctionDesc(action);
            else
                this.funcDesc.setRptAtomicAction(action);
        }
        return true;

    }

    /**
     * Shared by all three paths in saveUpdateData before an existing action is overwritten by one
     * with a different name.
     */
    private boolean confirmReplace() {
        int ret = ShowMessageDialog.showConfirmDialog(mainDialog,
                JDesgResource.getMessage("ACTION_REPLACE_CONFIRM"),
                JDesgResource.getMessage("ACTION_REPLACE_TITLE"),
                JOptionPane.OK_CANCEL_OPTION);
        // Only OK_OPTION from the confirm dialog counts as consent; every other answer,
        // including closing it, declines.
        if (ret == JOptionPane.OK_OPTION)
            return true;
        return false;
    }

    public IWebActionFuncDesc getFuncDesc() {
        return funcDesc;
    }

    /**
     * The model has two columns. populateTable passes three-element rows, and DefaultTableModel
     * trims each row to the column count, so the third slot is dropped.
     */
    private void createTableModel() {
        Vector columnHeader = new Vector();
        columnHeader.add(ACTION_NAME_COLUMN);
        columnHeader.add(NOTES_COLUMN);
        tableModel = new DefaultTableModel(columnHeader, 0);
    }

    /**
     * Rows are added in a fixed order: the input-action row, then descriptor rows, then
     * script-function rows. The first and last groups appear only when dialogType is 100 and the
     * report is a page report.
     */
    private void populateTable() {
        Object[] data = new Object[3];
        if (dialogType == 100) {
            if (ReportCapability.isPageReport()) {
                data[0] = INPUT_ACTION_LABEL;
                data[1] = INPUT_ACTION_DESC;
                tableModel.addRow(data);
            }
        }
        IExtensionPoint extensionPoint = DesignerPlatform
                .getPluginRegistry().getExtensionPoint(EXTIONSION_POINT);
        IWebActionDescriptor descriptor = null;
        if (extensionPoint != null) {
            IExtension[] extensions = extensionPoint.getExtensions();
            IConfigurationElement element[];
            String folderName = null;
            for (int i = 0; i < extensions.length; ++i) {
                element = extensions[i].getConfigurationElements();
                // The dialog folder is "dialogs" beside the plugin's install folder. For an
                // install URL file of /a/plugins/p/, File.getParent gives /a/plugins, which yields
                // /a/plugins/dialogs.
                URL url = extensions[i].getDeclaringPluginDescriptor().getInstallURL();
                File file = new File(url.getFile());
                folderName = file.getParent() + File.separator
                        + FOLDER_NAME;
                for (int j = 0; j < element.length; j++) {
                    descriptor = (IWebActionDescriptor) element[j]
                            .createExecutableExtension(CLASS_ATTRIBATE);
                    descriptor.setDialogURL(folderName);
                    data = new Object[3];
                    // With type 100 in an LC environment, every descriptor is listed. In all other
                    // cases "*SendMessage" is hidden, and "*Property" is hidden unless the
                    // environment is LC. For example, type 100 outside LC shows neither of those
                    // two.
                    if ((dialogType == 100 && ReportCapability.isLcEnv())
                            || (!descriptor.getName().equals("*SendMessage")
                                    && (ReportCapability.isLcEnv() || !descriptor.getName().equals("*Property")))) {
                        data[0] = descriptor.getName();
                        data[1] = descriptor.getDescription();
                        tableModel.addRow(data);
                        descriptors.put(descriptor.getName(), descriptor);
                    }
                }
            }
        }

        if (dialogType == 100 && ReportCapability.isPageReport())
        {
            // The default path under the home folder is replaced by the report's ImportJavaScript
            // property when that property is present and non-empty.
            String jsPath = Env.homePath + DesignerResource.JS_FUNCTION_FILE;
            JetString js = DataInfo.getCurReport() != null ? (JetString) DataInfo.getCurReport().getPropertyByName(
                    "ImportJavaScript") : null;
            if (js != null) {
                String jspath = js.get();
                if (jspath != null && jspath.length() > 0)
                    jsPath = jspath;
            }
            functionDecls = new HashMap(2);
            FunctionDeclaration[] fds = null;
            // If parsing fails, the error is logged as a warning and fds stays null, so no
            // function rows are added and functionDecls stays an empty map.
            try {
                fds = new JSFunctionsParse().getDeclarationListFromFile(jsPath);
            }
            catch (JSFileNotFoundException e) {
                JDebug.WARNING(e);
            }
            catch (JSIOException e) {
                JDebug.WARNING(e);
            }
            if (fds != null) {
                for (int i = 0; i < fds.length && dialogType == 100; i++) {
                    data = new Object[3];
                    data[0] = fds[i].getFunName();
                    // The Notes column only says whether the function takes parameters.
                    if (fds[i].getParaName().length > 0)
                        data[1] = "with parameter";
                    else
                        data[1] = "without parameter";
                    tableModel.addRow(data);
                    // If two functions share a name, both rows are shown, but the map keeps only
                    // the later declaration.
                    functionDecls.put(fds[i].getFunName(), fds[i]);
                }
            }
        }

    }

    public void keyPressed(KeyEvent e) {

    }

    /**
     * Only the OK and Cancel buttons register this listener, so Enter acts as a click on whichever
     * button has focus.
     */
    public void keyReleased(KeyEvent e) {
        Object source = e.getSource();
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            handleButton(source);

    }

    public void keyTyped(KeyEvent e) {

    }

    public String getSelectObjectTooltip() {
        return null;
    }

    public String getPropertiesTooltip(Object key, String propertyID) {
        return null;
    }

    /**
     * Only script-function rows get a tip, and only when the showJetObjTip option is on.
     * Descriptor rows and the input-action row return null.
     */
    public String getPropertiesTooltip(String param) {
        if (functionDecls == null || functionDecls.get(param) == null)
            return null;
        if (ReportOption.getOption().getShowJetObjTip()) {
            FunctionDeclaration declaration = (FunctionDeclaration) functionDecls.get(param);
            return declaration.getFuncComment();
        }
        return null;
    }

    public void closeTipWindow() {
    }

    public void setTipObj(Object obj) {
    }

    public Object getTipObj() {
        return null;
    }

    /**
     * A double-click anywhere on the table behaves like OK on the current selection.
     */
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2)
            if (saveUpdateData()) {
                confirmed = true;
                mainDialog.dispose();
            }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

}
