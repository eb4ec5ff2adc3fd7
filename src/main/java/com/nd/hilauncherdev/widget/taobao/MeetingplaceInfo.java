/*
 * Plain holder for one meetingplace entry parsed by TaobaoApi.getMeetingplaces.
 */
package com.nd.hilauncherdev.widget.taobao;

/**
 * 馆铺推荐
 */
public class MeetingplaceInfo {

	public String name;

	public String iconUrl;

	public String meetingplaceUrl;
}
