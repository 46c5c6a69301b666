/*
 * Builds a shared universe for a report set by gathering which data sources, queries, used
 * resources and security names its datasets need, and passing them to CatImpUtil.
 * collectReferencedSources walks the main report set and every subreport or detail report set it
 * can load from resourceDir, filling the source tables and recording each loaded name in
 * visitedRepNames. collectAllUsedResources reads that list afterwards, so it must run second. A
 * separate recursive pass embeds image data into picture, map and renderer objects, using files
 * that sit beside the report file.
 */
package com.mirevo.designer.convert.tools;

import com.mirevo.util.JWLog;

import guitools.util.FilePathManager;

import java.awt.Container;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

import jet.controls.JetObject;
import jet.report.JReportUtil;
import jet.report.JetRptMap;
import jet.report.JetRptPicture;
import jet.report.bursting.JetRptBurstingSchema;
import jet.report.mode.renderer.JetRptImageBtnRender;
import jet.report.mode.renderer.JetRptImageRender;
import jet.report.mode.renderer.JetRptRankRender;
import jet.reportLogic.objectInfo.bursting.BurstingSchema;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUUniverse;

public class UnvResourceTools extends FilePathManager
{
    public static final int WARNALL  = 0;
	public static final int WARNUSED = 1;
	public static final int NOWARN   = 2;

	/**
	 * Handed to CatImpUtil only when it is a JFrame; the one-argument constructor leaves it null.
	 */
	private Container parentContainer;
	private String reportPath;

	/**
	 * Folder that subreport set names are resolved against when they are loaded; the one-argument
	 * constructor leaves it null.
	 */
	private String resourceDir;

	public UnvResourceTools(	String $reportPath ) 
	{
		reportPath = $reportPath;
	}

	public UnvResourceTools(Container $parentContainer, String $resourceDir, String $reportPath ) 
	{
		parentContainer = $parentContainer;
		resourceDir = $resourceDir;
		reportPath = $reportPath;
	}

	/**
	 * Walks the object tree depth-first and stores image bytes inside each picture or map, so the
	 * report no longer needs the separate file. Rank, image and image-button renderers embed their
	 * own resources, and their children are not visited.
	 */
	public void saveRanksAndPicturesIntoFile( JetObject reportObj, String reportFilePath ) 
	{
		if( reportObj instanceof JetRptPicture || reportObj instanceof JetRptMap)
		{
			// The image is looked up in the report file's folder, e.g. "/r/a.cls" with picture
			// "logo.gif" gives "/r/logo.gif".
			String imagePath = (new File( reportFilePath )).getParent( ) + File.separator;
			String imageName;

			if( reportObj instanceof JetRptPicture )
				imageName = ((JetRptPicture)reportObj).pictureName.get( );
			else
				imageName = ((JetRptMap)reportObj).src.get( );

			// With no name there is nothing to embed, and the object is left unchanged.
			if( imageName == null || imageName.equals( "" ) )
				return;

			imagePath += imageName;

			try 
			{
				FileInputStream fis = new FileInputStream( imagePath );
				DataInputStream disImage = new DataInputStream( fis );

				byte[] image = readStreamFully( disImage );

				if( reportObj instanceof JetRptPicture )
					((JetRptPicture)reportObj).setEmbedImage( image );
				else
					((JetRptMap)reportObj).setEmbedImage( image );
			} 
			catch( FileNotFoundException fnfExp ) 
			{
				// A missing or unreadable file is only logged at level 2; the object keeps no
				// embedded image and the walk goes on with the remaining siblings.
				if( JWLog.isError( 2 ) )
					JWLog.error( 2, fnfExp );
			} 
			catch( IOException ioExp ) 
			{
				if( JWLog.isError( 2 ) )
					JWLog.error( 2, ioExp );
			}
		}
		else if(reportObj instanceof JetRptRankRender)
		{
			((JetRptRankRender)reportObj).makeRankResourceEmbed();
			return;
		}
		else if(reportObj instanceof JetRptImageRender) 
		{
			((JetRptImageRender)reportObj).makeImageResourceEmbed();
			return;
		}
		else if(reportObj instanceof JetRptImageBtnRender) 
		{
			((JetRptImageBtnRender)reportObj).makeImageResourceEmbed();
			return;
		}
		else if( reportObj.getChildren( ) == null || reportObj.getChildren( ).size( ) == 0)
		{
			return;
		}
		else //if object is not image, check its children.
		{
			Vector children = reportObj.getChildren( );

			for( int i = 0; i < children.size( ); i++ ) 
			{
				saveRanksAndPicturesIntoFile( (JetObject)children.get( i ), reportFilePath );
			}
		}
	}

