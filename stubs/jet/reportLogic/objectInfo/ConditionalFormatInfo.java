// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import jet.dataengine.api.expression.IExpression;

public class ConditionalFormatInfo implements java.io.Serializable {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private IExpression iExpression;
    private boolean imageConstrainProportion;
    private int imageHeight;
    private String imageUrl;
    private int imageWidth;
    private int shadowHeight;
    private String shadowImageUrl;
    private int shadowWidth;

    public ConditionalFormatInfo(Object arg0, int arg1, int arg2, int arg3, int arg4, String arg5, String arg6, boolean arg7) {
        args = new Object[] {arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7};
    }

    public IExpression getIExpression() {
        return iExpression;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getShadowHeight() {
        return shadowHeight;
    }

    public String getShadowImageUrl() {
        return shadowImageUrl;
    }

    public int getShadowWidth() {
        return shadowWidth;
    }

    public boolean isImageConstrainProportion() {
        return imageConstrainProportion;
    }

    public void setIExpression(IExpression iExpression) {
        this.iExpression = iExpression;
    }

    public void setImageConstrainProportion(boolean imageConstrainProportion) {
        this.imageConstrainProportion = imageConstrainProportion;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setShadowHeight(int shadowHeight) {
        this.shadowHeight = shadowHeight;
    }

    public void setShadowImageUrl(String shadowImageUrl) {
        this.shadowImageUrl = shadowImageUrl;
    }

    public void setShadowWidth(int shadowWidth) {
        this.shadowWidth = shadowWidth;
    }
}
