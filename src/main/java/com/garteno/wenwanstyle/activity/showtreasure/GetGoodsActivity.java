/*
 * Lets the user pick a second-level goods category from a list handed over in the intent extras
 * under "list". Tapping an entry returns its name and id to the caller with result code 400 and
 * closes the screen.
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
import com.garteno.wenwanstyle.entity.classify.GoodsClassifyListEntity;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取商品
 */
public class GetGoodsActivity extends BaseActivity {
    @ViewInject(R.id.common_listView)
    private ListView common_listView;
    List<GoodsClassifyListEntity> list;
    BaseCommonAdapter<GoodsClassifyListEntity> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.common_listview);
        setTitleName("");
        list = new ArrayList<>();
        // The extras bundle must be present: b is used without a check, and the list read from it
        // replaces the empty one created above.
        Bundle b = getIntent().getExtras();
        list = (List<GoodsClassifyListEntity>) b.getSerializable("list");
        adapter = new BaseCommonAdapter<GoodsClassifyListEntity>(this, list, R.layout.item_text_with_gou) {

            @Override
            public void convert(ViewHolder helper, final GoodsClassifyListEntity item, int position) {
                super.convert(helper, item, position);
                helper.setData(R.id.tv_item_kuanshi_name, item);
                TextView tv = (TextView) helper.getView(R.id.tv_item_kuanshi_name);
                tv.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                helper.setData(R.id.tv_item_kuanshi_name,item.getClassifyName());
                // The whole row is the tap target. The picked name and id travel back in the
                // result intent under "name" and "id".
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it=new Intent();
                        it.putExtra("name",item.getClassifyName());
                        it.putExtra("id",item.getGoodsClassifyId());
                        setResult(400, it);
                        finish();
                    }
                });
            }
        };
        common_listView.setAdapter(adapter);
    }


}
