/*
 * Lays out a group of report objects along one axis. getPlaceValidAlignmentX/Y shift a coordinate
 * by the offset between two rectangles and keep the object inside the bounds. getXSpace/getYSpace
 * give an average gap when the list's gaps are uneven. calXCurValue/calYCurValue respace the list
 * around one dragged object so each neighbouring gap equals a given offset. They read the current
 * coordinates, queue one property-edit action per moved object, and pass the whole vector to
 * DesignerAPI.toolKit in one call. List entries i and i+1 are treated as neighbours in the order
 * given.
 */
package com.mirevo.designer.internal.action;

import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.report.JRObjectTemplate;
import jet.report.JetRptSection;
import jet.reportLogic.builder.EditObjectsPropertiesActionBuilder;

/**
 * 用于多对象布局的工具
 * <p/>
 * Description: add clauses to do in layout the objects
 * <p/>
 *
 */

public class MultipleObjectsLayoutTools {

    //得到机调后x坐标值
    static public int getPlaceValidAlignmentX( JRObjectTemplate objTpl, int intObjsPosMaxX, Rectangle rectBounds, Rectangle rectRealRange ) {
        // The result starts at intObjsPosMaxX and is reduced by (rectBounds.x - rectRealRange.x),
        // so it becomes relative to rectBounds; e.g. 100 with rectBounds.x 20 and rectRealRange.x
        // 5 gives 85.
        int _x = intObjsPosMaxX;
        //如果node的x值不等于重新计算的node的x值
        if ( rectRealRange.getX() != rectBounds.getX() ) {
            _x = _x - (int)( rectBounds.getX() - rectRealRange.getX() );
        }
        //_x值必须大于０
        _x = ( _x < 0 ) ? 0 : _x;
        //_x+size>pos不能越界
        if ( _x + objTpl.getWidth().getUnit() > rectBounds.getWidth() ) {
            // This runs after the zero clamp, so it has the last word: an object 50 wide in
            // rectBounds 120 wide turns 85 into 70. An object wider than rectBounds yields a
            // negative result here.
            _x = (int)( rectBounds.getWidth() - objTpl.getWidth().getUnit() );
        }
        return _x;
    }

    //得到机调后Y坐标值
    static public int getPlaceValidAlignmentY( JRObjectTemplate objTpl, int intObjsPosMaxY, Rectangle rectBounds, Rectangle rectRealRange ) {
        // Same steps as the X version on the vertical axis: shift by (rectBounds.y -
        // rectRealRange.y), clamp at zero, then pull back so y plus the template height stays
        // within the rectBounds height.
        int _y = intObjsPosMaxY;
        //如果node的ｙ值不等于重新计算的node的ｙ值
        if ( rectBounds.getY() != rectRealRange.getY() ) {
            _y = _y - (int)( rectBounds.getY() - rectRealRange.getY() );
        }
        //_y值必须大于０
        _y = ( _y < 0 ) ? 0 : _y;
        //_y+size>pos不能越界
        if ( _y + objTpl.getHeight().getUnit() > rectBounds.getHeight() ) {
            _y = (int)( rectBounds.getHeight() - objTpl.getHeight().getUnit() );
        }
        return _y;
    }

    //得到Y坐标的间距
    static public int getYSpace( List IstObjects ) {
        int spaceY = 0;
        int a = 0, b = 0;
        boolean flag = true;

        // a is the first gap (next y minus current y minus current height); with fewer than two
        // entries it is 0 and the loop does not run, so empty and single-item lists return 0
        // before the division.
        a = ( IstObjects.size() > 1 ) ?
            ( (JRObjectTemplate)IstObjects.get( 1 ) ).y.getUnit() -
            ( (JRObjectTemplate)IstObjects.get( 0 ) ).y.getUnit() -
            ( (JRObjectTemplate)IstObjects.get( 0 ) ).height.getUnit() : 0;

        for ( int i = 0; i < IstObjects.size() - 1; i++ ) {
            b = ( (JRObjectTemplate)IstObjects.get( i + 1 ) ).y.getUnit() -
                ( (JRObjectTemplate)IstObjects.get( i ) ).y.getUnit() -
                ( (JRObjectTemplate)IstObjects.get( i ) ).height.getUnit();
            if ( a != b ) {
                flag = false;
                break;
            }
        }
        // Every consecutive gap equals a, so the spacing counts as already even and 0 is returned.
        if ( flag ) {
            return 0;
        }

        for ( int i = 0; i < IstObjects.size() - 1; i++ ) {
            int spaceYStart = ( (JRObjectTemplate)IstObjects.get( i + 1 ) ).y.getUnit();
            int curNodeYStart = ( (JRObjectTemplate)IstObjects.get( i ) ).y.getUnit();
            int curNodeYEnd = ( (JRObjectTemplate)IstObjects.get( i ) ).y.getUnit() + ( (JRObjectTemplate)IstObjects.get( i ) ).height.getUnit();
            // Only pairs where the next object starts strictly after the current one ends add to
            // the sum; touching or overlapping pairs add nothing.
            if ( ( curNodeYStart < spaceYStart ) && ( curNodeYEnd < spaceYStart ) ) {
                spaceY += spaceYStart - curNodeYEnd;
            }
        }

        // Integer division by the object count, not the gap count: gaps 5 and 15 across three
        // objects give 20 / 3 = 6.
        spaceY /= IstObjects.size();
        return spaceY;
    }

