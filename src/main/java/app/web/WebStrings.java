/*
 * Checks a string by passing it to WebFeatureSupport.isSupported and returning that result
 * unchanged.
 */
package app.web;

import app.webkit.WebFeatureSupport;

public abstract class WebStrings {
    public static boolean isValidString(String str) {
        return WebFeatureSupport.isSupported(str);
    }
}
