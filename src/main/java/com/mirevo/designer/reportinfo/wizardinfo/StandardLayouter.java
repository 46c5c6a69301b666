/*
 * Lays out the objects of a report wizard: for each group style in incObjects it places the
 * group's objects one after another across or down the page, sizes data fields, and wraps a
 * horizontal row that runs past pageWidth. After each group it moves the objects hung on that
 * style's template, on single objects and on summary fields, so that they follow the group's new
 * first and last positions. layoutedObjs is shared by every pass and by the recursion, so each
 * object is handled once per layout call. moveSumToBack runs before placement, fitSection grows
 * sections as objects move, and shortenSections runs last.
 */
package com.mirevo.designer.reportinfo.wizardinfo;

import com.mirevo.designer.reportinfo.RptObjectTools;
import com.mirevo.designer.reportinfo.styleinfo.Style;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetString;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptLine;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUResourceField;
import jet.universe.JetUSummary;
import jet.util.HashVector;

/**
 * Subclasses change the indent through processIndent or processParallelIndent, which layout calls
 * before it places anything.
 */
public class StandardLayouter extends ReportLayouter {
    /**
     * Added to the first object of a horizontal group in a detail panel; stays 0 unless a subclass
     * changes it.
     */
    protected int detailIndent = 0;
    /**
     * Objects already placed in the current layout call, checked by every pass so that shared or
     * recursive references are not moved twice; emptied at the end of layout.
     */
    protected Vector layoutedObjs = new Vector(5, 5);
    /**
     * Maps an "x*y" key to the summary field placed there, so a later summary aimed at the same
     * spot is stacked below it.
     */
    Hashtable sumFieldPositions = new Hashtable();
    /**
     * Scratch values for placeSumField's search for a free stacking position.
     */
    String posKey = "";
    int stackOffset = 0;
    /**
     * Parallel mode only: maps a parent section to the next free position in it, so a group that
     * moves into another section resumes where that section's row ended.
     */
    Hashtable parallelPositions = new Hashtable();

