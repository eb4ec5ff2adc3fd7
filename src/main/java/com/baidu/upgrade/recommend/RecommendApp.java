/*
 * Public-field record for one recommended app; toString joins its fields as comma-separated
 * key:value pairs, leaving out className.
 */
package com.baidu.upgrade.recommend;

public class RecommendApp {
    public String className;
    public String desc;
    public String iconUrl;
    public int appId;
    public String identifier;
    public String name;
    public long size;

    public String toString() {
        return "id:" + this.appId + ",name:" + this.name + ",pkg:" + this.identifier + ",iconUrl:" + this.iconUrl + ",desc:" + this.desc + ",size:" + this.size;
    }
}
