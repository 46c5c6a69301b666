/*
 * Opens a URL in the platform's browser by starting an external process, with the command chosen
 * from the os.name system property. displayURL and openURL follow the same three-way split: the
 * Windows URL handler through rundll32, the Mac open handler, or on other systems a browser from a
 * fixed list found with which. displayURL reports whether a command was started and lets the
 * BrowserCmd property choose the browser, while openURL only logs failures. isWindowsPlatform and
 * isMacOSXPlatform supply the tests that displayURL uses.
 */
package com.mirevo.designer.util;

import com.mirevo.util.JWLog;

import java.io.IOException;
import java.lang.reflect.Method;

public class JRViewTools {
    private static final String WINDOWS = "Windows";
    private static final String RUNDLL = "rundll32";
    private static final String FILE_HANDLER_ARGS = "url.dll,FileProtocolHandler";
    private static final String MAC = "Mac";

    public static boolean displayURL(String url) {
        boolean windows = isWindowsPlatform();
        boolean mac = isMacOSXPlatform();
        String cmd = null;
        String[] cmdArray = null;
        if (windows) {
            // cmd = 'rundll32 url.dll,FileProtocolHandler http://...'
            cmd = RUNDLL + ' ' + FILE_HANDLER_ARGS + ' ' + url;

            try {
                // exec with a single string splits it on whitespace, so rundll32, the handler
                // argument and the URL become separate arguments.
                Runtime.getRuntime().exec(cmd);
            } catch (IOException ex) {
                // couldn't exec browser
                if (JWLog.isError(2)) JWLog.error(2, ex);
                return false;
            }
        } else if (mac) {
            try {
                Runtime.getRuntime().exec(new String[]{"open", url});
            } catch (IOException ex) {
                if (JWLog.isError(2)) JWLog.error(2, ex);
                return false;
            }
        } else {
            // use the browser given by the BrowserCmd property, otherwise the first one found
            String browseCmd = System.getProperty("BrowserCmd");
            // A BrowserCmd value is run with the URL as its only argument without first being
            // checked with which; if exec fails the method returns false.
            if (null == browseCmd) {
                try {
                    String s[] = new String[]{"firefox", "opera", "konqueror", "epiphany",
                            "mozilla", "netscape"
                    };
                    // Candidates are tried in list order and the loop stops at the first whose
                    // which check exits with 0; waitFor blocks until each check finishes.
                    for (int count = 0; count < s.length && browseCmd == null; count++) {
                        if (Runtime.getRuntime().exec(new String[]{"which", s[count]}).waitFor() == 0) {
                            browseCmd = s[count];
                        }
                    }
                    if (browseCmd != null) {
                        Runtime.getRuntime().exec(new String[]{browseCmd, url});
                    } else {
                        // When no listed browser is found the method returns false without logging
                        // anything.
                        return false;
                    }
                } catch (Exception exc) {
                    if (JWLog.isError(2)) JWLog.error(2, exc);
                    return false;
                }
            } else {
                try {
                    Runtime.getRuntime().exec(new String[]{browseCmd, url});
                } catch (IOException exc) {
                    if (JWLog.isError(2)) JWLog.error(2, exc);
                    return false;
                }
            }
        }
        // true means a launch command was started, not that the page actually opened.
        return true;
    }

    public static void openURL(String url) {
        String osName = System.getProperty("os.name");
        try {
            // A null os.name makes startsWith throw, and the catch below logs that like any other
            // failure.
            if (osName.startsWith("Mac OS")) {
                // The static openURL is found and called through reflection with a null receiver,
                // so a missing class or method ends up in the catch and is logged.
                Class fileMgr = Class.forName("com.apple.eio.FileManager");
                Method openURL = fileMgr.getDeclaredMethod("openURL", new Class[]{String.class});
                openURL.invoke(null, new Object[]{url});
            } else if (osName.startsWith("Windows"))
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
            else { // assume Unix or Linux
                String[] browsers = {"firefox", "opera", "konqueror", "epiphany",
                        "mozilla", "netscape"
                };
                String browser = null;
                for (int count = 0; count < browsers.length && browser == null; count++) {
                    if (Runtime.getRuntime().exec(new String[]{"which", browsers[count]}).waitFor() == 0)
                        browser = browsers[count];
                }
                if (browser == null)
                    throw new Exception("Could not find web browser");
                else
                    Runtime.getRuntime().exec(new String[]{browser, url});
            }
        } catch (Exception e) {
            if (JWLog.isError(2)) JWLog.error(2, e);
        }
    }

    public static boolean isWindowsPlatform() {
        String os = System.getProperty("os.name");

        // Any os.name starting with Windows matches; a missing property counts as not Windows.
        if (os != null && os.startsWith(WINDOWS)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isMacOSXPlatform() {
        String os = System.getProperty("os.name");

        // Matching only the Mac prefix accepts every os.name that begins with Mac, and a missing
        // property returns false.
        if (os != null && os.startsWith(MAC)) {
            return true;
        } else {
            return false;
        }
    }
}
