/*
 * A peer interface that adds no methods to EPeer.
 */
package com.mirevo.designer.jec;

public interface IShape extends EPeer {
}
