/*
 * Declares attribute-id arrays for custom views, each paired with int constants that index into
 * it, the shape Android's obtainStyledAttributes(AttributeSet, int[]) takes and whose returned
 * TypedArray is read back by position. Each index constant X_name is the position of that
 * attribute in array X, so reordering or inserting array elements shifts the meaning of every
 * later index.
 */
package com.baidu.dx.personalize;

/**
 * All styleable resources
 *
 *
 */
public final class R$styleable {
    /**
     * For example LauncherIconView_custom_shadow_color is 1, so TypedArray index 1 reads the
     * attribute whose id is 2130771970.
     */
    public static final int[] LauncherIconView={2130771969, 2130771970};
    public static final int LauncherIconView_custom_text_color=0;
    public static final int LauncherIconView_custom_shadow_color=1;
    public static final int[] DeleteZone={2130771968};
    public static final int  DeleteZone_direction=0;

    /**
     * Every array here lists its ids in ascending order, matching what obtainStyledAttributes
     * requires of its attribute array; these seven entries give valid indices 0 to 6.
     */
    public static final int[] CircleFlowIndicator={
    	2130771972,
    	2130771973,
    	2130771974,
    	2130771975,
    	2130771976,
    	2130771977,
    	2130771978
    };

    /**
     * 
     * 高亮颜色
     */
    public static final int CircleFlowIndicator_activeColor = 0;
    /**
     * 
     * 不高亮的颜色
     */
    public static final int CircleFlowIndicator_inactiveColor = 1;

    /**
     * 
     * icon的半径
     */
    public static final int CircleFlowIndicator_radius = 2;

    /**
     * 
     * 是否居中
     */
    public static final int CircleFlowIndicator_centered = 3;

    public static final int CircleFlowIndicator_fadeOut = 4;
    
    
    public static final int CircleFlowIndicator_inactiveType = 5;
    public static final int CircleFlowIndicator_activeType = 6;
    
    public static final int[] ViewFlow = {
        	2130771971
	};
    
    public static final int  ViewFlow_sidebuffer = 0;
    
    /**
     * Eleven ids give valid indices 0 to 10, and TitleFlowIndicator_customTypeface at 10 is the
     * last one in range.
     */
    public static final int[] TitleFlowIndicator={
    	2130771979,
    	2130771980,
    	2130771981,
    	2130771982,
    	2130771983,
    	2130771984,
    	2130771985,
    	2130771986,
    	2130771987,
    	2130771988,
    	2130771989,
    };
    /**
     * 
     * 标题之间的界限
     */
    public static final int TitleFlowIndicator_titlePadding=0;
    public static final int TitleFlowIndicator_clipPadding=1;
    
    /**
     * 
     * 被选中的颜色
     */
    public static final int TitleFlowIndicator_selectedColor = 2;
    
    /**
     *
     * 是否加粗
     */
    public static final int TitleFlowIndicator_selectedBold = 3;
    
    public static final int TitleFlowIndicator_selectedSize = 4;
    /**
     * 其余颜色
     */
    public static final int TitleFlowIndicator_flowTextColor=5;
    
    public static final int TitleFlowIndicator_flowTextSize=6;
    
    public static final int TitleFlowIndicator_footerLineHeight=7;
    
     /**
      * footer底部的颜色
      */
    public static final int TitleFlowIndicator_footerColor=8;
   
    /**
     * footer下边三角形高度
     */
    public static final int TitleFlowIndicator_footerTriangleHeight=9;

    public static final int TitleFlowIndicator_customTypeface=10;
    
    public static final int[] GifView={
    		2130771990,
    		2130771991
    };
    public static final int GifView_gifPath=0;
    public static final int GifView_gifResource=1;
}
