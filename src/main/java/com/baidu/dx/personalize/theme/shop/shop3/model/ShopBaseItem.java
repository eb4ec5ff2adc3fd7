/*
 * A serializable base for shop entries, mostly string fields with getters and setters. Identity is
 * the key: equals compares keys, and getResId, getThemeId and their setters all read or write that
 * same key field. Subclasses reuse or override some accessors for other meanings, as ThemeDetail
 * does with extraInfo, tag and updateTime.
 */
package com.baidu.dx.personalize.theme.shop.shop3.model;

import java.io.Serializable;

/**
 * 商店项目基类
 */
@SuppressWarnings("serial")
public class ShopBaseItem implements Serializable {

	/**
	 * 唯一识别码
	 */
	private String key;

	/**
	 * 标签
	 */
	private String tag;

	/**
	 * 作者/出品者
	 */
	private String author;

	/**
	 * 预览图(单张)
	 */
	private String previewUrl;

	/**
	 * 图标
	 */
	private String iconUrl;

	/**
	 * 价钱
	 */
	private String price;

	/**
	 * 下载次数
	 */
	private String downloadCount;

	/**
	 * 文件大小
	 */
	private String size;

	/**
	 * 评级
	 */
	private String rating;

	/**
	 * 版本号
	 */
	private String version;

	/**
	 * 修改时间
	 */
	private String updateTime;

	/**
	 * ThemeDetail overrides both accessors, so in that subclass this field is never written.
	 */
	private String extraInfo;

	private int typeCode;

	private int state;

	private boolean selected = false;
	
	private int priority;

	/**
	 * Starts at 1 until setLayoutType changes it.
	 */
	private int layoutType = 1;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(int type_code) {
		this.typeCode = type_code;
	}

	/**
	 * Integer.parseInt turns "3" into 3 and throws NumberFormatException for null or non-numeric
	 * text.
	 */
	public void setTypeCodeFromString(String type_code) {
		this.typeCode = Integer.parseInt(type_code);
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String mPrice) {
		this.price = mPrice;
	}

	public String getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(String mDownloadCount) {
		this.downloadCount = mDownloadCount;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String mTag) {
		this.tag = mTag;
	}

	/**
	 * Requires a non-null key on this object. Any ShopBaseItem subclass with an equal key counts
	 * as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ShopBaseItem) {
			ShopBaseItem other = (ShopBaseItem) obj;
			return key.equals(other.getKey());
		}
		return false;
	}

	/**
	 * The base class always reports support type 1.
	 */
	public int getSupportType() {
		return 1;
	}

	public int getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(int layoutType) {
		this.layoutType = layoutType;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * The resource id is the item's key, which every parser sets; the theme id names the same key.
	 */
	public String getResId() {
		return key;
	}

	/**
	 * Writing the resource id replaces the key, which also changes getThemeId and equality.
	 */
	public void setResId(String resId) {
		this.key = resId;
	}

	public String getThemeId() {
		return key;
	}

	public void setThemeId(String themeId) {
		this.key = themeId;
	}

	/**
	 * The resource name also serves as ThemeDetail's name through getName and setName.
	 */
	private String resName;

	private String downloadUrl;

	private String thumbUrl;

	private String resType;

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getResType() {
		return resType;
	}

	public void setResType(String resType) {
		this.resType = resType;
	}

}
