/*
 * Holds one product entry parsed by TaobaoApi and formats its display price.
 */
package com.nd.hilauncherdev.widget.taobao;

import java.text.DecimalFormat;

/**
 * 商品推荐
 */
public class ProductInfo {

    /**
     *  推广名称
     */
    public String promoter;

    /**
     * 所属分类
     */
    @SuppressWarnings("unused")
	public int category;

    /**
     * 链接
     */
    public String clickUrl;

    /**
     * 图片路径
     */
    public String imageUrl;

    /**
     * 商品标题
     */
    public String title;
    /**
     * 商品价格
     */
    public double price;

    /**
     * 优惠价
     */
    public double promoPrice;

    /**
     * 获得商品价格
     */
    public String getPriceText() {
        // The pattern .00 always gives two decimals and no forced integer digit, so 12.5 becomes
        // "12.50" and 0.5 becomes ".50". A promoPrice of 0, a negative one or NaN (a missing
        // field) fails the > 0 test, so price is shown instead.
        DecimalFormat format = new DecimalFormat(".00");
        if (promoPrice > 0) {
            return format.format(promoPrice);
        } else {
            return format.format(price);
        }

    }
}
