// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.Vector;

/**
 * A geometry of one type made of attach points, kept in the order they are appended.
 */
public class GeometryObjInfo {
    private int geometryType;
    private Vector points = new Vector();

    public GeometryObjInfo(int geometryType) {
        this.geometryType = geometryType;
    }

    public int getGeometryType() {
        return geometryType;
    }

    public void appendAttachPos(Object attach, int x, int y) {
        points.add(new GPointInfo(attach, x, y));
    }

    public GPointInfo getGPointInfoAt(int index) {
        return (GPointInfo) points.get(index);
    }

    public int getGPointInfoCount() {
        return points.size();
    }

    public static class GPointInfo {
        private Object attach;
        private int[] coordinate;

        public GPointInfo(Object attach, int x, int y) {
            this.attach = attach;
            this.coordinate = new int[] {x, y};
        }

        public Object getAttach() {
            return attach;
        }

        public int[] getCoordinate() {
            return coordinate;
        }
    }
}
