/*
 * Forwards every BaseState call to the current state, starting with WaitPayState until setState
 * swaps it. create asks the state for head, center and bottom views and adds each non-null one to
 * its matching container, skipping null containers. setDate must follow create, because states
 * fill fields that their add methods set.
 */
package com.garteno.wenwanstyle.utils.state;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;

public class StateManager implements BaseState {
	BaseState baseState;
	Context context;
	public StateManager(Context context) {
		baseState = new WaitPayState();
		this.context = context;
	}
	
	 public void setState(BaseState baseState){
		 this.baseState = baseState;
	 }
	
	 public void create(LinearLayout head, LinearLayout center, LinearLayout bottom) {

		 View headView = null;
		 View centerView = null;
		 View bottomView = null;
		 // Each add method runs twice, once for the check and once for the value, so the state
		 // inflates twice and its kept TextViews point at the second views, which are the ones
		 // attached below.
		 if (addHeadView(context) != null) {
			 headView = addHeadView(context);
		 }
		 if (addCenterView(context) != null) {
			 centerView = addCenterView(context);
		 }
		 if (addBottomView(context) != null) {
			 bottomView = addBottomView(context);
		 }
		 if (headView != null && head != null) {
			 head.addView(headView);
		 }
		 if (centerView != null && center != null) {
			 center.addView(centerView);
		 }
		 if (bottomView != null && bottom != null) {
			 bottom.addView(bottomView);
		 }
	 }

	 @Override
	 public View addHeadView(Context context) {
		 return baseState.addHeadView(context);
	 }

	 @Override
	 public View addBottomView(Context context) {
		 return baseState.addBottomView(context);
	 }

	 @Override
	 public View addCenterView(Context context) {
		 return baseState.addCenterView(context);
	 }

	 @Override
	 public void setDate(Bundle bundle) {
		 baseState.setDate(bundle);
	 }

    @Override
    public void setListener(OnItemClickListener listener) {
        baseState.setListener(listener);
    }
}
