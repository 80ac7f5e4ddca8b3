/*
 * Shows store images in a RecyclerView as square tiles, each loaded with rounded corners from the
 * item's image address.
 */
package com.garteno.wenwanstyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.entity.home.SelectStoreImgListInfo;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WaterfallAdapter extends  RecyclerView.Adapter<WaterfallAdapter.WaterfallHolder>{

    private List<SelectStoreImgListInfo> list;

    public WaterfallAdapter(List<SelectStoreImgListInfo> list) {
        this.list = list;
    }


    @Override
    public WaterfallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_pic, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return new WaterfallHolder(view);
    }

    @Override
    public void onBindViewHolder(WaterfallHolder holder, int position) {
        // Tile edge is half the screen width after subtracting 20, so a 1080 wide screen gives
        // (1080 - 20) / 2 = 530 for both width and height.
        int wid = (ScreenUtils.getScreenWidth() - 20) / 2;
        ImageLoader.getInstance().displayImage(list.get(position).getStroeImgSrc(),holder.imageView , ImageLoaderOptionUtil.cornerImage(R.drawable.default_300_300, 20));
        // Writes into the item's existing layout params rather than replacing them, giving every
        // tile the same square size.
        holder.imageView.getLayoutParams().width=wid;
        holder.imageView.getLayoutParams().height=wid;

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no items.
        return list == null ? 0 : list.size();
    }

    static class WaterfallHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;


        /**
         * Looks up the image and text views once per inflated item so that later binds can reuse
         * them.
         */
        public WaterfallHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)  itemView.findViewById(R.id.image_pic);
            textView = (TextView) itemView.findViewById(R.id.tv_discripe);

        }


    }

}
