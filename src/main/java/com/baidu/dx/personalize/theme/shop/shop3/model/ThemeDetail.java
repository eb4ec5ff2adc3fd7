/*
 * Models a theme's detail page on top of ShopBaseItem. Its own private price, version and
 * downloadCount fields are separate from the base fields of the same names. Tag, update time and
 * extra info are overridden to use subclass fields, so the base copies are bypassed. setExtraInfo
 * splits a "name[tag]" string into baseName, returned by getExtraInfo, and bracketTag. Several
 * accessors are aliases for base fields: id is the key, name is resName, title is author, and the
 * author name is coverUrl.
 */
package com.baidu.dx.personalize.theme.shop.shop3.model;

import java.util.ArrayList;

/**
 * 主题详情数据结构
 */
public class ThemeDetail extends ShopBaseItem {

	private String coverUrl;

	private String subtitle;

	private String detailUrl;

	/**
	 * Read and written by getPrice2 and setPrice2. getPrice, setPrice and setCoinPrice use the
	 * base price instead.
	 */
	private String price;

	/**
	 * The overridden getVersion and setVersion both use this field, so the base version stays
	 * unset.
	 */
	private String version;

	/**
	 * Used only by the *DownloadCount2 accessors; getDownloadCount returns the base field.
	 */
	private String downloadCount;

	/**
	 * isFree is true only for exactly "1"; "0", " 1" and null all count as not free.
	 */
	private String freeFlag;

	private String shareCount;

	private String baseName;

	private String bracketTag;

	private String tag2;

	private String rating2;

	/**
	 * The overridden update-time accessors use this field instead of the base one.
	 */
	private String updateTime2;

	private String category;

	/**
	 * Starts as an empty list. setImages stores the caller's list, and setImages or setPreviewUrls
	 * with null leaves it null.
	 */
	private ArrayList images = new ArrayList();

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getRating2() {
		return rating2;
	}

	public void setRating2(String rating2) {
		this.rating2 = rating2;
	}

	public ArrayList getImages() {
		return images;
	}

	public void setImages(ArrayList images) {
		this.images = images;
	}

	/**
	 * 拆分 "名称[标签]" 形式的字符串
	 */
	@Override
	public void setExtraInfo(String extraInfo) {
		// Null input leaves baseName and bracketTag unchanged.
		if (extraInfo != null) {
			// "Aurora[New]" gives start 6 and end 10, so baseName is "Aurora" and bracketTag is
			// "New". Text without '[' becomes the whole baseName and keeps the old bracketTag. The
			// last ']' must come after the last '[', or substring throws.
			int start = extraInfo.lastIndexOf("[");
			if (start == -1) {
				baseName = extraInfo;
			} else {
				int end = extraInfo.lastIndexOf("]");
				if (end == -1) {
					baseName = extraInfo;
				} else {
					baseName = extraInfo.substring(0, start);
					bracketTag = extraInfo.substring(start + 1, end);
				}
			}
		}
	}

	/**
	 * Returns only the name part, such as "Aurora", never the bracketed tag.
	 */
	@Override
	public String getExtraInfo() {
		return baseName;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	/**
	 * The tag is kept in tag2, and the base tag field is left untouched.
	 */
	@Override
	public String getTag() {
		return tag2;
	}

	@Override
	public void setTag(String tag2) {
		this.tag2 = tag2;
	}

	public String getPrice2() {
		return price;
	}

	/**
	 * Writes this class's price, which getPrice2 reads back; setCoinPrice writes the base price
	 * instead.
	 */
	public void setPrice2(String mPrice2) {
		this.price = mPrice2;
	}

	public String getDownloadCount2() {
		return downloadCount;
	}

	public void setDownloadCount2(String mDownloadCount2) {
		this.downloadCount = mDownloadCount2;
	}

	@Override
	public String getUpdateTime() {
		return updateTime2;
	}

	@Override
	public void setUpdateTime(String updatetime) {
		this.updateTime2 = updatetime;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isFree() {
		return "1".equals(freeFlag);
	}

	public void setFreeFlag(String freeFlag) {
		this.freeFlag = freeFlag;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}

	/**
	 * A later setExtraInfo containing brackets overwrites this value.
	 */
	public void setBracketTag(String bracketTag) {
		this.bracketTag = bracketTag;
	}

	private String categoryId;

	private String sameThemeId;

	private String largePostersUrl;

	private String posterUrl;

	private String marketUrl;

	private String purchaseState;

	private String description;

	private String diggNum;

	private String starCount;

	private String commentUrl;

	private String authorLogo;

	private String resStatus;

	private boolean loadedFromList;

	private Object listThemeId;

	/** The id is the base item's key and the name its resource name. */
	public String getId() {
		return getKey();
	}

	public void setId(String id) {
		setKey(id);
	}

	public String getName() {
		return getResName();
	}

	public void setName(String name) {
		setResName(name);
	}

	/** The title is the theme name, which the shop's JSON parsers keep in the author field. */
	public String getTitle() {
		return getAuthor();
	}

	public void setTitle(String title) {
		setAuthor(title);
	}

	/** The place id of a download is the theme id. */
	public String getPlaceId() {
		return getThemeId();
	}

	/** The author, which the shop's JSON parser keeps in the cover url field. */
	public String getAuthorName() {
		return getCoverUrl();
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getSameThemeId() {
		return sameThemeId;
	}

	public void setSameThemeId(String sameThemeId) {
		this.sameThemeId = sameThemeId;
	}

	public String getLargePostersUrl() {
		return largePostersUrl;
	}

	public void setLargePostersUrl(String largePostersUrl) {
		this.largePostersUrl = largePostersUrl;
	}

	/**
	 * Writes the same field as setLargePostersUrl.
	 */
	public void setLargePosterUrl(String largePosterUrl) {
		this.largePostersUrl = largePosterUrl;
	}

	/** The screenshot is the large poster. */
	public String getScreenshotUrl() {
		return largePostersUrl;
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}

	public String getMarketUrl() {
		return marketUrl;
	}

	public void setMarketUrl(String marketUrl) {
		this.marketUrl = marketUrl;
	}

	public String getPurchaseState() {
		return purchaseState;
	}

	public void setPurchaseState(String purchaseState) {
		this.purchaseState = purchaseState;
	}

	/**
	 * A separate field, unrelated to extraInfo or the name parsed from it.
	 */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCoinPrice(String coinPrice) {
		// Goes to the base price, so getPrice returns this value while getPrice2 does not.
		setPrice(coinPrice);
	}

	public void setDiggNum(String diggNum) {
		this.diggNum = diggNum;
	}

	public void setStarCount(String starCount) {
		this.starCount = starCount;
	}

	public void setCommentUrl(String commentUrl) {
		this.commentUrl = commentUrl;
	}

	public void setAuthorLogo(String authorLogo) {
		this.authorLogo = authorLogo;
	}

	public void setResStatus(String resStatus) {
		this.resStatus = resStatus;
	}

	public void setPreviewUrls(java.util.List<String> previewUrls) {
		// Copies into a new ArrayList, so later changes to the caller's list do not show here;
		// null leaves images null.
		this.images = previewUrls == null ? null : new ArrayList(previewUrls);
	}

	public boolean isLoadedFromList() {
		return loadedFromList;
	}

	public void setLoadedFromList(boolean loadedFromList) {
		this.loadedFromList = loadedFromList;
	}

	public Object getListThemeId() {
		return listThemeId;
	}

	public void setListThemeId(Object listThemeId) {
		this.listThemeId = listThemeId;
	}
}