    /**
     * Runs once for each group style, in the order of incObjects' keys. The first object keeps its
     * own position plus any indent, and each later one starts at pagePos, which is the previous
     * object's end plus the style interval.
     */
    public void layout(JetRptReportPanel report,
                       HashVector incObjects,
                       Vector attObjects,
                       Hashtable fieldsToSum) {
        // The sizing and attachment passes below read incObjects and fieldsToSum through the
        // inherited fields, not through these parameters.
        super.layout(report, incObjects, attObjects, fieldsToSum);

        // The indent hooks run even when there is nothing to lay out.
        if (getParallel())
            processParallelIndent();
        else
            processIndent();

        if (incObjects == null || incObjects.size() == 0)
            return;

        // Done before placement so that fields which are summarised end up last in their group
        // vectors.
        moveSumToBack();

        Enumeration enumeration = incObjects.keys();

        while (enumeration.hasMoreElements()) {
            Style groupStyle = (Style) enumeration.nextElement();
            Vector vector = (Vector) incObjects.get(groupStyle);
            // A group's section is the parent of its first object, so a group with an empty vector
            // would fail here.
            JetRptSection section = (JetRptSection) ((JetObject) vector.firstElement()).getParent();
            // An incOrient of 1 means the group runs along x; any other value lays it out along y.
            boolean globalHorizontal = groupStyle.incOrient.intValue() == 1;
            int indent = ((section instanceof JetRptDetailPanel) && globalHorizontal) ?
                    detailIndent : 0;
            JRObjectTemplate groupTemplate = (JRObjectTemplate) groupStyle.getTemplate();
            int lineOffset = 0;
            int pagePos = 0;
            int maxObjHeight = 0;
            boolean lineSwap = groupStyle.lineSwap.get();
            int interval = groupStyle.interval.get();
            Object currParent = null;

            for (int j = 0; j < vector.size(); j++) {
                JRObjectTemplate currObj = (JRObjectTemplate) vector.elementAt(j);

                // An object can be reached both here and through an attachment pass; the first
                // pass to claim it wins.
                if (layoutedObjs.contains(currObj))
                    continue;

                layoutedObjs.addElement(currObj);

                if (globalHorizontal) {
                    // In parallel mode currParent tracks the section of the previous object. When
                    // the section changes, x resumes at the end recorded for that section, or at
                    // the object's own x plus indent if the section has none yet.
                    if (j == 0) {
                        currObj.x.set(currObj.x.get() + indent);
                        if (getParallel())
                            currParent = (JetObject) currObj.getParent();
                    } else if (getParallel()) {
                        if (currObj.getParent() != currParent) {
                            if (parallelPositions.get(currObj.getParent()) != null)
                                currObj.x.set(((Integer) parallelPositions.get(currObj.getParent())).intValue());
                            else
                                currObj.x.set(currObj.x.get() + indent);
                        } else
                            currObj.x.set(pagePos);
                    } else
                        currObj.x.set(pagePos);
                } else {
                    // A vertical group never uses parallel positions: the first object keeps its y
                    // plus indent and the rest stack at pagePos.
                    if (j == 0)
                        currObj.y.set(currObj.y.get() + indent);
                    else
                        currObj.y.set(pagePos);
                }

                if (currObj instanceof JetRptDBField) {
                    int refWidth = currObj.width.get();
                    int refHeight = currObj.height.get();
                    int styleWidth = groupTemplate.width.get();
                    int styleHeight = groupTemplate.height.get();
                    // refWidth and refHeight hold the size before any change; styleWidth and
                    // styleHeight hold the template's size, which is the final fallback when the
                    // field has no size.
                    int displayWidth = RptObjectTools.getDisplayWidth((JetRptField) currObj);

                    ((JetRptDBField) currObj).nameToProperty("DataSource").
                            setObject(report.getDataSource());

                    // copy the initial properties of the resource field
                    JetUResourceEntity resourceEntity = RptObjectTools.getResourceEntity(currObj);
                    // Only resource fields carry init properties to copy onto the report field;
                    // other entities are left alone.
                    if (resourceEntity != null) {
                        if (resourceEntity instanceof JetUResourceField) {
                            JetUResourceField resourceField = (JetUResourceField) resourceEntity;
                            resourceField.copyInitProperties(resourceField, currObj);
                        }
                    }

                    // A positive display width always wins. A zero width falls back to the size
                    // captured earlier and then to the template's width. Otherwise the current
                    // width becomes the reference, so the autoFit test below compares the real
                    // width.
                    if (displayWidth > 0)
                        currObj.width.set(displayWidth);
                    else if (currObj.width.get() == 0) {
                        if (refWidth > 0)
                            currObj.width.set(refWidth);
                        else
                            currObj.width.set(styleWidth);
                    } else
                        refWidth = currObj.width.get();

                    if (currObj.height.get() == 0) {
                        if (refHeight > 0)
                            currObj.height.set(refHeight);
                        else
                            currObj.height.set(styleHeight);
                    } else
                        refHeight = currObj.height.get();

                    // autoFit only replaces a dimension that still equals the template's, so a
                    // size the user set or copied in is kept.
                    if (((JetRptDBField) currObj).autoFit.get()) {
                        if (styleWidth == refWidth || styleHeight == refHeight) {
                            int oldX = currObj.x.get();
                            int oldY = currObj.y.get();

                            // The preferred size is measured with the field at the origin, and its
                            // position is put back afterwards.
                            currObj.x.set(0);
                            currObj.y.set(0);

                            Dimension size = RptObjectTools.getPreferredSize((JetRptField) currObj);

                            currObj.x.set(oldX);
                            currObj.y.set(oldY);

                            if (styleWidth == refWidth)
                                currObj.width.set(size.width);                             
                            if (styleHeight == refHeight)
                                currObj.height.set(size.height);

                        }
                    }
                }
                // First object: its far edge along the axis. After a section change in parallel
                // mode: its own far edge, and currParent moves on. Otherwise: the running pagePos
                // plus its extent. Example: the first field at x=20 with width 100 and interval 5
                // gives pagePos 125; a second field of width 80 is set at x=125 and gives 205,
                // then pagePos 210.
                int newPagePos;
                if (j == 0) {
                    if (globalHorizontal)
                        newPagePos = currObj.x.get() + currObj.width.get();
                    else
                        newPagePos = currObj.y.get() + currObj.height.get();
                } else if (getParallel() && currObj.getParent() != currParent) {
                    if (globalHorizontal) {
                        newPagePos = currObj.width.get() + currObj.x.get();
                    } else {
                        newPagePos = currObj.y.get() + currObj.height.get();
                    }
                    currParent = (JetObject) currObj.getParent();
                } else
                    newPagePos = pagePos + (globalHorizontal ? currObj.width.get() : currObj.height.get());

                // Wrapping applies only to horizontal groups with lineSwap and never to the first
                // object. An object that would pass pageWidth starts a new row at x=10, 10 units
                // below the tallest object of the row before.
                if (lineSwap && globalHorizontal) {
                    if (j > 0) {
                        if (newPagePos > pageWidth) {
                            lineOffset = lineOffset + maxObjHeight + 10;
                            currObj.x.set(10);
                            maxObjHeight = 0;
                            newPagePos = currObj.x.get() + currObj.width.get();
                        }
                        // Every later object, not only the one that wrapped, is lowered by the
                        // total offset of the rows wrapped so far.
                        currObj.y.set(currObj.y.get() + lineOffset);
                    }
                }
                // maxObjHeight is reset on each wrap, so it holds the tallest object of the
                // current row only.
                if (lineSwap && globalHorizontal) {
                    if (maxObjHeight < currObj.height.get())
                        maxObjHeight = currObj.height.get();
                }
                pagePos = newPagePos + interval;
                // The parent's entry always ends up holding the latest pagePos, which is the end
                // of the row in that section.
                if (getParallel()) {
                    if (parallelPositions.get(currObj.getParent()) == null)
                        parallelPositions.put(currObj.getParent(), new Integer(pagePos));
                    parallelPositions.put(currObj.getParent(), new Integer(pagePos));
                }
                // Grow the section first, then move the objects attached to this one, because
                // those follow its final bounds.
                fitSection(currObj);
                sizeAttachedObjects(currObj);
            }
            // Runs only after the whole group is placed, because it needs the final first and last
            // objects.
            sizeRefObjects(groupStyle, globalHorizontal);
        }
        shortenSections();
        // Emptying the list lets the next layout call place the same objects again.
        layoutedObjs.removeAllElements();
    }

