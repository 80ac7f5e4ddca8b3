/*
 * A full-size FrameLayout holding a ViewPager that shows one ImageView per URL and advances a page
 * every four seconds. setImagesUrl replaces the list and installs a new adapter that reads it. The
 * turning runnable reposts itself while the view is attached, and attach and detach start and stop
 * it. A click on a page is reported to the OnItemClicked listener with a one-based position.
 */
package com.garteno.wenwanstyle.utils;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片轮播：按地址列表一张张自动翻页显示，点击回调的位置从1开始
 */
public class Kanner extends FrameLayout {

    /**
     * Delay in milliseconds between automatic page turns, and also before the first turn after
     * attaching.
     */
    private static final long INTERVAL = 4000;

    private ViewPager viewPager;
    /**
     * Starts as an empty array so the timer and the adapter see length 0 before setImagesUrl is
     * called.
     */
    private String[] imagesUrl = new String[0];
    private OnItemClicked onItemClicked;

    public interface OnItemClicked {
        void onItemClicked(int postion);
    }

    private Runnable turning = new Runnable() {
        @Override
        public void run() {
            // With zero or one image nothing moves, but the runnable keeps rescheduling itself.
            if (imagesUrl.length > 1) {
                // Wraps to the first page after the last one. For example, with 3 images page 2
                // goes to (2+1)%3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imagesUrl.length);
            }
            // Reposting from inside run keeps the loop alive until removeCallbacks runs on detach.
            postDelayed(this, INTERVAL);
        }
    };

    public Kanner(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImagesUrl(String[] imagesUrl) {
        this.imagesUrl = imagesUrl;
        // A fresh adapter is set because getCount reads imagesUrl directly, and the old adapter is
        // never notified of the change.
        viewPager.setAdapter(new KannerAdapter());
    }

    public void setOnItemClicked(OnItemClicked onItemClicked) {
        this.onItemClicked = onItemClicked;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears any pending post first, so repeated attaches never run two timers at once.
        removeCallbacks(turning);
        postDelayed(turning, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turning);
        super.onDetachedFromWindow();
    }

    private class KannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Shares the outer imagesUrl field, so the count follows whatever array was set most
            // recently.
            return imagesUrl.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each page loads its own image with the 640 placeholder options. Pages are rebuilt
            // whenever the pager destroys and re-instantiates them.
            ImageLoader.getInstance().displayImage(imagesUrl[position], imageView,
                    ImageLoaderOptionUtil.getDefault640());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClicked != null) {
                        // position is captured per page and shifted by one, so the first page
                        // reports 1.
                        onItemClicked.onItemClicked(position + 1);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the ImageView that instantiateItem returned, which isViewFromObject
            // matches by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
