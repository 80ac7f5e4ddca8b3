/*
 * Binds category items to a RecyclerView and sizes every cell to a quarter of the screen width, so
 * four fit across. A tap moves the green border to the tapped cell by updating selectedPosition
 * and rebinding all items. It then reports the position to the listener, if one is set.
 */
package com.garteno.wenwanstyle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.entity.home.GoodsTypeInfo;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * PageGridView 的分类宫格适配器，每屏四列，点中的一项加绿框
 */
public class PageGridViewAdapter extends RecyclerView.Adapter<PageGridViewAdapter.Holder> {

    private List<GoodsTypeInfo> list;
    private Context context;
    /**
     * Starts at 0, so the first cell is marked before any tap.
     */
    private int selectedPosition = 0;//当前选中position
    private OnItemClickListener mOnItemClickLitener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public PageGridViewAdapter(List<GoodsTypeInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickLitener(OnItemClickListener listener) {
        this.mOnItemClickLitener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ac_recomseller_item, parent, false);
        // For example, a screen 1080 pixels wide gives cells 270 pixels wide, whatever width the
        // inflated layout asked for.
        view.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels / 4;
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        GoodsTypeInfo info = list.get(position);
        holder.tv.setText(info.getClassifyName());
        // 本地的“推荐”项用图片资源，其他用网络图
        if (info.getResouseId() != 0) {
            holder.iv.setImageResource(info.getResouseId());
        } else {
            ImageLoader.getInstance().displayImage(info.getClassifyImgMin(), holder.iv,
                    ImageLoaderOptionUtil.getDefault300());
        }
        holder.ll_ahsgd.setBackgroundResource(position == selectedPosition
                ? R.drawable.imgview_green_line : R.drawable.imgview_with_line);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time instead of using the bound position, which can be stale once
                // items move without being rebound.
                int pos = holder.getAdapterPosition();
                selectedPosition = pos;
                // Rebinds every cell, so the old selection loses its green border and the new one
                // gains it.
                notifyDataSetChanged();
                // The listener is optional; with none set, a tap still moves the selection.
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv;
        LinearLayout ll_ahsgd;

        Holder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv);
            iv = (ImageView) view.findViewById(R.id.img_grid);
            ll_ahsgd = (LinearLayout) view.findViewById(R.id.ll_ahsgd);
        }
    }
}
