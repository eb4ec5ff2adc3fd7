package com.baidu.dx.personalize.theme.shop.util.json.node;

import java.util.List;

/**
 * A node in a parsed JSON tree, exposing its name, value and child nodes.
 */
public interface JsonNode {
    /**
     * get the value of the json node
     */
    String getValue();


    /**
     * get the name of current json node
     */
    String getName();


    /**
     * get children list
     */
    List getChildren();
}
