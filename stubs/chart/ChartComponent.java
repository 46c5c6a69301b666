// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

public class ChartComponent extends ChartObject {
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }

    /** The chart object picked at that point of this component: the component itself. */
    public ChartObject getChartObject(int x, int y) {
        return this;
    }

    public void locate() {
    }

    public void relocate() {
    }

    public ChartComponent getComponent(int n) {
        return (ChartComponent) super.getComponent(n);
    }
}
