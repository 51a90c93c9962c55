/*
 * Contract for loaders turning a database connection into integer-keyed tree projections.
 */
package org.nortemex.brileVik.ea.loaders;

import java.sql.Connection;
import java.util.Map;

import net.democritus.projection.TreeProjection;

public interface EaLoader {

	Map<Integer, TreeProjection> load(Connection connection);

}
