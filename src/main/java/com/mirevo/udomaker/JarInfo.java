package com.mirevo.udomaker;

import java.util.jar.Manifest;

/**
 * A jar of beans being loaded: its file and its manifest (null if it has none).
 */
public class JarInfo {
  private String fileName;
  /**
   * Null when the jar has no manifest.
   */
  private Manifest manifest;

  public JarInfo(String fileName, Manifest manifest) {
    this.fileName = fileName;
    this.manifest = manifest;
  }

  public String getFileName() {
    return fileName;
  }

  public Manifest getManifest() {
    return manifest;
  }
}