    /**
     * Moves the objects referenced by the group style's template, using the shift between the
     * template's bound and the group's first and last objects. It then recurses into each moved
     * object's own style. Only objects whose styleStatues is 0 are handled here;
     * sizeAttachedObjects handles the rest.
     */
    private void sizeRefObjects(Style groupStyle, boolean globalHorizontal) {
        if (groupStyle == null)
            return;
        int i;
        JRObjectTemplate currObj;
        JRObjectTemplate groupTemplate = (JRObjectTemplate) groupStyle.getTemplate();
        Vector v = groupTemplate.getRefObjects();
        if (v == null || v.size() == 0)
            return;

        Rectangle boundingRect = groupTemplate.getBound();
        // Reads the group's objects from the inherited incObjects; no objects means nothing to
        // attach to.
        Vector incObjs = (Vector) incObjects.get(groupStyle);

        if (incObjs == null || incObjs.size() == 0)
            return;

        JRObjectTemplate first = (JRObjectTemplate) incObjs.elementAt(0);
        JRObjectTemplate last = (JRObjectTemplate) incObjs.elementAt(incObjs.size() - 1);
        int len = v.size();
        int dirX = 0;
        int dirY = 0;

        for (i = 0; i < len; i++) {
            currObj = (JRObjectTemplate) v.elementAt(i);
            if (layoutedObjs.contains(currObj))
                continue;
            layoutedObjs.addElement(currObj);
            Style currStyle = (Style) currObj.getTemplate();

            if (currStyle.styleStatues.intValue() == 0) {
                if (currObj instanceof JetRptGeometryObject) {
                    JetRptGeometryObject geomObj = (JetRptGeometryObject) currObj;
                    // vertical is true for any JetRptLine. For a line, some directions copy one
                    // end's shift to the other end, so the line keeps its orientation instead of
                    // stretching.
                    boolean vertical = geomObj instanceof JetRptLine;
                    int formerDirX = 0;
                    int formerDirY = 0;
                    int latterDirX = 0;
                    int latterDirY = 0;

                    // Direction 0 is top, 1 is bottom, 2 is left and 3 is right. The former shift
                    // follows the first object's near edge and the latter shift follows the last
                    // object's far edge; for example, dir 3 with bound right edge 60 and a last
                    // object ending at 260 gives latterDirX 200. Any other value throws.
                    int exchangeDir = currStyle.attachedDir.intValue();
                    if (exchangeDir == 0) {
                        formerDirX = first.x.get() - boundingRect.x;
                        latterDirX = (last.x.get() + last.width.get()) - (boundingRect.x + boundingRect.width);
                        formerDirY = first.y.get() - boundingRect.y;
                        if (!vertical)
                            latterDirY = (last.y.get() + last.height.get()) - (boundingRect.y + boundingRect.height);
                        else
                            latterDirY = formerDirY;
                    } else if (exchangeDir == 1) {
                        formerDirX = first.x.get() - boundingRect.x;
                        latterDirX = (last.x.get() + last.width.get()) - (boundingRect.x + boundingRect.width);
                        latterDirY = (last.y.get() + last.height.get()) - (boundingRect.y + boundingRect.height);
                        if (!vertical)
                            formerDirY = first.y.get() - boundingRect.y;
                        else
                            formerDirY = latterDirY;
                    } else if (exchangeDir == 2) {
                        formerDirX = first.x.get() - boundingRect.x;
                        formerDirY = first.y.get() - boundingRect.y;
                        if (!vertical) {
                            latterDirX = (last.x.get() + last.width.get()) - (boundingRect.x + boundingRect.width);
                            latterDirY = (last.y.get() + last.height.get()) - (boundingRect.y + boundingRect.height);
                        } else {
                            latterDirX = formerDirX;
                            latterDirY = (first.y.get() + first.height.get()) - (boundingRect.y + boundingRect.height);
                        }
                    } else if (exchangeDir == 3) {
                        latterDirX = (last.x.get() + last.width.get()) - (boundingRect.x + boundingRect.width);
                        if (!vertical) {
                            formerDirX = first.x.get() - boundingRect.x;
                            formerDirY = first.y.get() - boundingRect.y;
                        } else {
                            formerDirX = latterDirX;
                            formerDirY = last.y.get() - boundingRect.y;
                        }
                        latterDirY = (last.y.get() + last.height.get()) - (boundingRect.y + boundingRect.height);
                    } else
                        throw new IllegalArgumentException("attachedDir: " + exchangeDir);

                    // The former shift goes to whichever attach point has the smaller coordinate,
                    // so it still works when the shape was drawn from its far end.
                    boolean forward = geomObj.topAttachPosX.get() < geomObj.bottomAttachPosX.get();
                    geomObj.topAttachPosX.set(geomObj.topAttachPosX.get() + (forward ? formerDirX : latterDirX));
                    geomObj.bottomAttachPosX.set(geomObj.bottomAttachPosX.get() + (forward ? latterDirX : formerDirX));
                    forward = geomObj.topAttachPosY.get() < geomObj.bottomAttachPosY.get();
                    geomObj.topAttachPosY.set(geomObj.topAttachPosY.get() + (forward ? formerDirY : latterDirY));
                    geomObj.bottomAttachPosY.set(geomObj.bottomAttachPosY.get() + (forward ? latterDirY : formerDirY));
                } else {
                    JetString sum = (JetString) currStyle.nameToProperty("~~IsSum");
                    // The property is a string; new Boolean treats it as true only for "true" in
                    // any case.
                    if (sum != null && new Boolean(sum.get())) {
                        sizeAttachSumFields(currObj, groupTemplate, globalHorizontal);
                    } else {
                        if (currObj instanceof JetRptDBField) {
                            // The objects laid out under the referenced data field's own style are
                            // placed after the group's last object.
                            Vector refObjs = (Vector) incObjects.get(currStyle);
                            if (refObjs != null && refObjs.size() != 0) {
                                int refObjsSize = refObjs.size();
                                int dir = currStyle.attachedDir.intValue();
                                int minY = 0;
                                int minX = 0;
                                // posX stays -1 unless the group is horizontal with dir 3 or
                                // vertical with dir 1; those fields are then only autofitted and
                                // not moved.
                                int posX = -1;

                                if (globalHorizontal) {
                                    if (dir == 3) {
                                        minY = last.y.get() - boundingRect.y;
                                        // Keeps the gap between the referenced field and the first
                                        // group object's far edge. Example: first ends at 120,
                                        // field at 130, last ends at 400, giving position 410.
                                        dirX = currObj.x.get() - (first.x.get() + first.width.get());
                                        posX = last.x.get() + last.width.get() + dirX;
                                    }
                                } else {
                                    if (dir == 1) {
                                        minX = last.x.get() - boundingRect.x;
                                        dirY = currObj.y.get() - (first.y.get() + first.height.get());
                                        posX = last.y.get() + last.height.get() + dirY;
                                    }
                                }
                                JRObjectTemplate refC = (JRObjectTemplate) currStyle.getTemplate();

                                for (int k = 0; k < refObjsSize; k++) {
                                    JRObjectTemplate refJR = (JRObjectTemplate) refObjs.elementAt(k);
                                    int curWidth = refJR.width.get();
                                    int curHeight = refJR.height.get();

                                    // The cast requires every object under this style to be a
                                    // JetRptDBField. As above, only a dimension still equal to the
                                    // template's is replaced by the preferred size.
                                    if (((JetRptDBField) refJR).autoFit.get()) {
                                        if (refC.width.get() == curWidth || refC.height.get() == curHeight) {
                                            int oldX = currObj.x.get();
                                            int oldY = currObj.y.get();

                                            currObj.x.set(0);
                                            currObj.y.set(0);

                                            Dimension size = RptObjectTools.getPreferredSize((JetRptField) refJR);

                                            currObj.x.set(oldX);
                                            currObj.y.set(oldY);

                                            if (refC.width.get() == curWidth)
                                                refJR.width.set(size.width);
                                            if (refC.height.get() == curHeight)
                                                refJR.height.set(size.height);
                                        }
                                    }
                                    if (posX == -1)
                                        continue;
                                    if (globalHorizontal) {
                                        refJR.x.set(posX);
                                        refJR.y.set(refJR.y.get() + minY);
                                    } else {
                                        refJR.y.set(posX);
                                        refJR.x.set(refJR.x.get() + minX);
                                    }
                                }
                            }
                        } else
                            attachToGroup(currObj, first, last, boundingRect, globalHorizontal);
                    }
                }
                fitSection(currObj);
                // Objects attached to this referenced style are moved next, depth first, with the
                // same orientation as the group.
                sizeRefObjects(currStyle, globalHorizontal);
            }
        }
    }

