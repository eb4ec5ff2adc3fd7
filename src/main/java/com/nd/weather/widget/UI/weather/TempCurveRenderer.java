/*
 * Draws a four-day temperature chart for a WarningView onto a Canvas: weekday labels, a
 * "day~night℃" text per column, five horizontal grid lines, and a high and a low polyline with
 * marker bitmaps. The constructor loads the paints and bitmaps, writes two colors into the view,
 * and derives the vertical layout from text sizes and screen density. setData parses the forecast
 * into the int arrays and the temperature range, and draw renders them. Curves appear only after
 * setData has run. The label text is read from the view's own forecast each time draw runs.
 */
package com.nd.weather.widget.UI.weather;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.nd.weather.widget.R;
import com.weather.model.ForecastDay;
import com.weather.data.Temperature;
import com.weather.model.ForecastInfo;

import java.util.ArrayList;

final class TempCurveRenderer {

    /**
     * The renderer shares this view: it writes futureColor and textColor into it and reads its
     * size, forecast, context and shared textBuilder.
     */
    final WarningView view;

    /**
     * Filled by updateTemps with four entries, where index i holds forecast day i + 2.
     */
    int highTemps[]; // 最高温度，Integer.MAX_VALUE 表示无数据

    int lowTemps[];  // 最低温度，Integer.MAX_VALUE 表示无数据

    /**
     * Both are reset to the -10000/10000 sentinels before each recomputation, so any real reading
     * replaces them.
     */
    float minTemp, maxTemp; // 曲线的温度范围

    Paint dayPaint; // 白天气温曲线的画笔

    Paint nightPaint; // 晚上气温曲线的画笔

    Paint gridPaint; // 网格线的画笔

    Paint weekPaint; // 星期几的文字的画笔

    TextPaint tempPaint; // 温度数字的画笔

    /**
     * Marker images drawn over each known high and low point.
     */
    Bitmap nightBitmap, dayBitmap;

    float density;

    /**
     * Y of the top grid line, which is also the y where maxTemp is plotted.
     */
    float chartTop;

    /**
     * Gap between the bottom grid line (minTemp) and the bottom of the view.
     */
    float chartBottomMargin;

    float weekBaseline;

    float tempBaseline;

    public TempCurveRenderer(WarningView warningView, Context context) {
        view = warningView;

        maxTemp = -10000.0F;
        minTemp = 10000.0F;

        dayBitmap = ((BitmapDrawable) warningView.resources.getDrawable(R.drawable.templine_high)).getBitmap();
        nightBitmap = ((BitmapDrawable) warningView.resources.getDrawable(R.drawable.templine_low)).getBitmap();

        warningView.futureColor = warningView.resources.getColor(R.color.temp_line_color);
        warningView.textColor = warningView.resources.getColor(R.color.week_name);

        Resources res = context.getResources();
        float stroke = res.getDimension(R.dimen.curve_line_width);
        dayPaint = new Paint();
        dayPaint.setAntiAlias(true);
        dayPaint.setColor(res.getColor(R.color.day_temp_color));
        dayPaint.setStyle(Paint.Style.STROKE);
        dayPaint.setStrokeWidth(stroke);
        nightPaint = new Paint();
        nightPaint.setAntiAlias(true);
        nightPaint.setColor(res.getColor(R.color.night_temp_color));
        nightPaint.setStyle(Paint.Style.STROKE);
        nightPaint.setStrokeWidth(stroke);
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(res.getDimension(R.dimen.curve_splite_line_width));
        weekPaint = new Paint();
        weekPaint.setAntiAlias(true);
        weekPaint.setTextAlign(Paint.Align.CENTER);
        weekPaint.setTextSize(res.getDimension(R.dimen.weeksize));
        tempPaint = new TextPaint();
        tempPaint.setAntiAlias(true);
        tempPaint.setColor(res.getColor(R.color.temp_color));
        tempPaint.setTextSize(res.getDimension(R.dimen.tempinfosize));
        tempPaint.setTextAlign(Paint.Align.CENTER);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        // Worked example with density 2, a week text size of 24 and a temp text size of 20:
        // weekBaseline 24, tempBaseline 24 + 12 + 20 = 56, chartTop 56 + 24 = 80, and bottom
        // margin 30.
        weekBaseline = weekPaint.getTextSize();
        tempBaseline = weekBaseline + 6F * density + tempPaint.getTextSize();
        chartTop = tempBaseline + 12F * density;
        chartBottomMargin = 15F * density;
    }

