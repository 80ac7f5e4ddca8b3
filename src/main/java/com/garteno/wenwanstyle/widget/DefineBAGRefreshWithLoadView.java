/*
 * Extends BGANormalRefreshViewHolder so that pull-to-refresh can be turned off when the holder is
 * built, and the load-more footer's text and spinner can be changed while it is in use.
 */
package com.garteno.wenwanstyle.widget;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

/**
 * BGARefreshLayout 的刷新头和加载更多尾，可改尾部文字和转圈图标的显示
 */
public class DefineBAGRefreshWithLoadView extends BGANormalRefreshViewHolder {

    /**
     * Set once in the constructor and read only by getRefreshHeaderView.
     */
    private boolean isRefreshEnabled;

    /**
     * @param isLoadingMoreEnabled 是否有加载更多
     * @param isRefreshEnabled     是否有下拉刷新
     */
    public DefineBAGRefreshWithLoadView(Context context, boolean isLoadingMoreEnabled, boolean isRefreshEnabled) {
        super(context, isLoadingMoreEnabled);
        this.isRefreshEnabled = isRefreshEnabled;
    }

    @Override
    public View getRefreshHeaderView() {
        // With refresh disabled, no header view is supplied to the refresh layout.
        return isRefreshEnabled ? super.getRefreshHeaderView() : null;
    }

    /** 立即改尾部文字 */
    public void updateLoadingMoreText(String text) {
        // The footer text and spinner views stay null until the base class builds the footer, so
        // calls made before then change nothing.
        if (mFooterStatusTv != null) {
            mFooterStatusTv.setText(text);
        }
    }

    public void showLoadingMoreImg() {
        if (mFooterChrysanthemumIv != null) {
            // The spinner shows while loading. hideLoadingMoreImg uses GONE, which also removes
            // the space the spinner takes up.
            mFooterChrysanthemumIv.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingMoreImg() {
        if (mFooterChrysanthemumIv != null) {
            mFooterChrysanthemumIv.setVisibility(View.GONE);
        }
    }
}
