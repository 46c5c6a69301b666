package com.mirevo.designer.jec.ecomponents.paragrahview;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.Segment;

/**
 * Shared pool of text segments for the paragraph views, so painting does not make a new segment
 * for every run of text.
 */
public class JReportSegmentCache {

	/**
	 * The most segments kept for reuse.
	 */
	private static final int MAX_SEGMENTS = 16;

	private static final List segments = new ArrayList();

	private JReportSegmentCache() {
	}

	/**
	 * A segment from the pool, or a new one when the pool is empty.
	 */
	public static synchronized Segment getSharedSegment() {
		int size = segments.size();
		return size > 0 ? (Segment) segments.remove(size - 1) : new Segment();
	}

	/**
	 * Gives a segment back to the pool; it must not be used afterwards.
	 */
	public static synchronized void releaseSharedSegment(Segment segment) {
		if (segment != null && segments.size() < MAX_SEGMENTS) {
			segment.array = null;
			segment.count = 0;
			segment.offset = 0;
			segments.add(segment);
		}
	}
}
