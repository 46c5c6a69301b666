package jet.client.api.misc;

import java.util.Vector;

/**
 * One publishing of a completed task (to a version, by e-mail, to a printer, ...): its type and
 * its results, JCliCompletedResultRecord objects.
 */
public class JCliCompletedPublishRecord
{
    private String type;
    private Vector resultRecords;
    private Object detail;

    /**
     * @param detail more about the publishing, or null
     */
    public JCliCompletedPublishRecord(String type, Vector resultRecords, Object detail)
    {
        this.type = type;
        // The vector is kept, not copied, so later changes by the caller show through
        // getResultRecords.
        this.resultRecords = resultRecords;
        this.detail = detail;
    }

    public String getType()
    {
        return type;
    }

    public Vector getResultRecords()
    {
        return resultRecords;
    }

    public Object getDetail()
    {
        return detail;
    }
}
