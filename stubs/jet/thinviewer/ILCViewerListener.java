// Stand-in for the report engine's report viewer; the engine is not part of this project.
package jet.thinviewer;

public interface ILCViewerListener
{
}
