/*
 * Shows a single dialog over a transparent window for saving a bookmark title and URL. Initial
 * values come from the intent extras, or from a nested "bookmark" bundle when one is present. On
 * save, validateAndSave checks both fields. It passes a message carrying them to a new thread and
 * sets the activity result with the updated URL. On a failed check, it marks the empty fields and
 * records which one failed. When the activity is finishing, onPause removes any pending task from
 * the handler.
 */
package com.nd.hilauncherdev.webapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.UrlUtil;
import com.wallpaper.locker.app.R;

public class WebAppAddBookmarkPage extends Activity {

    private AlertDialog dialog;

    EditText titleInput;
    private TextView addressInput;

    /**
     * Holds either the whole intent extras or, when present, the nested "bookmark" bundle. The
     * result later writes the updated URL back into whichever bundle was chosen.
     */
    private Bundle bookmarkExtras; // 保存数据

    boolean fromBookmark;
    String appId; // 应用ID
    private String originalUrl;

    Handler handler = new BookmarkHandler(this);

    /**
     * 0 means no error, 202 means the URL was empty, and 201 means only the title was empty. If
     * both are empty the value is 202, because the URL is checked first and the title only sets
     * 201 when the state is still 0.
     */
    int errorState = 0;

    boolean finishing = false;
    Runnable pendingTask = null;

    boolean saving = false;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        Window window = getWindow();
        // A transparent background leaves only the dialog visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        Intent intent = getIntent();
        bookmarkExtras = intent.getExtras();
        String title = null;
        String url = null;
        if (bookmarkExtras != null) {
            Bundle bundle = bookmarkExtras.getBundle("bookmark");
            if (bundle != null) {
                bookmarkExtras = bundle;
                fromBookmark = true;
            }
            title = bookmarkExtras.getString("title");
            // originalUrl keeps the incoming URL unchanged, while the address field can be edited.
            url = originalUrl = bookmarkExtras.getString("url");
            appId = bookmarkExtras.getString("appid");
        }

        View factory = LayoutInflater.from(this).inflate(R.layout.webapp_add_bookmark, null);
        titleInput = (EditText) factory.findViewById(R.id.title);
        if (title != null) {
            titleInput.setText(title);
        }
        addressInput = (TextView) factory.findViewById(R.id.address);
        if (url != null && url.length() > 0) {
            addressInput.setText(url);
        }
        dialog = new AlertDialog.Builder(this).setTitle(R.string.web_app_save_to_bookmarks).setView(factory).setPositiveButton(
                R.string.alert_dialog_ok, new SaveClickListener(this)).
                setNegativeButton(R.string.cancle, new CancelClickListener(this)).create();
        dialog.setOnKeyListener(new BookmarkKeyListener(this));
        dialog.setOnCancelListener(new BookmarkCancelListener(this));
        // Id 10 must match the case in onCreateDialog, which hands back the dialog built above.
        showDialog(10);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This runs only when the activity is really finishing, not on an ordinary pause, so a
        // pending task survives a temporary pause.
        if (isFinishing()) {
            finishing = true;
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
            }
        }
    }

    /*
    * Check that neither the URL nor the title is empty. If both pass
    * inspection, then save the information. Otherwise, display an error
    * message as appropriate.
    */
    boolean validateAndSave() {
        String title = titleInput.getText().toString().trim();
        // The URL is normalized by UrlUtil.fixUrl first, then trimmed both for the empty check and
        // for the stored value.
        String url = UrlUtil.fixUrl(addressInput.getText().toString());

        Resources r = getResources();
        boolean emptyTitle = title.length() == 0;
        boolean emptyUrl = url.trim().length() == 0;

        if (!emptyTitle && !emptyUrl) {
            url = url.trim();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            // The message has what 100, targets handler, and carries title and URL in its data
            // bundle. It is handed to BookmarkSaveThread on a new thread.
            Message msg = Message.obtain(handler, 100);
            msg.setData(bundle);
            new Thread(new BookmarkSaveThread(this, msg)).start();
            if (bookmarkExtras != null) {
                bookmarkExtras.putString("url", url);
                setResult(RESULT_OK, (new Intent()).putExtras(bookmarkExtras));
            } else {
                // With no extras at all there is no bundle to return, so only RESULT_OK is set.
                setResult(RESULT_OK);
            }
            return true;
        } else {
            if (emptyUrl) {
                addressInput.setError(r.getText(R.string.web_app_bookmark_needs_url));
                errorState = 202;
            }
            if (emptyTitle) {
                titleInput.setError(r.getText(R.string.web_app_bookmark_needs_title));
                if (errorState == 0) {
                    errorState = 201;
                }
            }
            // Both empty fields get their inline errors before the single toast, and the
            // dialog-level result is false.
            Toast.makeText(this, R.string.web_app_need_title_and_url, Toast.LENGTH_SHORT).show();

            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The search key is consumed on key up so it has no effect while this page is open.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Any id other than 10 yields null, so no other dialog can be created.
        switch (id) {
            case 10:
                dialog = this.dialog;
                break;
        }
        return dialog;
    }
}
