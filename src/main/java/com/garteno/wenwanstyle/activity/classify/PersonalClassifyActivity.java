/*
 * Shows the signed-in user's custom categories as child views of a RevolveView and mirrors them
 * into a local table through LocalClassDao. Each onResume wipes the table and fetches the list
 * again, so returning from the editor opened by the right-hand button shows the new list. Tapping
 * a child opens GoodsListActivity with that category's name and second type.
 */
package com.garteno.wenwanstyle.activity.classify;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.db.LocalClassDao;
import com.garteno.wenwanstyle.entity.classify.PersonClassData;
import com.garteno.wenwanstyle.entity.classify.PersonClassEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.widget.CircleImageView;
import com.garteno.wenwanstyle.widget.RevolveView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class PersonalClassifyActivity extends BaseActivity implements RevolveView.ChickChildListener {

    @ViewInject(R.id.revolveView)
    private RevolveView revolveView;
    /**
     * Holds the list last received, in the same order the children were added, so a tap position
     * can index it.
     */
    List<PersonClassData> personData;
    LocalClassDao localClassDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_personal_classify);
        setTitleName("个性推荐");
        setRightName("编辑");
        localClassDao = new LocalClassDao(this);
        personData = new ArrayList<>();
        revolveView.setonChickChildListener(this);
    }

    private void getPersonClass() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/user/getUserCustomtypeList", PersonClassEntity.class, params, this, 1, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The local table is cleared before the request and refilled only in requestSuccess, so
        // after a failed request it stays empty.
        localClassDao.deleteAll();
        getPersonClass();
    }

    @Override
    public void clickRight() {
        super.clickRight();
        // Opens the editor with request code 500 and no extras; the list refreshes on return
        // through onResume.
        InputActivityForResult(AddNewTypeActivity.class,null,500);

    }

    private View getItemView(PersonClassData data) {
        // Inflated with a null parent, so the view gets its layout parameters when RevolveView
        // adds it.
        View view = getLayoutInflater().inflate(R.layout.item_my_classify, null, false);
        CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.circle_img);
        TextView tv_classify_name = (TextView) view.findViewById(R.id.tv_classify_name);
        getImageLoader().displayImage(data.getClassifyImg(),circleImageView, ImageLoaderOptionUtil.getDefault300());
        tv_classify_name.setText(data.getClassifyName());
        view.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        showToast(entity.getMsg());
    }

    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        // Every response here is cast to PersonClassEntity, since getPersonClass is the only
        // request this screen issues. Null data leaves the current children and personData as they
        // were.
        if (((PersonClassEntity) entity).getData() != null) {
            personData = ((PersonClassEntity) entity).getData();
            // Children are cleared before adding so repeated onResume calls do not stack
            // duplicates; each item is also inserted into the freshly cleared local table.
            revolveView.Empty();
            for (PersonClassData data : personData) {
                revolveView.addChildBotton(getItemView(data));
                localClassDao.insert(data);
            }
        }
    }

    @Override
    public void setChickChildListener(View v, int position) {
        Bundle bundle = new Bundle();
        // Tap positions are treated as starting at 1, so position 1 maps to personData index 0.
        // The extras match what GoodsListActivity reads in onCreate.
        PersonClassData item = personData.get(position-1);
        bundle.putString("type_name", item.getClassifyName());
        bundle.putString("type_id", item.getSecondType());
        InputActivity(GoodsListActivity.class, bundle);
    }
}
