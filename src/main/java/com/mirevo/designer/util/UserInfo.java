/*
 * Keeps a table of user names and passwords, both stored Base64-encoded, plus one admin account
 * held in separate fields. It can read and write the whole set in a length-prefixed binary format.
 * Lookups encode the given name and compare it with the stored encoded values. check accepts the
 * admin pair first and then falls back to the table entry.
 */
package com.mirevo.designer.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import jet.util.Base64;

public class UserInfo
{
  public boolean isAdmin(String u, String p1)
  {
    // Null or empty input is rejected before anything is encoded, so it can never match the admin.
    if (u == null || p1 == null || u.equals("") || p1.equals(""))
    {
      return false;
    }
    String _u = new String(Base64.encode(u)), _p = new String(Base64.encode(p1));
    if (_u.equals(adminName) && _p.equals(adminPassword))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Keys are encoded names as strings; values are encoded passwords as byte arrays.
   */
  Hashtable accounts = new Hashtable();
  String adminName = null, adminPassword = null;

  public int getSize()
  {
    return accounts.size();
  }

  public void put(String u, String p)
  {
    // While no admin exists, the account being added also becomes the admin.
    if (adminName == null)
    {
      setAdminAccount(u, p);
    }
    accounts.put(new String(Base64.encode(u)), Base64.encode(p));
  }

  public boolean check(String u, String p)
  {
    if (isAdmin(u, p))
    {
      return true;
    }
    String s = new String(Base64.encode(p));
    String temp = get(u);
    if (temp != null && s.equals(temp))
    {
      return true;
    }
    return false;
  }

  /**
   * Returns the stored encoded password as a string, not the plain text, or null if the name is
   * not in the table.
   */
  public String get(String u)
  {
    byte[] temp = (byte[]) accounts.get(new String(Base64.encode(u)));
    if (temp != null)
    {
      return new String(temp);
    }
    return null;
  }

  public Enumeration keys()
  {
    return accounts.keys();
  }

  public boolean containsKey(String u)
  {
    String s = new String(Base64.encode(u));
    // The admin's name counts as present even when it has no entry in the table.
    if (s.equals(adminName))
    {
      return true;
    }
    return accounts.containsKey(s);
  }

  public void setAdminAccount(String u, String p)
  {
    byte[] temp = Base64.encode(u);
    adminName = new String(temp);
    temp = Base64.encode(p);
    adminPassword = new String(temp);
  }

  public boolean isEmpty()
  {
    return accounts.isEmpty();
  }

  public void remove(String u)
  {
    String s = new String(Base64.encode(u));
    // Removing the admin's name clears both admin fields as well as any table entry.
    if (s.equals(adminName))
    {
      adminName = null;
      adminPassword = null;
    }
    accounts.remove(s);
  }

  /**
   * The stream layout is version, revision, admin name, admin password, then name and password
   * pairs until an empty or unreadable block. Each block is a 4-byte length followed by that many
   * bytes. If the stream holds no admin, the current admin fields keep their values. Pairs are
   * read only for version 0, revision 1.
   */
  public void read(InputStream i) throws IOException
  {
    accounts.clear();
    int version = readInt(i);
    int revision = readInt(i);

    // FOR ADMIN
    byte[] temp = readBytes(i);
    if (temp != null)
    {
      adminName = new String(temp);
    }
    temp = readBytes(i);
    if (temp != null)
    {
      adminPassword = new String(temp);
    }
    // END ADMIN-----

    if (version == 0 && revision == 1)
    {
      while ((temp = readBytes(i)) != null)
      {
        accounts.put(new String(temp), readBytes(i));
      }
    }
  }

  int readInt(InputStream i) throws IOException
  {
    // Big-endian. At the end of the stream every read returns -1, so the combined result is -1.
    return (i.read() << 24) | (i.read() << 16) | (i.read() << 8) | i.read();
  }

  byte[] readBytes(InputStream i) throws IOException
  {
    int length = readInt(i);
    // A zero length, a negative length from the end of the stream, or a short read all give null,
    // and null ends the pair loop in read.
    if (length > 0)
    {
      byte[] temp = new byte[length];
      if (i.read(temp) == length)
      {
        return temp;
      }
    }
    return null;
  }

  public void write(OutputStream o) throws IOException
  {
    int version = 0;
    int revision = 1;
    writeInt(o, version);
    writeInt(o, revision);

    // FOR ADMIN
    if (adminName != null && adminPassword != null)
    {
      // getBytes uses the platform default charset, and read rebuilds the strings with the same
      // default.
      encode(o, adminName.getBytes());
      encode(o, adminPassword.getBytes());
    }
    else
    {
      // Two zero lengths stand for an absent admin; readBytes turns them back into null.
      writeInt(o, 0);
      writeInt(o, 0);
    }
    // END ADMIN

    Enumeration e = accounts.keys();
    while (e.hasMoreElements())
    {
      String u = (String) e.nextElement();
      encode(o, u.getBytes());
      encode(o, (byte[]) accounts.get(u));
    }
  }

  void writeInt(OutputStream o, int n) throws IOException
  {
    // For example, 258 is written as the bytes 0, 0, 1, 2; OutputStream.write keeps only the low 8
    // bits of its argument.
    o.write((n >>> 24) & 0xff);
    o.write((n >>> 16) & 0xff);
    o.write((n >>> 8) & 0xff);
    o.write(n);
  }

  void encode(OutputStream o, byte[] bytes) throws IOException
  {
    writeInt(o, bytes.length);
    o.write(bytes);
  }
}
