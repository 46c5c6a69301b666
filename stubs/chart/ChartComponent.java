// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

public class ChartComponent extends ChartObject {
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }

    public ChartObject getChartObject(int x, int y) {
        return null;
    }

    public void locate() {
    }

    public void relocate() {
    }

    public ChartComponent getComponent(int n) {
        return (ChartComponent) super.getComponent(n);
    }
}