    //计算XY的当前值
    static public void calYCurValue( List IstObjects, JRObjectTemplate rectNode, int intYOffsetSpace ) {
        // A zero offset queues no actions and never calls the toolkit.
        if ( intYOffsetSpace == 0 ) {
            return;
        }

        int nIndex = 0;
        //内容和操作动作数
        Vector vecAction = new Vector( IstObjects.size() - 1 );
        Object actionItem = null;

        //得到当前被拖到的node的位置索引
        for ( int i = 0; i < IstObjects.size(); i++ ) {
            // Matched by reference; if rectNode is absent nIndex stays 0, the backward pass is
            // skipped and every later object is respaced from the first.
            if ( IstObjects.get( i ) == rectNode ) {
                nIndex = i;
                break;
            }
        }

        // The backward pass queues a new y for each object before the dragged one. Coordinates are
        // read before any action runs, so nTempValue carries the shift already queued for the
        // objects in between.
        int nTempValue = 0;
        //重新调整拖动后面node的坐标
        for ( int i = nIndex; i >= 1; i-- ) {

            //后一个node的开始和结束位置
            int nStartX = ( (JRObjectTemplate)IstObjects.get( i ) ).y.getUnit();
            int nEndX = nStartX + ( (JRObjectTemplate)IstObjects.get( i ) ).height.getUnit();

            //需要产生Action的ｘ值
            Vector vecObjs = new Vector( 1 );
            vecObjs.add( IstObjects.get( i - 1 ) );
            Hashtable htVal = new Hashtable( 1 );

            //计算序号为ｉ的node拖动后新的距离值
            int nNewDistanceValue = ( (JRObjectTemplate)IstObjects.get( i - 1 ) ).y.getUnit() + ( (JRObjectTemplate)IstObjects.get( i - 1 ) ).height.getUnit();
            // nText is how much the gap must shrink or grow: offset 10, A at 10 (height 20), B at
            // 35 (height 10), dragged C at 50. At i=2 the gap is 5, nText 5, B goes to 30. At i=1
            // the gap is 5, A goes to 10 - 5 - 5 = 0, leaving gaps of 10 and 10.
            int nText = intYOffsetSpace - ( nStartX - nNewDistanceValue );
            //将被拖动物体的距离差存到整型中
            int nValue = ( (JRObjectTemplate)IstObjects.get( i - 1 ) ).y.getUnit() - nText - nTempValue;

            //同一个序号中拖动的同一个物体的距离偏差值要自动累加
            nTempValue += nText;
            // Positions are clamped at 0 and stored as strings; a clamped object sits lower than
            // computed, so its gap to the next object is smaller than the offset.
            htVal.put( "Y", String.valueOf( Math.max( nValue, 0 ) ) );
            Hashtable propFlags = new Hashtable( 1 );
            propFlags.put( "Y", new Boolean( false ) );
            // Each builder edits one object and is only queued; nothing moves until the vector is
            // applied at the end.
            actionItem = new EditObjectsPropertiesActionBuilder( DesignerAPI.getEditorReport(),
                    vecObjs,
                    htVal,
                    propFlags );
            //将产生的Action存到内容中
            vecAction.addElement( actionItem );
        }

        nTempValue = 0;

        //重新调整拖动前面node的坐标
        for ( int i = nIndex; i < IstObjects.size() - 1; i++ ) {
            //前一个node的结束位置
            int nEndX = ( (JRObjectTemplate)IstObjects.get( i ) ).y.getUnit() + ( (JRObjectTemplate)IstObjects.get( i ) ).height.getUnit();

            //需要产生Action的ｘ值
            Vector vecObjs = new Vector( 1 );
            vecObjs.add( IstObjects.get( i + 1 ) );
            Hashtable htVal = new Hashtable( 1 );

            //实际要调整的node的距离移动距离;并将被拖动物体的距离差存到整型中
            int nStartX = ( (JRObjectTemplate)IstObjects.get( i + 1 ) ).y.getUnit();
            int nSize = ( (JRObjectTemplate)IstObjects.get( i + 1 ) ).height.getUnit();
            int nObjEndX = ( (JRObjectTemplate)IstObjects.get( i + 1 ) ).y.getUnit() + ( (JRObjectTemplate)IstObjects.get( i + 1 ) ).height.getUnit();
            int nText = intYOffsetSpace + nEndX - nStartX;
            // The forward pass mirrors the backward one: offset 10, dragged object at 0 (height
            // 20), next at 25 (height 10), then 40. The second moves to 25 + 5 = 30, the third to
            // 40 + 5 + 5 = 50, both gaps now 10.
            int nValue = ( (JRObjectTemplate)IstObjects.get( i + 1 ) ).y.getUnit() + nText + nTempValue;

            //同一个序号中拖动的同一个物体的距离偏差值要自动累加
            nTempValue += nText;
            // The growth check uses the parent of object i; when it is a section and the new
            // bottom of object i+1 passes the section height, a section-size action is queued.
            // Other parents get no check.
            if ( ( (JRObjectTemplate)IstObjects.get( i ) ).getParent() instanceof JetRptSection ) {
                //得到section的高
                int nSectionHeight = ( ( (JetRptSection)( (JRObjectTemplate)IstObjects.get( i ) ).getParent() ) ).height.getUnit();

                //如果拖出了section范围则自动延长section的高度
                if ( ( nValue + nSize ) > nSectionHeight ) {
                    // The overflow is turned into a section size change by dividing by 60 and rounding
                    // up, e.g. an overflow of 130 gives 3; an overflow under 60 gives 1.
                    int nPageSize = 60;
                    int nSectionSize = ( ( nValue + nSize ) - nSectionHeight + nPageSize - 1 ) / nPageSize;
                    Vector IstSections = new Vector( 1 );
                    IstSections.add( (JetRptSection)( (JRObjectTemplate)IstObjects.get( i ) ).getParent() );
                    // Queued ahead of the move action for the same object.
                    vecAction.addElement( DesignerAPI.changeSectionSizeReturnValue( IstSections, 0, nSectionSize ) );
                }
            }
            htVal.put( "Y", String.valueOf( Math.max( nValue, 0 ) ) );
            Hashtable propFlags = new Hashtable( 1 );
            propFlags.put( "Y", new Boolean( false ) );

            //产生操作
            actionItem = new EditObjectsPropertiesActionBuilder( DesignerAPI.getEditorReport(),
                    vecObjs,
                    htVal,
                    propFlags );

            //存到action序列中
            vecAction.addElement( actionItem );
        }
        // One call at run level 0 applies every queued action, so all moves are computed from the
        // coordinates as they were on entry.
        DesignerAPI.toolKit.doActionsToView( vecAction, 0 );
    }

