/*
 * Shows a Baidu map header centred on the position stored in App, above a list of antique markets
 * near that position fetched from the server. Each row can dial the market or open a walking route
 * in the Baidu Maps app. onCreate initialises the map SDK and sets the layout, then initView
 * builds the header and list, sends the request, and starts the navigation SDK when external
 * storage is mounted. The server reply arrives in getResult, which replaces the adapter's data.
 * The MapView follows the activity lifecycle through onResume, onPause and onDestroy.
 */
package com.garteno.wenwanstyle.activity.discover;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.bdmap.BNDemoGuideActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.discover.left.AntiqueEntity;
import com.garteno.wenwanstyle.entity.discover.left.AntiqueInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 古玩城
 */
public class AntiqueActivity extends BaseActivity {
    /**
     * Assigned in mapview() from the inflated header during onCreate, so it is set before
     * onResume, onPause or onDestroy forward their calls to it.
     */
    MapView mapView;
    View view;
    // 定位相关
    LocationClient mLocClient;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    public BaiduMap mBaiduMap;
    boolean isFirstLoc = true; // 是否首次定位
    LinearLayout go_to;
    private String mSDCardPath = null;
    private static final String APP_FOLDER_NAME = "BNSDKSimpleDemo";
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    /**
     * Shared by every instance. onJumpToNavigator scans it so that it does not open a second guide
     * screen when one is already listed.
     */
    public static List<Activity> activityList = new LinkedList<Activity>();
    String[] str={"",""};
    private static final String TAG = "AntiqueActivity";
    @ViewInject(R.id.common_pull_listView)
    private PullToRefreshListView pull_listview;
    private int pageIndex = 1;
	private BaseCommonAdapter<AntiqueInfo> adapter;
    /**
     * Null until the first successful response, so the adapter starts with no data. The call
     * button reads phone numbers from this field by row position.
     */
    private List<AntiqueInfo> list;
    /**
     * Set only when navigation key authorisation reports a non-zero status; it then holds the
     * SDK's message with a prefix.
     */
    String authinfo = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        // 注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        setTitleName("古玩城");
        contentView(R.layout.common_pull_listview);
        initView();
    }

    /**
     * The header view must be inflated first because both mapview() and pull_ListView() read it.
     * The adapter is created before doWork so that getResult always finds it.
     */
    private void initView() {
        view = LayoutInflater.from(this).inflate(R.layout.ac_antique_head, null);
        mapview();
        pull_ListView();
        doWork(true);
        if (initDirs()) {
            initNavi();
        }
    }


    /**
     * Pull gestures are disabled, so the list loads once. The header is added before setAdapter,
     * which ListView requires on older Android versions.
     */
    public void pull_ListView() {
        pull_listview.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = getAdapter();
        pull_listview.getRefreshableView().addHeaderView(view);
        pull_listview.setAdapter(adapter);
    }
    /**
     * Assigns the field and also returns it. Each row shows the name, the address, the distance
     * with an "m" suffix (for example 350 becomes "350m") and a remote picture.
     */
    private BaseCommonAdapter getAdapter() {
        adapter = new BaseCommonAdapter<AntiqueInfo>(this,list,R.layout.ac_antique) {
            @Override
            public void convert(ViewHolder helper, final AntiqueInfo item, final int position) {
                super.convert(helper,  item,  position);
                helper.setData(R.id.tv_name, item.getName());
                helper.setData(R.id.tv_address, item.getAddress());
                helper.setData(R.id.tv_distance, item.getDistance()+"m");
                helper.setHttpImage(R.id.head_img,item.getPicUrl());
                //打电话
                helper.getView(R.id.call_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        // ACTION_CALL dials at once rather than opening the dialer, which needs
                        // the CALL_PHONE permission. The number comes from the activity's list at
                        // this row, which is the same list last passed to UpDate.
                        intent.setData(Uri.parse("tel:" + AntiqueActivity.this.list.get(position).getPhone()));
                        startActivity(intent);
                    }
                });
                //点击去这里
                helper.getView(R.id.go_to).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						//点击步行过去
						AntiqueInfo mAntiqueInfo = getItem(position);
						startWebNavi(mAntiqueInfo);
                    }
                });
            }
        };
        return adapter;
    }


    /**
     * Posts the App's current longitude and latitude as strings, with tag 1. The response is
     * delivered back to this activity through getResult.
     */
    private void doWork(boolean isShow) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("longitude",  App.getInstance().longitude+"");
        Log.i(TAG, "doWork: "+App.getInstance().longitude);
        params.addBodyParameter("latitude",  App.getInstance().latitude+"");
        Log.i(TAG, "doWork: "+App.getInstance().latitude);
        NetManager.doNetWork(this, "app/curiocity/getCuriocityList", AntiqueEntity.class, params, this, 1, isShow);
    }

    /**
     * A status of 0 means success. Any other status shows the server's message as a toast. The
     * refresh indicator is stopped in both cases.
     */
    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        pull_listview.onRefreshComplete();
        if (entity.getStatus()==0){
            if (entity instanceof AntiqueEntity){
                // The whole list is replaced; there is no paging.
                list = ((AntiqueEntity) entity).getData();
                adapter.UpDate(list);
            }
        }else {
            showToast(entity.getMsg());
        }
    }


    /**
     * The marker and the camera centre both use the App position read at this moment, so later
     * location changes don't move them. LatLng takes latitude first, and log holds the longitude.
     * Zoom 19 gives a close street-level view.
     */
    public void mapview() {
        mapView = (MapView) view.findViewById(R.id.mapview);
        mBaiduMap = mapView.getMap();
        double log = App.getInstance().longitude;
        double lat = App.getInstance().latitude;
        // 准备 marker
        LatLng point = new LatLng(lat, log);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding);
        // 准备 marker option
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        // 在地图上添加marker，并显示
        mBaiduMap.addOverlay(option);

        LatLng cenpt = new LatLng(lat, log);
        //定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(19)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * Returns false when storage isn't mounted or when mkdirs throws. Otherwise it returns true
     * once the folder exists or mkdirs has returned. Only a true result lets initNavi run.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null unless the external storage state is MEDIA_MOUNTED (compared ignoring case).
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * Points the navigation SDK at the storage folder prepared by initDirs. The settings are
     * applied only from initSuccess, so they are never set if initialisation fails.
     */
    private void initNavi() {
        BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                if (0 != status) {
                    authinfo = "key校验失败, " + msg;
                }
                AntiqueActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            public void initSuccess() {
                initSetting();
            }

            public void initStart() {
            }

            public void initFailed() {
            }
        }, null, null, null);

    }

    private void initSetting(){
        // 设置日夜模式
        BNaviSettingManager.setDayNightMode(2);
        // 设置是否显示全程路况条
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        // 设置语音播报模式
        BNaviSettingManager.setVoiceMode(1);
        // 设置省电模式
        BNaviSettingManager.setPowerSaveMode(2);
        // 设置实时路况条，
        BNaviSettingManager.setRealRoadCondition(1);
    }

    public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        public DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            // Class names are compared by suffix, so any listed activity whose name ends with
            // BNDemoGuideActivity stops the launch.
            for (Activity ac : activityList) {
                if (ac.getClass().getName().endsWith("BNDemoGuideActivity")) {
                    return;
                }
            }
            Intent intent = new Intent(AntiqueActivity.this, BNDemoGuideActivity.class);
            Bundle bundle = new Bundle();
            // The route node travels as a Serializable extra under ROUTE_PLAN_NODE.
            bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);

        }

        @Override
        public void onRoutePlanFailed() {
        }

    }


    /**
     * 启动步行导航
     */

    public void startWebNavi(AntiqueInfo mAntiqueInfo) {
        double longitude = App.getInstance().longitude;
        double latitude =App.getInstance().latitude;
        Log.i(TAG, "routeplanToNavi: 当前精度"+longitude);
        Log.i(TAG, "routeplanToNavi: 当前纬度"+latitude);
        // 百度地图
        String yLocation;
        // An empty destination coordinate becomes "0", so a market with no Y location gets
        // latitude 0.0. Non-numeric text makes Double.valueOf throw before the try block is
        // reached.
        if (mAntiqueInfo.getYlocation().equals("")){
            yLocation ="0";
        }else {
            yLocation=mAntiqueInfo.getYlocation();
        }
        String xLocation;
        if (mAntiqueInfo.getXlocation().equals("")){
            xLocation ="0";
        }else {
            xLocation=mAntiqueInfo.getXlocation();
        }
        double endLatitude = Double.valueOf(yLocation);
        double endLongitude = Double.valueOf(xLocation);
        Log.i(TAG, "routeplanToNavi: 目的地纬度"+endLatitude);
        Log.i(TAG, "routeplanToNavi: 目的地精度"+endLongitude);
        // Y location is used as latitude and X location as longitude. The start is the App
        // position and the city name is always 北京.
        final LatLng pt1 = new LatLng(latitude,longitude);
        LatLng pt2 = new LatLng(endLatitude,endLongitude);

        RouteParaOption para=new RouteParaOption()
                .startPoint(pt1)
                .endPoint(pt2)
                .cityName("北京");
        // Any exception while opening the walking route in the Baidu Maps app leads to the install
        // prompt.
        try {
            BaiduMapRoutePlan.openBaiduMapWalkingRoute(para, this);
        } catch (Exception e) {
            e.printStackTrace();
            showDialog();
        }
    }
    //百度地图 提示下载
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        OpenClientUtil.getLatestBaiduMapApp(AntiqueActivity.this);
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // activity 暂停时同时暂停地图控件
        mapView.onPause();
    }
}
