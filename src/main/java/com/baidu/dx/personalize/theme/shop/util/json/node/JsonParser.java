package com.baidu.dx.personalize.theme.shop.util.json.node;

import com.baidu.dx.personalize.theme.shop.util.json.node.exception.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

/**
 * Turns JSON text into a tree of BasicJsonNode: an object member becomes a child named after its
 * key; each element of an array becomes a child named after the array's key; a scalar keeps its
 * text as value.
 */
public class JsonParser {

    public static JsonNode parse(String text) throws ParseException {
        try {
            // The root node's name is always "".
            return build("", new JSONTokener(text).nextValue(), null, null);
        } catch (JSONException e) {
            throw new ParseException(e.getMessage());
        } catch (NullPointerException e) {
            // A NullPointerException from tokenizing is reported as a ParseException as well.
            throw new ParseException("no text");
        }
    }

    private static JsonNode build(String name, Object value, BasicJsonNode parent, BasicJsonNode into)
            throws JSONException {
        // into lets a caller fill an existing node; parse always passes null.
        BasicJsonNode node = into != null ? into : new BasicJsonNode();
        node.setName(name);
        node.setParent(parent);
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator keys = object.keys(); keys.hasNext(); ) {
                String key = (String) keys.next();
                Object member = object.get(key);
                // An array gets no node of its own: each element becomes a direct child named
                // after the key. For example, {"a":[1,2]} gives two children named "a" with values
                // "1" and "2". An empty array adds nothing, so it looks like a missing key.
                if (member instanceof JSONArray) {
                    addArray(node, key, (JSONArray) member);
                } else {
                    node.getChildren().add(build(key, member, node, null));
                }
            }
        } else if (value instanceof JSONArray) {
            // Elements of an array here become children with this node's own name. At the top
            // level that name is "".
            addArray(node, name, (JSONArray) value);
        } else if (value != null && value != JSONObject.NULL) {
            // Numbers and booleans are kept as text, so 1.5 gives "1.5" and true gives "true".
            // JSON null leaves the value unset.
            node.setValue(String.valueOf(value));
        }
        return node;
    }

    private static void addArray(BasicJsonNode parent, String key, JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            parent.getChildren().add(build(key, array.get(i), parent, null));
        }
    }
}
