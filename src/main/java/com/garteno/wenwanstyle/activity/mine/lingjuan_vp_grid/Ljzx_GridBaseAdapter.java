/*
 * Fills one grid page of category names, building each cell as a plain TextView and giving the
 * cell at selectedPosition the green border drawable.
 */
package com.garteno.wenwanstyle.activity.mine.lingjuan_vp_grid;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;

import java.util.List;

/**
 * 领券中心一页宫格的适配器，每格一个分类名，选中的一格加绿框
 */
public class Ljzx_GridBaseAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private int selectedPosition = 0;//当前选中position

    public Ljzx_GridBaseAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the index; the grid is not redrawn until the caller notifies the adapter. An
     * index outside the list leaves no cell marked.
     */
    public void setSeclection(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are reused through convertView, so only a new cell gets its gravity and size. Text
        // and border are set on every call, because a reused cell may still carry another
        // position's values.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            // Converts 40dp to pixels; for example, density 3.0 gives 120.
            int h = (int) (40 * context.getResources().getDisplayMetrics().density);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        }
        tv.setText(list.get(position));
        tv.setBackgroundResource(position == selectedPosition ? R.drawable.imgview_green_line : R.drawable.imgview_with_line);
        return tv;
    }
}
