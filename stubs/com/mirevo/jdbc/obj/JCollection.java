// Stand-in for the maker's JDBC model library; it is not part of this project.
package com.mirevo.jdbc.obj;

import java.util.Collection;

// A collection of records returned by a model table's accessing method.
public interface JCollection extends Collection
{
}
