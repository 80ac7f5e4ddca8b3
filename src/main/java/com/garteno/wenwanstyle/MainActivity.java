/*
 * Hosts the app's five-tab main screen, where a bottom bar of icon and label pairs switches one
 * content container between the home, classify, discover, show-treasure and mine fragments. Each
 * switch calls changeTextAndImage, then changeFragment, then updates baseFragment; currentPos,
 * currentText and currentImage track the highlighted tab. onNewIntent routes named actions to
 * tabs, sub-pages, logout and payment results. Chat SDK listeners drive unread badges through a
 * main-thread Handler, and a forced-offline disconnect sends the logout action.
 */
package com.garteno.wenwanstyle;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garteno.wenwanstyle.Huanxin.HuanxinHelper;
import com.garteno.wenwanstyle.Huanxin.UserDao;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.activity.mine.FlowerActivity;
import com.garteno.wenwanstyle.activity.mine.shop.OpenShopActivity;
import com.garteno.wenwanstyle.activity.order.PayStatusActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.fragment.main.ClassifyFragment;
import com.garteno.wenwanstyle.fragment.main.DiscoverFragment;
import com.garteno.wenwanstyle.fragment.main.HomeFragment;
import com.garteno.wenwanstyle.fragment.main.MineFragment;
import com.garteno.wenwanstyle.fragment.main.ShowTreasureFragment;
import com.garteno.wenwanstyle.widget.BadgeView;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;
import java.util.Set;

public class MainActivity extends BaseActivity implements TagAliasCallback {
    @ViewInject(R.id.home_tab_1_img)
    private ImageView home_tab1_image;
    @ViewInject(R.id.home_tab_1_txt)
    private TextView home_tab1_text;

    @ViewInject(R.id.home_tab_2_img)
    private ImageView home_tab2_image;
    @ViewInject(R.id.home_tab_2_txt)
    private TextView home_tab2_text;

    @ViewInject(R.id.home_tab_3_img)
    private ImageView home_tab3_image;
    @ViewInject(R.id.home_tab_3_txt)
    private TextView home_tab3_text;

    @ViewInject(R.id.home_tab_4_img)
    private ImageView home_tab4_image;
    @ViewInject(R.id.home_tab_4_txt)
    private TextView home_tab4_text;

    @ViewInject(R.id.home_tab_5_img)
    private ImageView home_tab5_image;
    @ViewInject(R.id.home_tab_5_txt)
    private TextView home_tab5_text;
    @ViewInject(R.id.home_tab_1)
    private LinearLayout home_tab_1;
    @ViewInject(R.id.home_tab_2)
    private LinearLayout home_tab_2;
    @ViewInject(R.id.home_tab_3)
    private LinearLayout home_tab_3;
    @ViewInject(R.id.home_tab_4)
    private LinearLayout home_tab_4;
    @ViewInject(R.id.home_tab_5)
    private LinearLayout home_tab_5;
    /**
     * Support fragment manager that owns every tab fragment; it is set in onCreate before any
     * transaction runs.
     */
    FragmentManager fragmentManager;
    /**
     * The fragment now shown in the content container, which the next switch hides; it is null
     * until the first switch.
     */
    BaseFragment baseFragment;
    HomeFragment homeFragment;
    ClassifyFragment classifyFragment;
    DiscoverFragment discoverFragment;
    ShowTreasureFragment showTreasureFragment;
    MineFragment mineFragment;
    /**
     * Index 0 to 4 of the highlighted tab. It picks the unselected icon to restore and is the
     * value saved on rotation, so it must stay within the bounds of tabs and pressTabs.
     */
    private int currentPos;// 定义当前的位置
    private TextView currentText;// 定义当前的text颜色
    private ImageView currentImage;// 定义当前的图片

