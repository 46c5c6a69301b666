package com.mirevo.designer.ui.catalogresource.element;

/**
 * <pre>
 *
 *
 * 클래스명 : CatalogName.java
 * 기능 : 자원
 *
 * </pre>
 *
 */
public class CatalogName{
	private String name = null;

	/**
	 * <pre>
	 * 함수명 : CatalogName
	 * 기능 : 자원의 생성자
	 * </pre>
	 */
	public CatalogName() {
		// The default name is an empty string, not null.
		this("");
	}

	/**
	 * <pre>
	 * 함수명 : CatalogName
	 * 기능 : 자원 이름을 만듬
	 * 파라메터 : name - 이름
	 * </pre>
	 */
	public CatalogName(String name) {
		this.name = name;
	}

	/**
	 * <pre>
	 * 함수명 : getResourceName
	 * 기능 : 자원 이름 가져오기
	 * 반환값 : name
	 * </pre>
	 */
	public String getResourceName() {
		// May return null when the object was built with a null name.
		return name;
	}

}
