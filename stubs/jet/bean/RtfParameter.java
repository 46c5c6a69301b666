// Stand-in for the report engine's export settings; the engine is not part of this project.
package jet.bean;

public class RtfParameter
{
    private boolean noMargin;
    private boolean rtfFlow;

    public void setNoMargin(boolean noMargin)
    {
        this.noMargin = noMargin;
    }

    public void setRtfFlow(boolean rtfFlow)
    {
        this.rtfFlow = rtfFlow;
    }
}
