// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.util.*;

import jet.controls.*;

public class JetRptSubReturnValueContainer extends JetRptObject implements JetContainable {
    public JetString returnValueComponent = new JetString(this, "ReturnValueComponent");

    private Vector children = new Vector();

    public Vector getChildren() {
        return children;
    }

    public JetObject add(JetObject obj) {
        return add(obj, -1);
    }

    public JetObject add(JetObject obj, int pos) {
        if (pos < 0 || pos > children.size())
            children.addElement(obj);
        else
            children.insertElementAt(obj, pos);
        obj.setParent(this);
        return obj;
    }

    public JetObject remove(JetObject obj) {
        children.removeElement(obj);
        if (obj.getParent() == this)
            obj.setParent(null);
        return obj;
    }

    public void broadcast(JetObject obj, int type) {
    }

    public List getReturnVlaues() {
        return childrenOf(JetRptSubReturnValue.class);
    }
}
