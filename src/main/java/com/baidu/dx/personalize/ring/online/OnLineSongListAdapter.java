/*
 * Shows online songs as list rows whose action icon reflects each song's download state: 0 for not
 * downloaded, 1 for downloading and 2 for downloaded and ready to set. getView works out that
 * state from the RingRecord stored under "MYPHONE_MYRING_ID_" plus the song id, and then from
 * LocalRingView.loadedRings. The constructor registers DownloadProgressReceiver, so
 * unregisterDownloadReceiver must be called when the adapter is discarded. The receiver uses
 * holderPositions, which maps each bound holder to its row, to find the visible row for a download
 * and update its progress text or state. It also adds finished downloads to
 * LocalRingView.loadedRings and removes deleted ones from it.
 */
package com.baidu.dx.personalize.ring.online;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ring.ContactsAdapter;
import com.baidu.dx.personalize.ring.RingListAdapter;
import com.baidu.dx.personalize.ring.model.RingItem;
import com.baidu.dx.personalize.ring.model.RingRecord;
import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.ringtone.RingtoneInfoFactory;
import com.baidu.dx.personalize.ring.ringtone.RingtoneUtils;
import com.baidu.dx.personalize.ring.view.ProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import java.util.Iterator;
import java.util.Set;
import org.json.JSONObject;

public class OnLineSongListAdapter extends RingListAdapter {

    /**
     * Set by updateSelection only when the selected row is in state 2.
     */
    ItemViewHolder selectedHolder;

    /**
     *是否为热歌的临界值
     */
    private int hotThreshold = -1;
    /**
     * Holds Song objects; getSongAt casts each element to Song.
     */
    List items = new ArrayList();
    /**
     * -1 means no row is selected; getView compares it with each bound position.
     */
    int selectedPosition = -1;
    Context context;
    /**
     * Maps each row holder to the position it currently shows. Because a recycled holder is the
     * same key, re-binding it overwrites its old position instead of adding a second entry.
     */
    Map holderPositions;
    private LayoutInflater inflater;
    private OnLineSongListAdapter.DownloadProgressReceiver downloadReceiver;

    /**
     * Contact ringtones are loaded here because buildContactsDialog reads
     * RingtoneUtils.contactRingtones.
     */
    public OnLineSongListAdapter(Context context) {
        this.context = context;
        holderPositions = new HashMap();
        inflater = LayoutInflater.from(context);
        RingtoneUtils.loadContactRingtones(context);
        registerDownloadReceiver();
    }

