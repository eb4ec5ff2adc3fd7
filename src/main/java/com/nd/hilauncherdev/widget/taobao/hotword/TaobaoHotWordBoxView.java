/*
 * Lays out hot word items in two or three rows and keeps those rows evenly filled. setSource shows
 * a no-data view when there is no network and otherwise starts a HotWordLoadTask. It is called
 * directly, from the refresh button, or on window focus while the first row is empty. The task's
 * result comes back to renderHotWords on the UI thread. renderHotWords deals each word into the
 * row with the smallest running height, counting text items as 1 and image items as 2, then trims
 * the taller rows with trimRow and builds one view per word, with every tap going through one
 * shared ItemClickListener.
 */
package com.nd.hilauncherdev.widget.taobao.hotword;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

public class TaobaoHotWordBoxView extends LinearLayout {

    /**
     * When false, the no-data view is shown empty instead of holding an error view.
     */
    private boolean showNoDataHint = true;

    private LinearLayout contentView;
    private LinearLayout firstRow;
    private LinearLayout secondRow;
    private LinearLayout thirdRow;
    private LinearLayout refurbishView;
    private LinearLayout dataView;
    private LinearLayout noDataView;

    /**
     * setSource assigns this and starts a load; writing the field directly starts nothing.
     */
    public HotWordSource hotWordSource;

    /**
     * Always 2 or 3 once the constructor has run.
     */
    private int columnCount;
    private Context context;

    /**
     * Package-private so ItemClickListener can read it; assigned through setClickListener.
     */
    HotWordClickListener clickListener;