    /**
     * Unselected icons indexed by tab position; pressTabs holds each tab's highlighted icon at the
     * same index, so both arrays must keep the same five-entry order.
     */
    private int[] tabs = new int[]{// 定义未选中的图片集合
            R.mipmap.home_tab_1, R.mipmap.home_tab_2, R.mipmap.home_tab_3,
            R.mipmap.home_tab_4, R.mipmap.home_tab_5};
    private int[] pressTabs = new int[]{// 定义选中的图片集合
            R.mipmap.home_tab_1_press, R.mipmap.home_tab_2_press,
            R.mipmap.home_tab_3_press, R.mipmap.home_tab_4_press,
            R.mipmap.home_tab_5_press};
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; it starts at 0, so
     * the first press always prompts.
     */
    private long exitTime;

    /**
     * 小圆点控件
     */
    BadgeView badgeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_main);
        hideTopBar();
        fragmentManager = getSupportFragmentManager();
        // init must run before any tab switch, because changeTextAndImage dereferences currentText
        // and currentImage, which init points at the first tab.
        init();

        // Fresh start builds all fragments. On recreation the fragments saved in
        // onSaveInstanceState are looked up by the same keys; a fragment that was never added was
        // not saved, so its field stays null here, except mine, which is built anew.
        if (savedInstanceState == null) {
            initFragment();

        } else {
            homeFragment = (HomeFragment) fragmentManager.getFragment(
                    savedInstanceState, "home");
            classifyFragment = (ClassifyFragment) fragmentManager.getFragment(
                    savedInstanceState, "classify");
            discoverFragment = (DiscoverFragment) fragmentManager.getFragment(
                    savedInstanceState, "discover");
            showTreasureFragment = (ShowTreasureFragment) fragmentManager
                    .getFragment(savedInstanceState, "showTreasure");
            mineFragment = (MineFragment) fragmentManager.getFragment(
                    savedInstanceState, "mine");
            if (mineFragment == null) {
                mineFragment = new MineFragment();
            }
            // The saved index restores the highlight and baseFragment, so the next switch hides
            // the right fragment. A missing key reads as 0 and, like any unmatched value, falls to
            // the home default.
            switch (savedInstanceState.getInt("current_position")) {
                case 1:
                    changeTextAndImage(home_tab2_text, home_tab2_image, 1);
                    baseFragment = classifyFragment;
                    break;
                case 2:
                    changeTextAndImage(home_tab3_text, home_tab3_image, 2);
                    baseFragment = discoverFragment;
                    break;
                case 3:
                    changeTextAndImage(home_tab4_text, home_tab4_image, 3);
                    baseFragment = showTreasureFragment;
                    break;
                case 4:
                    changeTextAndImage(home_tab5_text, home_tab5_image, 4);
                    baseFragment = mineFragment;
                    break;
                default:
                    changeTextAndImage(home_tab1_text, home_tab1_image, 0);
                    baseFragment = homeFragment;
                    break;
            }
        }

    }

    /**
     * Switches to the classify tab by calling its click handler directly with the looked-up
     * layout, without a simulated click.
     */
    public void changeTab2() {
        LinearLayout tab2 = findLinearLayoutById(R.id.home_tab_2);
        tabClick2(tab2);

    }

    /**
     * Creates the badge, starts the push SDK, registers the chat message listener and marks the
     * first tab as highlighted before any fragment is shown.
     */
    private void init() {
        badgeView = new BadgeView(this);

        JPushInterface.init(getApplicationContext());
        // Added once here and removed in onDestroy, so the listener lives exactly as long as this
        // activity.
        EMClient.getInstance().chatManager()
                .addMessageListener(newMessageListener);
        Log.e("zhuzhuzhu", Thread.currentThread().getName() + "===");
        currentText = home_tab1_text;
        currentImage = home_tab1_image;

    }

    /**
     * On each resume this tells the push SDK the activity is in front. When a user is logged in,
     * it sets the push alias to the account, and the result comes back in gotResult. The
     * connection listener is also added on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(getApplicationContext());
        UserInfo userInfo = App.getInstance().getInfo();
        if (userInfo != null) {
            String account = userInfo.getAccount();
            JPushInterface.setAlias(getApplicationContext(), account, this);
        }

        EMClient.getInstance().addConnectionListener(myConnectionListener);
    }


    @Override
    //保存fragment的状态
    protected void onSaveInstanceState(Bundle outState) {
        // Only fragments already added to the manager are saved, so the keys written here are
        // exactly the ones onCreate can read back; the tab index is saved alongside them.
        outState.putInt("current_position", currentPos);
        if (homeFragment != null && homeFragment.isAdded()) {
            fragmentManager.putFragment(outState, "home", homeFragment);
        }

        if (classifyFragment != null && classifyFragment.isAdded()) {
            fragmentManager.putFragment(outState, "classify", classifyFragment);
        }

        if (discoverFragment != null && discoverFragment.isAdded()) {
            fragmentManager.putFragment(outState, "discover", discoverFragment);
        }

        if (showTreasureFragment != null && showTreasureFragment.isAdded()) {
            fragmentManager.putFragment(outState, "showTreasure",
                    showTreasureFragment);
        }

        if (mineFragment != null && mineFragment.isAdded()) {
            fragmentManager.putFragment(outState, "mine", mineFragment);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Callback for the alias set in onResume; the result code, alias and tags are ignored.
     */
    @Override
    public void gotResult(int code, String alias, Set<String> tags) {

    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {

        // Builds all five fragments fresh; mine is only added to the container later, when its tab
        // is first opened.
        homeFragment = new HomeFragment();
        classifyFragment = new ClassifyFragment();
        discoverFragment = new DiscoverFragment();
        showTreasureFragment = new ShowTreasureFragment();
        mineFragment = new MineFragment();
        currentPos = 0;
        // The simulated clicks run the tab 4, 3 and 2 handlers in that order. Starting from a null
        // baseFragment, show-treasure is added, then hidden as discover is added, then discover is
        // hidden as classify is added. All three are in the container before home.
        home_tab_4.performClick();
        home_tab_3.performClick();
        home_tab_2.performClick();

        // The clicks moved the highlight along, so it is reset to tab 1 here. Home is then
        // switched to directly: classify, the current baseFragment, is hidden and home is added on
        // top.
        changeTextAndImage(home_tab1_text, home_tab1_image, 0);
        changeFragment(baseFragment, homeFragment, false, false);
        baseFragment = homeFragment;

    }

    /**
     * Shows home. baseFragment must be updated only after changeFragment, because it is the
     * fragment that call hides; every tab switch in this class follows the same order.
     */
    @OnClick(R.id.home_tab_1)
    public void tabClick1(View v) {

        changeTextAndImage(home_tab1_text, home_tab1_image, 0);
        changeFragment(baseFragment, homeFragment, false, false);
        baseFragment = homeFragment;

    }

    @OnClick(R.id.home_tab_2)
    public void tabClick2(View v) {

        changeTextAndImage(home_tab2_text, home_tab2_image, 1);
        changeFragment(baseFragment, classifyFragment, false, false);
        baseFragment = classifyFragment;

    }

    /**
     * Opening discover clears its unread dot. The fragment is rebuilt here after the login or
     * logout actions have set it to null.
     */
    @OnClick(R.id.home_tab_3)
    public void tabClick3(View v) {

        badgeView.setVisibility(View.GONE);
        changeTextAndImage(home_tab3_text, home_tab3_image, 2);
        if (discoverFragment == null) {
            discoverFragment = new DiscoverFragment();
        }
        changeFragment(baseFragment, discoverFragment, false, false);
        baseFragment = discoverFragment;

    }

    @OnClick(R.id.home_tab_4)
    public void tabClick4(View v) {

        changeTextAndImage(home_tab4_text, home_tab4_image, 3);
        changeFragment(baseFragment, showTreasureFragment, false, false);
        baseFragment = showTreasureFragment;


    }

    /**
     * The mine tab opens only for a logged-in user; otherwise the login screen starts and the
     * highlight and fragment stay as they were.
     */
    @OnClick(R.id.home_tab_5)
    public void tabClick5(View v) {
        if (App.getInstance().getInfo() != null) {
            changeTextAndImage(home_tab5_text, home_tab5_image, 4);
            changeFragment(baseFragment, mineFragment, false, false);
            baseFragment = mineFragment;
        } else {
            InputActivity(LoginActivity.class, null);

        }

    }

    /**
     * Shows the mine tab like tabClick5, then opens a page from it: state 1 opens the shop-opening
     * page, state 2 the flower page, and any other value nothing more. Without a logged-in user,
     * only the login screen starts.
     */
    public void tabClick(int state) {
        if (App.getInstance().getInfo() != null) {
            changeTextAndImage(home_tab5_text, home_tab5_image, 4);
            changeFragment(baseFragment, mineFragment, false, false);
            baseFragment = mineFragment;
            if (state == 1) {
                InputActivity(OpenShopActivity.class, null);
            } else if (state == 2) {
                InputActivity(FlowerActivity.class, null);
            }
        } else {
            InputActivity(LoginActivity.class, null);

        }

    }

    /**
     * Switches to show-treasure, then asks it to move to a section. States 1, 3, 4 and 5 pass the
     * same number to circleClickGoToHot, and 2 calls circleClickGoToCircle. Any other value only
     * switches the tab; for example, goTo(4) ends in circleClickGoToHot(4).
     */
    public void goTo(int state) {

        changeTextAndImage(home_tab4_text, home_tab4_image, 3);
        changeFragment(baseFragment, showTreasureFragment, false, false);
        baseFragment = showTreasureFragment;

        if (state == 1) {

            showTreasureFragment.circleClickGoToHot(1);
        } else if (state == 2) {
            showTreasureFragment.circleClickGoToCircle();
        } else if (state == 3) {
            showTreasureFragment.circleClickGoToHot(3);
        } else if (state == 4) {
            showTreasureFragment.circleClickGoToHot(4);
        } else if (state == 5) {
            showTreasureFragment.circleClickGoToHot(5);
        }
    }

    /**
     * Forwards to the classify fragment's edit handler without switching tabs, so it runs even
     * while classify is hidden.
     */
    public void classFragment() {
        classifyFragment.editClickOn();
    }

    // 改变Fragment
    public void changeFragment(Fragment from, Fragment to, boolean isBack, boolean isDetach) {
        // With isDetach, the target replaces whatever is in fl_main_content. Otherwise the current
        // fragment is only hidden and the target is added once, then shown, so each tab keeps its
        // state. isBack puts the transaction on the back stack; every caller here passes false for
        // both.
        FragmentTransaction trans = fragmentManager.beginTransaction();

        if (isDetach) {
            trans.replace(R.id.fl_main_content, to);
        } else {
            if (from != null) {
                trans.hide(from);
            }
            // The isAdded check stops the same instance being added twice, which the fragment
            // manager rejects with an exception.
            if (!to.isAdded()) {
                trans.add(R.id.fl_main_content, to);
            } else {
                trans.show(to);
            }
        }
        if (isBack)
            trans.addToBackStack(null);
        // Allowing state loss lets switches that arrive after onSaveInstanceState, such as from
        // onNewIntent or onActivityResult, commit without an exception, though such a change may
        // not survive recreation.
        trans.commitAllowingStateLoss();

    }

    /**
     * Greys out the previously highlighted label and icon and highlights the given pair; position
     * must be 0 to 4.
     */
    public void changeTextAndImage(TextView txt, ImageView ivImage, int position) {
        currentText.setTextColor(getResources().getColor(R.color.color_999));
        txt.setTextColor(getResources().getColor(R.color.color_3eb5ef));

        currentText = txt;
        // The old icon is reset with tabs[currentPos] before currentPos is overwritten, so this
        // must stay above that assignment. For example, moving from tab 1 to tab 4 resets
        // home_tab1_image to tabs[0], sets home_tab4_image to pressTabs[3] and leaves currentPos
        // at 3.
        currentImage.setImageResource(tabs[currentPos]);
        ivImage.setImageResource(pressTabs[position]);
        currentImage = ivImage;
        currentPos = position;

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A "from" extra of "official" jumps to the classify tab, independent of the action
        // handled below.
        String from = intent.getStringExtra("from");
        if ("official".equals(from)) {
            changeTab2();
        }
        if (intent != null) {
            String type = intent.getAction();
            if (type != null) {
                // The action string selects a route; actions not listed here change nothing.
                switch (type) {
                    case "type":
                        changeTextAndImage(home_tab2_text, home_tab2_image, 1);
                        changeFragment(baseFragment, classifyFragment, false,
                                false);
                        baseFragment = classifyFragment;
                        break;

                    // The numbered actions reach show-treasure sections through goTo: "222_2"
                    // gives 1, "111_1" gives 2, "333_3" gives 3, "444_4" gives 4 and "555_5" gives
                    // 5.
                    case "222_2":
                        goTo(1);
                        break;
                    case "111_1":
                        goTo(2);
                        break;

                    case "333_3":
                        goTo(3);
                        break;
                    case "444_4":
                        goTo(4);
                        break;
                    case "555_5":
                        goTo(5);
                        break;

                    // These two open the mine tab and then the shop or flower page, or the login
                    // screen when logged out.
                    case "666_6":
                        tabClick(1);
                        break;
                    case "777_7":
                        tabClick(2);
                        break;
                    case "发布完成":
                        changeTextAndImage(home_tab4_text, home_tab4_image, 3);
                        changeFragment(baseFragment, showTreasureFragment, false,
                                false);
                        baseFragment = showTreasureFragment;
                        break;
                    case "888_8":
                        classFragment();
                        break;
                    // Both account-change actions clear the stored user, return to home and open
                    // login; unlike logout, they leave chat and discover untouched.
                    case "修改手机账户":
                        App.getInstance().remove();
                        home_tab_1.performClick();
                        InputActivity(LoginActivity.class, null);
                        break;

                    case "修改密码":
                        App.getInstance().remove();
                        home_tab_1.performClick();
                        InputActivity(LoginActivity.class, null);
                        break;
                    // After login, home reloads its recommendations and discover is dropped, so
                    // the next visit to tab 3 builds a fresh one.
                    case "login":
                        homeFragment.loadRecommend();
                        home_tab_1.performClick();
                        discoverFragment = null;
                        break;
                    // Logout clears the stored user and home's recommendations, returns to home,
                    // signs out of chat, opens login and drops discover. The forced-offline path
                    // in myConnectionListener also sends this action.
                    case "退出":
                        App.getInstance().remove();
                        homeFragment.removeRecommend();
                        home_tab_1.performClick();
                        logout();
                        InputActivity(LoginActivity.class, null);
                        discoverFragment = null;
                        break;

                    // Payment results first show the mine tab, which needs a logged-in user, then
                    // open the status page with "0" here and "1" in the next case.
                    case "支付成功":
                        home_tab_5.performClick();
                        Bundle bundle = new Bundle();
                        bundle.putString("status", "0");
                        InputActivity(PayStatusActivity.class, bundle);
                        break;
                    case "支付失败":

                        home_tab_5.performClick();
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("status", "1");
                        InputActivity(PayStatusActivity.class, bundle1);
                        break;

                }

            }
        }
    }

    /**
     * 退出登录内部操作
     */
    void logout() {
        // Signs out of chat through the helper with false as the first argument; the callback does
        // nothing on success, progress or error.
        HuanxinHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode", requestCode + "--");
        Log.e("resultCode", resultCode + "--");
        Log.e("onActivityResult: ", "onActivityResult");

        // Results are passed on to show-treasure with this activity attached; the null check
        // covers a recreation where that fragment was not restored.
        if (showTreasureFragment != null) {
            showTreasureFragment.onActivityResult(requestCode, resultCode, data, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.e("onDestroy", "onDestroy");
        // Unregisters the chat listener added in init, so the SDK no longer calls into this
        // destroyed activity.
        if (newMessageListener != null) {
            EMClient.getInstance().chatManager()
                    .removeMessageListener(newMessageListener);
        }

    }

    /**
     * Built during activity construction on the main thread, so handleMessage runs there whichever
     * thread the chat listener is called on. The listener sends what 1 for group messages and what
     * 2 for one-to-one messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // The home badge is set only when home exists and its message-center view is
                    // non-null.
                    if (homeFragment != null
                            && homeFragment.getHome_message_center() != null) {
                        homeFragment.setMessageBadge(true);
                    }

                    break;
                case 2:
                    // Attaches an empty-text dot to the third tab's icon and passes 3 to setDot;
                    // tapping that tab hides it again.
                    if (badgeView != null) {
                        badgeView.setVisibility(View.VISIBLE);
                        badgeView.setTargetView(home_tab3_image);
                        badgeView.setText("");

                        badgeView.setDot(3);
                    }

                    break;

            }
        }
    };

    /**
     * 消息监听
     */
    EMMessageListener newMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {

            // Each message in the batch sends its own handler message: one-to-one chats send what
            // 2, group chats what 1, and other chat types nothing. Two chat messages in one batch
            // therefore send what 2 twice, which just shows the same dot again.
            for (int i = 0; i < list.size(); i++) {
                EMMessage mEMMessage = list.get(i);
                EMMessage.ChatType chatType = mEMMessage.getChatType();

                if (chatType == EMMessage.ChatType.Chat) {

                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }

                if (chatType == EMMessage.ChatType.GroupChat) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }

            }
        }

        // Command messages, read and delivery receipts and message changes are received but
        // ignored.
        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {
        }
    };


    private AudioManager audio;
    private Vibrator vibrator;
    private Ringtone ringtone;
    private Uri ringtoneUri;

    /**
     * Chooses feedback from the ringer mode. Normal plays the default notification tone, vibrate
     * and silent both vibrate for 400 milliseconds, and any other mode does nothing; the objects
     * used are kept in fields.
     */
    private void playRing() {
        ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audio.getRingerMode();
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_NORMAL:
                ringtone = RingtoneManager.getRingtone(this, ringtoneUri);
                ringtone.play();
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(400);
                break;
            case AudioManager.RINGER_MODE_SILENT:
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(400);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {//在主页面上点击返回按钮。
            // A back press more than 2500 ms after the last prompt shows the prompt again and
            // restarts the window, while a press within it finishes the activity. For example,
            // after a prompt at t, a press at t+2000 finishes and a press at t+3000 prompts again.
            if ((System.currentTimeMillis() - exitTime) > 2500) {
                showToast("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the key, so the default back handling never finishes the
            // activity on its own.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Watches the chat connection; only a disconnect with the conflict code, which marks a login
     * from another device, triggers any action.
     */
    EMConnectionListener myConnectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(final int errorCode) {
            // The body is posted to the UI thread because the toast and startActivity below touch
            // the UI.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 新的设备登录，被迫下线
                    if (errorCode == EMError.CONNECTION_CONFLICT) {
                        showToast("您的账号已在别处登录，请重新登录");

                        // Logs out of chat with true, deletes the locally stored contacts, then
                        // sends this activity an intent with the same logout action that a user
                        // logout uses.
                        EMClient.getInstance().logout(true);
                        UserDao userDao = new UserDao(MainActivity.this);
                        userDao.deleteAllContactList();
                        Intent intent = new Intent(MainActivity.this, MainActivity.class);
                        intent.setAction("退出");
                        startActivity(intent);

                    }
                }
            });
        }
    };
}
