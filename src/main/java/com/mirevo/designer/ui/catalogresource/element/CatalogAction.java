package com.mirevo.designer.ui.catalogresource.element;

import java.util.Vector;

/**
 * <pre>
 *
 *
 * 클래스명 : CatalogAction
 * 기능 : Catalog Element Item
 *
 * </pre>
 *
 */
public interface CatalogAction {
	/**
	 * <pre>
	 * 함수명 : addResource
	 * 기능 : 자원 추가
	 * 반환형 : void
	 * </pre>
	 */
	void addResource(Vector resource);

	/**
	 * <pre>
	 * 함수명 : clear
	 * 기능 : 클리어
	 * 반환형 : void
	 * </pre>
	 */
	void clear();
}