	/**
	 * The buffer is sized from available(), and readFully must fill it exactly or it throws, so
	 * the result holds just the bytes reported at call time.
	 */
	private byte[] readStreamFully( DataInputStream dis ) throws IOException 
	{
		int size = dis.available( );
		byte[] buff = new byte[ size ];

		dis.readFully( buff );

		return buff;
	}

	/**
	 * Collects data sources with their queries, owning report sets, used resource names and
	 * security names, and asks catImpUtil to find the referenced data objects in the report set's
	 * universe and generate a new universe from them.
	 */
	public JetUUniverse getCommonUniverse( JetRptReportSet reportSet, CatImpUtil catImpUtil) {
		// The frame is handed on only when the container really is a JFrame. The same frame is
		// passed to generateNewUnv below.
		JFrame parentFrame = (parentContainer instanceof JFrame) ? (JFrame)parentContainer : null;
		if (parentFrame != null)
			catImpUtil.setParentFrame(parentFrame);
		
		JetUUniverse commonUniv = reportSet.getUniverse( );

		Hashtable dataSources = new Hashtable( );
		Hashtable rptNameBySource = new Hashtable( );
		Vector visitedRepNames = new Vector( );

		// Also fills visitedRepNames with every subreport set that loaded, which
		// collectAllUsedResources depends on in the next step.
		Hashtable[] hashsets = collectReferencedSources( reportSet, dataSources, rptNameBySource, visitedRepNames );
		dataSources = hashsets[0];
		rptNameBySource = hashsets[1];

		Hashtable usedResources = collectAllUsedResources( reportSet, visitedRepNames );

		// Only the main report set's datasets are read here, not those of subreports.
		Hashtable securityNames = collectSecurityNames( reportSet );

		catImpUtil.setRptName( rptNameBySource );

		Object[][] result = catImpUtil.getAllReffedDataObjs( commonUniv, dataSources, usedResources, securityNames );

		File reportFile = new File( reportPath );
		Vector _ds = new Vector( dataSources.size( ) );

		// Only the data source names are passed on; their order follows Hashtable enumeration and
		// is not defined.
		Enumeration dataSourceKeys = dataSources.keys( );

		while( dataSourceKeys.hasMoreElements( ) )
			_ds.add( (String)dataSourceKeys.nextElement( ) );
		// When the report file does not exist yet, generateNewUnv is told not to delete security
		// files.
		boolean deleteSecuJfc = true;
		if(!reportFile.exists()) {
			deleteSecuJfc	 = false;
		}
		
		return catImpUtil.generateNewUnv(parentFrame, commonUniv, result, reportFile.getParent( ), _ds, deleteSecuJfc );
	}

	/**
	 * Runs the same recursive walk as getCommonUniverse but returns only the distinct data source
	 * names, in no defined order.
	 */
	public Vector getDataSources( JetRptReportSet reportSet )  {
		Hashtable dataSources = new Hashtable( );
		Hashtable rptNameBySource = new Hashtable( );
		Vector visitedRepNames = new Vector( );

		Hashtable[] hashsets = collectReferencedSources( reportSet, dataSources, rptNameBySource, visitedRepNames );
		dataSources = hashsets[0];

		Vector _ds = new Vector( dataSources.size( ) );

		Enumeration dataSourceKeys = dataSources.keys( );

		while( dataSourceKeys.hasMoreElements( ) )
			_ds.add( (String)dataSourceKeys.nextElement( ) );

		return _ds;
    } 