    //得到X坐标的间距
    static public int getXSpace( List IstObjects ) {
        // Horizontal twin of getYSpace using x and width: 0 for fewer than two objects or equal
        // gaps, else the sum of positive gaps divided by the object count.
        int spaceX = 0;
        int a = 0, b = 0;
        boolean flag = true;

        a = ( IstObjects.size() > 1 ) ?
            ( (JRObjectTemplate)IstObjects.get( 1 ) ).x.getUnit() -
            ( (JRObjectTemplate)IstObjects.get( 0 ) ).x.getUnit() -
            ( (JRObjectTemplate)IstObjects.get( 0 ) ).width.getUnit() : 0;

        for ( int i = 0; i < IstObjects.size() - 1; i++ ) {
            b = ( (JRObjectTemplate)IstObjects.get( i + 1 ) ).x.getUnit() -
                ( (JRObjectTemplate)IstObjects.get( i ) ).x.getUnit() -
                ( (JRObjectTemplate)IstObjects.get( i ) ).width.getUnit();
            if ( a != b ) {
                flag = false;
                break;
            }
        }
        if ( flag ) {
            return 0;
        }

        for ( int i = 0; i < IstObjects.size() - 1; i++ ) {
            int spaceXStart = ( (JRObjectTemplate)IstObjects.get( i + 1 ) ).x.getUnit();
            int curNodeXStart = ( (JRObjectTemplate)IstObjects.get( i ) ).x.getUnit();
            int curNodeXEnd = ( (JRObjectTemplate)IstObjects.get( i ) ).x.getUnit() + ( (JRObjectTemplate)IstObjects.get( i ) ).width.getUnit();
            if ( ( curNodeXStart < spaceXStart ) && ( curNodeXEnd < spaceXStart ) ) {
                spaceX += spaceXStart - curNodeXEnd;
            }
        }

        spaceX /= IstObjects.size();
        return spaceX;
    }

