/*
 * Provides a combo box whose items are the Integer codes 0 to 15, added in order. Each code is
 * drawn by LineTypeRenderer rather than shown as a number, so the selected item's value is the
 * code itself. The item index equals the code: index 3 holds 3.
 */
package guitools.swing.component.properties;

import guitools.swing.toolkit.render.LineTypeRenderer;

import javax.swing.JComboBox;

public class LineTypeComboBox extends JComboBox {
	private static final long serialVersionUID = 2111771664234337699L;
	
	public LineTypeComboBox() {
        addItems();
        this.setRenderer(new LineTypeRenderer());//设置渲染器
    }

    private void addItems(){
        addItem(new Integer(0));
        addItem(new Integer(1));
        addItem(new Integer(2));
        addItem(new Integer(3));
        addItem(new Integer(4));
        addItem(new Integer(5));
        addItem(new Integer(6));
        addItem(new Integer(7));
        addItem(new Integer(8));
        addItem(new Integer(9));
        addItem(new Integer(10));
        addItem(new Integer(11));
        addItem(new Integer(12));
        addItem(new Integer(13));
        addItem(new Integer(14));
        addItem(new Integer(15));
    }
}