    /**
     * Moves obj by the shift between the group template's bound and the group's first or last
     * object, picked by obj's attachedDir. 0 and 2 follow the first object's top-left corner; 1
     * follows the last object's bottom edge and left x; 3 follows the last object's right edge and
     * top y.
     */
    private void attachToGroup(JRObjectTemplate obj, JRObjectTemplate first,
                               JRObjectTemplate last, Rectangle boundingRect,
                               boolean globalHorizontal) {
        int dirX = 0;
        int dirY = 0;
        int exchangeDir = ((Style) obj.getTemplate()).attachedDir.intValue();

        if (exchangeDir == 0) {
            dirY = first.y.get() - boundingRect.y;
            dirX = first.x.get() - boundingRect.x;
        } else if (exchangeDir == 1) {
            dirY = (last.y.get() + last.height.get()) - (boundingRect.y + boundingRect.height);
            dirX = last.x.get() - boundingRect.x;
        } else if (exchangeDir == 2) {
            dirX = first.x.get() - boundingRect.x;
            dirY = first.y.get() - boundingRect.y;
        } else if (exchangeDir == 3) {
            dirY = last.y.get() - boundingRect.y;
            dirX = (last.x.get() + last.width.get()) - (boundingRect.x + boundingRect.width);
        } else
            throw new IllegalArgumentException("attachedDir: " + exchangeDir);

        // In a vertical layout, an object in another section keeps its x and moves only in y.
        if (first.getParent() != obj.getParent() && !globalHorizontal)
            dirX = 0;

        obj.y.set(obj.y.get() + dirY);
        obj.x.set(obj.x.get() + dirX);
    }

