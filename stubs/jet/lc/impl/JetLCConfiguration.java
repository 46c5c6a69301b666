// Stand-in for the report engine's page layout model; the engine is not part of this project.
package jet.lc.impl;

import jet.controls.JetObject;
import jet.lc.LCConfiguration;

public class JetLCConfiguration extends JetObject implements LCConfiguration
{
    private int heightInUnit;
    private JetObject usedDataSet;

    public int getHeightInUnit()
    {
        return heightInUnit;
    }

    public JetObject getUsedDataSet()
    {
        return usedDataSet;
    }
}
