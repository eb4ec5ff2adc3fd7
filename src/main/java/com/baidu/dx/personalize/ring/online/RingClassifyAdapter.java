/*
 * List adapter that lays out category items two per row. On first inflation each row's cells are
 * sized from half the screen width. getView then fills the cells for items 2*position and
 * 2*position+1 and hides any cell without an item. loadCover starts an asynchronous cover load
 * that finds its image by tag, keyed by a title-to-name map from setTitleCache and falling back to
 * the item's author.
 */
package com.baidu.dx.personalize.ring.online;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ring.model.RingInfo;
import com.baidu.dx.personalize.ring.ringtone.ImageCache;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 分类列表适配器
 * 
 */
public class RingClassifyAdapter extends BaseAdapter {
	/**
	 * Package-visible so the click listeners can start activities and the adapter can read
	 * resources.
	 */
	Context context;
	private List songs;
	private ListView listView;
	private LayoutInflater inflater = null;
	private ImageCache imageLoader;
	/**
	 * Maps item titles to cover cache names; setTitleCache replaces the whole map.
	 */
	private HashMap titleCache = new HashMap();

	@Override
	public Object getItem(int position) {
		// Takes a raw item index, while a row position covers items 2*position and 2*position+1.
		return getSong(position);
	}

	/**
	 * Ring分类列表适配器
	 * 
	 * @param context
	 * @param ringsList
	 */
	public RingClassifyAdapter(Context context, List ringsList,
			ListView listView) {
		this.context = context;
		this.songs = ringsList;
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new ImageCache();
	}

	public void setTitleCache(HashMap map) {
		this.titleCache = map;
	}

	@Override
	public int getCount() {
		if (songs == null || songs.size() <= 0) {
			return 0;
		} else {
			// Rows = ceil(size / 2): 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows.
			return songs.size() / 2 + songs.size() % 2;
		}
	}

	public RingInfo getSong(int position) {
		if (songs == null || songs.size() <= 0) {
			return null;
		} else {
			// Only emptiness is checked; an index outside the list throws
			// IndexOutOfBoundsException.
			return (RingInfo) songs.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RingClassifyViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ring_classify_item, null);
			holder = new RingClassifyViewHolder(this, convertView);

			// Half the screen width in pixels, used as the weight and to derive the height: a
			// 1080-pixel screen gives 540 and a height of 540 / 1.2 = 450.
			int screenWidth = ScreenUtil.getScreenWidth(context) / 2;
			LinearLayout.LayoutParams params;
			params = (LinearLayout.LayoutParams) holder.leftLayout
					.getLayoutParams();
			// Equal weights on both cells split the row evenly.
			params.weight = screenWidth;
			params.height = (int) (screenWidth / (1.2f));
			holder.leftLayout.setLayoutParams(params);
			LinearLayout.LayoutParams params1;
			params1 = (LinearLayout.LayoutParams) holder.rightLayout
					.getLayoutParams();
			params1.weight = screenWidth;
			params1.height = (int) (screenWidth / (1.2f));
			holder.rightLayout.setLayoutParams(params1);
			// The holder is stored as the view tag so that recycled views skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (RingClassifyViewHolder) convertView.getTag();
		}

		// The left cell shows item 2*position if it exists; with 5 items, row 2 maps to index 4 on
		// the left (present) and index 5 on the right (absent).
		if (songs.size() - 1 >= position * 2) {
			holder.leftRelative.setVisibility(View.VISIBLE);
			holder.leftTitle.setVisibility(View.VISIBLE);
			holder.leftCount.setVisibility(View.VISIBLE);
			holder.leftImage.setVisibility(View.VISIBLE);

			holder.leftSong = (RingInfo) songs.get(position * 2);
			holder.leftTitle.setText(holder.leftSong.getTitle());
			holder.leftCount.setText(String.valueOf(holder.leftSong.getSize()));
			// Placeholder first, so a recycled view does not keep showing another item's cover
			// while the new one loads.
			holder.leftImage.setImageDrawable(context.getResources().getDrawable(R.drawable.personalize_no_find_small));

			// The cache key is the titleCache entry for the title, or the author when the title
			// has no entry.
			String rootName = (String) titleCache.get(holder.leftSong
					.getTitle());
			if (rootName == null) {
				rootName = holder.leftSong.getAuthor();
			}
			loadCover(holder.leftSong, holder.leftImage, rootName, listView,
					imageLoader);
		} else {
			// INVISIBLE rather than GONE keeps the empty cell's space, so the remaining cell stays
			// half width.
			holder.leftRelative.setVisibility(View.INVISIBLE);
			holder.leftTitle.setVisibility(View.INVISIBLE);
			holder.leftCount.setVisibility(View.INVISIBLE);
			holder.leftImage.setVisibility(View.INVISIBLE);
		}

		if (songs.size() - 1 >= position * 2 + 1) {
			holder.rightRelative.setVisibility(View.VISIBLE);
			holder.rightTitle.setVisibility(View.VISIBLE);
			holder.rightCount.setVisibility(View.VISIBLE);
			holder.rightImage.setVisibility(View.VISIBLE);

			holder.rightSong = (RingInfo) songs.get(position * 2 + 1);
			holder.rightTitle.setText(holder.rightSong.getTitle());
			holder.rightCount.setText(String.valueOf(holder.rightSong.getSize()));
			holder.rightImage.setImageDrawable(context.getResources().getDrawable(R.drawable.personalize_no_find_small));

			String rootName = (String) titleCache.get(holder.rightSong
					.getTitle());
			if (rootName == null) {
				rootName = holder.rightSong.getAuthor();
			}
			loadCover(holder.rightSong, holder.rightImage, rootName, listView,
					imageLoader);
		} else {
			holder.rightRelative.setVisibility(View.INVISIBLE);
			holder.rightTitle.setVisibility(View.INVISIBLE);
			holder.rightCount.setVisibility(View.INVISIBLE);
			holder.rightImage.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * 加载图片
	 * 
	 * 图片的点击事件需要添加到此处。
	 * 
	 * @param song
	 *            歌曲
	 * @param imageView
	 *            图片控件
	 * @param rootName
	 *            缓存文件名
	 * @param listView
	 * @param imageLoader
	 */
	public void loadCover(final RingInfo song, ImageView imageView,
			String rootName, ListView listView, ImageCache imageLoader) {
		// The listener is rebound on every load because a recycled view still carries the listener
		// for the item it showed before.
		imageView
				.setOnClickListener(new OpenRingDetailClickListener(this, song));
		// The tag is how CoverLoadCallbackImpl finds this image when the asynchronous load
		// finishes.
		imageView.setTag(rootName);

		// A non-null result is shown at once; otherwise the callback sets the image later if a
		// view with this tag is still found.
		Drawable drawable = imageLoader.loadDrawable(rootName,
				new CoverLoadCallbackImpl(this, listView));

		if (drawable == null) {
			imageView.setImageResource(R.drawable.personalize_no_find_small);
		} else {
			imageView.setImageDrawable(drawable);
		}
	}
}
