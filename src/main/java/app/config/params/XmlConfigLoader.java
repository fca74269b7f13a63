package app.config.params;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import app.util.Logger;

// A pay channel's fee list, read from an XML asset: one <fee name="" code="" title="" value=""/> per billing point,
// name being the game's id of the point, code its price in cents, title the product's name, value its description.
public class XmlConfigLoader {

    private final List<ConfigEntry> entries = new ArrayList<>();

    // null when the asset cannot be read as a fee list
    public static XmlConfigLoader load(Context context, String fileName) {
        // Any failure gives null for the whole list, never a partial one: a missing asset, bad
        // XML, or a code that is not an integer.
        try (InputStream in = context.getAssets().open(fileName)) {
            // Finds fee elements at any depth below the root, in document order.
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getDocumentElement().getElementsByTagName("fee");
            XmlConfigLoader loader = new XmlConfigLoader();
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                // A missing attribute reads as "". So a fee without a code fails parseInt, and
                // with it the whole load.
                loader.entries.add(new ConfigEntry(e.getAttribute("name"), Integer.parseInt(e.getAttribute("code")),
                        e.getAttribute("title"), e.getAttribute("value")));
            }
            return loader;
        } catch (Exception e) {
            Logger.logDebug("XmlConfigLoader", "no fee list " + fileName + ": " + e);
            return null;
        }
    }

    /**
     * The first entry with that name wins. Names are never null (a missing name is ""), so equals
     * here cannot throw.
     */
    public ConfigEntry findEntryByName(String name) {
        for (ConfigEntry entry : entries) {
            if (entry.name.equals(name)) {
                return entry;
            }
        }
        return null;
    }

    public String toJson() {
        JSONArray array = new JSONArray();
        for (ConfigEntry entry : entries) {
            array.put(entry.toJson());
        }
        return array.toString();
    }

    public static class ConfigEntry {
        private final String name;
        private final int code;
        private final String title;
        private final String value;

        ConfigEntry(String name, int code, String title, String value) {
            this.name = name;
            this.code = code;
            this.title = title;
            this.value = value;
        }

        public int getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                // The keys are fixed and the values are strings and one int, so none of these puts
                // fails.
                json.put("name", name).put("code", code).put("title", title).put("value", value);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }
}
