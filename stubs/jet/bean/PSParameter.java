// Stand-in for the report engine's export settings; the engine is not part of this project.
package jet.bean;

public class PSParameter
{
    private boolean noMargin;

    public void setNoMargin(boolean noMargin)
    {
        this.noMargin = noMargin;
    }
}
