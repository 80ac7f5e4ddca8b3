/*
 * Screen for filing a report about an item identified by the id, group_id and type extras. On
 * commit it needs non-empty text, then asks for confirmation in a two-button dialog. Confirming
 * posts the text and ids to the report endpoint, with this activity as listener. The result comes
 * back through requestSuccess, which shows a toast and closes the screen, or requestFailed, which
 * shows the server's message.
 */
package com.garteno.wenwanstyle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class JuBaoActivity extends BaseActivity {
	@ViewInject(R.id.et_jubao_content)
	private EditText et_jubao_content;
	private String id = "";
	private String groupId = "";
	private String type = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_ju_bao);
		setTitleName("举报");
		Bundle bundle = getIntent().getExtras();

		id = bundle.getString("id", "");
		groupId = bundle.getString("group_id", "");
		// A missing type extra gives an empty string and replaces the "0" set at field
		// initialization; the same empty default applies to id and group_id.
		type = bundle.getString("type", "");

	}

	TipsTwoButtonDialog dialog;

	@OnClick(R.id.btn_commit)
	public void commitClick(View view) {
		// Read once and captured as final, so the dialog's listener sends the text as it was when
		// commit was pressed, not any later edit.
		final String comment = et_jubao_content.getText().toString();
		if (TextUtils.isEmpty(comment)) {
			showToast("请输入举报内容");
		} else {
			dialog = new TipsTwoButtonDialog(this, "是否确认举报",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The request is started before the dialog is dismissed; its outcome
							// arrives later through the callbacks below.
							juBao(comment);
							dialog.dismiss();
						}
					});
		}

	}

	private void juBao(String comment) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", App.getInstance().getInfo()
				.getUserid());
		params.addBodyParameter("showId", id);
		params.addBodyParameter("content", comment);
		params.addBodyParameter("type", type);
		params.addBodyParameter("groupId", groupId);
		// Request tag 1 with StringEntity as the response type.
		NetManager.doNetWork(this, "app/show/saveReport.do", StringEntity.class,
				params, this, 1, true);
	}

	@Override
	public void requestFailed(BaseEntity entity) {
		super.requestFailed(entity);
		showToast(entity.getMsg());
	}

	@Override
	public void requestSuccess(BaseEntity entity) {
		super.requestSuccess(entity);
		showToast("举报成功");
		// The screen closes only on success; after a failure the typed text stays in place for
		// another try.
		finish();

	}

}
