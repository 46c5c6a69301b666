/*
 * Decides whether everything in one catalog is also present in another, using nested linear
 * searches. compareCatalog pairs each source database with any destination database that passes
 * compareDatabase. compareDatabase in turn requires the connection, and then each kind of catalog
 * entry (data sources, hierarchical data sources, queries, formulas, summaries, parameters and
 * ACLs), to be found in the destination. Every level only asks that each source item has a match,
 * so extra destination items never cause a false result. The isSimilar flag is passed down
 * unchanged and chooses between each item's isSimilar check and its equalsTo or isEqual check. No
 * state is kept between calls.
 */
package com.mirevo.designer.convert.tools;

import java.util.Vector;

import jet.universe.JetUAcl;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;

public class CatalogComTools {

	/**
	 * Returns true when every source database matches at least one destination database, so an
	 * empty source catalog gives true. Several source databases may match the same destination
	 * database, and the counts on each side are never compared.
	 */
	public static boolean compareCatalog(JetUUniverse source, JetUUniverse destination, boolean isSimilar) {
		boolean flag = true;
		Vector dbs = source.getAllDatabases();
		Vector destDbs = destination.getAllDatabases();
		JetUDatabase sourceDb = null;
		JetUDatabase destinationDb = null;
		// Each source database scans the whole destination list. That can cost source-size times
		// destination-size compareDatabase calls, and each of those calls walks every
		// sub-collection.
		for(int i = 0; i < dbs.size(); i++) {
			sourceDb = (JetUDatabase)dbs.get(i);
			
			boolean isFind = false;
			for(int j = 0; j < destDbs.size(); j++) {
				destinationDb = (JetUDatabase)destDbs.get(j);
				if(compareDatabase(sourceDb, destinationDb, isSimilar)) {
					isFind = true;
					break;
				}
			}
			// The first unmatched source database ends the search with false, and the remaining
			// databases are not examined.
			if(!isFind) {
				return false;
			}
		}
		return flag;
	}
	
	/**
	 * Runs the checks in a fixed order and stops at the first failure, so a connection mismatch
	 * skips every later collection scan. The result is true only when all eight checks pass.
	 */
	private static boolean compareDatabase(JetUDatabase source, JetUDatabase destination, boolean isSimilar) {
		boolean flag = true;
		if(!compareConnection(source.getConnection(), destination.getConnection(), isSimilar))
			return false;
		if(!compareDataSources(source, destination, isSimilar))
			return false;
		if(!compareHierDataSources(source, destination, isSimilar))
			return false;
		if(!compareQueries(source, destination, isSimilar))
			return false;
		if(!compareFormulas(source, destination, isSimilar))
			return false;
		if(!compareSummaries(source, destination, isSimilar))
			return false;
		if(!compareParameters(source, destination, isSimilar))
			return false;
		// The ACL check runs last, and its result is returned directly whether it is true or
		// false.
		flag = compareAcls(source, destination, isSimilar); 
		if(!flag)
			return flag;
		return flag;
	}


	/**
	 * Returns true when every source ACL has a destination ACL that passes isSimilar (if isSimilar
	 * is set) or equalsTo (otherwise). An empty source list gives true.
	 */
	private static boolean compareAcls(JetUDatabase source, 
			JetUDatabase destination, boolean isSimilar) {
		boolean flag = true;
		Vector dbs = source.getAcls();
		Vector destDbs = destination.getAcls();
		JetUAcl sourceDb = null;
		JetUAcl destinationDb = null;
		for(int i = 0; i < dbs.size(); i++) {
			sourceDb = (JetUAcl)dbs.get(i);
			
			boolean isFind = false;
			for(int j = 0; j < destDbs.size(); j++) {
				destinationDb = (JetUAcl)destDbs.get(j);
				if(isSimilar) {
					if(sourceDb.isSimilar(destinationDb)) {
						isFind = true;
						break;
					}
				} else {
					if(sourceDb.equalsTo(destinationDb)) {
						isFind = true;
						break;
					}
				}
			}
			if(!isFind) {
				return false;
			}
		}
		return flag;
	}

