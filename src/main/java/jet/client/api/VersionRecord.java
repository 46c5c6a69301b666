package jet.client.api;

import java.util.Properties;

/**
 * A version of a report result kept on the server.
 */
public class VersionRecord
{
	private String id;
	private String resultType;
	private String permission;
	private String date;
	private String dateString;
	private String versionNumber;
	private String expiredTime;
	private String deleteMethod;
	private String resultTypes;
	private Properties files;
	private Properties displayNames;

	/**
	 * @param resultTypes the types of a result with several outputs, or null
	 */
	public VersionRecord(String id, String resultType, String permission, String date,
			String dateString, String versionNumber, String expiredTime, String deleteMethod,
			String resultTypes)
	{
		// A version built this way has no files and no display names; both stay null.
		this(id, resultType, permission, date, dateString, versionNumber, expiredTime,
				deleteMethod, resultTypes, null, null);
	}

	/**
	 * @param files the files of the version, by sheet
	 * @param displayNames the display names of the sheets
	 */
	public VersionRecord(String id, String resultType, String permission, String date,
			String dateString, String versionNumber, String expiredTime, String deleteMethod,
			String resultTypes, Properties files, Properties displayNames)
	{
		this.id = id;
		this.resultType = resultType;
		this.permission = permission;
		this.date = date;
		this.dateString = dateString;
		this.versionNumber = versionNumber;
		this.expiredTime = expiredTime;
		this.deleteMethod = deleteMethod;
		this.resultTypes = resultTypes;
		// The Properties objects are stored as passed, not copied, so later changes by the caller
		// show here too.
		this.files = files;
		this.displayNames = displayNames;
	}
}
