/*
 * Mutable node of a parsed JSON tree, implementing JsonNode with a name, a string value, an
 * attribute map, a parent link and a child list, changed only through setters.
 */
package com.baidu.dx.personalize.theme.shop.util.json.node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicJsonNode implements JsonNode {
    /**
     * node's attributes
     */
    protected Map attributes;

    /**
     * parent
     */
    protected JsonNode parent;

    /**
     * children
     */
    protected List children;

    /**
     * value
     */
    protected String value;

    /**
     * name
     */
    protected String name;


    public BasicJsonNode() {
        attributes = new HashMap();
        // Starting with an empty map and list means a new node reports no children instead of
        // null.
        children = new ArrayList();
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.baidu.dx.personalize.theme.shop.util.json.node.JsonNode#getChildren()
     */
    public List getChildren() {
        // Returns the live list, so callers that add to it change this node.
        return children;
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.baidu.dx.personalize.theme.shop.util.json.node.JsonNode#getName()
     */
    public String getName() {
        return name;
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.baidu.dx.personalize.theme.shop.util.json.node.JsonNode#getValue()
     */
    public String getValue() {
        return value;
    }


    public void setAttributes(Map attributes) {
        // Stores the given map itself, replacing the one made in the constructor.
        this.attributes = attributes;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setValue(String value) {
        this.value = value;
    }


    public void setParent(JsonNode parent) {
        this.parent = parent;
    }
}