	/**
	 * Same one-way match as compareAcls, applied to the database parameters.
	 */
	private static boolean compareParameters(JetUDatabase source, 
			JetUDatabase destination, boolean isSimilar) {
		boolean flag = true;
		Vector dbs = source.getParameters();
		Vector destDbs = destination.getParameters();
		JetUParameter sourceDb = null;
		JetUParameter destinationDb = null;
		for(int i = 0; i < dbs.size(); i++) {
			sourceDb = (JetUParameter)dbs.get(i);
			
			boolean isFind = false;
			for(int j = 0; j < destDbs.size(); j++) {
				destinationDb = (JetUParameter)destDbs.get(j);
				if(isSimilar) {
					if(sourceDb.isSimilar(destinationDb)) {
						isFind = true;
						break;
					}
				} else {
					if(sourceDb.equalsTo(destinationDb)) {
						isFind = true;
						break;
					}
				}
			}
			if(!isFind) {
				return false;
			}
		}
		return flag;
	}

	/**
	 * Same one-way match, applied to summaries.
	 */
	private static boolean compareSummaries(JetUDatabase source, 
			JetUDatabase destination, boolean isSimilar) {
		boolean flag = true;
		Vector dbs = source.getSummaries();
		Vector destDbs = destination.getSummaries();
		JetUSummary sourceDb = null;
		JetUSummary destinationDb = null;
		for(int i = 0; i < dbs.size(); i++) {
			sourceDb = (JetUSummary)dbs.get(i);
			
			boolean isFind = false;
			for(int j = 0; j < destDbs.size(); j++) {
				destinationDb = (JetUSummary)destDbs.get(j);
				if(isSimilar) {
					if(sourceDb.isSimilar(destinationDb)) {
						isFind = true;
						break;
					}
				} else {
					if(sourceDb.equalsTo(destinationDb)) {
						isFind = true;
						break;
					}
				}
			}
			if(!isFind) {
				return false;
			}
		}
		return flag;
	}

	/**
	 * Same one-way match, applied to formulas.
	 */
	private static boolean compareFormulas(JetUDatabase source, 
			JetUDatabase destination, boolean isSimilar) {
		boolean flag = true;
		Vector dbs = source.getFormulas();
		Vector destDbs = destination.getFormulas();
		JetUFormula sourceDb = null;
		JetUFormula destinationDb = null;
		for(int i = 0; i < dbs.size(); i++) {
			sourceDb = (JetUFormula)dbs.get(i);
			
			boolean isFind = false;
			for(int j = 0; j < destDbs.size(); j++) {
				destinationDb = (JetUFormula)destDbs.get(j);
				if(isSimilar) {
					if(sourceDb.isSimilar(destinationDb)) {
						isFind = true;
						break;
					}
				} else {
					if(sourceDb.equalsTo(destinationDb)) {
						isFind = true;
						break;
					}
				}
			}
			if(!isFind) {
				return false;
			}
		}
		return flag;
	}

	// Every query of the source database is looked up in the destination.
	private static boolean compareQueries(JetUDatabase source, 
			JetUDatabase destination, boolean isSimilar) {
		// Unlike in the sibling methods, the list named dbs here holds the destination's queries,
		// and the source list is fetched again through source.getQueries() on each use.
		boolean flag = true;
		Vector dbs = destination.getQueries();
		Vector destDbs = null;
		JetUQuery sourceDb = null;
		JetUQuery destinationDb = null;
		// A null or empty source query list returns true before any loop runs, so it matches even
		// a destination with no queries. Example: if the source has queries A and B and the
		// destination has B, A and C, both are found and the result is true. If the destination
		// holds only A, then B is unmatched and the result is false.
		if(source.getQueries() == null || source.getQueries().size() <= 0)
			return true;
		for(int i = 0; i < source.getQueries().size(); i++) {
			sourceDb = (JetUQuery)source.getQueries().get(i);
			boolean isFind = false;
			for(int j = 0; j < dbs.size(); j++) {
				destinationDb = (JetUQuery)dbs.get(j);
				if(isSimilar) {
					if(sourceDb.isSimilar(destinationDb)) {
						isFind = true;
						break;
					}
				} else {
					if(sourceDb.equalsTo(destinationDb)) {
						isFind = true;
						break;
					}
				}
			}
			if(!isFind) {
				return false;
			}
		}
		return flag;
	}

