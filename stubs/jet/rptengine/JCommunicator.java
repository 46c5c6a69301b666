// Stand-in for the report engine's report run; the engine is not part of this project.
package jet.rptengine;

import jet.datastream.Communicator;

public abstract class JCommunicator implements Communicator
{
    public void waitFinished()
    {
    }

    public boolean isFinishLayoutInLC()
    {
        return true;
    }
}
