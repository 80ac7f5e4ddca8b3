/*
 * Lets the user pick a goods style from a server-loaded list and returns it to the caller.
 * onCreate builds an adapter over an empty list and sends the request with tag 1. requestSuccess
 * swaps in the returned data and refreshes the adapter. Tapping a row sends back the style's name
 * and id under "name" and "id" with result code 200, then closes the screen.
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
import com.garteno.wenwanstyle.entity.showtreasure.SelectGoodsStyleList;
import com.garteno.wenwanstyle.entity.showtreasure.SelectGoodsStyleListEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

//款式选择
public class ChooseListActivity extends BaseActivity{

	@ViewInject(R.id.common_listView)
	private ListView common_listView;
	BaseCommonAdapter<SelectGoodsStyleList> adapter;
	List<SelectGoodsStyleList> list;
	String styleId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.common_listview);

		setTitleName("款式选择");
		// Stays empty until the request succeeds, so the list first shows no rows.
		list = new ArrayList<>();
		adapter = new BaseCommonAdapter<SelectGoodsStyleList>(this, list, R.layout.item_text_with_gou) {

			@Override
			public void convert(ViewHolder helper, final SelectGoodsStyleList item, int position) {
				super.convert(helper, item, position);
				helper.setData(R.id.tv_item_kuanshi_name, item);
				
				TextView tv_item_kuanshi_name= helper.getView(R.id.tv_item_kuanshi_name); 
				// Each row's text view gets a white background on every bind.
				tv_item_kuanshi_name.setBackgroundColor(getResources().getColor(R.color.colorWhite));
				helper.setData(R.id.tv_item_kuanshi_name, item.getStyleName());


				// The listener closes over the bound item, so a tap returns the style that row
				// currently shows.
				helper.getConvertView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        Intent intent = new Intent();
						intent.putExtra("name", item.getStyleName());
						intent.putExtra("id", item.getGoodsStyleId());
						setResult(200,intent);
						finish();
					}
				});
			}
		};
		
		SelectGoodsStyleList();
		common_listView.setAdapter(adapter);
	}
	
	/**
	 * 款式列表
	 */
	private void SelectGoodsStyleList(){
		Class<SelectGoodsStyleListEntity> c = SelectGoodsStyleListEntity.class;
		RequestParams params = new RequestParams();
		// Tag 1 ties this request to the matching branch in requestSuccess, and this activity
		// receives the result.
		NetManager.doNetWork(this,"app/goodsStyle/selectGoodsStyleList.do", c, params,this,1,true);
	}
	@Override
	public void requestSuccess(BaseEntity entity) {
		super.requestSuccess(entity);
		// Only tag 1 is handled. A null data field leaves the current rows unchanged.
		if(entity.getTag() == 1){
			if(((SelectGoodsStyleListEntity) entity).getData() != null){
				// Replaces the list reference and hands it to UpDate to refresh the rows.
				list = ((SelectGoodsStyleListEntity) entity).getData();
				adapter.UpDate(list);
			}

		}
	}
}
