/*
 * Draws a 4-row, 3-column T9 keypad and forwards key presses to a T9KeyListener as integer codes.
 * init reads the row height, sets up colors and adds one ImageView per entry of keys, in table
 * order. onMeasure fixes the height to rowCount rows of keyHeight, onLayout places the keys
 * row-major, and onDraw paints a background and grid lines over that layout. Each key's tag holds
 * its code as a string, which onClick and onLongClick parse back before calling the listener; a
 * listener set at any time receives later presses.
 */
package com.nd.hilauncherdev.drawer.t9;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wallpaper.locker.app.R;

/**
 * 
 * 类名描述：T9键盘
 */
public class T9Keyboard extends ViewGroup implements View.OnClickListener,View.OnLongClickListener {
    
    private int rowCount = 4;
    private int columnCount = 3;
    
    private T9KeyListener listener;   //键盘监听
    
    private Rect gridRect;  
    private Paint gridPaint;  //表格画笔
    
    private int keyHeight;  //按键的行高度
    
    //从上到下，从左到右
    private String[][] keys = 
            new String[][]{{"1",""},{"2","ABC"},{"3","DEF"},
                    {"4","GHI"},{"5","JKL"},{"6","MNO"},
                    {"7","PQRS"},{"8","TUV"},{"9","WXYZ"},
                    {"11","r"},{"0",""},{"12","d"}};  //11标识退出按键，12标识删除按键
    
    private int backgroundColor;
    
    public T9Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init(){
        // Needed for onDraw to run on a ViewGroup, which otherwise skips its own drawing.
        setWillNotDraw(false);
        keyHeight = mContext.getResources().getDimensionPixelSize(R.dimen.t9_keyboard_row_height);
        backgroundColor = Color.parseColor("#5f000000");
        gridRect = new Rect();
        
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.parseColor("#26ffffff"));
        gridPaint.setStrokeWidth(2f);
        addKeyViews();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {        
        super.onDraw(canvas);
        
        //键盘背景色
        canvas.drawColor(backgroundColor);
        
        //绘制分隔线
        //横线
        for(int i = 1; i < rowCount; i++){
            // The band is 2 pixels tall, starting one pixel above the boundary, so its centerY is
            // the row boundary itself; with keyHeight 50, lines fall at y 50, 100 and 150.
            int top = i * keyHeight - 1;
            int right = getWidth();
            gridRect.left = 0;
            gridRect.top = top;
            gridRect.right = right;
            gridRect.bottom = top + 2 ;
            canvas.drawLine(gridRect.left, gridRect.centerY(), gridRect.right, gridRect.centerY(), gridPaint);
        }
        
        //竖线
        for(int i = 1; i < columnCount; i++){
            // The same centering applies to columns: a width of 720 gives lines at x 240 and 480.
            int left = i * (getWidth()/columnCount) - 1;
            int bottom = getHeight();
            gridRect.left = left;
            gridRect.top = 0;
            gridRect.right = left + 2;
            gridRect.bottom = bottom;
            canvas.drawLine(gridRect.centerX(), gridRect.top, gridRect.centerX(), gridRect.bottom, gridPaint);
        }
    }
    
    //添加按键
    private void addKeyViews(){
        for(String[] key : keys){
            // Throws NumberFormatException if a code in keys is not numeric.
            int keyContent = Integer.parseInt(key[0]);
            
            ImageView keyView = new ImageView(mContext);
            keyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Round-tripping through parseInt stores the normalized code string as the tag, which
            // onClick and onLongClick parse again.
            keyView.setTag(String.valueOf(keyContent));
            keyView.setOnClickListener(this);
            keyView.setOnLongClickListener(this);
            keyView.setBackgroundResource(R.drawable.t9_keyboard_item_bg);
            
            if(keyContent >=0 && keyContent <= 9){  //添加数字按键
                String keyIconStr = "t9_keyboard_"+keyContent;
                // The icon is looked up by name, so each digit needs a drawable named t9_keyboard_
                // followed by the digit; a missing name resolves to id 0.
                keyView.setImageResource(getResources().getIdentifier (keyIconStr, "drawable", mContext.getPackageName()));
                addView(keyView);
            }else if(11 == keyContent){ //添加退出按键
                keyView.setImageResource(R.drawable.t9_keyboard_exit);
                addView(keyView);
            }else if(12 == keyContent){//添加删除按键
                keyView.setImageResource(R.drawable.t9_keyboard_delete);
                addView(keyView);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        // Width is split evenly after padding, while every key's height is the fixed keyHeight
        // rather than a share of the measured height.
        int itemWidth = (getMeasuredWidth() - mPaddingLeft - mPaddingRight) / columnCount;
        int itemHeight = keyHeight;
        for(int i = 0; i < count; i ++) {
            int row = i / columnCount;
            int col = i % columnCount;

            View childView = this.getChildAt(i);
            childView.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            
            int left = col * itemWidth + mPaddingLeft;
            int top = row * itemHeight + mPaddingTop;

            childView.layout(left, top, left + itemWidth, top + itemHeight);
        }        
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The incoming height spec is ignored, so the measured height is always exactly rowCount
        // key rows.
        int height = rowCount*keyHeight;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    public void onClick(View v) {
        // The tag is the code string set in addKeyViews: 0 to 9 for digits, 11 for exit and 12 for
        // delete.
        int keyContent = Integer.parseInt((String)v.getTag());
        if(null != listener) listener.onKeyClick(keyContent);
    }
    
    public void setListener(T9KeyListener listener){
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        int keyContent = Integer.parseInt((String)v.getTag());
        if(null != listener) return listener.onKeyLongClick(keyContent);
        // With no listener set, the long press is still reported as handled.
        return true;
    }
}
