package com.nd.hilauncherdev.widget.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.wallpaper.locker.app.R;

public class FeedbackReplyActivity extends Activity
  implements View.OnClickListener
{
  private TextView backView;
  private WebView webView;
  TextView tipView;
  private FeedbackService feedbackService;

  protected void onCreate(Bundle savedInstanceState)
  {
    getWindow().requestFeature(1);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.widget_panda_feedback_reply);
    feedbackService = new FeedbackService(this);
    bindViews();
  }

  private void bindViews()
  {
    backView = ((TextView)findViewById(R.id.tv_back));
    webView = ((WebView)findViewById(R.id.wv_reply));
    tipView = ((TextView)findViewById(R.id.tv_showtip));
    FeedbackWebViewClient wvc = new FeedbackWebViewClient(this);
    WebSettings wSet = this.webView.getSettings();
    wSet.setJavaScriptEnabled(true);
    webView.setWebViewClient(wvc);
    backView.setOnClickListener(this);
    if(!FeedbackService.isNetworkAvailable(this))
    {
    	Toast.makeText(this, getString(R.string.user_feedback_no_internet), Toast.LENGTH_SHORT).show();
    }
    else
    {
      // Null name and content leave out the contact and content parameters. Because getReplyUrl
      // already contains a '?', every added parameter joins with '&'.
      String url = feedbackService.buildUrl(null, null, getReplyUrl());
      webView.loadUrl(url);
    }
  }

  private String getReplyUrl()
  {
    // Picks lan=en unless the locale is Chinese; for example, a Chinese device gets the list URL
    // plus '?lan=zh'.
    return !AppContextHolder.isChineseLocale() ? new StringBuilder(String.valueOf(FeedbackService.feedbackListUrl)).append("?lan=en").toString() : new StringBuilder(String.valueOf(FeedbackService.feedbackListUrl)).append("?lan=zh").toString();
  }

  public void onClick(View v)
  {
    switch(v.getId())
    {
      case R.id.tv_back:
        finish();
        break;
    }
  }
}
