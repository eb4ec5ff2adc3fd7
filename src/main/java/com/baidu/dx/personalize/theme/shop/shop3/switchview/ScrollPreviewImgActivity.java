package com.baidu.dx.personalize.theme.shop.shop3.switchview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.AsyncImageLoader2;
import com.baidu.dx.personalize.theme.shop.shop3.ImageLoadedCallback;

import java.util.ArrayList;

/**
 * Full-screen previews of a theme: the pictures of "imageUrlList", swiped one by one, starting at
 * "curImagePostion". A tap closes the screen.
 */
public class ScrollPreviewImgActivity extends Activity {

    private Gallery gallery;
    private final AsyncImageLoader2 imageLoader = new AsyncImageLoader2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes an empty list, so the adapter never holds null and getCount is
        // 0.
        ArrayList<String> urls = getIntent().getStringArrayListExtra("imageUrlList");
        if (urls == null) {
            urls = new ArrayList<String>();
        }
        gallery = new Gallery(this);
        gallery.setAdapter(new PreviewAdapter(urls));
        // Clamps the start position into 0..size-1. For example, 7 with three urls gives 2, -1
        // gives 0, and an empty list gives 0.
        gallery.setSelection(Math.min(Math.max(0, getIntent().getIntExtra("curImagePostion", 0)), Math.max(0, urls.size() - 1)));
        gallery.setOnItemClickListener((parent, view, position, id) -> finish());
        setContentView(gallery);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader belongs to this screen only, so its cache is cleared when the screen goes.
        imageLoader.clearCache();
    }

    private class PreviewAdapter extends BaseAdapter implements ImageLoadedCallback {
        private final ArrayList<String> urls;

        PreviewAdapter(ArrayList<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object getItem(int position) {
            return urls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ImageView image = view instanceof ImageView ? (ImageView) view : new ImageView(ScrollPreviewImgActivity.this);
            image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = urls.get(position);
            // The url is the tag so onDrawableLoaded can find the view for a picture that arrives
            // later. A reused view takes the new url, so a late picture for the old url no longer
            // matches it.
            image.setTag(url);
            Drawable cached = imageLoader.loadDrawable(url, this);
            // A null result shows the placeholder, and the picture then arrives through
            // onDrawableLoaded.
            if (cached == null) {
                image.setImageResource(R.drawable.personalize_no_find_small);
            } else {
                image.setImageDrawable(cached);
            }
            return image;
        }

        @Override
        public void onDrawableLoaded(Drawable drawable, String imageUrl) {
            ImageView image = (ImageView) gallery.findViewWithTag(imageUrl);
            // If no view carries this url any more, or the load gave nothing, the picture is
            // dropped.
            if (image != null && drawable != null) {
                image.setImageDrawable(drawable);
            }
        }
    }
}
