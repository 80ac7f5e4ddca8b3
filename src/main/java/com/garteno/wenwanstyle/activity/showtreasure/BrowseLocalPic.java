/*
 * Shows one zoomable picture in a PhotoView. A Bitmap passed as the "bitmap" extra is shown
 * directly. Otherwise the "local_url" extra is loaded through ImageLoader, as a local file when
 * "is_local" is 0 or absent, and as a URI used unchanged when it is 1.
 */
package com.garteno.wenwanstyle.activity.showtreasure;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.widget.photoview.PhotoView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 *
 * 本地图片的显示
 */
public class BrowseLocalPic extends BaseActivity {
	@ViewInject(R.id.photo_view)
	private PhotoView photo_view;
	RelativeLayout.LayoutParams params;
	Bitmap bitmap;
	String localPicUrl = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleName("图片查看");
		contentView(R.layout.ac_single_image);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The starting intent must carry extras, because getExtras() is used here without a check.
		localPicUrl = getIntent().getExtras().getString("local_url", "");
		bitmap = getIntent().getParcelableExtra("bitmap");
		int is_local = getIntent().getExtras().getInt("is_local",0);
		if (bitmap == null){
			// Any is_local value other than 0 or 1 leaves the view empty.
			switch (is_local) {
			case 0:
				ImageLoader.getInstance().displayImage("file:///"+localPicUrl, new ImageViewAware(photo_view),
						ImageLoaderOptionUtil.getDefault300());
				break;
			case 1:
				getImageLoader()
				.displayImage(localPicUrl, photo_view, ImageLoaderOptionUtil.getDefault300());
				break;
			default:
				break;
			}
		}
		else
			photo_view.setImageBitmap(bitmap);
	}
}
