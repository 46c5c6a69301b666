/*
 * Bundles a short id, a sender and a data object into one message of the type that
 * GridBoxCol.gotMessage accepts; the getters return the fields unchanged.
 */
package guitools.gridbox;

public class GridBoxColMsg
{
    /**
     * Nothing in this class interprets the id; its meaning is up to whoever sends and handles the
     * message.
     */
    short id;
    Object sender;
    Object data;

    public GridBoxColMsg(short _id, Object _sender, Object _data)
    {
        this.id = _id;
        this.sender = _sender;
        this.data = _data;
    }

    public short getID()
    {
        return (id);
    } /* GridBoxColMsg::getID() */

    public Object getSender()
    {
        return (sender);
    } /* GridBoxColMsg::getSender() */

    public Object getData()
    {
        return (data);
    } /* GridBoxColMsg::getData() */
} /* class GridBoxColMsg */