	/**
	 * Same one-way match, applied to hierarchical data sources.
	 */
	private static boolean compareHierDataSources(JetUDatabase source, 
			JetUDatabase destination, boolean isSimilar) {
		boolean flag = true;
		Vector dbs = source.getHierDataSources();
		Vector destDbs = destination.getHierDataSources();
		JetUHierDataSource sourceDb = null;
		JetUHierDataSource destinationDb = null;
		for(int i = 0; i < dbs.size(); i++) {
			sourceDb = (JetUHierDataSource)dbs.get(i);
			
			boolean isFind = false;
			for(int j = 0; j < destDbs.size(); j++) {
				destinationDb = (JetUHierDataSource)destDbs.get(j);
				if(isSimilar) {
					if(sourceDb.isSimilar(destinationDb)) {
						isFind = true;
						break;
					}
				} else {
					if(sourceDb.equalsTo(destinationDb)) {
						isFind = true;
						break;
					}
				}
			}
			if(!isFind) {
				return false;
			}
		}
		return flag;
	}

	/**
	 * Same one-way match, applied to user data sources through the JetUUserDataSource checks.
	 */
	private static boolean compareDataSources(JetUDatabase source, 
			JetUDatabase destination, boolean isSimilar) {
		boolean flag = true;
		Vector dbs = source.getDataSources();
		Vector destDbs = destination.getDataSources();
		JetUUserDataSource sourceDb = null;
		JetUUserDataSource destinationDb = null;
		for(int i = 0; i < dbs.size(); i++) {
			sourceDb = (JetUUserDataSource)dbs.get(i);
			
			boolean isFind = false;
			for(int j = 0; j < destDbs.size(); j++) {
				destinationDb = (JetUUserDataSource)destDbs.get(j);
				if(isSimilar) {
					if(sourceDb.isSimilar(destinationDb)) {
						isFind = true;
						break;
					}
				} else {
					if(sourceDb.equalsTo(destinationDb)) {
						isFind = true;
						break;
					}
				}
			}
			if(!isFind) {
				return false;
			}
		}
		return flag;
	}

	/**
	 * A missing connection on either side counts as a match. Otherwise the property values must
	 * agree first, and then the tables, views, procedures and file queries are checked in that
	 * order.
	 */
	private static boolean compareConnection(JetUConnection source, 
			JetUConnection destination, boolean isSimilar) {
		if(source == null || destination == null)
			return true;
		boolean flag = true;
		String[] props = source.getPropNames();
		
		String dirPropName = "";
		String puidPropName = "";
		// Properties are compared by the names in the source's list, so properties that only the
		// destination has are ignored. Values are compared with equals called on the source's
		// inspector value, and the first difference returns false.
		for(int i = 0; i < props.length; i++) {
			if(!source.getPropertyValue(props[i]).getInspValue().equals(
					destination.getPropertyValue(props[i]).getInspValue()))
				return false;
		}
		
		// The four object collections are checked only after all properties agree, and checking
		// stops at the first collection with an unmatched item.
		if(!compareTables(source, destination, isSimilar))
			return false;
		if(!compareViews(source, destination, isSimilar))
			return false;
		if(!compareProcedures(source, destination, isSimilar))
			return false;
		if(!compareFileQueries(source, destination, isSimilar))
			return false;
		return flag;
	}

