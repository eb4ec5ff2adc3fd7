/*
 * Collects free-text feedback and an optional email, then hands the submission to a background
 * task. Clicks on the back image, the host link and the confirm text all go through onClick.
 * Confirm checks the network and the content, shows a progress dialog, then queues
 * SubmitFeedbackTask on a cached executor. The handler field is bound to this activity and later
 * dismisses that same progressDialog, so the dialog must exist before the task can report back.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.wallpaper.locker.app.R;

public class FeedbackActivity extends Activity
  implements View.OnClickListener
{
  private TextView hostLink;
  private TextView confirmView;
  private EditText contentEdit;
  private EditText emailEdit;
  private View backButton;
  FeedbackService feedbackService;
  boolean cancelled = false;
  ProgressDialog progressDialog;
  Handler handler = new FeedbackHandler(this);

  public void onCreate(Bundle savedInstanceState)
  {
    // Window features must be requested before setContentView, so this call comes before the
    // layout is inflated.
    getWindow().requestFeature(1);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.widget_panda_feedback);
    this.feedbackService = new FeedbackService(this);
    bindViews();
  }

  private void bindViews()
  {
    this.backButton = findViewById(R.id.backImage);
    this.hostLink = ((TextView)findViewById(R.id.tv_host_feedback));
    this.confirmView = ((TextView)findViewById(R.id.tv_feedback_confirm));
    this.contentEdit = ((EditText)findViewById(R.id.et_feedback_content));
    this.emailEdit = ((EditText)findViewById(R.id.et_feedback_email));
    this.backButton.setOnClickListener(this);
    this.hostLink.setOnClickListener(this);
    this.confirmView.setOnClickListener(this);
  }

  private void submitFeedback()
  {
    if(!FeedbackService.isNetworkAvailable(this))
    {
    	Toast.makeText(this, getString(R.string.user_feedback_no_internet), Toast.LENGTH_SHORT).show();
    }
    else
    {
      String email = emailEdit.getText().toString();
      String content = contentEdit.getText().toString();
      // Whitespace-only text counts as empty, so no dialog or task is started; the email field is
      // allowed to stay empty.
      if(content == null || content.trim().length() == 0)
      {
      	Toast.makeText(this, getString(R.string.user_feedback_content_none), Toast.LENGTH_SHORT).show();
      }
      else
      {
        this.progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.user_feedback_committing));
        progressDialog.show();
        // The work runs off the UI thread, and the progress dialog stays up until the handler
        // dismisses it.
        ExecutorUtils.executeCached(new SubmitFeedbackTask(this, content, email));
      }
    }
  }

  private void openFeedbackReply()
  {
    Intent reply = new Intent(this, FeedbackReplyActivity.class);
    // CLEAR_TOP reuses a reply screen already in the task by clearing the activities above it,
    // instead of stacking another copy.
    reply.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(reply);
  }

  public void onClick(View v)
  {
    int viewId = v.getId();
    switch(viewId)
    {
      case R.id.backImage:
    	  finish();
        break;
      case R.id.tv_host_feedback:
    	  openFeedbackReply();
          break;
      case R.id.tv_feedback_confirm:
    	  submitFeedback();
          break;
    }
  }
}