    //计算XY的当前值
    static public void calXCurValue( List IstObjects, JRObjectTemplate rectNode, int intXOffsetSpace ) {
        // Horizontal twin of calYCurValue using x and width; instead of growing the section it
        // clamps the new x inside the section width.
        if ( intXOffsetSpace == 0 ) {
            return;
        }

        int nIndex = 0;
        //内容和操作动作数
        Vector vecAction = new Vector( IstObjects.size() - 1 );
        Object actionItem = null;

        //得到当前被拖到的node的位置索引
        for ( int i = 0; i < IstObjects.size(); i++ ) {
            if ( IstObjects.get( i ) == rectNode ) {
                nIndex = i;
                break;
            }
        }

        int nTempValue = 0;
        //重新调整拖动后面node的坐标
        for ( int i = nIndex; i >= 1; i-- ) {

            //后一个node的开始和结束位置
            int nStartX = ( (JRObjectTemplate)IstObjects.get( i ) ).x.getUnit();
            int nEndX = nStartX + ( (JRObjectTemplate)IstObjects.get( i ) ).width.getUnit();

            //需要产生Action的ｘ值
            Vector vecObjs = new Vector( 1 );
            vecObjs.add( IstObjects.get( i - 1 ) );
            Hashtable htVal = new Hashtable( 1 );

            //计算序号为ｉ的node拖动后新的距离值
            int nNewDistanceValue = ( (JRObjectTemplate)IstObjects.get( i - 1 ) ).x.getUnit() + ( (JRObjectTemplate)IstObjects.get( i - 1 ) ).width.getUnit();
            int nText = intXOffsetSpace - ( nStartX - nNewDistanceValue );
            //将被拖动物体的距离差存到整型中
            int nValue = ( (JRObjectTemplate)IstObjects.get( i - 1 ) ).x.getUnit() - nText - nTempValue;

            //同一个序号中拖动的同一个物体的距离偏差值要自动累加
            nTempValue += nText;
            htVal.put( "X", String.valueOf( Math.max( nValue, 0 ) ) );
            Hashtable propFlags = new Hashtable( 1 );
            propFlags.put( "X", new Boolean( false ) );
            actionItem = new EditObjectsPropertiesActionBuilder( DesignerAPI.getEditorReport(),
                    vecObjs,
                    htVal,
                    propFlags );
            //将产生的Action存到内容中
            vecAction.addElement( actionItem );
        }

        nTempValue = 0;

        //重新调整拖动前面node的坐标
        for ( int i = nIndex; i < IstObjects.size() - 1; i++ ) {
            //前一个node的结束位置
            int nEndX = ( (JRObjectTemplate)IstObjects.get( i ) ).x.getUnit() + ( (JRObjectTemplate)IstObjects.get( i ) ).width.getUnit();

            //需要产生Action的ｘ值
            Vector vecObjs = new Vector( 1 );
            vecObjs.add( IstObjects.get( i + 1 ) );
            Hashtable htVal = new Hashtable( 1 );

            //实际要调整的node的距离移动距离;并将被拖动物体的距离差存到整型中
            int nStartX = ( (JRObjectTemplate)IstObjects.get( i + 1 ) ).x.getUnit();
            int nSize = ( (JRObjectTemplate)IstObjects.get( i + 1 ) ).width.getUnit();
            int nObjEndX = ( (JRObjectTemplate)IstObjects.get( i + 1 ) ).x.getUnit() + ( (JRObjectTemplate)IstObjects.get( i + 1 ) ).width.getUnit();
            int nText = intXOffsetSpace + nEndX - nStartX;
            int nValue = ( (JRObjectTemplate)IstObjects.get( i + 1 ) ).x.getUnit() + nText + nTempValue;

            //同一个序号中拖动的同一个物体的距离偏差值要自动累加
            nTempValue += nText;
            if ( ( (JRObjectTemplate)IstObjects.get( i ) ).getParent() instanceof JetRptSection ) {
                //得到section的宽
                int nSectionWidth = ( ( (JetRptSection)( (JRObjectTemplate)IstObjects.get( i ) ).getParent() ) ).width.getUnit();

                //如果超出了section的宽度则限制在section范围内
                if ( nValue >= nSectionWidth ) {
                    // Only the start is checked: in a section 500 wide, a computed x of 500 or 520
                    // becomes 495; an object ending past the edge is left as is.
                    nValue = nSectionWidth - 5;
                }
            }
            htVal.put( "X", String.valueOf( Math.max( nValue, 0 ) ) );
            Hashtable propFlags = new Hashtable( 1 );
            propFlags.put( "X", new Boolean( false ) );

            //产生操作
            actionItem = new EditObjectsPropertiesActionBuilder( DesignerAPI.getEditorReport(),
                    vecObjs,
                    htVal,
                    propFlags );

            //存到action序列中
            vecAction.addElement( actionItem );
        }
        DesignerAPI.toolKit.doActionsToView( vecAction, 0 );
    }
}
