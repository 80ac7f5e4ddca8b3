/*
 * Shows the user's favourites in two ViewPager tabs, collected goods and collected shows, with
 * counts in the tab labels and an edit mode for deleting items. The count request (tag 1) runs on
 * create and after each deletion, and getResult writes both counts into the labels. The right
 * title button toggles ISEDIT, passes it to the current fragment and shows or hides the delete bar
 * with the number of ticked items; changing tabs repeats this for the new fragment. Deleting
 * collects the ticked ids from the current fragment, asks for confirmation, and sends them as one
 * comma-separated list with tag 2. A successful tag-2 answer refreshes that fragment and the
 * counts.
 */
package com.garteno.wenwanstyle.activity.mine;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.adapter.PagerAdapter;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.entity.CollectBabyInfo;
import com.garteno.wenwanstyle.entity.I_GetListListener;
import com.garteno.wenwanstyle.entity.MyNoteEntity;
import com.garteno.wenwanstyle.entity.MyNoteInfo;
import com.garteno.wenwanstyle.fragment.mine.CollectBabyFragment;
import com.garteno.wenwanstyle.fragment.mine.CollectSuppeFragment;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

//收藏
public class CollectActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @ViewInject(R.id.tv_collect_baby)
    private TextView tv_collect_baby;
    @ViewInject(R.id.tv_collect_supee)
    private TextView tv_collect_supee;
    @ViewInject(R.id.tv_del_number)
    private TextView tv_del_number;
    @ViewInject(R.id.vp)
    private ViewPager vp = null;

    /**
     * The currently highlighted tab label; it starts as the goods tab and is replaced in
     * ChangBtnStyle.
     */
    private TextView lastTextView;
    private List<BaseFragment> mlist;
    /**
     * Set in doDel; tag-2 requests are only sent from a dialog created after that assignment, so
     * getResult's Update call reaches the fragment the deletion came from.
     */
    private I_GetListListener i_baseFragment;
    /**
     * One edit state shared by both tabs.
     */
    private boolean ISEDIT = false;
    @ViewInject(R.id.fl_inner)
    private FrameLayout fl_inner;

    //记录选中的值
    private int position = 0;

    TipsTwoButtonDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_collect);
        setTitleName("收藏");
        setRightName("编辑");//编辑
        inindata();
        lastTextView = tv_collect_baby;
        // Tag 1 marks the count request.
        doWork(true, 1);
    }

    // 获取宝贝和秀宝的收藏数量
    private void doWork(boolean isShow, int tag) {
        RequestParams params = new RequestParams();
        // Needs a logged-in user, because the user id is read from App info.
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/collect/selectTotalNum.do", MyNoteEntity.class, params, this, tag, isShow);
    }

    private void doWork(boolean isShow, int tag, int position, String usid) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        // Position 0 (goods) sends the ids as goodsCollect, and any other position sends them as
        // showsCollect. urls[position] picks the matching endpoint, so position must be 0 or 1.
        if (position == 0) {
            params.addBodyParameter("goodsCollect", usid);
        } else {
            params.addBodyParameter("showsCollect", usid);
        }
        Log.e("doWork: ===", usid);
        NetManager.doNetWork(this, urls[position], BaseEntity.class, params, this, tag, isShow);
    }

    private String[] urls = {"app/collect/updateGoodsList.do", "app/collect/updateShowsList.do"};

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {
            if (entity instanceof MyNoteEntity) {
                MyNoteInfo info = ((MyNoteEntity) entity).getData();

                String goodsnum = info.getGoodsNum();
                String shownum = info.getShowNum();
                setContent(R.id.tv_collect_baby, "宝贝(" + goodsnum + ")");
                setContent(R.id.tv_collect_supee, "秀宝(" + shownum + ")");

            }
            // Tag 2 is a deletion: the fragment refreshes first, then the counts are fetched
            // again.
            if (entity.getTag() == 2) {
                //更新View;
                i_baseFragment.Update();
                doWork(true, 1);
            }
        } else {
            showToast(entity.getMsg());
        }
    }

    private void inindata() {
        mlist = new ArrayList<BaseFragment>();

        mlist.add(new CollectBabyFragment());
        mlist.add(new CollectSuppeFragment());
        // The order of mlist fixes the page indexes (0 goods, 1 shows) that urls, doWork and
        // onPageSelected rely on.
        FragmentPagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), mlist);
        vp.addOnPageChangeListener(this);
        vp.setAdapter(adapter);
    }

    @OnClick(R.id.tv_collect_baby)
    public void OnClickbaby(View v) {
        vp.setCurrentItem(0);
    }

    @OnClick(R.id.tv_collect_supee)
    public void OnClickSupee(View v) {
        vp.setCurrentItem(1);
    }

    @OnClick(R.id.tv_right)
    public void OnClickRight(View v) {
        if (ISEDIT) {
            ISEDIT = false;
            setRightName("编辑");
        } else {
            ISEDIT = true;
            setRightName("完成");
        }
        // Only the current fragment gets the new state now; the other tab gets it when it is
        // selected in onPageSelected.
        mlist.get(position).upDate(ISEDIT);
        showDeleteLayout(ISEDIT);
    }

    public void showDeleteLayout(boolean isedit) {
        if (isedit) {
            fl_inner.setVisibility(View.VISIBLE);
            // The fragment's getDate result is treated as its list adapter, and the ticked items
            // in it are counted.
            int count = getCount((BaseCommonAdapter) mlist.get(position).getDate());
            tv_del_number.setText("已经选择" + count + "件");
        } else {
            fl_inner.setVisibility(View.GONE);
        }
    }

    /**
     * Counts CollectBabyInfo items whose isShow() is true, meaning ticked; other item types are
     * ignored and a null adapter gives 0. Example: items ticked false, true, true give 2.
     */
    private int getCount(BaseCommonAdapter adapter) {
        int count = 0;
        if (adapter != null) {
            if (adapter.getCount() > 0) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    Object info = adapter.getItem(i);
                    if (info instanceof CollectBabyInfo) {
                        if (((CollectBabyInfo) info).isShow()) {
                            count++;
                        }
                    }
                }
            }
        }
        return count;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // The fragment gets a message with what 1 carrying this activity, then the current edit
        // mode; the delete bar is updated for its items.
        BaseFragment baseFragment = mlist.get(position);
        Message message = new Message();
        message.obj = CollectActivity.this;
        message.what = 1;
        baseFragment.addDate(message);
        baseFragment.upDate(ISEDIT);
        showDeleteLayout(ISEDIT);
        switch (position) {
            case 0:
                ChangBtnStyle(tv_collect_baby);
                break;
            case 1:
                ChangBtnStyle(tv_collect_supee);
                break;
        }
    }

    private void ChangBtnStyle(View v) {
        // Resets the previous tab to grey on a transparent background before highlighting the new
        // one, so selecting the same tab resets it and then highlights it again.
        lastTextView.setTextColor(getResources().getColor(R.color.color_999));
        lastTextView.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        ((TextView) v).setTextColor(getResources().getColor(R.color.colorWhite));
        v.setBackgroundResource(R.drawable.button_fill_green);
        lastTextView = (TextView) v;
    }

    //删除选中的收藏
    @OnClick(R.id.btn_del_collect)
    public void OnclickDel(View view) {
        doDel();
    }

    private void doDel() {

        i_baseFragment = (I_GetListListener) this.mlist.get(position);
        List<CollectBabyInfo> mlist = i_baseFragment.getList();

        if (mlist != null && mlist.size() > 0) {
            String uids = "";
            // The goods tab deletes by goodsId and the shows tab by collectId. The trailing comma
            // is cut off below. Example: ticked goodsIds 5 and 9 give "5,9," and then "5,9".
            for (CollectBabyInfo info : mlist) {
                if (info.isShow()) {
                    if (i_baseFragment instanceof CollectBabyFragment) {
                        uids += info.getGoodsId() + ",";
                    } else {
                        uids += info.getCollectId() + ",";
                    }
                }
            }
            if (uids.length() > 0) {
                uids = uids.substring(0, uids.length() - 1);
                Log.e("uids", uids + "-----");
                // The delete request is only sent from the confirmation dialog's DeleteClick.
                dialog = new TipsTwoButtonDialog(CollectActivity.this, "确认删除吗", new DeleteClick(position, uids));
            } else {
                // Nothing ticked gives a toast; an empty or null list does nothing at all.
                showToast("请选择删除的内容");
            }
        }

    }

    //dialog监听
    class DeleteClick implements View.OnClickListener {
        String ids = "";
        int posi;

        public DeleteClick(int posi, String ids) {
            this.posi = posi;
            this.ids = ids;
        }

        @Override
        public void onClick(View v) {
            // Sends the stored ids as a tag-2 deletion, then closes the dialog.
            doWork(true, 2, position, ids);
            dialog.dismiss();
        }
    }
}
