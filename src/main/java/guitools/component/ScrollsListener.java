/*
 * Receives scrolling commands by unit, by block or to the ends on each axis, plus autoScrolls for
 * a point and the edge checks isLeft, isTop, isRight and isBottom.
 */
package guitools.component;

import java.awt.Point;

public interface ScrollsListener {
	void leftUnit();

	void leftBlock();

	void leftHome();

	void rightUnit();

	void rightBlock();

	void rightEnd();

	void upUnit();

	void upBlock();

	void downUnit();

	void downBlock();

	void leftUpHome();

	void rightDownEnd();

	Point autoScrolls(int x, int y);

	boolean isLeft();

	boolean isTop();

	boolean isRight();

	boolean isBottom();
}
