/*
 * Builds a ManifestInfo registry by streaming XML from the given input with a pull parser and
 * turning selected start tags into registered entries. Each start tag's name is checked against a
 * chain of decoded names, and the first match decides which component or string is created and
 * which registry list gets it. Two locals carry state between tags: baseComponent, the newest
 * component, which a later filter tag attaches to, and intentFilter, the newest filter, which
 * later action, category and data tags fill. So the XML must give the owning element before its
 * filter and the filter before its entries.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {

    /**
     * A null stream returns null. Any exception during parsing is logged and the entries added so
     * far are still returned. The stream is closed on every path after the null check.
     */
    public static ManifestInfo parse(Context context, InputStream source) {
        if (source == null) {
            return null;
        }

        ManifestInfo registry = new ManifestInfo();
        try {
            XmlPullParser parser = Xml.newPullParser();
            byte[] bytes1 = {};
            // The second argument is the input encoding, here a decoded name.
            parser.setInput(source, HexDecryptUtils.decrypt(bytes1, 73));
            int eventType = parser.getEventType();
            IntentFilter intentFilter = null;
            ManifestComponent baseComponent = null;
            // Only START_TAG events do work. Text, end tags and other events just advance the
            // parser, so nesting is never checked and ownership comes only from tag order.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                byte[] res01 = {};
                byte[] res02 = {};
                byte[] res03 = {};
                byte[] res04 = {};
                // getName is null for events without a name, but it is only compared inside the
                // START_TAG case.
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:

                        String componentName;
                        if (HexDecryptUtils.decrypt(res01, 100).equals(name)) {
                            componentName = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(res02, 250));
                            if (!TextUtils.isEmpty(componentName)) {
                                // Substitute the host package name into the component name
                                byte[] res03_1 = {};
                                componentName = componentName.replace(HexDecryptUtils.decrypt(res03_1, 236), context.getPackageName());
                            }
                            // Made before its flag is read, so a later filter tag attaches to it
                            // even when this element is not registered.
                            baseComponent = new ActivityComponent(componentName);
                            String exportedValue = parser.getAttributeValue(null, HexDecryptUtils.decrypt(res03, 72));
                            boolean exported = Helpers.stringToBoolean(exportedValue, true);
                            // A flag that parses as false goes to addProvider. Any other value
                            // goes to addService and also gets a theme id, passing true as the
                            // default.
                            if (!exported) {
                                registry.addProvider((ActivityComponent) baseComponent);
                            } else {
                                registry.addService((ActivityComponent) baseComponent);
                                String serviceName = parser.getAttributeValue(null, HexDecryptUtils.decrypt(res04, 101));
                                String themeString = "";
                                int theme = 0;
                                if (!TextUtils.isEmpty(serviceName)) {
                                    // The theme name is the text after the last decoded separator.
                                    // If the separator is absent, lastIndexOf gives -1, so the
                                    // substring starts at 0 and the whole value is used.
                                    themeString = serviceName.substring(serviceName.lastIndexOf(Base64DecryptUtils.decrypt(res04, 172)) + 1, serviceName.length());
                                    if (!TextUtils.isEmpty(themeString)) {
                                        byte[] themeByte = {};
                                        byte[] resThemes1 = {};
                                        // getIdentifier returns 0 when no resource matches, so an
                                        // unknown name, like an empty attribute, leaves the theme
                                        // at 0.
                                        theme = context.getResources().getIdentifier(themeString, Base64DecryptUtils.decrypt(themeByte, 69),
                                                Base64DecryptUtils.decrypt(resThemes1, 160));
                                    }
                                }
                                ((ActivityComponent) baseComponent).setTheme(theme);
                            }
                        } else if (Base64DecryptUtils.decrypt(res01, 232).equals(name)) {
                            componentName = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(res02, 222));
                            baseComponent = new ActivityComponent(componentName);
                            String exportedValue = parser.getAttributeValue(null, HexDecryptUtils.decrypt(res03, 97));
                            boolean exported = Helpers.stringToBoolean(exportedValue, true);
                            if (!exported) {
                                // Unlike the first branch, this one registers the component only
                                // when its flag parses as false and sets no theme.
                                registry.addActivity((ActivityComponent) baseComponent);
                            }
                        } else if (HexDecryptUtils.decrypt(res01, 185).equals(name)) {
                            componentName = parser.getAttributeValue(null, HexDecryptUtils.decrypt(res02, 197));
                            // A plain ManifestComponent is never an ActivityComponent, so a filter
                            // tag after it makes a filter that is not attached to any component.
                            baseComponent = new ManifestComponent(componentName);
                            String exportedValue = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(res03, 124));
                            boolean exported = Helpers.stringToBoolean(exportedValue, true);
                            if (!exported) {
                                registry.addService(baseComponent);
                            }
                        } else if (Base64DecryptUtils.decrypt(res01, 194).equals(name)) {
                            intentFilter = new IntentFilter();
                            // The new filter becomes the target of the next action, category and
                            // data tags even when it is not attached. A later filter tag replaces
                            // it.
                            if (baseComponent instanceof ActivityComponent) {
                                ((ActivityComponent) baseComponent).addIntentFilter(intentFilter);
                            }
                        } else if (HexDecryptUtils.decrypt(res01, 145).equals(name)) {
                            String action = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(res02, 89));
                            // intentFilter is still null if no filter tag came first. The
                            // NullPointerException then ends parsing through the catch block, and
                            // the partly filled registry is returned.
                            intentFilter.addAction(action);
                        } else if (HexDecryptUtils.decrypt(res02, 247).equals(name)) {
                            String category = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(res03, 105));
                            intentFilter.addCategory(category);
                        } else if (Base64DecryptUtils.decrypt(res01, 125).equals(name)) {
                            // Up to three data attributes are read. Each is applied only when
                            // non-empty.
                            String scheme = parser.getAttributeValue(null, HexDecryptUtils.decrypt(res02, 116));
                            if (!TextUtils.isEmpty(scheme)) {
                                // The scheme gets the same host-package substitution as component
                                // names before it is added.
                                scheme = scheme.replace(Base64DecryptUtils.decrypt(res03, 123), context.getPackageName());
                                intentFilter.addDataScheme(scheme);
                            }

                            scheme = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(res04, 228));
                            if (!TextUtils.isEmpty(scheme)) {
                                // The authority is added with a null port.
                                intentFilter.addDataAuthority(scheme, null);
                            }

                            scheme = parser.getAttributeValue(null, HexDecryptUtils.decrypt(res02, 220));
                            if (!TextUtils.isEmpty(scheme)) {
                                // The path is matched literally, not as a prefix or glob.
                                intentFilter.addDataPath(scheme, PatternMatcher.PATTERN_LITERAL);
                            }
                        } else if (HexDecryptUtils.decrypt(res01, 184).equals(name)) {
                            componentName = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(res02, 219));
                            baseComponent = new ManifestComponent(componentName);
                            // Registered with no flag check, unlike the other component branches.
                            registry.addProvider(baseComponent);
                        } else if (HexDecryptUtils.decrypt(res02, 187).equals(name)) {
                            String key = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(res03, 22));
                            String value = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(res04, 220));

                            // When the key equals this decoded name, the attribute value is
                            // discarded and a fixed decoded value is stored in its place.
                            if (HexDecryptUtils.decrypt(res02, 116).equals(key)) {
                                value = Base64DecryptUtils.decrypt(res03, 255);
                            }
                            PropertyComponent propertyComponent = new PropertyComponent(key, value);
                            registry.addProperty(propertyComponent);
                            // Making the property the current component means a following filter
                            // tag only attaches if PropertyComponent is an ActivityComponent.
                            baseComponent = propertyComponent;
                        } else if (HexDecryptUtils.decrypt(res01, 112).equals(name)) {
                            String exportedValue = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(res02, 144));
                            boolean exported = Helpers.stringToBoolean(exportedValue, true);
                            // The next three branches register only a single attribute string, and
                            // only when their flag parses as false. With the flag absent, true is
                            // passed as the default.
                            if (!exported) {
                                registry.addUsesPermission(parser.getAttributeValue(null, Base64DecryptUtils.decrypt(res02, 245)));
                            }

                        } else if (Base64DecryptUtils.decrypt(res01, 34).equals(name)) {
                            String exportedValue = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(res02, 50));
                            boolean exported = Helpers.stringToBoolean(exportedValue, true);
                            if (!exported) {
                                registry.addUsesLibrary(parser.getAttributeValue(null, HexDecryptUtils.decrypt(res04, 208)));
                            }

                        } else if (HexDecryptUtils.decrypt(res02, 206).equals(name)) {
                            String exportedValue = parser.getAttributeValue(null, HexDecryptUtils.decrypt(res04, 19));
                            boolean exported = Helpers.stringToBoolean(exportedValue, true);
                            if (!exported) {
                                registry.addMetaData(parser.getAttributeValue(null, HexDecryptUtils.decrypt(res01, 128)));
                            }
                        }
                        break;
                }

                // Exceptions from advancing the parser, such as malformed XML, also end in the
                // catch block.
                eventType = parser.next();
            }

        } catch (Exception e) {
            // The failure is logged at debug level with the exception. The registry is not
            // cleared, so callers can get a partly built result with no error signal.
            LOG.d(HexDecryptUtils.decrypt(new byte[] {}, 169), Base64DecryptUtils.decrypt(new byte[] {}, 109), e);
        } finally {
            if (source != null) {
                try {
                    // Closing here means the caller's stream cannot be reused after parse. A
                    // failure to close is ignored.
                    source.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached after both normal completion and a caught exception.
        return registry;
    }

}