    /**
     * Same shift rule as attachToGroup, but measured against a single object obj and the bound of
     * obj's own style template, using currObj's attachedDir.
     */
    private void attachToObject(JRObjectTemplate currObj, JRObjectTemplate obj, boolean globalHorizontal) {
        int dirX = 0;
        int dirY = 0;
        Rectangle bnds = ((JRObjectTemplate) ((Style) obj.getTemplate()).getTemplate()).getBound();
        int exchangeDir = ((Style) currObj.getTemplate()).attachedDir.intValue();

        if (exchangeDir == 0) {
            dirY = obj.y.get() - bnds.y;
            dirX = obj.x.get() - bnds.x;
        } else if (exchangeDir == 1) {
            dirY = (obj.y.get() + obj.height.get()) - (bnds.y + bnds.height);
            dirX = obj.x.get() - bnds.x;
        } else if (exchangeDir == 2) {
            dirX = obj.x.get() - bnds.x;
            dirY = obj.y.get() - bnds.y;
        } else if (exchangeDir == 3) {
            dirY = obj.y.get() - bnds.y;
            dirX = (obj.x.get() + obj.width.get()) - (bnds.x + bnds.width);
        } else
            throw new IllegalArgumentException("attachedDir: " + exchangeDir);

        if (obj.getParent() != currObj.getParent() && !globalHorizontal)
            dirX = 0;

        currObj.y.set(currObj.y.get() + dirY);
        currObj.x.set(currObj.x.get() + dirX);
    }

