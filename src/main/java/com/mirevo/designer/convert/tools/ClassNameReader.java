/*
 * Reads a compiled class file just far enough to return its fully qualified name. It skips the
 * header, loads the constant pool, then resolves the this_class index through the pool to a name
 * string.
 */
package com.mirevo.designer.convert.tools;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ClassNameReader {
	

	public static String getClassName(File f) throws IOException {
		FileInputStream is = null;
		is = new FileInputStream(f);
		DataInputStream dis = new DataInputStream(new BufferedInputStream(is));
		// magic, minor and major version
		dis.readInt();
		dis.readUnsignedShort();
		dis.readUnsignedShort();
		int constantPoolCount =dis.readUnsignedShort();
		cp_info[] constant_pool = new cp_info[constantPoolCount];
		// Pool slot 0 is unused, so loading starts at 1, and the array length equals the count
		// read just above.
		for (int i=1; i<constantPoolCount; i++) {
			cp_info info = new cp_info();
			info.load(dis);
			constant_pool[i] = info;
			// long and double entries take two constant pool slots
			switch (info.getTag()) {
			case 5: case 6: i++; break;
			default: break;
			}
		}
		// access flags, this_class, super_class
		dis.readUnsignedShort();
		int thisClassIndex =dis.readUnsignedShort();
		dis.readUnsignedShort();
		// this_class points to a class entry whose getIndex0 value names a UTF-8 entry holding the
		// internal name. For example, com/x/Foo becomes com.x.Foo.
		String s = constant_pool[constant_pool[thisClassIndex].getIndex0()].getUTF().replace('/', '.');
		dis.close();
		return s;

	}

}
