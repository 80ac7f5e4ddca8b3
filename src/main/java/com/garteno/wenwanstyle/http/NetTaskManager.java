/*
 * Sends one NetTask as a POST and reports back through its callback, acting as the library's
 * callback itself. runNetTask stores the context and task in fields that the later onSuccess and
 * onFailure read, so each instance must serve exactly one task. Every reply is first read as a
 * BaseEntity to check its status; only status 0 is parsed again into the task's own class.
 */
package com.garteno.wenwanstyle.http;

import android.content.Context;
import android.util.Log;

import com.garteno.wenwanstyle.utils.NetworkUtil;
import com.garteno.wenwanstyle.utils.ProgressDialogUtil;
import com.garteno.wenwanstyle.utils.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class NetTaskManager extends RequestCallBack<String> {
	private Context context;
	private NetTask netTask;

	public void runNetTask(Context context, NetTask netTask, boolean isShow) {
		this.context = context;
		this.netTask = netTask;
		// With no connection, only a toast appears: no dialog, no request, and the callback is
		// never called.
		if (!NetworkUtil.CheckConnection(context)) {
			ToastUtil.showShort(context,"当前没有可用的网络！");
			return;
		} else {
			if (isShow)
				ProgressDialogUtil.showProgressDialog(context);
			HttpUtils http = new HttpUtils();
			http.configCurrentHttpCacheExpiry(30000);
			// 1 × 60 × 60 × 1000 = 3,600,000 ms, one hour; the cache expiry above is 30,000 ms.
			http.configTimeout(1 * 60 * 60 * 1000);
			System.out.println("地址===" + netTask.getUrl());
			// A null parameter object selects the overload that posts without any body.
			if (netTask.getSendMap() != null) {
				http.send(HttpRequest.HttpMethod.POST,
						netTask.getUrl(),
						netTask.getSendMap(), this);
			} else {
				http.send(HttpRequest.HttpMethod.POST,
						netTask.getUrl(), this);
			}
		}
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		BaseEntity mBaseEntity = new BaseEntity();
		mBaseEntity.setStatus(-1);
		mBaseEntity.setTag(netTask.getTag());
		System.out.println("Status=" + arg0.getExceptionCode() + "::::::"
				+ arg1);
		mBaseEntity.setMsg("网络连接错误！");
		netTask.getNetResultInterface().getResult(mBaseEntity);
		ProgressDialogUtil.closeDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		// String concatenation turns a null result into the text "null". An empty body reaches
		// neither the callback nor closeDialog.
		String result = "" + arg0.result;
		Log.e("result== ", result);
		if (result != null && result.length() > 0) {

			BaseEntity mBaseEntity = null;
			try {
				BaseEntity baseEntity = JsonUtils.getParse(result,
						BaseEntity.class);
				// Any other status passes the generic entity straight through. If the parse yields
				// null, getStatus throws and the parse error is reported.
				if (baseEntity.getStatus() == 0) {
					mBaseEntity = netTask.getResult(result);
				} else {
					mBaseEntity = baseEntity;
				}
				mBaseEntity.setTag(netTask.getTag());
				System.out.println("netTask==" + netTask.getTag());
				netTask.getNetResultInterface().getResult(mBaseEntity);

			} catch (Exception e) {
				e.printStackTrace();
				// Only an unparsed reply gets the error; a throw from getResult itself is not repeated.
				if (mBaseEntity == null) {
					BaseEntity errEntity = new BaseEntity();
					errEntity.setStatus(-1);
					errEntity.setTag(netTask.getTag());
					errEntity.setMsg("数据解析错误！");
					netTask.getNetResultInterface().getResult(errEntity);
				}
			} finally {
				ProgressDialogUtil.closeDialog();
			}
		}
	}
}