    /**
     * Moves and resizes the objects hung on one placed object, then recurses into their own
     * attachments. It handles only references whose styleStatues is not 0, which is the opposite
     * of sizeRefObjects, and it skips objects already laid out.
     */
    private void sizeAttachedObjects(JRObjectTemplate currObj) {
        int i;
        JRObjectTemplate currRef;
        Vector v = currObj.getRefObjects();
        if (v == null || v.size() == 0)
            return;
        Style currStyle = (Style) currObj.getTemplate();
        JRObjectTemplate style = (JRObjectTemplate) currStyle.getTemplate();
        Rectangle boundingRect = style.getBound();
        boolean globalHorizontal = currStyle.incOrient.intValue() == 1;
        int len = v.size();
        int latterDirX;
        int latterDirY;
        int formerDirX;
        int formerDirY;

        for (i = 0; i < len; i++) {
            currRef = (JRObjectTemplate) v.elementAt(i);
            Style refStyle = (Style) currRef.getTemplate();
            if (refStyle.styleStatues.intValue() == 0 || layoutedObjs.contains(currRef))
                continue;
            layoutedObjs.addElement(currRef);
            int dir = refStyle.attachedDir.intValue();

            // Shapes get the same former and latter edge shifts as in sizeRefObjects, but taken
            // from currObj against its template's bound.
            if (currRef instanceof JetRptGeometryObject) {
                JetRptGeometryObject geomObj = (JetRptGeometryObject) currRef;
                boolean vertical = currRef instanceof JetRptLine;
                formerDirX = 0;
                formerDirY = 0;
                latterDirX = 0;
                latterDirY = 0;

                if (dir == 0) {
                    formerDirX = currObj.x.get() - boundingRect.x;
                    latterDirX = (currObj.x.get() + currObj.width.get()) - (boundingRect.x + boundingRect.width);
                    formerDirY = currObj.y.get() - boundingRect.y;
                    if (!vertical)
                        latterDirY = (currObj.y.get() + currObj.height.get()) - (boundingRect.y + boundingRect.height);
                    else
                        latterDirY = formerDirY;
                } else if (dir == 1) {
                    formerDirX = currObj.x.get() - boundingRect.x;
                    latterDirX = (currObj.x.get() + currObj.width.get()) - (boundingRect.x + boundingRect.width);
                    latterDirY = (currObj.y.get() + currObj.height.get()) - (boundingRect.y + boundingRect.height);
                    if (!vertical)
                        formerDirY = currObj.y.get() - boundingRect.y;
                    else
                        formerDirY = latterDirY;
                } else if (dir == 2) {
                    formerDirX = currObj.x.get() - boundingRect.x;
                    formerDirY = currObj.y.get() - boundingRect.y;
                    if (!vertical)
                        latterDirX = (currObj.x.get() + currObj.width.get()) - (boundingRect.x + boundingRect.width);
                    else
                        latterDirX = formerDirX;
                    latterDirY = (currObj.y.get() + currObj.height.get()) - (boundingRect.y + boundingRect.height);
                } else if (dir == 3) {
                    latterDirX = (currObj.x.get() + currObj.width.get()) - (boundingRect.x + boundingRect.width);
                    if (!vertical)
                        formerDirX = currObj.x.get() - boundingRect.x;
                    else
                        formerDirX = latterDirX;
                    formerDirY = currObj.y.get() - boundingRect.y;
                    latterDirY = (currObj.y.get() + currObj.height.get()) - (boundingRect.y + boundingRect.height);
                } else
                    throw new IllegalArgumentException("attachedDir: " + dir);

                boolean forward = geomObj.topAttachPosX.get() < geomObj.bottomAttachPosX.get();
                geomObj.topAttachPosX.set(geomObj.topAttachPosX.get() + (forward ? formerDirX : latterDirX));
                geomObj.bottomAttachPosX.set(geomObj.bottomAttachPosX.get() + (forward ? latterDirX : formerDirX));
                forward = geomObj.topAttachPosY.get() < geomObj.bottomAttachPosY.get();
                geomObj.topAttachPosY.set(geomObj.topAttachPosY.get() + (forward ? formerDirY : latterDirY));
                geomObj.bottomAttachPosY.set(geomObj.bottomAttachPosY.get() + (forward ? latterDirY : formerDirY));
            } else {
                attachToObject(currRef, currObj, globalHorizontal);
                // A non-shape attachment grows or shrinks by as much as currObj differs from its
                // template. Example: template width 100 and currObj width 130 make a 50-wide label
                // 80 wide.
                currRef.width.set(currRef.width.get() + currObj.width.get() - boundingRect.width);
                currRef.height.set(currRef.height.get() + currObj.height.get() - boundingRect.height);
            }
            fitSection(currRef);
            sizeAttachedObjects(currRef);
        }
    }