    /**
     * holderPositions is also cleared so that the receiver does not resolve old positions against
     * the emptied list.
     */
    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
        holderPositions.clear();
    }

    public void addItems(List its) {
        items.addAll(its);
    }

    @Override
    public int getCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    /**
     * Returns null for an empty list; there is no bounds check for other positions.
     */
    public Song getSongAt(int pos) {
        return items != null && items.size() > 0 ? (Song) items.get(pos) : null;
    }

    @Override
    public Object getItem(int position) {
        return getSongAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ring_myphone_ring_detail_list, null);
            holder = new ItemViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.singerView = (TextView) convertView.findViewById(R.id.singer);
            holder.sizeView = (TextView) convertView.findViewById(R.id.size);
            holder.downloadCountView = (TextView) convertView.findViewById(R.id.downloadcount);
            holder.playLayout = (RelativeLayout) convertView.findViewById(R.id.playLayout);
            holder.settingLayout = convertView.findViewById(R.id.settinglayout);
            holder.phoneLayout = convertView.findViewById(R.id.detail_phone_layout);
            holder.smsLayout = convertView.findViewById(R.id.detail_sms_layout);
            holder.alarmLayout = convertView.findViewById(R.id.detail_alarm_layout);
            holder.contactsLayout = convertView.findViewById(R.id.detail_contacts_layout);
            holder.upView = convertView.findViewById(R.id.up_view);
            holder.downView = convertView.findViewById(R.id.down_view);
            holder.playIcon = (ProgressView) convertView.findViewById(R.id.playIcon);
            holder.downloadImg = (ImageView) convertView.findViewById(R.id.downloadImg);
            holder.settingBtn = (TextView) convertView.findViewById(R.id.settingBtn);
            holder.contactsImg = (ImageView) convertView.findViewById(R.id.detail_contacts_img);
            holder.alarmImg = (ImageView) convertView.findViewById(R.id.detail_alarm_img);
            holder.smsImg = (ImageView) convertView.findViewById(R.id.detail_sms_img);
            holder.phoneImg = (ImageView) convertView.findViewById(R.id.detail_phone_img);
            holder.appliedImage = (ImageView) convertView.findViewById(R.id.applyedImage);
            convertView.setTag(holder);
            // Each newly inflated row adds its progress icon to the inherited selectedKeys
            // collection once; recycled rows are not added again.
            selectedKeys.add(holder.playIcon);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        Song song = getSongAt(position);
        if (holderPositions == null) {
            holderPositions = new HashMap();
        }
        holderPositions.put(holder, position);
        // Clears any hot label left by the row's previous song, because the view may be recycled.
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (hotThreshold != -1) {
            try {
                // A non-numeric value throws, is swallowed, and the row simply gets no label. With
                // a threshold of 1000, lyrics "1500" shows the label and "800" does not.
                if (Long.parseLong(song.getLyrics()) >= hotThreshold) {
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ring_hot_label, 0);
                }
            } catch (Exception e) {
            }
        }
        // The row's path with its spaces removed; it is passed to the listeners and to
        // updateSelection, while the song keeps its own path.
        String path = song.getPath().replace(" ", "");
        String name = song.getName();
        SpannableString textSpan = new SpannableString(name);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        textSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, name.length(), 33);
        holder.titleView.setText(textSpan);
        holder.singerView.setText(song.getArtist());
        // Default state; the record and local-ring checks below may override it.
        setState(holder, 0);
        holder.sizeView.setText(song.getSizeText());
        holder.downloadCountView.setText(song.getLyrics());
        RingRecord info = RingtoneInfoFactory.buildRingtoneInfo(context, "MYPHONE_MYRING_ID_" + song.getId());
        if (info != null) {
            // The record's endTime acts as the download status. 4 is shown as downloading. 3 is
            // shown as done only if the file named by the record's artist field still exists;
            // otherwise the row falls back to download.
            if (info.endTime == 4) {
                setState(holder, 1);
            } else if (info.endTime == 3) {
                if (!new File(info.artist).exists()) {
                    setState(holder, 0);
                } else {
                    setState(holder, 2);
                }
            } else {
                // Any other status shows startTime as a percentage in place of the icon. Tag -1
                // makes updateSelection and resetRow treat the row as not ready.
                holder.settingLayout.setTag(-1);
                holder.settingBtn.setVisibility(View.VISIBLE);
                holder.appliedImage.setVisibility(View.GONE);
                holder.settingBtn.setText(info.startTime + "%");
            }
        } else {
            setState(holder, 0);
        }

        // A local copy with the same id overrides the record and forces state 2. Before the local
        // path replaces the song's path, the online path is kept in the local song's cover, so the
        // receiver can restore it when that local copy is removed.
        if (LocalRingView.loadedRings != null && LocalRingView.loadedRings.size() > 0) {
            for (Object ring : LocalRingView.loadedRings) {
                Song song1 = (Song) ring;
                if (song.getId() == song1.getId()) {
                    if (!song.getPath().equals(song1.getPath())) {
                        song1.setCover(song.getPath());
                    }
                    song.setPath(song1.getPath());
                    setState(holder, 2);
                    break;
                }
            }
        }
        // The selected row gets the highlight only if its tag is 2; updateSelection resets any
        // other row.
        if (selectedPosition == position) {
            updateSelection(holder, path);
        } else {
            resetRow(holder);
        }
        // Only the inherited expandedPosition row shows the play layout, with scrollOffset as its
        // maximum progress and scrollIndex as its current progress.
        holder.playLayout.setVisibility(View.GONE);
        if (expandedPosition == position) {
            holder.playLayout.setVisibility(View.VISIBLE);
            holder.playIcon.setMaxProgress(scrollOffset);
            holder.playIcon.setProgress(scrollIndex);
        }
        // New listeners are built on every bind so that they capture this row's current position,
        // path and song instead of those of a recycled row.
        holder.settingLayout.setOnClickListener(new SongItemActionListener(this, position, holder, path, song));
        holder.settingBtn.setOnClickListener(new SongItemPerformClickListener(this, holder));
        holder.appliedImage.setOnClickListener(new ItemPlayClickListener(this, holder));
        holder.phoneLayout.setOnClickListener(new ItemMoreClickListener(this, holder));
        holder.phoneImg.setOnClickListener(new RingSetClickListener(this, path, song));
        holder.smsLayout.setOnClickListener(new ProxyRightClickListener(this, holder));
        holder.smsImg.setOnClickListener(new AlarmSetClickListener(this, path, song));
        holder.alarmLayout.setOnClickListener(new ProxyLeftClickListener(this, holder));
        holder.alarmImg.setOnClickListener(new NotifySetClickListener(this, path, song));
        holder.contactsLayout.setOnClickListener(new SongItemMenuListener(this, song));
        holder.contactsImg.setOnClickListener(new SongItemMoreListener(this, song));
        return convertView;
    }

    /**
     * Static bridge that lets the listener classes reach the instance method.
     */
    static Dialog createContactsDialog(OnLineSongListAdapter adapter, Song song) {
        return adapter.buildContactsDialog(song);
    }

    /**
     * Builds a contact picker for the song but does not show it. Each contact is flagged by
     * whether it already uses this song's path as its ringtone, and flagged contacts (sortIndex 1)
     * go into a separate list. RingtoneUtils.mergeSortedLists then combines the two lists for
     * ContactsAdapter. OK and Cancel receive the dialog so they can act on it.
     */
    Dialog buildContactsDialog(final Song song) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.ring_myphone_ring_contacts, null);
        TextView title = (TextView) layout.findViewById(R.id.container_title);
        title.setText(context.getString(R.string.contact_name));
        final Dialog dialog = new Dialog(context);
        ListView listView = (ListView) layout.findViewById(R.id.contactsList);
        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{
                ContactsContract.Contacts._ID, "display_name"
        }, null, null, null);
        List fileItems = new ArrayList();
        List contactItems = new ArrayList();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToNext();
            RingItem item = new RingItem();
            // The contact id is stored in the item's path and the display name in its name.
            item.path = cursor.getString(0);
            item.name = cursor.getString(1);
            item.sortIndex = RingtoneUtils.hasContactRingtone(RingtoneUtils.contactRingtones, song.getPath(), cursor
                    .getString(0));
            if (item.sortIndex == 1) {
                contactItems.add(item);
            } else {
                fileItems.add(item);
            }
        }
        cursor.close();
        List items = RingtoneUtils.mergeSortedLists(fileItems, contactItems);
        ContactsAdapter adapter = new ContactsAdapter(items, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        ((Button) layout.findViewById(R.id.btnOk)).setOnClickListener(new SongContactConfirmListener(this, adapter,
                song, dialog));
        ((Button) layout.findViewById(R.id.btnCancel)).setOnClickListener(new SongDialogDismissListener(this, dialog));
        // The no-title feature has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return dialog;
    }

    static void applyState(OnLineSongListAdapter adapter, ItemViewHolder holder, int istate) {
        adapter.setState(holder, istate);
    }

    /**
     * The state is stored as the layout's tag, which updateSelection and resetRow cast back to
     * Integer. An istate outside 0 to 2 still hides the percentage text but leaves the previous
     * image in place.
     */
    void setState(ItemViewHolder holder, int istate) {
        holder.settingLayout.setTag(istate);
        holder.settingBtn.setVisibility(View.GONE);
        holder.appliedImage.setVisibility(View.VISIBLE);
        if (istate == 0) {
            holder.appliedImage.setImageResource(R.drawable.ring_btn_download_selector);
        } else if (2 == istate) {
            holder.appliedImage.setImageResource(R.drawable.ring_btn_setting_selector);
        } else if (1 == istate) {
            holder.appliedImage.setImageResource(R.drawable.ring_btn_download_loading);
        }
    }

    static void applySelection(OnLineSongListAdapter adapter, ItemViewHolder holder, String path) {
        adapter.updateSelection(holder, path);
    }

    /**
     * Only a downloaded row (tag 2) gets the highlighted background, the pressed setting icon and
     * the expanded lower section; every other row is reset.
     */
    void updateSelection(ItemViewHolder holder, String path) {

        int tag = (Integer) holder.settingLayout.getTag();
        if (tag == 2) {
            holder.upView.setBackgroundColor(Color.parseColor("#ffeef9fe"));
            holder.appliedImage.setImageResource(R.drawable.ring_btn_setting_pressed);
            holder.downView.setVisibility(View.VISIBLE);
            selectedHolder = holder;
        } else {
            resetRow(holder);
        }
    }

    static void applyReset(OnLineSongListAdapter adapter, ItemViewHolder holder) {
        adapter.resetRow(holder);
    }

    /**
     * Always collapses the lower section and restores the normal background; the icon changes only
     * for tag 2, so the download and loading icons stay as they are.
     */
    void resetRow(ItemViewHolder holder) {

        int tag = (Integer) holder.settingLayout.getTag();
        holder.upView.setBackgroundColor(Color.parseColor("#fff9fafb"));
        holder.downView.setVisibility(View.GONE);
        if (tag == 2) {
            holder.appliedImage.setImageResource(R.drawable.ring_btn_setting_normal);
        }
    }

    public void setHotThreshold(int hotThreshold) {
        this.hotThreshold = hotThreshold;
    }

    static String normalizeText(OnLineSongListAdapter adapter, String pathStrs) {
        return adapter.normalizeSeparators(pathStrs);
    }

    /**
     * Replaces full-width commas with ASCII commas, so "a，b" becomes "a,b"; null is returned
     * unchanged.
     */
    String normalizeSeparators(String pathStrs) {

        return (pathStrs != null) ? pathStrs.replaceAll("，", ",") : pathStrs;
    }

    /**
     * Called once from the constructor; the receiver listens only for the download-state action.
     */
    private void registerDownloadReceiver() {

        try {
            if (downloadReceiver == null) {
                downloadReceiver = new OnLineSongListAdapter.DownloadProgressReceiver(this);
            }
            IntentFilter filter = new IntentFilter("com.daldato.dxhome_APK_DOWNLOAD_STATE");
            context.registerReceiver(downloadReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the field turns a repeated call into a no-op.
     */
    public void unregisterDownloadReceiver() {

        try {
            if (downloadReceiver != null) {
                context.unregisterReceiver(downloadReceiver);
                downloadReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the adapter, so broadcasts update its rows and data for as long as the receiver stays
     * registered.
     */
    public static class DownloadProgressReceiver extends BroadcastReceiver {

    	final OnLineSongListAdapter adapter;

    	public DownloadProgressReceiver(OnLineSongListAdapter adapter) {
    		super();
    		this.adapter = adapter;
    	}

    	@Override
    	public void onReceive(Context context, Intent intent) {

    		try {
    			String identification = intent.getStringExtra("identification");
    			// A missing state defaults to 6, which no branch handles, so the broadcast is
    			// ignored.
    			int state = intent.getIntExtra("state", 6);
    			if (identification.startsWith("MYPHONE_MYRING_ID_")) {
    				// Progress update: a value of 100 is skipped, and otherwise the first visible
    				// row whose current song id matches shows the percentage in place of the icon.
    				if (state == 0) {
    					int progress = intent.getIntExtra("progress", 0);
    					if (progress == 100) {
    						return;
    					}
    					Set entries = adapter.holderPositions.entrySet();
    					Iterator iterator = entries.iterator();
    					while (iterator.hasNext()) {
    						Map.Entry entry = (Map.Entry) iterator.next();
    						if (identification.equals("MYPHONE_MYRING_ID_" + adapter.getSongAt((Integer) entry
    								.getValue()).getId())) {
    							((ItemViewHolder) entry.getKey()).settingBtn.setVisibility(View.VISIBLE);
    							((ItemViewHolder) entry.getKey()).appliedImage.setVisibility(View.GONE);
    							((ItemViewHolder) entry.getKey()).settingBtn.setText(progress + "%");
    							return;
    						}
    					}
    				} else if (state == 3) {
    					MediaPlayer mMediaPlayer = null;
    					Song song = null;
    					try {
    						RingRecord info = RingtoneInfoFactory.buildRingtoneInfo(adapter.context, identification);
    						String album = info.album;
    						if (!StringUtils.isEmpty(album)) {
    							JSONObject obj = new JSONObject(info.album);
    							Song song1 = new Song(obj.getString("data"));
    							song1.setCover(obj.getString("detailurl"));
    							song = song1;
    						}
    						song.setPath(info.cover + info.downloadUrl);
    						mMediaPlayer = MediaPlayer.create(adapter.context, Uri.parse("file://" + song.getPath()));
    						if (mMediaPlayer != null) {
    							song.setDuration(mMediaPlayer.getDuration());
    						}

    						if (song != null) {
    							// Adding the song here is what lets getView match it and force
    							// state 2 on later binds.
    							LocalRingView.loadedRings.add(song);
    						}
    						Intent ringIntent = new Intent();
    						ringIntent.setAction("com.nd.android.pandahome2.newload.ring");
    						adapter.context.sendBroadcast(ringIntent);

    						Set entries = adapter.holderPositions.entrySet();
    						for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
    							Map.Entry entry = (Map.Entry) iterator.next();
    							if (identification.equals("MYPHONE_MYRING_ID_"
    									+ adapter.getSongAt((Integer) entry.getValue()).getId())) {
    								// Marks the matching visible row as downloaded at once, before
    								// notifyDataSetChanged redraws the list.
    								OnLineSongListAdapter.applyState(adapter, (ItemViewHolder) entry.getKey(), 2);
    								break;
    							}
    						}
    					} catch (Exception e) {
    						e.printStackTrace();
    					} finally {
    						if (mMediaPlayer != null) {
    							// Released in finally so that a failure after create still frees
    							// the player.
    							mMediaPlayer.release();
    						}
    					}
    					adapter.notifyDataSetChanged();
    				} else if (state == 2) {
    					Song song = null;
    					Object found = null;
    					Iterator iterator = LocalRingView.loadedRings.iterator();
    					for (; iterator.hasNext();) {
    						Song song1 = (Song) iterator.next();
    						if (identification.equals("MYPHONE_MYRING_ID_" + song1.getId())) {
    							song = song1;
    							found = song;
    							break;
    						}
    					}

    					if (found != null) {
    						Iterator iter = adapter.items.iterator();
    						while (iter.hasNext()) {
    							Song song2 = (Song) iter.next();
    							if (identification.equals("MYPHONE_MYRING_ID_" + song2.getId())) {
    								// Restores the online path that getView saved in the local
    								// copy's cover.
    								song2.setPath(song.getCover());
    								break;
    							}
    						}
    						// After removal, later binds no longer force state 2 for this song.
    						LocalRingView.loadedRings.remove(found);
    						ExecutorUtils.executeCached(new DownloadProgressRunnable(this));
    						Intent ringIntent = new Intent();
    						ringIntent.setAction("com.nd.android.pandahome2.newload.ring");
    						adapter.context.sendBroadcast(ringIntent);
    					}
    					adapter.notifyDataSetChanged();
    					return;
    				}
    			}
    		} catch (Exception e) {
    			Log.w("FontOnlineAdapter", "DownloadReceiver.onReceive exception:" + e.toString());
    		}
    	}
    }
}
