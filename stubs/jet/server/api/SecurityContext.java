// Stand-in for the report server's security context; the engine is not part of this project.
package jet.server.api;

public interface SecurityContext
{
    public String getUserName();
}
