// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

import javax.swing.JComponent;

public class ChartObject extends JComponent {
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