    /**
     * Raises the height of the section holding currObj so that its bottom fits, with 1 unit to
     * spare. Example: y=40 and height 20 in a section of height 50 make the section 61. The
     * section is never shrunk here.
     */
    private void fitSection(JRObjectTemplate currObj) {
        JRObjectTemplate section = null;

        if (currObj == null)
            return;
        // A line's section is taken from the object its bottom end is attached to, not from its
        // parent, and only a horizontal line, with equal top and bottom y, is fitted.
        if (currObj instanceof JetRptLine || currObj.getParent() instanceof JetRptSection) {
            if (currObj instanceof JetRptLine) {
                JetRptLine line = (JetRptLine) currObj;

                if (line.topAttachPosY.get() != line.bottomAttachPosY.get())
                    return;
                section = (JetRptSection) line.bottomAttach.getObject();
            } else
                section = (JRObjectTemplate) currObj.getParent();
        }
        // An object whose parent or attach target is not a section is left alone.
        if (section == null || !(section instanceof JetRptSection))
            return;
        int posY = 0;

        if (currObj instanceof JetRptLine) {
            JetRptLine currLine = (JetRptLine) currObj;
            posY = currLine.topAttachPosY.get();
        } else
            posY = currObj.y.get() + currObj.height.get();
        if (section.height.get() < posY)
            section.height.set(posY + 1);
    }

    /**
     * Places each summary field of sumStyle once, then the objects hung on it, then the objects
     * referenced by the summary style itself.
     */
    protected void sizeAttachSumFields(JRObjectTemplate sumObj, JRObjectTemplate groupTemplate, boolean globalHorizontal) {
        Style sumStyle = (Style) sumObj.getTemplate();
        Vector sumObjs = (Vector) incObjects.get(sumStyle);
        if (sumObjs == null || sumObjs.size() == 0)
            return;
        // The group's objects are looked up by the group template's style; these are the fields
        // that the summaries refer to.
        Vector groupObjs = (Vector) incObjects.get(groupTemplate.getTemplate());
        int size = sumObjs.size();
        for (int i = 0; i < size; i++) {
            JRObjectTemplate currObj = (JRObjectTemplate) sumObjs.elementAt(i);
            if (layoutedObjs.contains(currObj))
                continue;
            layoutedObjs.addElement(currObj);
            placeSumField(currObj, groupObjs, globalHorizontal);
            sizeAttachedObjects(currObj);
        }
        sizeRefObjects(sumStyle, globalHorizontal);
    }

    /**
     * Puts a summary field next to the group field it summarises, found by the column name in
     * fieldsToSum. If no such field exists, it attaches the summary to the group as a whole.
     */
    private void placeSumField(JRObjectTemplate sumObj, Vector groupObjs, boolean globalHorizontal) {
        JRObjectTemplate field = nameToFields(((JetUSummary) fieldsToSum.get(sumObj)).fldName.get(), groupObjs);
        Style sumStyle = (Style) sumObj.getTemplate();
        if (field != null) {
            int dir = sumStyle.attachedDir.intValue();
            // bnds is the bound of the summarised field's own style template, so the shift is how
            // far that field moved from its template.
            Rectangle bnds = ((JRObjectTemplate) field.getTemplate().getTemplate()).getBound();
            int dirX = 0;
            int dirY = 0;

            // Direction 0 moves the summary only in a vertical layout and direction 2 only in a
            // horizontal one; in the other case that direction leaves the summary in place.
            if (dir == 0) {
                if (!globalHorizontal) {
                    dirY = field.y.get() - bnds.y;
                    dirX = field.x.get() - bnds.x;
                }
            } else if (dir == 1) {
                dirY = (field.y.get() + field.height.get()) - (bnds.y + bnds.height);
                dirX = field.x.get() - bnds.x;
            } else if (dir == 2) {
                if (globalHorizontal) {
                    dirX = field.x.get() - bnds.x;
                    dirY = field.y.get() - bnds.y;
                }
            } else if (dir == 3) {
                dirY = field.y.get() - bnds.y;
                dirX = (field.x.get() + field.width.get()) - (bnds.x + bnds.width);
            } else
                throw new IllegalArgumentException("attachedDir: " + dir);

            // In the same section a vertical layout keeps x, and across sections a horizontal
            // layout keeps y, so each summary follows its field along just one axis.
            if (sumObj.getParent() == field.getParent()) {
                if (!globalHorizontal)
                    dirX = 0;
            } else if (globalHorizontal)
                dirY = 0;

            // stack below sum fields already placed at the same position
            stackOffset = 0;
            // Each taken slot adds its occupant's height. Example: at x=100 and y=0, with a
            // 15-high summary already there, the key "100*0" is taken, so the next one tries
            // "100*15".
            posKey = sumObj.x.get() + dirX + "*" + (sumObj.y.get() + dirY);
            while (sumFieldPositions.get(posKey) != null) {
                stackOffset += ((JRObjectTemplate) sumFieldPositions.get(posKey)).height.get();
                posKey = sumObj.x.get() + dirX + "*" + (sumObj.y.get() + dirY + stackOffset);
            }
            sumObj.y.set(sumObj.y.get() + dirY + stackOffset);
            sumObj.x.set(sumObj.x.get() + dirX);
            // Width and height follow the field's change from its template bound.
            sumObj.width.set(sumObj.width.get() + field.width.get() - bnds.width);
            sumObj.height.set(sumObj.height.get() + field.height.get() - bnds.height);
            // The slot is recorded under the final x and y, so later summaries aimed at the same
            // spot stack beneath this one.
            sumFieldPositions.put(sumObj.x.get() + "*" + sumObj.y.get(), sumObj);
        } else {
            if (groupObjs == null || groupObjs.size() == 0)
                return;
            JRObjectTemplate first = (JRObjectTemplate) groupObjs.elementAt(0);
            attachToGroup(sumObj, first, (JRObjectTemplate) groupObjs.elementAt(groupObjs.size() - 1),
                    ((JRObjectTemplate) first.getTemplate().getTemplate()).getBound(), globalHorizontal);
            // The cast requires a summary to be a JetRptDBField. Unlike the group fields, autoFit
            // here always takes the full preferred size.
            if (((JetRptDBField) sumObj).autoFit.get()) {
                int oldX = sumObj.x.get();
                int oldY = sumObj.y.get();

                sumObj.x.set(0);
                sumObj.y.set(0);

                Dimension size = RptObjectTools.getPreferredSize((JetRptField) sumObj);

                sumObj.x.set(oldX);
                sumObj.y.set(oldY);
                sumObj.width.set(size.width);
                sumObj.height.set(size.height);
            }
        }
        fitSection(sumObj);
    }

