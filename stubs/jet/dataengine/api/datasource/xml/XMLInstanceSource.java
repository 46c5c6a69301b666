// Stand-in for the report engine's XML data source API; the engine is not part of this project.
package jet.dataengine.api.datasource.xml;

import java.util.Locale;

import jet.dataengine.api.DSException;

public class XMLInstanceSource implements java.io.Serializable {

	private InstanceURIInfo uriInfo;
	private boolean validate;
	private String timeZone;
	private Locale locale;

	public XMLInstanceSource(InstanceURIInfo uriInfo) {
		this.uriInfo = uriInfo;
	}

	public InstanceURIInfo getURIInfo() {
		return uriInfo;
	}

	public String getInstURI() {
		return uriInfo == null ? null : uriInfo.getURI();
	}

	public String[] getParamNames() {
		return new String[0];
	}

	public boolean needValidate() {
		return validate;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) throws DSException {
		this.timeZone = timeZone;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) throws DSException {
		this.locale = locale;
	}
}
