package com.mirevo.designer.ui.formsheet;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.connect.DbValue;
import jet.formula.ParamDesc;
import jet.formula.fArray;
import jet.parameter.UserInput;

/**
 * A panel showing the current values of a multiple value parameter, with a button
 * for choosing the values in a dialog.
 */
public class MultipleValueParameterPanel extends JPanel implements ActionListener {

    private static final long serialVersionUID = 7758377413225875540L;

    /**
     * Text field for displaying current multiple values of the parameter
     */
    private JTextField valueField = new JTextField();

    /**
     * Button for browsing values for user to select
     */
    private JButton browseButton = new JButton("...");

    /**
     * Parent component
     */
    private Container parent = null;

    /**
     * Parameter description object
     */
    private ParamDesc paramDesc = null;

    /**
     * Locale of parameter
     */
    private Locale locale = Locale.getDefault();

    private String[] values = null;

    /**
     * Listener for param tab
     */
    private ParamTabChangeListener listener = null;

    /**
     * Constructor
     *
     * @param parent    parent container
     * @param paramDesc description of parameter
     * @param locale    locale of parameter
     * @param l         listener notified when the parameter value changes
     */
    public MultipleValueParameterPanel(Container parent,
                                       ParamDesc paramDesc, Locale locale,
                                       ParamTabChangeListener l) {
        this.parent = parent;
        this.paramDesc = paramDesc;
        this.locale = locale;
        this.listener = l;
        initComponents();
    }

    private void initComponents() {
        this.setLayout(null);

        valueField.setBounds(0, 0, 414, 23);
        valueField.setEnabled(false);
        valueField.setEditable(false);

        if (paramDesc.isAllowAll() && paramDesc.isAllSelected()) {
            valueField.setText("<ALL>");
        } else {
            DbValue[] value = ((fArray) paramDesc.getValue()).value;

            String[] svalue = new String[value.length];
            for (int i = 0; i < value.length; i++) {
                if (value[i] instanceof UserInput) {
                    svalue[i] = ((UserInput) value[i]).
                            getUserInput();
                } else
                    svalue[i] = value[i].toString();
            }

            if (paramDesc.getBeColumn() == 4 || paramDesc.getBeColumn() == 3) {
                String[] rvalue = toRealValues(svalue); //add real value instead of display value
                valueField.setText(joinValues(rvalue));
            } else {
                valueField.setText(joinValues(svalue));
            }
        }

        this.add(valueField);

        browseButton.setBounds(417, 0, 23, 23);
        browseButton.addActionListener(this);

        this.add(browseButton);

        this.setPreferredSize(new Dimension(480, 23));
    }

    /**
     * @see java.awt.event.ActionListener
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == browseButton) {
            ChooseMVParameterValueDialog dlg = new ChooseMVParameterValueDialog(parent, paramDesc,
                    locale);

            paramDesc = dlg.getParam();

            if (dlg.isOk()) {
                values = dlg.getValues();
                if (paramDesc.isAllowAll() && paramDesc.isAllSelected()) {
                    valueField.setText("<ALL>");
                } else {
                    valueField.setText(joinValues(values));
                }

                if (this.listener != null) {
                    if (paramDesc.isReferedBy()) {
                        if (paramDesc.isAllowAll() && paramDesc.isAllSelected()) {
                            this.listener.ParamChange(paramDesc, "\u0007");
                        } else {
                            UserInput[] rvalue = dlg.getRealValues();
                            this.listener.ParamChange(paramDesc, rvalue);
                        }
                    }
                }
            }
        }
    }

    /**
     * Get whole multiple values of the parameter.
     *
     * @return multiple values
     */
    public String[] getMultipleValues() {
        if (paramDesc.getValue().isNull()) {
            return null;
        } else {
            return paramDesc.getMultiDisplayValue((fArray) paramDesc.getValue(), locale);
        }
    }

    /**
     * Get parameter description object
     *
     * @return parameter description object
     */
    public ParamDesc getParam() {
        return paramDesc;
    }

    private String joinValues(String[] values) {
        String result = "";

        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i == values.length - 1) {
                    result += values[i];
                } else {
                    result += values[i] + ", ";
                }
            }
        }

        return result;
    }

    private String[] toRealValues(String[] sas) {
        Vector dis = paramDesc.getDisplayValues(locale);
        Vector uses = new Vector();

        String[] was = new String[sas.length];

        Vector rs = (paramDesc.getBeColumn() == 4) ? paramDesc.getShowValues() : paramDesc.getDisplayValues(
                locale);

        for (int i = 0; i < sas.length; i++) {
            String s = sas[i];

            if (dis.indexOf(s) != -1) {
                for (int j = 0; j < dis.size(); j++) {
                    String ss = dis.elementAt(j).toString();

                    if (ss.equals(s) && !uses.contains(String.valueOf(j))) {
                        uses.addElement(String.valueOf(j));

                        was[i] = rs.elementAt(j).toString();
                        break;
                    }
                }
            } else {
                was[i] = s;
            }
        }

        return was;
    }
}
