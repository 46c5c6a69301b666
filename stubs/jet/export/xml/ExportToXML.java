// Stand-in for the report engine's export engine; the engine is not part of this project.
package jet.export.xml;

import jet.bean.XmlParameter;
import jet.datastream.Communicator;
import jet.export.ExportEngine;

public class ExportToXML {

	public static final String fileExt = ".xml";

	private Communicator communicator;
	private Object parameter;

	public ExportToXML(Communicator communicator, Object parameter) {
		this.communicator = communicator;
		this.parameter = parameter;
	}

	public void publish() {
		ExportEngine.keep("XML", communicator, ((XmlParameter) parameter).getXmlFileName(), parameter);
	}
}