	/**
	 * Returns null, not an empty array, for a report that the report logic does not treat as
	 * bursting.
	 */
	public BurstingSchema[] getBurstingSchema( JetRptReport report ) 
	{
		if( ObjectLogicFactory.getReportLogic().isBurstingReport( report ) )
		{
			return ObjectLogicFactory.getReportLogic().getBurstingSchemas( report );
		}
		else
		{
			return null;
		}
	}

	// This method is used to fill these two tables which contain all sources.
	private void fillSourceTables(JetRptReportSet reportSet, Hashtable dataSources, Hashtable rptNameBySource ) {
		String rptName, dataSourceName;

		String[] allRpts = reportSet.getAllReportsName( );
		BurstingSchema[] schemas1 = null;
		JetRptBurstingSchema tempSchema1 = null;
		for( int i = 0; i < allRpts.length; i++ ) 
		{
			schemas1 = getBurstingSchema( reportSet.getReport( allRpts[ i ] ) );

			// Recipient queries of bursting schemas are added to dataSources only, so they get no
			// report set entry in rptNameBySource; a schema without a data source name or query
			// name is skipped.
			if( schemas1 != null )
			{
				for( int j = 0; j < schemas1.length; j++ ) 
				{
					tempSchema1 = (JetRptBurstingSchema)schemas1[ j ];
					String recipientDataSrcName = tempSchema1.recipientDatasourceName.get( );
					String recipientQueryName = tempSchema1.recipientQueryName.get( );
					if( recipientDataSrcName != null && recipientDataSrcName.length( ) > 0 && recipientQueryName != null)
					{
						if( dataSources.get(recipientDataSrcName) != null )
						{
							((Vector)dataSources.get( recipientDataSrcName )).addElement( recipientQueryName );
						}
						else
						{
							Vector s = new Vector( );
							s.addElement(recipientQueryName);
							dataSources.put(recipientDataSrcName, s);
						}
					}
				}
			}
		}

		Vector datasets = reportSet.getDataSets( ).getChildren( );
		for( int i = 0; i < datasets.size( ); i++ ) 
		{
			JetRptDataSet set = (JetRptDataSet)datasets.get( i );

			dataSourceName = set.getDataSourceName( );

			rptName = set.getQueryName( );

			String rptSetName = reportSet.getInstName( );

			// Query names are appended without a duplicate check, while report set names below are
			// added once per source. Example: two datasets on "DS1" in set "Sales" give DS1→[q1,
			// q2] and DS1→[Sales].
			if( dataSources.get( dataSourceName ) != null )
			{
				((Vector)dataSources.get( dataSourceName )).addElement( rptName );
			}
			else
			{
				Vector s = new Vector( );
				s.addElement( rptName );
				dataSources.put( dataSourceName, s );
			}

			if( rptNameBySource.get( dataSourceName ) != null ) 
			{
				Vector s = (Vector)rptNameBySource.get( dataSourceName );

				if( !s.contains(rptSetName) )
					s.addElement( rptSetName );
			}
			else
			{
				Vector s = new Vector( );
				s.addElement( rptSetName );
				rptNameBySource.put(dataSourceName, s );
			}
		}
	}

