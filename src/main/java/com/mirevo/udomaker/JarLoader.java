package com.mirevo.udomaker;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Loads the beans of a jar. The beans are the classes the manifest marks with
 * "Java-Bean: True", or, when it marks none, all public classes with a public no-argument
 * constructor.
 */
public class JarLoader {

  /**
   * Calls the callback's action with the bean info of each bean of the jar, under the bean's
   * class name; a class that cannot be loaded or introspected is passed to the callback's error.
   */
  public static void loadJarDoOnBean(String jarFileName, DoOnBean callback) throws IOException {
    JarFile jar = new JarFile(jarFileName);
    try {
      Manifest manifest = jar.getManifest();
      JarInfo jarInfo = new JarInfo(jarFileName, manifest);
      ClassLoader loader = new URLClassLoader(new URL[] { new File(jarFileName).toURI().toURL() },
          JarLoader.class.getClassLoader());
      boolean marked = false;
      if (manifest != null) {
        // The manifest's per-entry sections are keyed by entry path, for example
        // "com/x/Foo.class".
        for (java.util.Iterator it = manifest.getEntries().keySet().iterator(); it.hasNext();) {
          String entry = (String) it.next();
          Attributes attrs = manifest.getAttributes(entry);
          if (entry.endsWith(".class") && "True".equalsIgnoreCase(attrs.getValue("Java-Bean"))) {
            marked = true;
            // Marked beans skip the public-class and constructor checks.
            loadBean(loader, entry, jarInfo, callback, true);
          }
        }
      }
      // The scan of all classes runs only when the manifest marks no bean.
      if (!marked) {
        for (Enumeration e = jar.entries(); e.hasMoreElements();) {
          String entry = ((JarEntry) e.nextElement()).getName();
          // Names with '$' are nested or anonymous classes, and are skipped.
          if (entry.endsWith(".class") && entry.indexOf('$') == -1)
            loadBean(loader, entry, jarInfo, callback, false);
        }
      }
    } finally {
      jar.close();
    }
  }

  private static void loadBean(ClassLoader loader, String entry, JarInfo jarInfo,
      DoOnBean callback, boolean marked) {
    // The 6 is the length of ".class": "com/x/Foo.class" becomes "com.x.Foo".
    String className = entry.substring(0, entry.length() - 6).replace('/', '.');
    try {
      Class c = loader.loadClass(className);
      if (!marked) {
        if (!java.lang.reflect.Modifier.isPublic(c.getModifiers())
            || java.lang.reflect.Modifier.isAbstract(c.getModifiers()) || c.isInterface())
          return;
        try {
          if (!java.lang.reflect.Modifier.isPublic(c.getConstructor().getModifiers()))
            return;
        } catch (NoSuchMethodException ex) {
          return;
        }
      }
      BeanInfo info = Introspector.getBeanInfo(c);
      callback.action(jarInfo, info, className);
    } catch (Exception ex) {
      callback.error(className, ex);
    } catch (LinkageError ex) {
      callback.error(className + ": " + ex);
    }
  }
}
