/*
 * Lets the user pick a material category in two steps. It loads the top-level categories from the
 * server under tag 1, and a tap opens GetGoodsActivity with that entry's sub-list. When the second
 * screen returns a result, this screen forwards the same intent to its own caller with code 400
 * and finishes. The caller therefore receives the name and id chosen on the second screen.
 */
package com.garteno.wenwanstyle.activity.showtreasure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.classify.ClassifyEntity;
import com.garteno.wenwanstyle.entity.classify.ClassifyList;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取商品分类
 */
public class GetGoodsClassifyActivity extends BaseActivity {
    @ViewInject(R.id.common_listView)
    private ListView common_listView;
    List<ClassifyList> list;
    BaseCommonAdapter<ClassifyList> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.common_listview);
        setTitleName("材质选择");
        list = new ArrayList<>();
        // The adapter starts with an empty list and is filled when the classify response arrives
        // in requestSuccess.
        adapter = new BaseCommonAdapter<ClassifyList>(this, list, R.layout.item_text_with_gou) {
            @Override
            public void convert(ViewHolder helper, final ClassifyList item, int position) {
                super.convert(helper, item, position);
                TextView tv = (TextView) helper.getView(R.id.tv_item_kuanshi_name);
                tv.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                helper.setData(R.id.tv_item_kuanshi_name, item.getClassifyName());
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle b = new Bundle();
                        // The sub-list is passed as a Serializable, so its element type has to be
                        // serializable for the bundle to accept it.
                        b.putSerializable("list", (Serializable) item.getGoodsClassifyList());
                        // Request code 300 is what onActivityResult matches to recognise the
                        // sub-category pick.
                        InputActivityForResult(GetGoodsActivity.class, b, 300);
                    }
                });
            }
        };
        // The request is only started here; the adapter attached on the next line shows nothing
        // until requestSuccess calls UpDate.
        getClassifyList();
        common_listView.setAdapter(adapter);
    }

    private void getClassifyList() {
        RequestParams params = new RequestParams();
        NetManager.doNetWork(this, "app/goods/getGoodsClassify", ClassifyEntity.class, params, this, 1, true);
    }

    @Override
    public void requestSuccess(BaseEntity s) {
        super.requestSuccess(s);
        // Tag 1 is the only request this screen sends. A null data list leaves the current
        // contents in place.
        if (s.getTag() == 1 && ((ClassifyEntity) s).getData() != null) {
            list = ((ClassifyEntity) s).getData();
            adapter.UpDate(list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode and a non-null intent are checked, not resultCode. Leaving the second
        // screen without picking gives null data, so this screen stays open for another choice.
        if (requestCode == 300) {
            if (data != null) {
                if (data != null) {
                    // The child's intent is passed on unchanged, so the "name" and "id" extras
                    // reach this screen's caller.
                    setResult(400, data);
                    finish();
                }
            }
        }
    }
}
