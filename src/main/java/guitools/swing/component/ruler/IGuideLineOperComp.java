/*
 * Takes guide-line add, delete and move requests, where each guide line is an opaque object.
 */
package guitools.swing.component.ruler;

public interface IGuideLineOperComp {
	public void addGuideLine(int value, int orient);
	public void deleteGuideLine(Object guideline);
	public void moveGuideLine(Object guideline, int value);
}
