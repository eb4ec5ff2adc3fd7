package com.baidu.dx.personalize.theme.shop.util.json.node;

import com.baidu.dx.personalize.theme.shop.util.json.node.exception.NodeException;
import com.baidu.dx.personalize.theme.shop.util.json.node.exception.PathException;

import java.util.ArrayList;
import java.util.List;

/**
 * Dotted-path lookup in a JsonParser tree: "a.b.c" gives every node named c under every b under
 * every a, in document order (array elements all match).
 */
public class JsonPath {

    public static List query(JsonNode root, String path) throws PathException, NodeException {
        // The path is checked before the root, so an empty path fails even when root is null.
        if (path == null || path.length() == 0) {
            throw new PathException("empty path");
        }
        if (root == null) {
            throw new NodeException("no node");
        }
        List current = new ArrayList();
        current.add(root);
        // The root's own name is never matched, because the first part is looked for among its
        // children. A step with no match gives an empty list, not an exception.
        for (String part : path.split("\\.")) {
            List next = new ArrayList();
            for (Object node : current) {
                // Every child must be a JsonNode, or this cast throws.
                for (Object child : ((JsonNode) node).getChildren()) {
                    if (part.equals(((JsonNode) child).getName())) {
                        next.add(child);
                    }
                }
            }
            current = next;
        }
        return current;
    }
}
