/*
 * BuilderETree subtype adding no members, so all behavior is inherited.
 */
package com.mirevo.designer.convert.cbuilders;

public abstract class BuilderExtendETree extends BuilderETree {
}
