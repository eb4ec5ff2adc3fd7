/*
 * A fixed grid of six menu items, two rows by three columns, each a centered TextView with an icon
 * above its label. init builds the items and resolves their drawable and string resources from
 * MenuSectionNames.placeholderNames by index. onLayout splits the padded area into equal cells and
 * records each cell's rectangle. onDraw paints one horizontal divider between the rows and short
 * vertical dividers between the columns. Clicks pass the item's index, stored as its tag, to the
 * registered MenuItemClickListener.
 */
package com.nd.hilauncherdev.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

public class MenuGridView extends ViewGroup implements View.OnClickListener{

    private Paint paint;
    /**
     * Rows times columns must cover itemCount, because onLayout places child i at row
     * i/columnCount and column i%columnCount.
     */
    private int rowCount = 2;
    private int columnCount = 3;
    private int itemCount = 6;

    private Drawable background = null;
    private Drawable horizontalDivider = null;
    private Drawable verticalDivider = null;
    /**
     * One rectangle per item, filled with that item's cell bounds in onLayout.
     */
    private Rect itemBounds[] = null;

    private MenuItemClickListener itemClickListener;
    
    public MenuGridView(Context context) {
        super(context);
        init(context);
    }

    public MenuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context cx){
        // A ViewGroup skips onDraw by default; clearing this flag lets the dividers be drawn.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        horizontalDivider = mContext.getResources().getDrawable(R.drawable.drawer_menu_h_line);
        verticalDivider = mContext.getResources().getDrawable(R.drawable.drawer_menu_v_line);
        // The array is sized to itemCount, and onLayout indexes it per child, so there must be no
        // more children than items.
        itemBounds = new Rect[itemCount];
        for (int i = 0; i < itemCount; ++ i){
            itemBounds[i] = new Rect();
            View item = createItemView(i);
            if ( item != null ){
                addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // The grid itself handles each item's click and maps the tag back to an index.
                item.setOnClickListener(this);
            }
        }
    }
    
    private View createItemView(int id) {
        RelativeLayout rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams glp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The label is centered both ways inside its cell-sized RelativeLayout.
        glp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(12);
        textView.setTextColor(Color.WHITE);
        
        // The icon id comes from the placeholder name at this index, and the label comes from the
        // same name with "_text" appended. resolveResId maps both names to resources.
        Drawable s = mContext.getResources().getDrawable(resolveResId(MenuSectionNames.placeholderNames[id]));
        textView.setCompoundDrawablesWithIntrinsicBounds(null, s, null, null);
        textView.setText(resolveResId(MenuSectionNames.placeholderNames[id] + "_text"));
        
        // The tag is the item index boxed as an Integer, which onClick unboxes.
        rl.setTag(id);
        rl.addView(textView, glp);
        return rl;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        
        int count = getChildCount();
        // Cell size uses integer division, so leftover pixels stay unused at the right and bottom.
        // For example, 305 px of content width gives 101 px columns with 2 px left over.
        int w = (getMeasuredWidth() - mPaddingLeft - mPaddingRight)  / columnCount;
        int h = (getMeasuredHeight() - mPaddingTop - mPaddingBottom) / rowCount;
        for (int i = 0; i < count; ++i){
            Rect r = itemBounds[i];
            int row = i / columnCount;
            int col = i % columnCount;
            View child = getChildAt(i);
            // Each child is measured to the exact cell size just before it is laid out.
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            // For example, item 4 is row 1, column 1, so with 100x80 cells and 10 px left and top
            // padding it spans (110,90)-(210,170).
            int l = col * w + mPaddingLeft;
            int t = row * h + mPaddingTop;
            child.layout(l, t, l + w, t + h);
            r.left = l;
            r.top = t;
            r.right = l + w;
            r.bottom = t + h;
        }
    }

    @Override
    public void onClick(View view) {
        // Unboxing relies on the clicked view carrying the Integer tag set in createItemView.
        int id = (Integer) view.getTag();
        // Without a listener the click is ignored.
        if ( this.itemClickListener != null ){
            itemClickListener.onItemClick(view, id);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The horizontal divider is a 2 px band centered at height/rowCount across the full width.
        // Divider positions use the whole view size, not the padded area.
        horizontalDivider.setBounds(0, getHeight()/rowCount -1, getWidth(), getHeight()/rowCount + 1);
        horizontalDivider.draw(canvas);
        int w = getWidth()/columnCount;
        int h = getHeight()/rowCount;
        for ( int i = 0; i < itemCount; ++i ){
            // A vertical divider follows every column except the last in each row. For example,
            // i=1 draws at x=2w in row 0, centered on the row's middle and h/3 tall.
            if ( (i+1)%columnCount != 0 ){
                int x_position = (i+1)%columnCount * w;
                int y_position = h/2 +i/columnCount*h;
                verticalDivider.setBounds(x_position-1, y_position-h/6, x_position + 1, y_position+h/6);
                verticalDivider.draw(canvas);
            }
        }
    }
    
    /**
     * Maps a placeholder name to a drawable id, and the same name with "_text" appended to a
     * string id, both by position in placeholderNames. An unmatched name returns 0.
     */
    private int resolveResId(String s) {
        int id = 0;
        if (MenuSectionNames.placeholderNames[0].equals(s)) {
            id = R.drawable.menu_fir_fir;
        } else if (MenuSectionNames.placeholderNames[1].equals(s)) {
            id = R.drawable.menu_fir_sec;
        } else if (MenuSectionNames.placeholderNames[2].equals(s)) {
            id = R.drawable.menu_fir_thi;
        } else if (MenuSectionNames.placeholderNames[3].equals(s)) {
            id = R.drawable.menu_fir_for;
        } else if (MenuSectionNames.placeholderNames[4].equals(s)) {
            id = R.drawable.menu_fir_five;
        } else if (MenuSectionNames.placeholderNames[5].equals(s)) {
            id = R.drawable.menu_fir_six;
        } else if ((MenuSectionNames.placeholderNames[0] + "_text").equals(s)) {
            id = R.string.menu_fir_fir_text;
        } else if ((MenuSectionNames.placeholderNames[1] + "_text").equals(s)) {
            id = R.string.menu_fir_sec_text;
        } else if ((MenuSectionNames.placeholderNames[2] + "_text").equals(s)) {
            id = R.string.menu_fir_thi_text;
        } else if ((MenuSectionNames.placeholderNames[3] + "_text").equals(s)) {
            id = R.string.menu_fir_for_text;
        } else if ((MenuSectionNames.placeholderNames[4] + "_text").equals(s)) {
            id = R.string.menu_fir_five_text;
        } else if ((MenuSectionNames.placeholderNames[5] + "_text").equals(s)) {
            id = R.string.menu_fir_six_text;
        }
        return id;
    }
    
    public void setItemClickListener(MenuItemClickListener l){
        itemClickListener = l;
    }
}
