package com.baidu.dx.personalize.theme.shop.shop3.data;

/**
 * A single-image promotion: the image to show and the page its click opens.
 */
public class AdItem {

    public String imageUrl;

    public String clickUrl;
}
