package com.nd.hilauncherdev.drawer.view.searchbox.model;

/**
 * 服务端下发的一条活动配置：id、状态（"1" 需登录，"2" 所有人）和资源地址
 */
public class SearchSuggestion {

    private String id;

    private String status;

    private String url;

    /**
     * Values are kept as given, without checks. status stays a string code.
     */
    public SearchSuggestion(String id, String status, String url) {
        this.id = id;
        this.status = status;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