	/** 
	  * collect all referenced datasources and infotables
	  * @return hashset containing following element
	  * 1) Hashtable has keys represent datasource name, 
	  * each key points to a Vector which contains all queries 
	  * depend on this datasource
	  * 
	  *	2) Hashtable has keys represent datasource name, 
	  * each key points to a Vector which contains all report sets 
	  * containing reports depend on this datasource
	  */
	private Hashtable[] collectReferencedSources( JetRptReportSet reportSet, Hashtable dataSources, Hashtable rptNameBySource, Vector visitedRepNames )
 	{
		// Both tables are shared by the whole recursion, so every nested report set adds to the
		// same entries.
		fillSourceTables(reportSet, dataSources, rptNameBySource);

		String[] allRpts = reportSet.getAllReportsName();
		
		for( int i = 0; i < allRpts.length; i++ )
		{
			// Of all internal resource kinds, only subreport and detail report names are followed;
			// every other kind is ignored.
			Vector[] vectors = JReportUtil.getInternalResource( reportSet.getReport( allRpts[ i ] ), new String[0] );

			for( int k = 0; k < JReportUtil.NUMOFIRT; k++ ) 
			{
				Vector vtmp = vectors[ k ];
				if( vtmp == null) continue;

				switch( k ) 
				{ 
					case JReportUtil.IRT_SUBREPORT:
					case JReportUtil.IRT_DETAILREPORT:
						for( int l = 0, len_l = vtmp.size( ); l < len_l; l++ ) 
						{
							String s = (String)vtmp.elementAt( l );
							JetRptReportSet reportSet1 = FileResource.loadReportSet( resourceDir + File.separator + s );

							// A name is marked visited before recursing, so a report set that
							// refers back to one already seen does not loop; sets that fail to
							// load are skipped and never marked.
							if( reportSet1 == null || visitedRepNames.contains( s ) )
								continue;

							visitedRepNames.addElement( s );

							collectReferencedSources( reportSet1, dataSources, rptNameBySource, visitedRepNames );
						}
				}
			}
		}
		
		return new Hashtable[]{dataSources, rptNameBySource};
	}

	/**
	 * The first dataset seen for a source stores its resource name vector in the table; later
	 * datasets on the same source only add names not already there.
	 */
	private void collectUsedResources(JetRptReportSet reportSet, Hashtable usedResources){
		String dataSourceName;
		Vector usedResVector = null;

		Vector datasets = reportSet.getDataSets( ).getChildren( );
		for( int i = 0; i < datasets.size( ); i++ ) 
		{
			JetRptDataSet dataSet = (JetRptDataSet)datasets.get( i );
			dataSourceName = dataSet.getDataSourceName( );
			usedResVector = ObjectLogicFactory.getDataSetLogic().getUsedResouceNames( dataSet );

			if( usedResources.get( dataSourceName ) != null ) 
			{
				// Some report(s) and the main report use(s) same data source. Collect their resources.
				appendMissing( (Vector)usedResources.get( dataSourceName ), usedResVector );
			} 
			else  //only one report in the report set uses the data source.
				usedResources.put( dataSourceName, usedResVector );
		}
	}

	private Hashtable collectAllUsedResources( JetRptReportSet reportSet, Vector visitedRepNames ) 
	{
		Hashtable usedResources = new Hashtable( );

		collectUsedResources( reportSet, usedResources );

		for( int i = 0; i < visitedRepNames.size( ); i++ )
		{
			// Each visited subreport set is loaded from disk again, and any set that fails to load
			// now adds nothing.
			JetRptReportSet reportSet1 = FileResource.loadReportSet( resourceDir + File.separator + visitedRepNames.get( i ) );

			if( reportSet1 != null )
				collectUsedResources( reportSet1, usedResources );
		}

		return usedResources;
	}

	private Hashtable collectSecurityNames( JetRptReportSet reportSet )
	{
		String dataSourceName;
		Hashtable securityNames = new Hashtable( );

		Vector datasets = reportSet.getDataSets( ).getChildren( );
		for( int i = 0; i < datasets.size( ); i++ ) 
		{
			JetRptDataSet dataSet = (JetRptDataSet)datasets.get( i );

			dataSourceName = dataSet.getDataSourceName( );

			String secuName = dataSet.getSecuName( );

			// Security names are appended per dataset without removing duplicates, so a source
			// with three datasets gets three entries.
			if( securityNames.get( dataSourceName ) != null )
				((Vector)securityNames.get( dataSourceName )).addElement( secuName );
			else 
			{
				Vector s = new Vector( );
				s.addElement( secuName );
				securityNames.put( dataSourceName, s );
			}
		}

		return securityNames;
	}
	
	/**
	 * Walks src from its end, so names that are added come out reversed: dest [a] and src [a, b,
	 * c] become [a, c, b].
	 */
	private void appendMissing( Vector dest, Vector src ) 
	{
		for( int i = src.size( ) - 1; i >= 0; i-- ) 
		{
			Object obj = src.elementAt( i );
			if( !dest.contains( obj ) )
				dest.addElement( obj );
		}
	}
}
