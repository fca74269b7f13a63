package app.config.model;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

// One push configuration from the server: its header, its raw JSON and its nodes.
public class RemoteConfig {
    public int retryCount;
    public int statusCode;
    public String label;
    /**
     * Kept as given, not copied, so the caller's list and this one are the same. It stays null
     * until set.
     */
    public List<ConfigNode> nodes;
    /**
     * Null until setPayload runs. Nothing here keeps it in step with the header fields or the
     * nodes.
     */
    public JSONObject payload;

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNodes(List<ConfigNode> nodes) {
        this.nodes = nodes;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    // One item of a push configuration, with the groups the loader files it in.
    public static class ConfigNode {
        /**
         * Every field is 0 or null until its setter runs. Nothing checks or copies what is set.
         */
        public String path;
        public int type;
        public int size;
        public int count;
        public String key;
        public int flags;
        public String title;
        public String hint;
        public int level;
        public String name;
        public String caption;
        public String url;
        public int capacity;
        public int order;
        public int index;
        public int depth;
        /**
         * The list and the maps are kept as given, so they are shared with whoever passed them in.
         */
        public List<ConfigNode> pending;
        public Map<String, ConfigNode> siblings;
        public Map<String, ConfigNode> extras;
        public Map<String, ConfigNode> children;
        public Map<String, ConfigNode> links;
        /**
         * Keyed by name, so a second value under the same key replaces the first one.
         */
        public Map<String, String> attributes;

        public void setPath(String path) {
            this.path = path;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setFlags(int flags) {
            this.flags = flags;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCapacity(int capacity) {
            this.capacity = capacity;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setDepth(int depth) {
            this.depth = depth;
        }

        public void setPending(List<ConfigNode> pending) {
            this.pending = pending;
        }

        public void setSiblings(Map<String, ConfigNode> siblings) {
            this.siblings = siblings;
        }

        public void setExtras(Map<String, ConfigNode> extras) {
            this.extras = extras;
        }

        public void setChildren(Map<String, ConfigNode> children) {
            this.children = children;
        }

        public void setLinks(Map<String, ConfigNode> links) {
            this.links = links;
        }

        public void setAttributes(Map<String, String> attributes) {
            this.attributes = attributes;
        }
    }
}
