package com.mirevo.designer.jec.ecomponents.paragrahview;

import javax.swing.text.Segment;

/**
 * Hands back the text segments that the paragraph views borrowed to read their text.
 */
public class JReportSegmentCache {

	/**
	 * No instances are made; only the static method is used.
	 */
	private JReportSegmentCache() {
	}

	/**
	 * Releases the segment: it lets go of the document text it points into, so it must not be
	 * read afterwards.
	 */
	public static void releaseSharedSegment(Segment segment) {
		// A null segment is ignored. Clearing the array drops the reference to the text, and zero
		// offset and count make the segment read as empty.
		if (segment != null) {
			segment.array = null;
			segment.offset = 0;
			segment.count = 0;
		}
	}
}
