package guitools.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The strings of a resource bundle for the default locale, e.g. "resource/JWWebCapability" for
 * resource/JWWebCapability.properties on the class path.
 */
public class LocalizedResource {

    private ResourceBundle bundle = null;

    public LocalizedResource(String bundleName) {
        // A missing bundle leaves bundle null, so every lookup returns null instead of throwing.
        try {
            // Slashes become dots, so a path-like name becomes the dotted name ResourceBundle
            // takes.
            bundle = ResourceBundle.getBundle(bundleName.replace('/', '.'), Locale.getDefault());
        } catch (MissingResourceException e) {
        }
    }

    /**
     * Returns the string of the key, or null if the bundle or the key is missing.
     */
    public String getResourceString(String key) {
        if (bundle == null)
            return null;
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
