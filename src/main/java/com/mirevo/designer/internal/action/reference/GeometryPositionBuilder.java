/*
 * Turns an edit of one endpoint coordinate of a report geometry object, which is attached at a top
 * point and a bottom point, into property-edit actions. builder() parses the new value and clamps
 * it to the width or height of the object that end is attached to. It then compares the value with
 * the opposite end, and when the value would cross that end it emits extra edits that swap the two
 * ends so the top coordinate stays no greater than the bottom one. In the X cases a line instead
 * moves only the edited end. Each edit goes through addAction, which fills the shared values and
 * flags tables and appends one EditPropertyActionBuilder to the actions vector that builder()
 * returns.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.convert.tools.DataInfo;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetUnitNumber;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptLine;
import jet.report.JetRptObject;
import jet.reportLogic.builder.EditPropertyActionBuilder;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

public class GeometryPositionBuilder extends AbstractReferenceActionBuilder {
    /**
     * Maps property name to value text; every addAction call adds to this same table and passes it
     * to the new builder.
     */
    Hashtable values = new Hashtable(1);
    /**
     * Maps property name to a Boolean flag, always false here, filled in step with values.
     */
    Hashtable flags = new Hashtable(1);
    /**
     * Holds one EditPropertyActionBuilder per addAction call, in call order; builder() returns
     * this vector except where it returns null.
     */
    Vector actions = new Vector();

    public GeometryPositionBuilder(JetObject target, String propertyName, String propertyValue) {
        super(target, propertyName, propertyValue);
    }

    /**
     * Records one property edit by storing the value as decimal text and a false flag under the
     * name, then wraps the current report, the target and both tables in a new builder. The same
     * two table objects are passed to every builder created here.
     */
    private void addAction(String propertyName, int value) {
        values.put(propertyName, String.valueOf(value));
        flags.put(propertyName, new Boolean(false));
        EditPropertyActionBuilder builder = new
                EditPropertyActionBuilder(DataInfo.getCurIReport(), target,
                values, flags);
        actions.add(builder);
    }

    @Override
    public Vector builder() {
        // The target must be a JetRptGeometryObject; any other type fails this cast with
        // ClassCastException.
        JetRptGeometryObject geoObj = (JetRptGeometryObject) target;

        if (propertyName.equalsIgnoreCase("TopAttachPosX")) {
            // Integer.valueOf throws NumberFormatException for non-numeric text, and any value at
            // or below zero pins the top X to 0.
            int value = Integer.valueOf(propertyValue).intValue();
            if (value <= 0) {
                addAction(propertyName, 0);
            } else if (value > 0) {
                // The width limit comes from the object the top end is attached to.
                JetObject targetObject =
                        getAttachObject(geoObj, propertyName);
                JetUnitNumber unitNumber = (JetUnitNumber)
                        targetObject.getPropertyValue("Width");
                int width = unitNumber.getUnit();
                // When the ends are attached to different objects in a horizontal section, the
                // value is only clamped to the width and applied, with no comparison against the
                // bottom end.
                if (horizontalAttach(geoObj)) {
                    if (value > width) {
                        value = width;
                    }
                    addAction(propertyName, value);
                    return actions;
                }
                unitNumber = (JetUnitNumber)
                        geoObj.getPropertyValue("BottomAttachPosX");
                int attachPos = unitNumber.getUnit();
                // This branch handles a top X that crosses the bottom end. Example for a box with
                // bottom X 100 and width 500: a new value of 300 makes BottomAttachPosX 300 and
                // TopAttachPosX 100, while a new value of 700 is first clamped to 500.
                if (value > attachPos) {
                    if (value > width) {
                        value = width;
                    }
                    // A line moves only its top X, clamped to the width, and its two ends are not
                    // swapped.
                    if (geoObj instanceof JetRptLine) {
                        addAction(propertyName, value);
                    } else {
                        addAction("BottomAttachPosX", value);
                        addAction("TopAttachPosX", attachPos);
                    }
                } else {
                    // A value at or left of the bottom end is applied as given, without the width
                    // clamp.
                    addAction(propertyName, value);
                }
            } else {
                return null;
            }
        } else if (propertyName.equalsIgnoreCase("BottomAttachPosX")) {
            int value = Integer.valueOf(propertyValue).intValue();
            JetObject targetObject =
                    getAttachObject(geoObj, propertyName);
            JetUnitNumber unitNumber = (JetUnitNumber)
                    targetObject.getPropertyValue("Width");
            int width = unitNumber.getUnit();
            if (horizontalAttach(geoObj)) {
                // In the horizontal case the value is clamped into the range 0 to width, with no
                // comparison against the top end.
                if (value <= 0) {
                    addAction(propertyName, 0);
                } else {
                    if (value > width) {
                        value = width;
                    }
                    addAction(propertyName, value);
                }
            } else {
                unitNumber = (JetUnitNumber)
                        geoObj.getPropertyValue("TopAttachPosX");
                int attachPos = unitNumber.getUnit();
                // This branch handles a bottom X moving left of the top end, and negative values
                // become 0. A box swaps its ends, so BottomAttachPosX takes the old top X and
                // TopAttachPosX the new value, while a line moves only its bottom X. Example: with
                // top X 200, a new bottom X of 50 on a box gives bottom 200 and top 50.
                if (value < attachPos) {
                    if (value < 0) {
                        value = 0;
                    }
                    if (geoObj instanceof JetRptLine) {
                        addAction(propertyName, value);
                    } else {
                        addAction("BottomAttachPosX", attachPos);
                        addAction("TopAttachPosX", value);
                    }
                } else {
                    // Otherwise only the upper width clamp applies.
                    if (value > width) {
                        value = width;
                    }
                    addAction(propertyName, value);
                }
            }
        } else if (propertyName.equalsIgnoreCase("TopAttachPosY")) {
            int value = Integer.valueOf(propertyValue).intValue();
            // The vertical edits mirror the X ones but use Height and notHorizontalAttach. That
            // method is also false when both ends share one object, so that case takes the swap
            // path below.
            if (value <= 0) {
                addAction(propertyName, 0);
            } else if (value > 0) {
                JetObject targetObject =
                        getAttachObject(geoObj, propertyName);
                JetUnitNumber unitNumber = (JetUnitNumber)
                        targetObject.getPropertyValue("Height");
                int height = unitNumber.getUnit();
                // When the ends are on distinct objects in a non-horizontal section, the value is
                // clamped to the height and applied directly.
                if (notHorizontalAttach(geoObj)) {
                    if (value > height) {
                        value = height;
                    }
                    addAction(propertyName, value);
                } else {
                    unitNumber = (JetUnitNumber)
                            geoObj.getPropertyValue("BottomAttachPosY");
                    int attachPos = unitNumber.getUnit();
                    // Here the height clamp runs before the comparison with the bottom end, unlike
                    // in the X branch.
                    if (value > height) {
                        value = height;
                    }
                    // Reaching or passing the bottom end swaps the ends in four edits: the bottom
                    // Y takes the new value and the top Y takes the old bottom Y. For a line the X
                    // values swap as well, so each endpoint moves as a whole, while other shapes
                    // keep their X values. Example: with bottom Y 300, a new top Y of 400 gives
                    // BottomAttachPosY 400 and TopAttachPosY 300.
                    if (value >= attachPos) {
                        int top = 0;
                        int left = 0;

                        unitNumber = (JetUnitNumber)
                                geoObj.getPropertyValue("TopAttachPosX");
                        int AttachPosTopX = unitNumber.getUnit();

                        unitNumber = (JetUnitNumber) geoObj.getPropertyValue
                                ("BottomAttachPosX");
                        int AttachPosBottomX = unitNumber.getUnit();
                        addAction("BottomAttachPosY", value);
                        if (geoObj instanceof JetRptLine) {
                            addAction("BottomAttachPosX", AttachPosTopX);
                        } else {
                            addAction("BottomAttachPosX", AttachPosBottomX);
                        }
                        addAction("TopAttachPosY", attachPos);
                        if (geoObj instanceof JetRptLine) {
                            addAction("TopAttachPosX", AttachPosBottomX);
                        } else {
                            addAction("TopAttachPosX", AttachPosTopX);
                        }
                    } else {
                        addAction(propertyName, value);
                    }
                }
            } else {
                return null;
            }
        } else if (propertyName.equalsIgnoreCase("BottomAttachPosY")) {
            int value = Integer.valueOf(propertyValue).intValue();
            JetObject targetObject =
                    getAttachObject(geoObj, propertyName);
            JetUnitNumber unitNumber = (JetUnitNumber)
                    targetObject.getPropertyValue("Height");
            int height = unitNumber.getUnit();
            // The split is the same as in the top-Y case, and a non-positive value pins the bottom
            // Y to 0.
            if (notHorizontalAttach(geoObj)) {
                if (value <= 0) {
                    addAction(propertyName, 0);
                } else {
                    if (value > height) {
                        value = height;
                    }
                    addAction(propertyName, value);
                }
            } else {
                unitNumber = (JetUnitNumber)
                        geoObj.getPropertyValue("TopAttachPosY");
                int attachPos = unitNumber.getUnit();
                // A bottom Y above the top end is clamped at 0 and then swapped as in the top-Y
                // branch. The old top Y becomes the bottom Y, the new value becomes the top Y, and
                // a line's X values swap along with them.
                if (value < attachPos) {
                    int top = 0;
                    int left = 0;
                    if (value < 0) {
                        value = 0;
                    }
                    unitNumber = (JetUnitNumber)
                            geoObj.getPropertyValue("TopAttachPosX");
                    int AttachPosTopX = unitNumber.getUnit();

                    unitNumber = (JetUnitNumber) geoObj.getPropertyValue
                            ("BottomAttachPosX");
                    int AttachPosBottomX = unitNumber.getUnit();
                    addAction("BottomAttachPosY", attachPos);
                    if (geoObj instanceof JetRptLine) {
                        addAction("BottomAttachPosX", AttachPosTopX);
                    } else {
                        addAction("BottomAttachPosX", AttachPosBottomX);
                    }
                    addAction("TopAttachPosY", value);
                    if (geoObj instanceof JetRptLine) {
                        addAction("TopAttachPosX", AttachPosBottomX);
                    } else {
                        addAction("TopAttachPosX", AttachPosTopX);
                    }
                } else {
                    // Otherwise only the height clamp applies.
                    if (value > height) {
                        value = height;
                    }
                    addAction(propertyName, value);
                }
            }
        } else {
            // Any other property name yields null rather than an empty vector.
            return null;
        }
        return actions;
    }

    /**
     * Returns the object the named end is attached to: topAttach for the two Top names,
     * bottomAttach for the two Bottom names, and null otherwise. builder() only calls it with
     * those four names.
     */
    private JetObject getAttachObject(JetRptGeometryObject geoObj,
                                      String name) {
        if (name.equalsIgnoreCase("TopAttachPosX") ||
                name.equalsIgnoreCase("TopAttachPosY")) {
            return (JetObject) geoObj.topAttach.getObject();
        } else if (name.equalsIgnoreCase("BottomAttachPosX") ||
                name.equalsIgnoreCase("BottomAttachPosY")) {
            return (JetObject) geoObj.bottomAttach.getObject();
        }
        return null;
    }

    /**
     * Returns true only when the two ends are attached to different objects and the section object
     * found for the top object has its horizontal flag set; the same object on both ends gives
     * false.
     */
    private boolean horizontalAttach(JetRptGeometryObject geoObj) {
        JetObject topObj = (JetObject) geoObj.topAttach.getObject();
        JetObject bottomObj = (JetObject) geoObj.bottomAttach.getObject();
        if (topObj != bottomObj) {
            return ObjectLogicFactory.getSectionObjectLogic().getSectionObject((JetRptObject) topObj).horizontal.get();
        } else {
            return false;
        }
    }

    /**
     * For distinct objects this is the negated horizontal flag, but it is still false when both
     * ends share one object, so it is not the plain inverse of horizontalAttach.
     */
    private boolean notHorizontalAttach(JetRptGeometryObject geoObj) {
        JetObject topObj = (JetObject) geoObj.topAttach.getObject();
        JetObject bottomObj = (JetObject) geoObj.bottomAttach.getObject();
        if (topObj != bottomObj) {
            return !ObjectLogicFactory.getSectionObjectLogic().getSectionObject((JetRptObject) topObj).horizontal.get();
        } else {
            return false;
        }
    }
}