    /**
     * Returns the first data field whose column name matches name, ignoring case, or null. Every
     * element must be a JetRptDBField.
     */
    protected JRObjectTemplate nameToFields(String name, Vector fields) {
        int size = fields.size();
        for (int i = 0; i < size; i++) {
            JetRptDBField field = (JetRptDBField) fields.elementAt(i);
            if (field.columnName.get().equalsIgnoreCase(name))
                return field;
        }
        return null;
    }

    /**
     * Empty here; layout calls it before placing a non-parallel report.
     */
    protected void processIndent()        // hook for subclasses
    {
    }

    /**
     * Empty here; layout calls it instead of processIndent when getParallel is true.
     */
    protected void processParallelIndent()        // hook for subclasses
    {
    }

    /**
     * For each group, finds the fields that its summary styles refer to and moves them to the end
     * of the group vector. Moved fields keep the order in which their summaries are listed, and
     * groups or summary styles with no objects are skipped.
     */
    protected void moveSumToBack() {
        Enumeration sections = incObjects.keys();
        while (sections.hasMoreElements()) {
            Style style = (Style) sections.nextElement();
            Vector sectionObjs = (Vector) incObjects.get(style);
            if (sectionObjs == null || sectionObjs.size() == 0)
                continue;
            Vector refObjs = style.getTemplate().getRefObjects();
            if (refObjs == null || refObjs.size() == 0)
                continue;
            Vector reordered = new Vector();
            int size = refObjs.size();
            for (int i = 0; i < size; i++) {
                JRObjectTemplate currObj = (JRObjectTemplate) refObjs.elementAt(i);
                // Only referenced styles whose "~~IsSum" property reads true are summary styles.
                JetString sum = (JetString) currObj.getTemplate().nameToProperty("~~IsSum");
                if (sum != null && new Boolean(sum.get())) {
                    Vector sumObjs = (Vector) incObjects.get(currObj.getTemplate());
                    if (sumObjs == null || sumObjs.size() == 0)
                        continue;
                    for (int j = 0; j < sumObjs.size(); j++) {
                        JRObjectTemplate sumObj = (JRObjectTemplate) sumObjs.elementAt(j);
                        // The summary object is swapped for the group field that it summarises; a
                        // summary with no matching field moves nothing.
                        sumObj = nameToFields(((JetUSummary) fieldsToSum.get(sumObj)).fldName.get(),
                                sectionObjs);
                        if (sumObj != null) {
                            sectionObjs.removeElement(sumObj);
                            reordered.addElement(sumObj);
                        }
                    }
                }
            }
            // Appending after the scan leaves the relative order of the other fields unchanged.
            int sizeReord = reordered.size();
            for (int i = 0; i < sizeReord; i++)
                sectionObjs.addElement(reordered.elementAt(i));
        }
    }
}
