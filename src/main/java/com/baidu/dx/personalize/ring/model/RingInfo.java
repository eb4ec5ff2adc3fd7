package com.baidu.dx.personalize.ring.model;

/**
 * 铃声相关数据封装类
 */
public class RingInfo {

	/**
	 * 铃声名
	 */
	private String title;

	/**
	 * 作者
	 */
	private String author;

	/**
	 * 大小
	 */
	private int size;

	/**
	 * 类型
	 */
    private int type;

	/**
     * 铃声地址
	 */
    private String url;

	/**
	 * 该音乐的本地文件路径。
	 */
	private String localPath;

	/**
	 * Plain holder with no validation; size and type are stored as given, and type has a setter
	 * only.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

    public String getAuthor() {
		return author;
	}

    public void setAuthor(String author) {
		this.author = author;
	}

    public int getSize() {
		return size;
	}

    public void setSize(int size) {
		this.size = size;
	}

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The local path has a setter but no getter here.
     */
    public void setLocalPath(final String localPath) {
        this.localPath = localPath;
    }
}
