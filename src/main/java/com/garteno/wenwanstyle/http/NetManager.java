/*
 * Single entry point: wraps class and params in an IO_Parser, builds a MyNetTask for BASE_URL plus
 * urlName, and runs it on a fresh NetTaskManager, so no two calls share callback state.
 */
package com.garteno.wenwanstyle.http;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;

public class NetManager {
	
	
	public static void doNetWork(Context context ,String urlName,Class<?> c,RequestParams params,BaseCallResult nri,int tag,boolean isShow){
		NetTaskManager mNetTaskManager = new NetTaskManager();
		IO_Parser parser = new IO_Parser(c, params);
		NetTask netTask = new MyNetTask(tag, Urls.BASE_URL+urlName, nri, parser);
		mNetTaskManager.runNetTask(context, netTask,isShow);
		}

}
