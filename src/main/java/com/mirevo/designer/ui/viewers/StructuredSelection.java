package com.mirevo.designer.ui.viewers;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class StructuredSelection implements IStructuredSelection {

	/**
	 * Null means empty; every accessor treats null the same as a zero-length array.
	 */
	private Object[] elements;
	/**
	 * Shared empty instance; its elements stay null.
	 */
	public static final StructuredSelection EMPTY = new StructuredSelection();

	/**
	 * Constructs a new empty selection.
	 */
	public StructuredSelection() {
	}

	/**
	 * Copies the array, so later changes to the caller's array do not change this selection.
	 */
	public StructuredSelection(Object[] elements) {
		this.elements = new Object[elements.length];
		System.arraycopy(elements, 0, this.elements, 0, elements.length);
	}

	/**
	 * A null element still gives size 1, so the selection is not empty.
	 */
	public StructuredSelection(Object element) {
		this.elements = new Object[] { element };
	}

	public StructuredSelection(List elements) {
		// The list is turned into a new array, so later list changes are not seen here.
		this.elements = elements.toArray();
	}

	/**
	 * Tests whether this selection and the object are equal.
	 * 
	 * @param obj
	 *            the object to be compared with
	 * @return <code>true</code> if the object is a selection which contains
	 *         the same elements, <code>false</code> otherwise
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof StructuredSelection)) {
			return false;
		}
		StructuredSelection ss = (StructuredSelection) obj;
		// A null-backed selection equals only another null-backed one, not one built from an empty
		// array.
		if (elements == null) {
			return ss.elements == null;
		}
		if (ss.elements == null) {
			return false;
		}
		int size = elements.length;
		if (size != ss.elements.length) {
			return false;
		}

		// compare elements
		for (int i = 0; i < size; i++) {
			// Order matters, so [a, b] differs from [b, a]; a null element throws
			// NullPointerException here.
			if (!elements[i].equals(ss.elements[i])) {
				return false;
			}
		}
		return true;
	}

	/*
	 * (non-Javadoc) Method declared on IStructuredSelection.
	 * 
	 * @see IStructuredSelection.getFirstElement()
	 */
	public Object getFirstElement() {
		// Null when empty, which cannot be told apart from a selection whose first element is
		// null.
		return isEmpty() ? null : elements[0];
	}

	/*
	 * (non-Javadoc) Method declared on ISelection.
	 * 
	 * @see ISelection.isEmpty()
	 */
	public boolean isEmpty() {
		return elements == null || elements.length == 0;
	}

	/*
	 * (non-Javadoc) Method declared on IStructuredSelection.
	 * 
	 * @see IStructuredSelection.iterator()
	 */
	public Iterator iterator() {
		// Backed by the internal array, so it cannot change the length of the selection.
		return Arrays.asList(elements == null ? new Object[0] : elements)
				.iterator();
	}

	/*
	 * (non-Javadoc) Method declared on IStructuredSelection.
	 * 
	 * @see IStructuredSelection.size()
	 */
	public int size() {
		return elements == null ? 0 : elements.length;
	}

	/*
	 * (non-Javadoc) Method declared on IStructuredSelection.
	 * 
	 * @see IStructuredSelection.toArray()
	 */
	public Object[] toArray() {
		// Returns a copy, so changing the result leaves the selection as it is.
		return elements == null ? new Object[0] : elements.clone();
	}

	/*
	 * (non-Javadoc) Method declared on IStructuredSelection.
	 * 
	 * @see IStructuredSelection.toList()
	 */
	public List toList() {
		// Backed by the internal array: set() on the list writes through, and add or remove
		// throws.
		return Arrays.asList(elements == null ? new Object[0] : elements);
	}

	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		return isEmpty() ? "<empty_selection>" : toList().toString(); //$NON-NLS-1$
	}
}
