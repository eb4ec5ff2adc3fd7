/*
 * Shows Song items as rows with name, artist, duration and shortened size. For each row it marks
 * whether the song is the stored call, notification or alarm sound by comparing the static
 * RingtoneUtils paths with the song path with spaces removed. openSettingsPosition and
 * expandedHolder keep at most one row's settings area open, and DetailToggleClickListener and
 * DetailScrollRunnable change them through package access. The row at expandedPosition also shows
 * a ProgressView filled from the inherited scroll values. Row buttons set ringtones or open the
 * contacts dialog from createContactsDialog, and the listeners report changes to the handler given
 * to setHandler.
 */
package com.baidu.dx.personalize.ring;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ring.model.RingItem;
import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.ringtone.RingtoneUtils;
import com.baidu.dx.personalize.ring.view.ProgressView;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends RingListAdapter {

    public List items = null;
    /**
     * When false, the settings strip is made invisible and the three "applied" labels are always
     * hidden.
     */
    private boolean showSettings;
    private LayoutInflater inflater;
    Context context;
    /**
     * Position of the row whose settings area is open, or -1 when none is.
     */
    int openSettingsPosition = -1;
    /**
     * Holder last expanded; because holders are reused, it is the view to collapse, not a
     * position.
     */
    ItemHolder expandedHolder;
    /**
     * Set through setListView; DetailScrollRunnable skips scrolling while it is null.
     */
    ListView listView;
    /**
     * Bound to the looper of the thread that constructs the adapter; scroll runnables are posted
     * through it.
     */
    final Handler uiHandler = new Handler();

    public SongListAdapter(List items, Context context, boolean showSettings) {
        Log.i("SongListAdapter", "SongListAdapter");
        this.items = items;
        this.context = context;
        this.showSettings = showSettings;
        inflater = LayoutInflater.from(context);
        // Loads the default ringtone paths and contact ringtones into RingtoneUtils statics before
        // any row is bound, because getView and the contacts dialog read them.
        RingtoneUtils.loadDefaultRingtonePaths(context, null);
        RingtoneUtils.loadContactRingtones(context);
    }

    public int getCount() {
        return items.size();
    }

    public Song getRingItem(int position) {
        return (Song) items.get(position);
    }

    public Object getItem(int position) {
        return getRingItem(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ItemHolder holder = null;
        // New rows are inflated once and their children cached in an ItemHolder stored in the view
        // tag.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.ring_myphone_ring_detail_list, parent, false);
            holder = new ItemHolder(this);
            holder.title = (TextView) rowView.findViewById(R.id.title);
            holder.singer = (TextView) rowView.findViewById(R.id.singer);
            holder.size = (TextView) rowView.findViewById(R.id.size);
            holder.downloadCount = (TextView) rowView.findViewById(R.id.downloadcount);
            holder.playLayout = (RelativeLayout) rowView.findViewById(R.id.playLayout);
            holder.settingLayout = rowView.findViewById(R.id.settinglayout);
            holder.phoneLayout = rowView.findViewById(R.id.detail_phone_layout);
            holder.smsLayout = rowView.findViewById(R.id.detail_sms_layout);
            holder.alarmLayout = rowView.findViewById(R.id.detail_alarm_layout);
            holder.contactsLayout = rowView.findViewById(R.id.detail_contacts_layout);
            holder.upView = rowView.findViewById(R.id.up_view);
            holder.downView = rowView.findViewById(R.id.down_view);
            holder.playIcon = (ProgressView) rowView.findViewById(R.id.playIcon);
            //hide ring download 
            View downloadImg = rowView.findViewById(R.id.downloadImg);
            // The download and settings buttons in this layout are always hidden.
            downloadImg.setVisibility(View.GONE);
            View settingBtn = rowView.findViewById(R.id.settingBtn);
            settingBtn.setVisibility(View.GONE);

            holder.callRingImg = (ImageView) rowView.findViewById(R.id.call_ring_img);
            holder.smsRingImg = (ImageView) rowView.findViewById(R.id.sms_ring_img);
            holder.alarmRingImg = (ImageView) rowView.findViewById(R.id.alarm_ring_img);
            holder.contactsImg = (ImageView) rowView.findViewById(R.id.detail_contacts_img);
            holder.alarmImg = (ImageView) rowView.findViewById(R.id.detail_alarm_img);
            holder.smsImg = (ImageView) rowView.findViewById(R.id.detail_sms_img);
            holder.phoneImg = (ImageView) rowView.findViewById(R.id.detail_phone_img);
            holder.appliedImage = (ImageView) rowView.findViewById(R.id.applyedImage);
            rowView.setTag(holder);
            // Each inflated row's ProgressView is added to selectedKeys once, only when the row is
            // created.
            selectedKeys.add(holder.playIcon);
        } else {
            holder = (ItemHolder) rowView.getTag();
        }

        Song ringItem = getRingItem(position);

        if (showSettings) {
            holder.settingLayout.setVisibility(View.VISIBLE);
        } else {
            holder.settingLayout.setVisibility(View.INVISIBLE);
        }

        // Spaces are removed so the path matches the form PhoneRingClickListener stores, as in "My
        // Song.mp3" becoming "MySong.mp3".
        String path = ringItem.getPath().replace(" ", "");

        // Expansion is set on every bind, so a recycled holder never keeps the open state of
        // another position.
        if (openSettingsPosition == position) {
            expandHolder(holder, path);
            expandedHolder = holder;
        } else {
            collapseHolder(holder);
        }

        //show ring label
        if (RingtoneUtils.ringtonePath != null && !RingtoneUtils.ringtonePath.equals("")
                && RingtoneUtils.ringtonePath.equals(path)) {
            holder.callRingImg.setImageResource(R.drawable.ring_myphone_call_ring_2);
            holder.callRingImg.setVisibility(View.VISIBLE);
            holder.phoneImg.setImageResource(R.drawable.ring_btn_phone_pressed);
        } else {
            holder.callRingImg.setVisibility(View.GONE);
            holder.phoneImg.setImageResource(R.drawable.ring_btn_phone_selector);
        }
        if (RingtoneUtils.notificationPath != null && !RingtoneUtils.notificationPath.equals("")
                && RingtoneUtils.notificationPath.equals(path)) {
            holder.smsRingImg.setImageResource(R.drawable.ring_myphone_sms_ring_2);
            holder.smsRingImg.setVisibility(View.VISIBLE);
            holder.smsImg.setImageResource(R.drawable.ring_btn_sms_pressed);
        } else {
            holder.smsRingImg.setVisibility(View.GONE);
            holder.smsImg.setImageResource(R.drawable.ring_btn_sms_selector);
        }
        if (RingtoneUtils.alarmPath != null && !RingtoneUtils.alarmPath.equals("")
                && RingtoneUtils.alarmPath.equals(path)) {
            holder.alarmRingImg.setImageResource(R.drawable.ring_myphone_alarm_ring_2);
            holder.alarmRingImg.setVisibility(View.VISIBLE);
            holder.alarmImg.setImageResource(R.drawable.ring_btn_alarm_pressed);
        } else {
            holder.alarmRingImg.setVisibility(View.GONE);
            holder.alarmImg.setImageResource(R.drawable.ring_btn_alarm_selector);
        }
        // This runs after the three checks, so hiding the labels wins, while the button images
        // keep the state set above.
        if (!showSettings) {
            holder.alarmRingImg.setVisibility(View.GONE);
            holder.smsRingImg.setVisibility(View.GONE);
            holder.callRingImg.setVisibility(View.GONE);
        }

        SpannableString spanTitle = new SpannableString(ringItem.getName());
        // The black span covers the whole name, from index 0 to its length.
        spanTitle.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ringItem.getName().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.title.setText(spanTitle);
        holder.singer.setText(ringItem.getArtist());
        holder.downloadCount.setText(ringItem.getDurationText());
        holder.size.setText(RingtoneUtils.shortenSize(ringItem.getSizeText()));

        // Only the row at expandedPosition shows the progress view, using scrollOffset as the
        // maximum and scrollIndex as the progress.
        if (expandedPosition == position) {
            holder.playLayout.setVisibility(View.VISIBLE);
            holder.playIcon.setMaxProgress(scrollOffset);
            holder.playIcon.setProgress(scrollIndex);
        } else {
            holder.playLayout.setVisibility(View.GONE);
        }

        // Listeners are created again on each bind so they hold this row's current position, path
        // and song.
        holder.settingLayout.setOnClickListener(new DetailToggleClickListener(this, position, holder, path));
        holder.phoneLayout.setOnClickListener(new PhoneButtonClickListener(this, holder));
        holder.phoneImg.setOnClickListener(new PhoneRingClickListener(this, path, ringItem));
        holder.smsLayout.setOnClickListener(new SmsButtonClickListener(this, holder));
        holder.smsImg.setOnClickListener(new PrimaryRingClickListener(this, path, ringItem));
        holder.alarmLayout.setOnClickListener(new ButtonForwardClickListener(this, holder));
        holder.alarmImg.setOnClickListener(new SecondaryRingClickListener(this, path, ringItem));
        holder.contactsLayout.setOnClickListener(new ShowDialogClickListener(this, ringItem));
        holder.contactsImg.setOnClickListener(new ShowAltDialogClickListener(this, ringItem));
        return rowView;
    }

    /**
     * Builds, but does not show, a dialog for picking the contacts that get this song. Each
     * contact becomes a RingItem whose path is its _ID and whose name is its display name, with
     * sortIndex taken from RingtoneUtils.hasContactRingtone for the song path. Contacts with
     * sortIndex 1 are put in presets, which ContactsAdapter ticks from the start. The two groups
     * are merged by RingtoneUtils.mergeSortedLists and bound to a ContactsAdapter that also
     * handles row clicks.
     */
    Dialog createContactsDialog(Song item) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.ring_myphone_ring_contacts, null);

        TextView titleView = (TextView) layout.findViewById(R.id.container_title);
        titleView.setText(context.getString(R.string.contact_name));

        // The dialog is created before the buttons are wired, so the OK and cancel listeners can
        // dismiss it.
        Dialog dialog = new Dialog(context);
        ListView contactsList = (ListView) layout.findViewById(R.id.contactsList);
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        String[] projection = {ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME
        };
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = null;
        Cursor cursor = context.getContentResolver().query(uri, projection,
                selection, selectionArgs, sortOrder);

        List normals = new ArrayList();
        List presets = new ArrayList();
        // A null cursor leaves both lists empty, so the dialog opens with no contacts.
        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                RingItem contact = new RingItem();
                contact.path = cursor.getString(0);
                contact.name = cursor.getString(1);
                // This uses the song's raw path, not the space-stripped form used by getView.
                contact.sortIndex = RingtoneUtils.hasContactRingtone(RingtoneUtils.contactRingtones,
                        item.getPath(), cursor.getString(0));
                if (contact.sortIndex == 1) {
                    presets.add(contact);
                } else {
                    normals.add(contact);
                }
            }
            cursor.close();
        }

        List list = RingtoneUtils.mergeSortedLists(normals, presets);

        ContactsAdapter adapter = new ContactsAdapter(list, context);
        contactsList.setAdapter(adapter);
        // The same adapter handles row taps, so tapping a row toggles its tick just like the
        // checkbox.
        contactsList.setOnItemClickListener(adapter);

        Button okButton = (Button) layout.findViewById(R.id.btnOk);
        okButton.setOnClickListener(new ContactsOkClickListener(this, adapter, item, dialog));

        Button cancelButton = (Button) layout.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new DialogCancelClickListener(this, dialog));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * Marks a row as open by changing its top background, showing the pressed settings icon and
     * making the lower strip visible.
     */
    final void expandHolder(ItemHolder holder, String path) {
        holder.upView.setBackgroundColor(Color.parseColor("#ffeef9fe"));
        holder.appliedImage.setImageResource(R.drawable.ring_btn_setting_pressed);

        holder.downView.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes expandHolder by restoring the top background, hiding the lower strip and showing the
     * normal settings icon.
     */
    void collapseHolder(ItemHolder holder) {
        holder.upView.setBackgroundColor(Color.parseColor("#fff9fafb"));
        holder.downView.setVisibility(View.GONE);
        holder.appliedImage.setImageResource(R.drawable.ring_btn_setting_normal);
    }

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged to redraw.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Optional receiver of message 1003 from the ringtone and contacts listeners, which check it
     * for null before sending.
     */
    Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
