/*
 * Declares the operations for creating a business logic object for a database and for reading or
 * changing its tables, joins and join paths. It also declares how to add tables, or the tables a
 * formula refers to, to a demand query, and how to copy the query. Most operations take the
 * JBusinessLogic they act on, and the two constants give the values of a type attribute.
 */
package com.mirevo.designer.ui.catalogresource.businesslogic;

import java.util.Vector;

import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUJoinPath;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.psql.RptPsqlQuery;

import toolkit.db.PsqlJoin;
import toolkit.db.PsqlTable;

public interface IBLCreator {

    // the value of type attribute
    public static final int CREATEBCORRC = 0; // create bc or relationship canvas
    public static final int CREATEBV = 1; // create business view

    /**
     * Creating a business logic from a qualified name can fail with an illegal-name or a
     * duplicate-name exception.
     */
    public JBusinessLogic createBL( String qname, JetUDatabase db ) throws BLIlegalNameException,
                                                                           BLDupleNameException;
    public JetUDatabase getDatabase( JBusinessLogic bl );

    public Vector getAllTableNames( JBusinessLogic bl );

    public PsqlTable[] getAllTables( JBusinessLogic bl );
    public PsqlJoin[] getAllJoins( JBusinessLogic bl );
    public JetUJoinPath[] getAllJoinPath( JBusinessLogic bl );

    /**
     * Both add methods act on the given demand query rather than on a business logic.
     */
    public void addRefTable( String tableName, JetUDemandQuery parent );
    public void addRefTableOfFormula( JetUFormula formula, JetUDemandQuery parent );
	
	public void removeTable(JBusinessLogic bl,String tableName);
	public void addJoin(JBusinessLogic bl,PsqlJoin join);
	public void removeJoin(JBusinessLogic bl,String joinName);
	public void addJoinPath(JBusinessLogic bl,JetUJoinPath path);
	public void removeJoinPath(JBusinessLogic bl,String pathName);
	public void removeJoinFromPath(JBusinessLogic bl,String pathName,String joinName);
	public boolean parseJoinName(JBusinessLogic bl, String joinName);
	public boolean parsePathName(JBusinessLogic bl, String pathName);
	
	public RptPsqlQuery copyPsqlQuery(JBusinessLogic bl);
	public void modifyJoin(JBusinessLogic bl, PsqlJoin join);

	/**
	 * There is no public modifier, but interface methods are implicitly public, so this method is
	 * part of the same contract.
	 */
	void refreshSelColumn(JBusinessLogic bl, String tableName, String columnName);
}
