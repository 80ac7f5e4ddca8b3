/*
 * Shows the device's videos, as listed by VideoProvider, in a fixed grid of thumbnails and lets
 * the user pick one. initdata loads the list once and builds the adapter. For every bound cell,
 * convert creates a CreateItemListener that hides the title, sizes the thumbnail, loads it from
 * the video's file path and handles the click. Tapping a thumbnail puts that Video into the
 * launching intent under "item", returns it with result code 1000 and closes the screen.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ObserveUpDateManager;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.utils.mediautils.Video;
import com.garteno.wenwanstyle.utils.mediautils.VideoProvider;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class VideoActivity extends BaseActivity {

    @ViewInject(R.id.common_pull_gridView)
    private PullToRefreshGridView common_pull_gridView;

    private List<Video> mlist;

    private ObserveUpDateManager mObserveUpDateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("视频");
        contentView(R.layout.common_pull_gridview);
        initdata();
    }

    private void initdata() {
        // Pull-to-refresh is switched off because the list is read once from the local provider
        // and never reloaded.
        common_pull_gridView.setMode(PullToRefreshBase.Mode.DISABLED);
        VideoProvider mVideoProvider = new VideoProvider(this);
        // mlist has to be set before getAdapter runs, because the adapter is built over this list.
        mlist = mVideoProvider.getList();
        BaseCommonAdapter<Video>
                adapter = getAdapter();
        common_pull_gridView.setAdapter(adapter);
        mObserveUpDateManager = ObserveUpDateManager.getInstance();
    }


    public BaseCommonAdapter<Video> getAdapter() {
        BaseCommonAdapter<Video>
                adapter = new BaseCommonAdapter<Video>(this, mlist, R.layout.item_supee) {
            @Override
            public void convert(final ViewHolder helper, final Video item, int position) {
                super.convert(helper, item, position);
                // A new listener is made on every bind, so a recycled cell's click always carries
                // the Video bound to it last.
                new CreateItemListener(helper, item).invoke();
            }
        };
        return adapter;
    }

    class CreateItemListener implements View.OnClickListener {
        private ViewHolder helper;
        private Video item;

        public CreateItemListener(ViewHolder helper, Video item) {
            this.helper = helper;
            this.item = item;
        }

        public void invoke() {
            helper.getView(R.id.tv_show_title).setVisibility(View.GONE);
            setLllp(helper);
        }

        public void setLllp(ViewHolder helper) {
            ImageView image = (ImageView) helper.getView(R.id.iv_back_image);
            // Two columns share the screen width minus 18dp. For example, a 1080 px screen where
            // 18dp is 54 px gives (1080 - 54) / 2 = 513 px. That value becomes the image height,
            // so each thumbnail is as tall as its column is wide.
            int with = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(18)) / 2;
            image.getLayoutParams().height = with;
            ImageLoaderOptionUtil.displayImage("file:///" + item.getPath(), image);
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The launching intent is reused, so the result keeps whatever extras the caller sent
            // and adds "item".
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", item);
            intent.putExtras(bundle);
            // Callers have to check for result code 1000 to receive the chosen Video.
            setResult(1000, intent);
            finish();
        }
    }
}
