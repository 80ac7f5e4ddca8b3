/*
 * A horizontally scrolling strip made of three horizontal LinearLayouts in a row: a header slot, a
 * content row with one inflated item per list element, and a footer slot. The setters only store
 * the header, footer, item layout, data and margins, and nothing changes on screen until invoke()
 * rebuilds all three slots from them. The constructor already calls invoke() while every value is
 * empty, so callers set their values and then call invoke() again, and again after any change.
 */
package com.garteno.wenwanstyle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 横向滚动的布局，包含头部、中间Item和尾部
 *
 */
public class ScrollerLiner extends HorizontalScrollView {

    private List<?> list;
    private View headerView = null;
    private View footerView = null;
    /** 中间 的Item */
    int layoutID;
    LayoutInflater inflater;
    LinearLayout contentLinearLayout;//中间
    LinearLayout headLinearLayout;//头部
    LinearLayout footLinearLayout;//尾部

    /**
     * Item margins in pixels, applied by invoke() to every item; all are 0 until setItemMargin is
     * called.
     */
    int top;
    int bottom;
    int left;
    int right;

    /**
     * One listener is shared by every item, so it receives the tapped item view but no position.
     */
    private View.OnClickListener itemClick;
    private View.OnClickListener headerClick;
    private View.OnClickListener footerClick;


    public ScrollerLiner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ScrollerLiner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public ScrollerLiner(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);// 加载view
        initLinear(context);//初始化布局
        invoke();
    }


    /**
     * 头部
     * @param headerView
     */
    public void addHeadView(View headerView) {
        // Only stored here; the view is placed by the next invoke().
        this.headerView = headerView;
    }

    /**
     * 尾部
     * @param footerView
     */
    public void addFooter(View footerView) {
        this.footerView = footerView;
    }

    /**
     * 中间Item 的id
     * @param layoutID
     */
    public void setItemId(int layoutID) {
        this.layoutID = layoutID;
    }

    /**
     * 数据
     * @param list
     */
    public void setListData(List<?> list) {
        // Only the list's size is used: invoke() inflates one item per element and never binds the
        // elements to the items.
        this.list = list;
    }
    /** 设置中间Item 的 距离
     * @param top int
     * @param bottom int
     * @param left int
     * @param right int
     * */
    public void setItemMargin(int top,int bottom,int left,int right){
        // The parameters arrive in top, bottom, left, right order, while invoke() passes them to
        // setMargins as left, top, right, bottom.
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    /**
     * Must be set before invoke(), because the listener is attached only as items are inflated.
     */
    public void addItemClick(View.OnClickListener itemClick){
        this.itemClick = itemClick;
    }
    public void addHeaderClick(View.OnClickListener headerClick){
        this.headerClick = headerClick;
        // Set directly on the header container, so it takes effect at once and covers the whole
        // header slot.
        headLinearLayout.setOnClickListener(headerClick);
    }
    public void addFooterClick(View.OnClickListener footerClick){
        this.footerClick = footerClick;
        footLinearLayout.setOnClickListener(footerClick);
    }
    /**
     * 加载布局
     */
    public void invoke() {
        // One params object is shared by all items, so they all get the same wrap_content size and
        // margins.
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        l.setMargins(left, top, right, bottom);// 设置Item的Margin值
        // Emptying every slot first lets invoke() run repeatedly, and detaches the current header
        // and footer views so they can be added again.
        headLinearLayout.removeAllViews();
        footLinearLayout.removeAllViews();
        contentLinearLayout.removeAllViews();
        if (headerView != null) {
            headLinearLayout.addView(headerView);
        }
        if (footerView != null) {
            footLinearLayout.addView(footerView);
        }

        // With a null or empty list, the content row stays empty.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // setItemId must have been called before this runs with a non-empty list.
                contentLinearLayout.addView(initItemView(i), l);// 加载item布局
            }
        }
    }

    private void initLinear(Context context) {
        contentLinearLayout = new LinearLayout(context);
        headLinearLayout = new LinearLayout(context);
        footLinearLayout = new LinearLayout(context);

        contentLinearLayout.setOrientation(LinearLayout.HORIZONTAL);// 设置 横向
        LinearLayout.LayoutParams c1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLinearLayout.setLayoutParams(c1);


        if(headerClick != null)
            headLinearLayout.setOnClickListener(headerClick);
        if(footerClick != null)
            footLinearLayout.setOnClickListener(footerClick);

        // HorizontalScrollView allows only one direct child, so the three layouts are placed in
        // one horizontal container.
        LinearLayout rootLinearLayout = new LinearLayout(context);
        rootLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLinearLayout.addView(headLinearLayout);
        rootLinearLayout.addView(contentLinearLayout);
        rootLinearLayout.addView(footLinearLayout);
        this.addView(rootLinearLayout);
    }

    public View initItemView(int position) {
        // Inflated without a parent, so the item root's own layout size attributes are not
        // applied; the wrap_content params from invoke() size it instead.
        View view = inflater.inflate(layoutID, null);// 加载 item 的布局
        if(itemClick != null)
            view.setOnClickListener(itemClick);
        return view;
    }

}