    public TaobaoHotWordBoxView(Context context, int column, boolean displayNoDataHint) {
        super(context);

        showNoDataHint = displayNoDataHint;

        this.context = context;
        // Any value other than 2 or 3 falls back to 3, so 1 and 4 both give three rows.
        if (column < 2 || column > 3) {
            this.columnCount = 3;
        } else {
            this.columnCount = column;
        }
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        contentView = (LinearLayout) View.inflate(context, R.layout.hotword_box_content_layout, null);
        firstRow = (LinearLayout) contentView.findViewById(R.id.hotword_box_content_first_row);
        secondRow = (LinearLayout) contentView.findViewById(R.id.hotword_box_content_second_row);
        thirdRow = (LinearLayout) contentView.findViewById(R.id.hotword_box_content_third_row);
        refurbishView = (LinearLayout) contentView.findViewById(R.id.hotword_box_refurbish);
        dataView = (LinearLayout) contentView.findViewById(R.id.hotword_box_data_view);
        noDataView = (LinearLayout) contentView.findViewById(R.id.search_no_data_view);

        // In two-column mode the third row is hidden, and renderHotWords only deals words into the
        // first two rows.
        if (this.columnCount == 2) {
            thirdRow.setVisibility(View.GONE);
        }

        // contentView was inflated with no parent, so its size comes from these params: full width
        // and content height.
        addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        refurbishView.setOnClickListener(new RefurbishClickListener(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // The network is checked again on every focus gain, so the box switches between its data
        // and no-data views without an explicit reload.
        if (hasWindowFocus) {
            if (!DeviceUtil.isNetworkAvailable(this.context)) {
                dataView.setVisibility(View.GONE);
                refurbishView.setVisibility(View.GONE);

                noDataView.setVisibility(View.VISIBLE);
                // Cleared first so repeated focus changes do not stack several error views.
                noDataView.removeAllViews();
                if (showNoDataHint) {
                    View nodataView = DialogViewFactory.createErrorInfoView(this.getContext(), noDataView, 4);
                    nodataView.setVisibility(View.VISIBLE);
                }
            } else {
                dataView.setVisibility(View.VISIBLE);
                refurbishView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);

                // Loads whenever the first row holds no items, which includes a null or empty
                // result or a single text word that trimming removed. In those cases the load is
                // retried on the next focus gain.
                if (firstRow.getChildCount() == 0) {
                    this.setSource(this.hotWordSource);
                }
            }
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void renderHotWords(List<HotWord> words) {
        // Returns before the rows are cleared, so a null or empty result leaves the previous items
        // on screen.
        if (words == null || words.size() == 0) {
            return;
        }

        // Each render rebuilds every row from scratch.
        firstRow.removeAllViews();
        secondRow.removeAllViews();
        thirdRow.removeAllViews();
        List<HotWord> firstRowWords = new ArrayList<HotWord>();
        List<HotWord> secondRowWords = new ArrayList<HotWord>();
        List<HotWord> thirdRowWords = new ArrayList<HotWord>();
        if (columnCount == 2) {
            // Running heights in units: 1 per text-only item, 2 per image item.
            int currentFirstRowHeight = 0;
            int currentSecondRowHeight = 0;

            for (HotWord word : words) {
                // Ties go to the first row. Each word goes to the row that is not taller and adds
                // at most 2, so the rows never differ by more than 2, and the 1 and 2 cases below
                // cover every imbalance.
                if (currentFirstRowHeight <= currentSecondRowHeight) {
                    firstRowWords.add(word);
                    if (word.getItemType() == 1) {
                        currentFirstRowHeight++;
                    } else {
                        currentFirstRowHeight = currentFirstRowHeight + 2;

                    }
                } else {
                    secondRowWords.add(word);
                    if (word.getItemType() == 1) {
                        currentSecondRowHeight++;
                    } else {
                        currentSecondRowHeight = currentSecondRowHeight + 2;
                    }

                }
            }

            // Worked example: [image, text] puts the image in the first row (2) and the text in
            // the second (1). The difference is 1 and the first row has no text item, so trimRow
            // turns its image into text and both rows end at 1.
            if (currentFirstRowHeight > currentSecondRowHeight) {
                if (currentFirstRowHeight - currentSecondRowHeight == 1) {
                    //删掉一个独立文字的热词
                    trimRow(firstRowWords, 1);
                } else if (currentFirstRowHeight - currentSecondRowHeight == 2) {
                    //删掉一个图文词条
                    trimRow(firstRowWords, 2);
                }
            } else if (currentFirstRowHeight < currentSecondRowHeight) {
                if (currentSecondRowHeight - currentFirstRowHeight == 1) {
                    //删掉一个独立文字的热词
                    trimRow(secondRowWords, 1);
                } else if (currentSecondRowHeight - currentFirstRowHeight == 2) {
                    //删掉一个图文词条
                    trimRow(secondRowWords, 2);
                }
            }
        } else {
            int currentFirstRowHeight = 0;
            int currentSecondRowHeight = 0;
            int currentThirdRowHeight = 0;
            for (HotWord word : words) {
                // Smallest of the three running heights; the else-if chain below gives ties to the
                // first row, then the second, then the third.
                int currentRowHeight = currentFirstRowHeight < currentSecondRowHeight ? currentFirstRowHeight : currentSecondRowHeight;
                currentRowHeight = currentRowHeight < currentThirdRowHeight ? currentRowHeight : currentThirdRowHeight;

                if (currentRowHeight == currentFirstRowHeight) {
                    firstRowWords.add(word);
                    if (word.getItemType() == 1) {
                        currentFirstRowHeight++;
                    } else {
                        currentFirstRowHeight = currentFirstRowHeight + 2;
                    }
                } else if (currentRowHeight == currentSecondRowHeight) {
                    secondRowWords.add(word);
                    if (word.getItemType() == 1) {
                        currentSecondRowHeight++;
                    } else {
                        currentSecondRowHeight = currentSecondRowHeight + 2;
                    }
                } else if (currentRowHeight == currentThirdRowHeight) {
                    thirdRowWords.add(word);
                    if (word.getItemType() == 1) {
                        currentThirdRowHeight++;
                    } else {
                        currentThirdRowHeight = currentThirdRowHeight + 2;
                    }
                }

            }
            // Each word adds at most 2 to a shortest row, so every row stays within 2 of the
            // shortest, and trimming each taller row by 1 or 2 evens it out.
            int minHeight = currentFirstRowHeight < currentSecondRowHeight ? currentFirstRowHeight : currentSecondRowHeight;
            minHeight = minHeight < currentThirdRowHeight ? minHeight : currentThirdRowHeight;
            // When rows tie for shortest, the first matching branch runs and the tied row differs
            // by 0, so it is left alone. Heights are not recomputed after trimming.
            if (minHeight == currentFirstRowHeight) {
                if (currentSecondRowHeight - currentFirstRowHeight == 1) {
                    //删掉一个独立文字的热词
                    trimRow(secondRowWords, 1);
                } else if (currentSecondRowHeight - currentFirstRowHeight == 2) {
                    //删掉一个图文词条
                    trimRow(secondRowWords, 2);
                }

                if (currentThirdRowHeight - currentFirstRowHeight == 1) {
                    //删掉一个独立文字的热词
                    trimRow(thirdRowWords, 1);
                } else if (currentThirdRowHeight - currentFirstRowHeight == 2) {
                    //删掉一个图文词条
                    trimRow(thirdRowWords, 2);
                }
            } else if (minHeight == currentSecondRowHeight) {
                if (currentFirstRowHeight - currentSecondRowHeight == 1) {
                    //删掉一个独立文字的热词
                    trimRow(firstRowWords, 1);
                } else if (currentFirstRowHeight - currentSecondRowHeight == 2) {
                    //删掉一个图文词条
                    trimRow(firstRowWords, 2);
                }

                if (currentThirdRowHeight - currentSecondRowHeight == 1) {
                    //删掉一个独立文字的热词
                    trimRow(thirdRowWords, 1);
                } else if (currentThirdRowHeight - currentSecondRowHeight == 2) {
                    //删掉一个图文词条
                    trimRow(thirdRowWords, 2);
                }
            } else if (minHeight == currentThirdRowHeight) {
                // Worked example: [image, text, text, text] goes image to the first row, then
                // texts to the second, third and second rows, giving heights 2, 2, 1. The first
                // row's image becomes text and the second row loses its last text, leaving 1, 1,
                // 1.
                if (currentFirstRowHeight - currentThirdRowHeight == 1) {
                    //删掉一个独立文字的热词
                    trimRow(firstRowWords, 1);
                } else if (currentFirstRowHeight - currentThirdRowHeight == 2) {
                    //删掉一个图文词条
                    trimRow(firstRowWords, 2);
                }

                if (currentSecondRowHeight - currentThirdRowHeight == 1) {
                    //删掉一个独立文字的热词
                    trimRow(secondRowWords, 1);
                } else if (currentSecondRowHeight - currentThirdRowHeight == 2) {
                    //删掉一个图文词条
                    trimRow(secondRowWords, 2);
                }
            }
        }

        // Text-only items are 48dp high and image items 98dp. The 3-pixel margins are raw pixels,
        // since setMargins takes pixels, not dp.
        LinearLayout.LayoutParams singleHotwordParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, ScreenUtil.dipToPx(context, 48.0F));
        singleHotwordParams.setMargins(3, 3, 3, 3);
        LinearLayout.LayoutParams picHotwordParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, ScreenUtil.dipToPx(context, 98.0F));
        picHotwordParams.setMargins(3, 3, 3, 3);

        for (HotWord word : firstRowWords) {
            RelativeLayout itemLayout = word.createView(context);
            // Replaces the title tag set in createView. ItemClickListener casts the tag to
            // HotWord, so this must come after createView.
            itemLayout.setTag(word);
            //注册点击事件
            itemLayout.setOnClickListener(itemClickListener);
            // getItemType is read after trimRow, so a word whose imageUrl was cleared there is
            // laid out as a text item and has its image hidden.
            if (word.getItemType() == 1) {
                firstRow.addView(itemLayout, singleHotwordParams);
            } else if (word.getItemType() == 2) {
                firstRow.addView(itemLayout, picHotwordParams);
            }
        }

        for (HotWord word : secondRowWords) {
            RelativeLayout itemLayout = word.createView(context);
            itemLayout.setTag(word);
            //注册点击事件
            itemLayout.setOnClickListener(itemClickListener);
            if (word.getItemType() == 1) {
                secondRow.addView(itemLayout, singleHotwordParams);
            } else if (word.getItemType() == 2) {
                secondRow.addView(itemLayout, picHotwordParams);
            }
        }

        // thirdRowWords is only filled in three-column mode; this check keeps the hidden third row
        // untouched.
        if (columnCount == 3) {
            for (HotWord word : thirdRowWords) {
                RelativeLayout itemLayout = word.createView(context);
                itemLayout.setTag(word);
                //注册点击事件
                itemLayout.setOnClickListener(itemClickListener);
                if (word.getItemType() == 1) {
                    thirdRow.addView(itemLayout, singleHotwordParams);
                } else if (word.getItemType() == 2) {
                    thirdRow.addView(itemLayout, picHotwordParams);
                }
            }
        }
    }

    /**
     * Stores the source, and with network starts a new HotWordLoadTask on each call; the task
     * reads hotWordSource later on its worker thread. Without network it only shows the no-data
     * view and keeps the source for a later focus gain.
     */
    public void setSource(HotWordSource source) {
        this.hotWordSource = source;

        if (DeviceUtil.isNetworkAvailable(this.context)) {
            dataView.setVisibility(View.VISIBLE);
            refurbishView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);

            HotWordLoadTask task = new HotWordLoadTask(this);
            task.execute(new Integer[0]);
        } else {
            dataView.setVisibility(View.GONE);
            refurbishView.setVisibility(View.GONE);

            noDataView.setVisibility(View.VISIBLE);
            noDataView.removeAllViews();
            if (showNoDataHint) {
                View nodataView = DialogViewFactory.createErrorInfoView(this.getContext(), noDataView, 4);
                nodataView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lowers a row's height by the given number of units. Type 1 removes the last text item or, if
     * there is none, clears the last image item's imageUrl so it counts as text (2 to 1). Type 2
     * removes the last image item and leaves the list as it is when there is none.
     */
    private void trimRow(List<HotWord> words, int type) {
        if (type == 1) {
            int found = -1;
            for (int i = words.size() - 1; i >= 0; i--) {
                HotWord word = words.get(i);
                if (word.getItemType() == 1) {
                    found = i;
                    break;
                }
            }

            if (found != -1) {
                words.remove(found);
            } else {
                for (int i = words.size() - 1; i >= 0; i--) {
                    HotWord word = words.get(i);
                    if (word.getItemType() == 2) {
                        word.imageUrl = "";
                        return;
                    }
                }
            }

        } else if (type == 2) {
            int found = -1;
            for (int i = words.size() - 1; i >= 0; i--) {
                HotWord word = words.get(i);
                if (word.getItemType() == 2) {
                    found = i;
                    break;
                }
            }

            if (found != -1) {
                words.remove(found);
            }
        }
    }

    /**
     * Items call this listener on every tap, so it needs to be set before items can be tapped.
     */
    public void setClickListener(HotWordClickListener l) {
        this.clickListener = l;
    }

    /**
     * Field initializers run before the constructor body, so this single shared listener exists
     * before initViews or any render builds an item.
     */
    private View.OnClickListener itemClickListener = new ItemClickListener(this);
}
