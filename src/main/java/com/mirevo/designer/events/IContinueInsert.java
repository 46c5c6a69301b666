package com.mirevo.designer.events;

/**
 * Marks an inserting listener that keeps inserting after an object is inserted, instead of
 * ending the insert mode.
 */
public interface IContinueInsert {
}
