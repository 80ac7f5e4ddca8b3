/*
 * Animates a photo pager out from a thumbnail's on-screen rectangle to fill its container, and
 * back again when a page is tapped. zoomImageFromThumb measures both rectangles, stores the
 * starting scale and offset in fields, and runs the grow animation. zoomBack reuses those same
 * fields to shrink the pager, then hides it and resets its transforms. If zoomImageFromThumb has
 * never measured anything, zoomBack falls back to scale 1 and offset 0. The inner adapter supplies
 * one zoomable image per URL and wires every tap to zoomBack.
 */
package com.garteno.wenwanstyle.widget.photoview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 点轮播图后的大图浏览：ViewPager 从缩略图的位置放大到整个 container，点大图再缩回去并隐藏
 */
public class Animationclass {

    private static final int DURATION = 300;

    private View thumbView;
    private FrameLayout container;
    private HackyViewPager viewPager;

    /**
     * Start transform shared by both animations; it keeps the last measured values, or 1 and 0 if
     * nothing was measured yet.
     */
    private float startScaleX = 1, startScaleY = 1, startX, startY;

    public Animationclass(Context context, View thumbView, FrameLayout container, HackyViewPager viewPager, int position) {
        this.thumbView = thumbView;
        this.container = container;
        this.viewPager = viewPager;
    }

    /**
     * 从缩略图放大到全屏
     */
    public void zoomImageFromThumb() {
        Rect startBounds = new Rect();
        Rect finalBounds = new Rect();
        Point globalOffset = new Point();
        // finalBounds receives the container's visible rectangle in window coordinates, and
        // globalOffset its top-left corner, which is used to make the thumbnail's rectangle
        // relative to the container.
        container.getGlobalVisibleRect(finalBounds, globalOffset);
        // If the thumbnail is off-screen or the container has no size, the previous start values
        // are kept. The size check also keeps the divisions below away from zero.
        if (thumbView.getGlobalVisibleRect(startBounds) && finalBounds.width() > 0 && finalBounds.height() > 0) {
            startBounds.offset(-globalOffset.x, -globalOffset.y);
            // Example: a 360 by 180 thumbnail in a 720 by 1280 container starts at scale 0.5
            // across and 0.140625 down, so the two axes scale differently.
            startScaleX = (float) startBounds.width() / finalBounds.width();
            startScaleY = (float) startBounds.height() / finalBounds.height();
            startX = startBounds.left;
            startY = startBounds.top;
        }
        viewPager.setBackgroundColor(Color.BLACK);
        // The pivot sits at the top-left so that translating to the thumbnail's corner and then
        // scaling places the pager exactly over the thumbnail.
        viewPager.setPivotX(0);
        viewPager.setPivotY(0);
        viewPager.setScaleX(startScaleX);
        viewPager.setScaleY(startScaleY);
        viewPager.setTranslationX(startX);
        viewPager.setTranslationY(startY);
        viewPager.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(DURATION).start();
    }

    /**
     * 缩回缩略图的位置后隐藏
     */
    private void zoomBack() {
        viewPager.animate().scaleX(startScaleX).scaleY(startScaleY).translationX(startX).translationY(startY)
                .setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The pager is hidden first and then reset to full size while invisible, so the
                // jump back to scale 1 is never seen.
                viewPager.setVisibility(View.GONE);
                viewPager.setScaleX(1);
                viewPager.setScaleY(1);
                viewPager.setTranslationX(0);
                viewPager.setTranslationY(0);
            }
        }).start();
    }

    /**
     * 大图页面，每页一个 PhotoView
     */
    public class SamplePagerAdapter extends PagerAdapter {

        private String[] urls;
        private Context context;

        public SamplePagerAdapter(String[] urls, Context context) {
            this.urls = urls;
            this.context = context;
        }

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is made per page and destroyItem removes it again; isViewFromObject works
            // because the page object is the view itself.
            PhotoView photoView = new PhotoView(context);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().displayImage(urls[position], photoView, ImageLoaderOptionUtil.getDefault640());
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on any page shrinks the whole pager back, not just this page.
                    zoomBack();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