    // 绘制星期、温度文字、网格线以及高低温曲线
    static void drawCurve(TempCurveRenderer renderer, Canvas canvas) {
        try {
            // Text and grid read their state from view.renderer rather than from the renderer
            // argument.
            TempCurveRenderer textRenderer = renderer.view.renderer;
            textRenderer.weekPaint.setColor(textRenderer.view.textColor);
            // Four equal columns, with each label centred at its column's midpoint.
            float columnWidth = textRenderer.view.viewWidth / 4;
            float halfColumn = columnWidth / 2.0F;
            ArrayList<ForecastDay> days = textRenderer.view.warning.getDays();
            for (int i = 0; i < 4; i++) {
                // The first two forecast entries are skipped, so the list needs at least six days;
                // otherwise the exception is swallowed below and nothing after it is drawn.
                ForecastDay day = days.get(i + 2);
                String name = i == 0 ? textRenderer.view.mContext.getResources().getString(R.string.tomorrow) : day.week;
                float x = i * columnWidth + halfColumn;
                canvas.drawText(name, x, textRenderer.weekBaseline, textRenderer.weekPaint);
                if (day.temperature != null) {
                    // The builder is shared through the view, so it is cleared for each column,
                    // for example giving "30~22℃", or "30℃" when the night value is empty.
                    textRenderer.view.textBuilder.delete(0, textRenderer.view.textBuilder.length());
                    if (!TextUtils.isEmpty(day.temperature.day)) {
                        textRenderer.view.textBuilder.append(day.temperature.day);
                    }
                    if (!TextUtils.isEmpty(day.temperature.night)) {
                        if (textRenderer.view.textBuilder.length() > 0) {
                            textRenderer.view.textBuilder.append('~');
                        }
                        textRenderer.view.textBuilder.append(day.temperature.night);
                    }
                    if (textRenderer.view.textBuilder.length() > 0) {
                        textRenderer.view.textBuilder.append("\u2103");
                        canvas.drawText(textRenderer.view.textBuilder.toString(), x, textRenderer.tempBaseline, textRenderer.tempPaint);
                    }
                }
            }

            TempCurveRenderer gridRenderer = renderer.view.renderer;
            gridRenderer.gridPaint.setColor(gridRenderer.view.futureColor);
            float left = gridRenderer.density * 13.0F;
            float right = 10.0F * gridRenderer.density;
            // Five lines at i * rowHeight divide the chart area into four bands, running from 13dp
            // in from the left to 10dp short of the right edge.
            float rowHeight = (gridRenderer.view.viewHeight - gridRenderer.chartBottomMargin - gridRenderer.chartTop) / 4.0F;
            for (int i = 0; i < 5; i++) {
                // Each y is truncated to a whole pixel.
                int y = (int) (gridRenderer.chartTop + i * rowHeight);
                canvas.drawLine(left, y, gridRenderer.view.viewWidth - right, y, gridRenderer.gridPaint);
            }

            // Both arrays stay null until setData has run, and in that case only the text and the
            // grid are drawn.
            if (renderer.highTemps != null && renderer.lowTemps != null) {
                float chartHeight = renderer.view.viewHeight - renderer.chartTop - renderer.chartBottomMargin;
                int count = renderer.highTemps.length;
                float range = renderer.maxTemp - renderer.minTemp;
                int halfIcon = renderer.dayBitmap.getWidth() / 2;
                float prevX = 0.0F;
                float prevHighY = 0.0F;
                float prevLowY = 0.0F;
                for (int i = 0; i < count; i++) {
                    // Same column centres as the labels when count is 4: (i + 0.5) column widths
                    // from the left.
                    float x = (float) (renderer.view.viewWidth / count * (i + 0.5));
                    float highY;
                    if (renderer.highTemps[i] != Integer.MAX_VALUE) {
                        // Maps a temperature linearly so that maxTemp sits at chartTop and minTemp
                        // at the bottom line; for example, with max 30 and min 20, 25 lands
                        // halfway down the chart.
                        highY = (renderer.maxTemp - renderer.highTemps[i]) / range * chartHeight + renderer.chartTop;
                        // A segment is drawn only when both this value and the raw previous one
                        // are known, so a missing day leaves a gap in the line.
                        if (i > 0 && renderer.highTemps[i - 1] != Integer.MAX_VALUE) {
                            canvas.drawLine(prevX, prevHighY, x, highY, renderer.dayPaint);
                        }
                    } else {
                        highY = prevHighY;
                    }
                    float lowY;
                    if (renderer.lowTemps[i] != Integer.MAX_VALUE) {
                        lowY = renderer.chartTop + (renderer.maxTemp - renderer.lowTemps[i]) / range * chartHeight;
                        if (i > 0 && renderer.lowTemps[i - 1] != Integer.MAX_VALUE) {
                            canvas.drawLine(prevX, prevLowY, x, lowY, renderer.nightPaint);
                        }
                    } else {
                        lowY = prevLowY;
                    }
                    prevLowY = lowY;
                    prevHighY = highY;
                    prevX = x;
                }
                // Markers are drawn in a second pass so they sit on top of both lines; half the
                // day bitmap's width centres both icons on each point.
                for (int i = 0; i < count; i++) {
                    float x = (float) (renderer.view.viewWidth / count * (i + 0.5));
                    if (renderer.highTemps[i] != Integer.MAX_VALUE) {
                        float y = (renderer.maxTemp - renderer.highTemps[i]) / range * chartHeight + renderer.chartTop;
                        canvas.drawBitmap(renderer.dayBitmap, x - halfIcon, y - halfIcon, new Paint());
                    }
                    if (renderer.lowTemps[i] != Integer.MAX_VALUE) {
                        float y = (renderer.maxTemp - renderer.lowTemps[i]) / range * chartHeight + renderer.chartTop;
                        canvas.drawBitmap(renderer.nightBitmap, x - halfIcon, y - halfIcon, new Paint());
                    }
                }
            }
        } catch (Exception e) {
            // 绘制出错时忽略
        }
    }

