/*
 * Shows one page of a paged grid of strings, eight items per page, taking the page index and the
 * full list from its arguments. The inflated view is cached in a field. When onCreateView runs
 * again, that same view is detached from its old parent and returned instead of being rebuilt.
 * Tapping a cell passes its position to the adapter and redraws the grid.
 */
package com.garteno.wenwanstyle.activity.mine.lingjuan_vp_grid;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class Ljzx_GridFragment extends BaseFragment {

    private int index = -1;
    private GridView gv;
    private Ljzx_GridBaseAdapter adapter;
    private View view;
    private FragmentActivity context;
    private List<String> modelList;

    /**
     * Index and list travel in the arguments Bundle because fragment arguments are kept when the
     * fragment is recreated, while plain fields are not.
     */
    public static Ljzx_GridFragment newInstance(final int index, ArrayList<String> modelList) {
        Ljzx_GridFragment gf = new Ljzx_GridFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putStringArrayList("model", modelList);
        gf.setArguments(bundle);
        return gf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            context = getActivity();
            Bundle bundle = getArguments();
            index = bundle.getInt("index");
            modelList = bundle.getStringArrayList("model");
            List<String> newModels;
            //每一页显示8个item，最后一页截取到modelList末尾
            if ((index * 8 + 8) >= modelList.size()) {
                newModels = modelList.subList(index * 8, modelList.size());
            } else {
                newModels = modelList.subList(index * 8, index * 8 + 8);
            }


            Log.i("tag","当前页数是"+index+"view是null哦");
            view = LayoutInflater.from(context).inflate(R.layout.fc_recomseller_grid, container, false);
            gv = (GridView) view.findViewById(R.id.gridview);

            //设置适配器
            ArrayList<String> text=new ArrayList<String>();
            // Copies the subList view into a new ArrayList, so the adapter holds its own list
            // rather than a view backed by modelList.
            text.addAll(newModels);
            adapter = new Ljzx_GridBaseAdapter(context, text);
            gv.setAdapter(adapter);
            //添加点击事件
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The position is the index within this page's list, not within the full
                    // modelList.
                    adapter.setSeclection(i);
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            Log.i("tag","当前页数是"+index+"view不不不是null哦");
            // A view can have only one parent, so it must be removed from the old container before
            // the caller attaches it to a new one, or adding it would throw.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        
        Log.i("tag","当前页数是"+index);
        return view;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void initView(View v) {

    }

    @Override
    public void initData() {

    }
}
