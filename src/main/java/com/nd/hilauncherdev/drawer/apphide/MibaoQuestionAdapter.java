/*
 * Supplies MiBaoQuestionInfo entries to a spinner-style list, drawing the closed view and the
 * drop-down rows from the same layout. Each time a row is bound, it checks the entry that equals
 * the selected question. It also shows an inline edit field and submit button on a type 1 entry
 * whose custom flag is set, and offers delete on type 2 entries that the activity reports as
 * unused. Row clicks, delete clicks and submit clicks go to separate listener objects, each built
 * with this adapter and the row's data.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

public class MibaoQuestionAdapter extends BaseAdapter {

    /**
     * Question drawn as checked. Rows compare against it with equals for the check mark, but by
     * reference for the delete rule.
     */
    MiBaoQuestionInfo selected;
    LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy.
     */
    List items = new ArrayList();
    MibaoQuestionChooseActivity activity;

    Handler handler = new Handler();

    public MibaoQuestionAdapter(MibaoQuestionChooseActivity activity, MiBaoQuestionInfo selected, List items, LayoutInflater inflater) {
        this.activity = activity;
        this.items = items;
        this.selected = selected;
        this.inflater = inflater;
    }

    public MiBaoQuestionInfo getSelected() {
        return selected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public MiBaoQuestionInfo getQuestion(int pos) {
        return (MiBaoQuestionInfo) items.get(pos);
    }

    @Override
    public Object getItem(int position) {
        return getQuestion(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an entry's id changes whenever items before it are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, R.layout.mibao_spinner_drop_item);
    }

    public List getItems() {
        return items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Uses the same layout as getView, so the collapsed view and the drop-down rows look
        // alike.
        return createView(position, convertView, parent, R.layout.mibao_spinner_drop_item);
    }

    private View createView(int position, View convertView, ViewGroup parent, int rid) {

        View view;

        // A recycled row is reused as is. The checked state and the visibility of the add, edit
        // and delete views are set again below for the current position.
        if (convertView == null) {
            view = inflater.inflate(rid, parent, false);
        } else {
            view = convertView;
        }

        CheckedTextView checkedTextView;

        try {
            TextView deleteText = (TextView) view.findViewById(R.id.text_del);
            TextView addText = (TextView) view.findViewById(R.id.text_submit);

            EditText customQuestionText = (EditText) view.findViewById(R.id.edit_custom);
            checkedTextView = (CheckedTextView) view.findViewById(R.id.mibao_checktext);
            MiBaoQuestionInfo o = getQuestion(position);
            if (checkedTextView != null && o.equals(selected)) {
                checkedTextView.setChecked(true);
            } else if (checkedTextView != null && !o.equals(selected)) {
                checkedTextView.setChecked(false);
            }
            // 类型1为新建自定义问题项
            if (o != null && o.type == 1 && o.custom) {
                addText.setVisibility(View.VISIBLE);
                customQuestionText.setVisibility(View.VISIBLE);
            } else {
                addText.setVisibility(View.GONE);
                customQuestionText.setVisibility(View.GONE);
            }
            // 类型2为自定义问题
            if (o.type == 2) {
                // 不能删除是自定义题的情况：1、被使用或者2、当前状态下选中状态
                if (deleteText != null
                        && (!activity.isQuestionUsed(o))
                        && (o != selected)) {
                    deleteText.setVisibility(View.VISIBLE);
                    deleteText.setOnClickListener(new ServiceBinderImpl(this, o));
                } else {
                    deleteText.setVisibility(View.INVISIBLE);
                }
            } else {
                // 可选问题/不可删除定制问题
                deleteText.setVisibility(View.INVISIBLE);
            }
            // Listeners are rebuilt on every bind, because a recycled view would otherwise still
            // carry the previous position's question, views and index.
            view.setOnClickListener(new QuestionItemClickListener(this, o, addText, customQuestionText, position));
            if (addText != null) {
                addText.setOnClickListener(new PackageChangeReceiver(this, customQuestionText));
            }
        } catch (ClassCastException e) {
            Log.e("MiBaoAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException("MiBaoAdapter requires the resource ID to be a TextView", e);
        }
        // The label is filled after the try block; getQuestion is called again for the same
        // position and yields the same entry.
        MiBaoQuestionInfo o = getQuestion(position);
        if (o != null && checkedTextView != null) {
            checkedTextView.setText(o.text);
        }
        return view;
    }

    private void runTask(String customQuestionStr) {
        ExecutorUtils.executeCached(new CustomQuestionTask(this, customQuestionStr));
    }

    /**
     * Hands a PosComparator, built from this adapter and the given text, to
     * ExecutorUtils.executeCached.
     */
    final void scheduleTask(String customQuestionStr) {
        ExecutorUtils.executeCached(new PosComparator(this, customQuestionStr));
    }
}
