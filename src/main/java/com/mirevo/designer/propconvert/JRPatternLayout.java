/*
 * Provides a log4j pattern layout whose header names the Java VM version and the ReportEnv
 * version, each on its own line and followed by a blank line. It returns that header once per
 * instance, and null after that.
 */
package com.mirevo.designer.propconvert;

import jet.ReportEnv;

import org.apache.log4j.PatternLayout;

public class JRPatternLayout extends PatternLayout {

    private static final String versionInfo = "The Java VM version : " + System.getProperty("java.version");
    private static String version;
    public static String DEF_PATTERN = "====%-5p %d %n%C - %m%n%n";
    private boolean headerPending = true;

    public JRPatternLayout() {
        // version is static, so each new layout overwrites the value all instances print.
        version = ReportEnv.getVersion();
    }

    public String getHeader() {
        if (headerPending) {
            StringBuffer buf = new StringBuffer();
            buf.append(versionInfo + LINE_SEP);
            buf.append(version + LINE_SEP + LINE_SEP);
            headerPending = false;
            return buf.toString();
        } else {
            return null;
        }
    }
}
