package jet.client.api.misc;

/**
 * One result of a completed publishing: its type, its status and a detail message.
 */
public class JCliCompletedResultRecord
{
    private String type;
    private int status;
    private String detail;

    /**
     * Values are stored unchecked; type and detail come back null if they were passed as null.
     */
    public JCliCompletedResultRecord(String type, int status, String detail)
    {
        this.type = type;
        this.status = status;
        this.detail = detail;
    }

    public String getType()
    {
        return type;
    }

    public int getStatus()
    {
        return status;
    }

    public String getDetail()
    {
        return detail;
    }
}
