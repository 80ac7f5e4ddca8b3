/*
 * Records a video in a full-screen ReacorderView and passes the result on. Once onCreate attaches
 * progressBar1 to the view, the buttons start, toggle, reset or quit recording through it. On
 * done, a finished recording goes one of two ways. If the starting intent had extras, it goes back
 * to the caller as a Video under "item" with result code 1000. Otherwise it is thumbnailed to a
 * saved image and handed to ReleaseShowActivity together with the video path. onDestroy releases
 * the recorder view.
 */
package com.garteno.wenwanstyle.activity.showtreasure;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.utils.FileManager;
import com.garteno.wenwanstyle.utils.mediautils.Video;
import com.garteno.wenwanstyle.widget.ReacorderView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

public class AddShowVideoActivity extends BaseActivity {

	@ViewInject(R.id.progressBar1)
	private ProgressBar progressBar1;

	@ViewInject(R.id.mrv)
	private ReacorderView movieRV;

	@ViewInject(R.id.tv_recprd_start)
	private TextView tv_recprd_start;

	private FileManager mFileManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		contentView(R.layout.ac_add_show_video);
		// Saved files such as the thumbnail go through this manager under "wenwan_che".
		mFileManager = new FileManager("wenwan_che");

		int pg = progressBar1.getProgress();
		Log.i("pg", "" + pg);
		hideTopBar();
		// Gives the recorder view the progress bar it updates while recording.
		movieRV.setProgressBar(progressBar1);
	}

	/**
	 * 按钮
	 * 
	 * @param v
	 */
	@OnClick(R.id.capture_start1)
	public void Onclic1kStart(View v) {
		// The label names the action the next tap will take: "停止" while recording, "开始" when
		// stopped.
		if (movieRV.isRuning()) {
			tv_recprd_start.setText("开始");
			movieRV.stop();
		} else {
			tv_recprd_start.setText("停止");
			movieRV.start();
		}

	}
	
	/**
	 * 按钮
	 * 
	 * @param v
	 */
	@OnClick(R.id.capture_start)
	public void OnclickStart(View v) {
		movieRV.start();
	}

	@OnClick(R.id.capture_reset)
	public void OnclickReest(View view) {
		// Stops first so that a running recording is ended before the view is reset.
		movieRV.stop();
		movieRV.reset();
	}

	@OnClick(R.id.capture_quit)
	public void Onclickquit(View view) {
		finish();
	}

	@OnClick(R.id.capture_done)
	public void Onclickdone(View view) {
		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		// A null or absent file means nothing has been recorded yet, which falls through to the
		// final toast.
		File videFile = movieRV.getmVecordFile();
		if (videFile != null && videFile.exists()) {
			// Done is refused while recording runs; the user must stop first.
			if (movieRV.isRuning()) {
				showToast("当前正在录制中");
			} else {
				// Any extras at all select the return-to-caller path. Without extras this screen
				// opens the posting screen itself.
				if (mBundle != null) {
					Video video = new Video();
					video.setPath(videFile.getPath());
					mBundle.putSerializable("item", video);
					intent.putExtras(mBundle);
					setResult(1000, intent);
					finish();
				} else {
					Log.e("path1",  "----"+videFile.getAbsolutePath());
					Log.e("path2",  "----"+videFile.getPath());
					Bitmap bimap = getVideoThumbnail(100,100,videFile.getPath());
					// If no thumbnail could be made, "image" is sent as an empty path.
					String path ="";
					if(bimap!=null){
						path = mFileManager.SaveFile("page.jpg", bimap);
					}
					Bundle bundle = new Bundle();
					bundle.putString("video", videFile.getAbsolutePath());
					bundle.putString("image",path);
					// Unlike the result path, this activity is not finished here.
					InputActivity(ReleaseShowActivity.class, bundle);
				}
			}
		} else {
			showToast("请先录制视频");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (movieRV != null) {
			movieRV.release();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Takes a MICRO_KIND frame from the video, then scales and crops it to width x height (100x100
	 * from the caller). OPTIONS_RECYCLE_INPUT frees the intermediate frame.
	 */
	private Bitmap getVideoThumbnail(int width, int height, String url) {
        Bitmap bitmap = null;
        bitmap = ThumbnailUtils.createVideoThumbnail(url, Images.Thumbnails.MICRO_KIND);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		Log.e("bitCallBack", "bitCallBack");
        return bitmap;
    }
}
