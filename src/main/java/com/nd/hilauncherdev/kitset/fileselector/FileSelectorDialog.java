/*
 * AlertDialog that browses the file system from a given start path, with an up button and a list
 * of entries. Building the view starts a FileLoader for the start path, and tapping a directory
 * navigates through the FileManager singleton, which refreshes the same list. Tapping a file or
 * long-pressing a directory reports its absolute path to the context when it implements the
 * matching listener, then cancels the dialog.
 */
package com.nd.hilauncherdev.kitset.fileselector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.daldato.dxhome.R;

import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class FileSelectorDialog extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    private List items = new ArrayList();
    private FileManager manager = FileManager.getInstance();
    private ListView listView;
    private FileListAdapter adapter;
    private FileLoader loader;
    private ImageButton upButton;
    private TextView pathView;
    View browserView;
    private String initialPath = "/";
    private FileFilter filter = null;
    private boolean showHidden;
    private String currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    private String resolvedPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    private Activity activity;
    private Context context;

    /**
     * context must be an Activity: initView casts it to one so the loader can post its results on
     * that activity's UI thread.
     */
    public FileSelectorDialog(Context context, String title, String rootPath, FileFilter filter) {
        super(context);
        this.filter = filter;
        this.context = context;
        this.initialPath = rootPath;
        setInverseBackgroundForced(true);
        initView(title);
    }

    protected void initView(String title) {
        browserView = getLayoutInflater().inflate(R.layout.file_browser_list, null);
        this.setView(browserView);
        this.setTitle(title);
        // FileManager is shared, so the start path overrides any directory left over from an
        // earlier dialog.
        manager.setCurrentPath(initialPath);
        attachActivity((Activity) context);
        listView = (ListView) browserView.findViewById(R.id.fileBrowser);
        // adapter is created inside attachActivity, so that call has to come before this one.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        upButton = (ImageButton) browserView.findViewById(R.id.uplevel);
        upButton.setOnClickListener(this);
    }

    public void attachActivity(Activity activity) {
        pathView = (TextView) browserView.findViewById(R.id.currentPath);
        pathView.setText(initialPath);
        // The adapter and loader are created only on the first call; later calls cancel a running
        // load and reload initialPath into the same adapter.
        if (loader == null)
            adapter = new FileListAdapter(activity, R.layout.file_browser_list_item_icon_text, items);
        if (loader != null && loader.isLoading())
            loader.cancel();

        showHidden = false;
        if (loader == null)
            loader = new FileLoader(activity, adapter, pathView, showHidden);
        loader.startLoading(initialPath, filter);
    }

    /**
     * Up button: moves one level up through FileManager; when the returned path equals the current
     * one, as at the storage root, the dialog closes.
     */
    public void onClick(View v) {
        currentPath = manager.getCurrentPath();
        resolvedPath = manager.getUpPath(filter);
        if (resolvedPath.equals(currentPath))
            this.dismiss();
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        FileItem item = (FileItem) parent.getItemAtPosition(position);
        if (item.isEmpty()) {
            // empty item do nothing
        } else if (!item.getFile().isDirectory()) {
            // Listener exceptions are printed and swallowed, so the dialog is still cancelled.
            try {
                Context con = activity != null ? activity : context;
                if (con instanceof OnFileSelectedListener) {
                    String filePath = item.getFile().getAbsolutePath();
                    ((OnFileSelectedListener) con).onFileSelected(view, filePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.cancel();
        }

        // Every tap reaches FileManager: a directory is entered and the list refreshed, a file
        // only updates selectedPath, and an empty item changes nothing.
        manager.enterDirectory(item, filter).toString();
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        FileItem item = (FileItem) parent.getItemAtPosition(position);
        if (item.isEmpty()) {
            // empty item do nothing
        } else if (item.getFile().isDirectory()) {
            try {
                Context con = activity != null ? activity : context;
                if (con instanceof OnDirectoryLongClickListener) {
                    String filePath = item.getFile().getAbsolutePath();
                    ((OnDirectoryLongClickListener) con).onDirectoryLongClick(view, filePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.cancel();
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

}