	/**
	 * Tables are matched one way, like the database-level collections, but the strict mode uses
	 * isEqual rather than equalsTo.
	 */
	private static boolean compareTables(JetUConnection source,
			JetUConnection destination, boolean isSimilar) {
		boolean flag = true;
		Vector dbs = source.getTables();
		Vector destDbs = destination.getTables();
		JetUTableView sourceDb = null;
		JetUTableView destinationDb = null;
		for(int i = 0; i < dbs.size(); i++) {
			sourceDb = (JetUTableView)dbs.get(i);
			
			boolean isFind = false;
			for(int j = 0; j < destDbs.size(); j++) {
				destinationDb = (JetUTableView)destDbs.get(j);
				if(isSimilar) {
					if(sourceDb.isSimilar(destinationDb)) {
						isFind = true;
						break;
					}
				} else {
					if(sourceDb.isEqual(destinationDb)) {
						isFind = true;
						break;
					}
				}
			}
			if(!isFind) {
				return false;
			}
		}
		return flag;
	}

	/**
	 * Views take the same path as tables, including the isEqual check in strict mode.
	 */
	private static boolean compareViews(JetUConnection source, 
			JetUConnection destination, boolean isSimilar) {
		boolean flag = true;
		Vector dbs = source.getViews();
		Vector destDbs = destination.getViews();
		JetUTableView sourceDb = null;
		JetUTableView destinationDb = null;
		for(int i = 0; i < dbs.size(); i++) {
			sourceDb = (JetUTableView)dbs.get(i);
			
			boolean isFind = false;
			for(int j = 0; j < destDbs.size(); j++) {
				destinationDb = (JetUTableView)destDbs.get(j);
				if(isSimilar) {
					if(sourceDb.isSimilar(destinationDb)) {
						isFind = true;
						break;
					}
				} else {
					if(sourceDb.isEqual(destinationDb)) {
						isFind = true;
						break;
					}
				}
			}
			if(!isFind) {
				return false;
			}
		}
		return flag;
	}

	/**
	 * Same one-way match for stored procedures, with the strict mode using equalsTo.
	 */
	private static boolean compareProcedures(JetUConnection source, 
			JetUConnection destination, boolean isSimilar) {
		boolean flag = true;
		Vector dbs = source.getProcedures();
		Vector destDbs = destination.getProcedures();
		JetUProcedure sourceDb = null;
		JetUProcedure destinationDb = null;
		for(int i = 0; i < dbs.size(); i++) {
			sourceDb = (JetUProcedure)dbs.get(i);
			
			boolean isFind = false;
			for(int j = 0; j < destDbs.size(); j++) {
				destinationDb = (JetUProcedure)destDbs.get(j);
				if(isSimilar) {
					if(sourceDb.isSimilar(destinationDb)) {
						isFind = true;
						break;
					}
				} else {
					if(sourceDb.equalsTo(destinationDb)) {
						isFind = true;
						break;
					}
				}
			}
			if(!isFind) {
				return false;
			}
		}
		return flag;
	}

	/**
	 * Same one-way match for file queries, which is the last connection-level check.
	 */
	private static boolean compareFileQueries(JetUConnection source, 
			JetUConnection destination, boolean isSimilar) {
		boolean flag = true;
		Vector dbs = source.getFileQueries();
		Vector destDbs = destination.getFileQueries();
		JetUFileQuery sourceDb = null;
		JetUFileQuery destinationDb = null;
		for(int i = 0; i < dbs.size(); i++) {
			sourceDb = (JetUFileQuery)dbs.get(i);
			
			boolean isFind = false;
			for(int j = 0; j < destDbs.size(); j++) {
				destinationDb = (JetUFileQuery)destDbs.get(j);
				if(isSimilar) {
					if(sourceDb.isSimilar(destinationDb)) {
						isFind = true;
						break;
					}
				} else {
					if(sourceDb.equalsTo(destinationDb)) {
						isFind = true;
						break;
					}
				}
			}
			if(!isFind) {
				return false;
			}
		}
		return flag;
	}

}
