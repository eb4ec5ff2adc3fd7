/*
 * Draws one calendar day cell: a large day number above the cell centre and an optional smaller
 * caption below it, both centred horizontally in the cell's bounds. Text positions are computed
 * once in the constructor from font metrics, so draw only switches the text size and paints.
 * Whether captions are drawn is a static flag shared by all cells.
 */
package com.nd.hilauncherdev.widget.dxcalendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.baidu.dx.personalize.theme.loader.ScreenMetrics;

public class CalendarCell
{
  /**
   * Static, so calling setShowText changes caption drawing for every cell at once, including cells
   * that already exist.
   */
  private static boolean showText = false;
  private float smallTextSize;
  protected Rect bounds = null;
  protected Paint paint = new Paint(129);
  protected String text;
  float textSize;
  protected int number = 1;
  int numberOffsetX;
  int numberOffsetY;
  int textOffsetX;
  int textOffsetY;
  int numberX;
  int numberY;
  int textX;
  int textY;

  public CalendarCell(String text, int number, Rect rect, float textSize, float smallTextSize)
  {
    this(text, number, rect, textSize, smallTextSize, false);
  }

  public CalendarCell(String text, int number, Rect rect, float textSize, float smallTextSize, boolean isBold)
  {
    this.text = text;
    this.textSize = textSize;
    this.number = number;
    this.bounds = rect;
    this.smallTextSize = smallTextSize;
    this.paint.setTextSize(this.textSize);
    this.paint.setColor(Color.BLACK);
    if (isBold){
    	this.paint.setFakeBoldText(true);
    }
    // Half the rendered width of the number. For example, if "12" measures 20px, the offset is 10,
    // and a cell centred at x=50 gives numberX 40.
    this.numberOffsetX = ((int)this.paint.measureText(String.valueOf(this.number)) / 2);
    // Half the line height (ascent is negative, so it is negated), used to centre the glyphs
    // vertically on a point.
    this.numberOffsetY = ((int)(-this.paint.ascent() + this.paint.descent()) / 2);
    // The caption is measured at the small size, then the paint is set back so later number
    // drawing uses the large size.
    this.paint.setTextSize(smallTextSize);
    this.textOffsetX = ((int)this.paint.measureText(this.text) / 2);
    this.textOffsetY = ((int)(-this.paint.ascent() + this.paint.descent()) / 2);
    this.paint.setTextSize(this.textSize);
    this.numberX = (this.bounds.centerX() - this.numberOffsetX);
    // The number is moved 8dp above the centre and the caption (textY) 8dp below it, so the two
    // lines do not overlap.
    this.numberY = (this.bounds.centerY() + this.numberOffsetY - ScreenMetrics.dpToPx(8));
    this.textX = (this.bounds.centerX() - this.textOffsetX);
    this.textY = (this.bounds.centerY() + this.textOffsetY + ScreenMetrics.dpToPx(8));
  }

  protected void draw(Canvas canvas)
  {
    // The size is set on every draw because the same paint is switched between the two sizes.
    this.paint.setTextSize(this.textSize);
    canvas.drawText(String.valueOf(this.number), this.numberX, this.numberY, this.paint);
    this.paint.setTextSize(this.smallTextSize);
    if(CalendarCell.showText == true){
	    // A null caption is drawn as an empty string.
	    canvas.drawText(this.text == null ? "" : this.text, this.textX, this.textY, this.paint);
    }
  }

  public boolean contains(int x, int y)
  {
    return this.bounds.contains(x, y);
  }

  public Rect getBounds()
  {
    return this.bounds;
  }

  public String toString()
  {
    return String.valueOf(this.number) + "(" + this.bounds.toString() + ")";
  }

  public static void setShowText(boolean showText)
  {
    CalendarCell.showText = showText;
  }
}
