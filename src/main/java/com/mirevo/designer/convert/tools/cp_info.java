/*
 * Reads one constant-pool entry of a class file from a stream and keeps its tag together with
 * either up to two index values or a single constant value. load must be called before any getter,
 * and the tag decides which getter is meaningful. The typed getters cast value directly, so
 * calling one that does not match the tag throws a ClassCastException.
 */
package com.mirevo.designer.convert.tools;

import java.io.DataInputStream;
import java.io.IOException;

class cp_info {
	private int  tag;
	int index0;
	int index1;
	Object value;

	public final static int CONSTANT_Utf8               = 1;
	public final static int CONSTANT_Integer            = 3;
	public final static int CONSTANT_Float              = 4;
	public final static int CONSTANT_Long               = 5;
	public final static int CONSTANT_Double             = 6;
	public final static int CONSTANT_Class              = 7;
	public final static int CONSTANT_String             = 8;
	public final static int CONSTANT_Fieldref           = 9;
	public final static int CONSTANT_Methodref          = 10;
	public final static int CONSTANT_InterfaceMethodref = 11;
	public final static int CONSTANT_NameAndType        = 12;
	public final static int CONSTANT_MethodHandle       = 15;
	public final static int CONSTANT_MethodType         = 16;
	public final static int CONSTANT_Dynamic            = 17;
	public final static int CONSTANT_InvokeDynamic      = 18;

	public cp_info() {}

	public void load( DataInputStream dis ) throws IOException 
	{
		// The tag byte decides how many bytes follow. A tag not listed, e.g. 2, ends the read with
		// an IOException, and part of the entry may be left in the stream.
		tag = dis.readUnsignedByte( );

		switch( tag ) 
		{
			case CONSTANT_Fieldref:
			case CONSTANT_Methodref:
			case CONSTANT_InterfaceMethodref:
			case CONSTANT_NameAndType:
			case CONSTANT_Dynamic:
			case CONSTANT_InvokeDynamic:
				index0 = dis.readUnsignedShort( );
				index1 = dis.readUnsignedShort( );
				break;
			// A method handle stores a one-byte kind in index0 and a two-byte reference in index1.
			case CONSTANT_MethodHandle:
				index0 = dis.readUnsignedByte( );
				index1 = dis.readUnsignedShort( );
				break;
			case CONSTANT_Class:
			case CONSTANT_String:
			case CONSTANT_MethodType:
				index0 = dis.readUnsignedShort( );
				break;
			// readUTF uses Java's modified UTF-8 with a two-byte length prefix, which matches how
			// text entries are stored here.
			case CONSTANT_Utf8:
				value = dis.readUTF( );
				break;
			case CONSTANT_Integer:
				value = new Integer( dis.readInt( ) );
				break;
			case CONSTANT_Float:
				value = new Float( dis.readFloat( ) );
				break;
			case CONSTANT_Long:
				value = new Long( dis.readLong( ) );
				break;
			case CONSTANT_Double:
				value = new Double( dis.readDouble( ) );
				break;
			default:
				throw new IOException( "Fail to read class file." );
		}
	}

	public int getInt( )
	{
		return ((Integer)value).intValue( );
	}

	public long getLong( )
	{
		return ((Long)value).longValue( );
	}

	public float getFloat( )
	{
		return ((Float)value).floatValue( );
	}

	public double getDouble( )
	{
		return ((Double)value).doubleValue( );
	}

	public int getIndex0( ) 
	{
		return index0;
	}

	public int getIndex1( ) 
	{
		return index1;
	}

	public String getUTF( ) 
	{
 		return (String)value;
	}

	public int getTag( ) 
	{
		return tag;
	}
}