    // 从天气数据中取出后四天的高低温，并计算温度范围
    static void updateTemps(TempCurveRenderer renderer, ForecastInfo weather) {
        // The arrays are allocated once and reused on later calls.
        if (renderer.highTemps == null) {
            renderer.highTemps = new int[4];
        }
        if (renderer.lowTemps == null) {
            renderer.lowTemps = new int[4];
        }
        ArrayList<ForecastDay> days = weather.getDays();
        for (int i = 0; i < 4; i++) {
            Temperature temperature = days.get(i + 2).temperature;
            if (temperature != null) {
                try {
                    // A null or non-numeric string makes parseInt throw, which records
                    // Integer.MAX_VALUE as "no data".
                    renderer.highTemps[i] = Integer.parseInt(temperature.day);
                } catch (Exception e) {
                    e.printStackTrace();
                    renderer.highTemps[i] = Integer.MAX_VALUE;
                }
                try {
                    renderer.lowTemps[i] = Integer.parseInt(temperature.night);
                } catch (Exception e) {
                    e.printStackTrace();
                    renderer.lowTemps[i] = Integer.MAX_VALUE;
                }
            } else {
                renderer.highTemps[i] = Integer.MAX_VALUE;
                renderer.lowTemps[i] = Integer.MAX_VALUE;
            }
        }
        // The range is rebuilt from scratch over both the highs and the lows; for example, highs
        // {30, none, 28, 27} and lows {22, 20, none, 19} give max 30 and min 19.
        renderer.maxTemp = -10000.0F;
        renderer.minTemp = 10000.0F;
        int count = renderer.highTemps.length;
        for (int i = 0; i < count; i++) {
            if (renderer.highTemps[i] != Integer.MAX_VALUE) {
                renderer.maxTemp = Math.max(renderer.highTemps[i], renderer.maxTemp);
                renderer.minTemp = Math.min(renderer.highTemps[i], renderer.minTemp);
            }
            if (renderer.lowTemps[i] != Integer.MAX_VALUE) {
                renderer.maxTemp = Math.max(renderer.lowTemps[i], renderer.maxTemp);
                renderer.minTemp = Math.min(renderer.lowTemps[i], renderer.minTemp);
            }
        }
    }

    /** Takes the forecast whose next four days the curve shows. */
    final void setData(ForecastInfo weather) {
        // Must run before draw for the curves to appear; the text labels come from view.warning
        // instead, so they follow whatever forecast the view holds.
        updateTemps(this, weather);
    }

    final void draw(Canvas canvas) {
        // Passes this as the curve source; the text and grid are taken from view.renderer.
        drawCurve(this, canvas);
    }
}
