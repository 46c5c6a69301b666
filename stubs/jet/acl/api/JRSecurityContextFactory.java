// Stand-in for the report engine's access control lists; the engine is not part of this project.
package jet.acl.api;

import java.util.Vector;

import javax.swing.JFrame;

import jet.server.api.SecurityContext;

public interface JRSecurityContextFactory {

	public SecurityContext getSecurityContext(JFrame frame, Vector list);
}
