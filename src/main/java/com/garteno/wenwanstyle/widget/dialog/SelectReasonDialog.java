/*
 * Bottom-anchored list dialog with a title, built from the "title", "tag" and "text_list"
 * arguments, which must be set before showDialog. Tapping a row sends the row's position as the
 * flag, the row view, and a bundle with the row text under "name". For tag "1" or "2", the bundle
 * also carries that tag under "tag"; then the dialog closes.
 */
package com.garteno.wenwanstyle.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;

import java.util.List;

public class SelectReasonDialog extends BaseDialog {
    TextView tv_dialog_title;
    ListView lv_list;
    String title;
    List<String> list;
    /**
     * The initial "0" is replaced by the "tag" argument in onCreateView.
     */
    String tag="0";
    
    Context context;
    BaseCommonAdapter<String> adapter;
    public SelectReasonDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_select_reason;
    }

    @Override
    protected void onCreateView(View view) {
    	
    	title = getArguments().getString("title");
    	tag=getArguments().getString("tag");
    	list = getArguments().getStringArrayList("text_list");
    	
        setGravity(POSTOPTION.BOTTOM);
        tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        lv_list = (ListView)view.findViewById(R.id.lv_list);

        tv_dialog_title.setText(title);

        // Runs after lv_list is found, since the adapter is attached to it.
        getAdapter();
    }

    @Override
    protected int setPaddingWith() {
        return 0;
    }



    private void getAdapter(){
        adapter = new BaseCommonAdapter<String>(context,list,R.layout.item_text) {
            @Override
            public void convert(final ViewHolder helper, final String item, final int position) {
                super.convert(helper, item, position);
                helper.setData(R.id.tv_text, item);
                // The handler is set again on each bind, so a recycled row reports the item and
                // position it currently shows.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name",item);
                        // Any other tag leaves "tag" out of the bundle; e.g. tag "0" sends only
                        // "name".
                        switch (SelectReasonDialog.this.tag) {
						case "1":
							bundle.putString("tag", "1");
							break;
						case "2":
							bundle.putString("tag", "2");
							break;
						default:
							break;
						}
                        SelectReasonDialog.this.listener.OnItemClick(position, helper.getConvertView(), bundle);
                        SelectReasonDialog.this.CloseDialog();
                    }
                });
            }
        };
        lv_list.setAdapter(adapter);
    }
}
