// Stand-in for the report engine's property editing support; the engine is not part of this project.
package jet.controls.editor;

public class PropertyAtomicDoAction {
}
