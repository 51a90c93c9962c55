package org.nortemex.brileVik.ea.interfaces;

/**
 * A connector between two elements; Direction is the way a diagram shows its label.
 */
public interface EAConnector {
	enum Direction {
		UNSPECIFIED,
		SOURCE_TO_DEST,
		DEST_TO_SOURCE
	}
}
