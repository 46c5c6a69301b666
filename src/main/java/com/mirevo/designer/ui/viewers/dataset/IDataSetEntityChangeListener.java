/*
 * Callbacks for data item changes: update, add, delete, check, uncheck and sort. Every payload is
 * a plain Object that implementations must cast, and delete, check and uncheck also pass an id.
 */
package com.mirevo.designer.ui.viewers.dataset;

/**
 * Specifies The Methods To Listen Any Of The Data Item Updation
 */
public
interface IDataSetEntityChangeListener {

    public
    void updateEntity(Object entity);

    public
    void addEntity(Object entity);

    public
    void deleteEntity(String id,
                      Object entities);

    public
    void checkEntity(String id,
                     Object entity);

    public
    void unCheckEntity(String id,
                       Object entity);

    public
    void sortEntities(Object entities,
                      Object oldContainer);
}
