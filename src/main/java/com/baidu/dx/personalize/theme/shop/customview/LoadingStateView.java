/*
 * Overlay that inflates a layout holding three panels (loading, network error and empty) and,
 * through setState, shows at most one of them, hiding itself entirely for None. The button bound
 * as retryButton opens wireless settings through NetSettingsClickListener. The view bound as
 * refreshButton calls back through RetryClickListener to whichever RetryListener was set. The
 * empty panel starts with a default image and message that setEmptyContent can replace.
 */
package com.baidu.dx.personalize.theme.shop.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;

public class LoadingStateView extends RelativeLayout {

    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private View refreshButton;
    private Button retryButton;
    private ImageView emptyImage;

    public LoadingStateView(Context context) {
        this(context, null);
    }

    public LoadingStateView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    private void init() {
        inflateViews();
    }

    private void inflateViews() {
        // Inflates into this view itself, so every findViewById below searches the inflated
        // children.
        inflate(getContext(), R.layout.theme_shop_v6_loadingview, this);

        emptyLayout = (LinearLayout) findViewById(R.id.nodata);
        errorLayout = (LinearLayout) findViewById(R.id.neterror_layout);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);

        bindEmptyViews();
        bindButtons();
    }

    private void bindEmptyViews() {
        emptyImage = (ImageView) findViewById(R.id.nodate_img);
        emptyText = (TextView) findViewById(R.id.nodate_desc);
        setEmptyContent(R.drawable.frame_viewfacotry_search_null_img, getContext()
                .getString(R.string.theme_shop_v2_theme_nodata_desc));
    }

    private void bindButtons() {
        retryButton = (Button) findViewById(R.id.framework_viewfactory_err_btn);
        retryButton.setOnClickListener(new NetSettingsClickListener(this));

        refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshButton.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Any exception from the view calls is printed and swallowed. If setting the image fails, the
     * text is left unchanged as well.
     */
    public void setEmptyContent(int drawableId, String string) {
        try {
            emptyImage.setImageResource(drawableId);
            emptyText.setText(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each case sets all three panels: exactly one is visible for NetError, NoData and Loading,
     * and none for None. A null state throws NullPointerException at the switch.
     */
    public void setState(LoadingState state) {
        switch (state) {
        case NetError:
            emptyLayout.setVisibility(GONE);
            errorLayout.setVisibility(VISIBLE);
            loadingLayout.setVisibility(GONE);
            setVisibility(VISIBLE);
            break;
        case NoData:
            emptyLayout.setVisibility(VISIBLE);
            errorLayout.setVisibility(GONE);
            loadingLayout.setVisibility(GONE);
            setVisibility(VISIBLE);
            break;
        case Loading:
            emptyLayout.setVisibility(GONE);
            errorLayout.setVisibility(GONE);
            loadingLayout.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
            break;
        case None:
            emptyLayout.setVisibility(GONE);
            errorLayout.setVisibility(GONE);
            loadingLayout.setVisibility(GONE);
            setVisibility(GONE);
            break;
        default:
            break;
        }
    }

    /**
     * Package-private so RetryClickListener can read it at click time. While it is null, refresh
     * clicks do nothing.
     */
    RetryListener retryListener;

    public void setRetryListener(RetryListener listener) {
        retryListener = listener;
    }

}
