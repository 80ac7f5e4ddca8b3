/*
 * Bottom-anchored picker with three cascading wheels for province, city and district, all loaded
 * through AreaDao. Moving the province wheel reloads the city list and resets it to its first
 * entry, which in turn reloads the district list. Moving the city wheel reloads only the
 * districts. The selected names are kept in divisionName, cityString and dString, and the confirm
 * button tv_bt2 passes them to the listener in a bundle under flag 0.
 */
package com.garteno.wenwanstyle.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.adapter.WheelApadter;
import com.garteno.wenwanstyle.db.AreaDao;
import com.garteno.wenwanstyle.db.AreaModel;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class CityDialig extends BaseDialog implements  OnWheelChangedListener, View.OnClickListener {

    private Context context;

    private WheelView id_province, id_city, id_district;

    /**
     * Replaced together with the wheel adapters, so each wheel index maps into its matching list.
     */
    private List<AreaModel> citylist;
    private List<AreaModel> dlist;
    private List<AreaModel> province_list;

    private String divisionName;
    private String cityString;
    private String dString;
    private AreaDao dao;

    public CityDialig(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_city;
    }

    @Override
    protected int setPaddingWith() {
        return 0;
    }

    @Override
    protected void onCreateView(View view) {
        // Takes effect because BaseDialog applies the position after this method returns.
        setGravity(POSTOPTION.BOTTOM);
        dao = AreaDao.getInstance();
        // Provinces are the entries returned for the argument "1"; the province wheel keeps this
        // list, as it is only loaded here.
        province_list = dao.getCityList("1", context);
        id_province = (WheelView) view.findViewById(R.id.id_province);
        id_city = (WheelView) view.findViewById(R.id.id_city);
        id_district = (WheelView) view.findViewById(R.id.id_district);

        id_province.addChangingListener(this);
        id_city.addChangingListener(this);
        id_district.addChangingListener(this);

        id_province.setVisibleItems(7);
        id_city.setVisibleItems(7);
        id_district.setVisibleItems(7);
        id_province.setViewAdapter(new WheelApadter<AreaModel>(context, province_list));
        view.findViewById(R.id.tv_bt1).setOnClickListener(this);
        view.findViewById(R.id.tv_bt2).setOnClickListener(this);
        // Called last, after all three wheels are found and hooked up, so the first cascade can
        // fill the city and district wheels and set the initial names.
        updateCities();
    }

    private void updateCities() {
        int pCurrent = id_province.getCurrentItem();
        AreaModel province = province_list.get(pCurrent);
        divisionName = province.getDivisionName();
        citylist = dao.getChildByPidt(province.getId() + "", context);
        id_city.setViewAdapter(new WheelApadter<AreaModel>(context, citylist));
        // A new province starts at its first city; updateAreas then picks, for example, the first
        // city and that city's first district.
        id_city.setCurrentItem(0);
        updateAreas(citylist);
    }

    /**
     * Updates the district wheel
     */
    private void updateAreas(List<AreaModel> clist) {
        int pCurrent = id_city.getCurrentItem();
        AreaModel city = clist.get(pCurrent);
        cityString = city.getDivisionName();
        dlist = dao.getChildByPidt(city.getId() + "", context);
        // The district name is taken from the first district when the city has districts;
        // otherwise dString is cleared.
        if (dlist != null && dlist.size() > 0) {
            dString = dlist.get(0).getDivisionName();
        } else {
            dString = "";
        }
        id_district.setViewAdapter(new WheelApadter<AreaModel>(context, dlist));
        id_district.setCurrentItem(0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        switch (wheel.getId()) {
            case R.id.id_province:
                updateCities();
                break;

            case R.id.id_city:
                updateAreas(citylist);
                break;

            case R.id.id_district:
                int pCurrent = id_district.getCurrentItem();
                if (dlist != null) {
                    // Uses the current wheel position as an index into the list that feeds the
                    // district wheel.
                    dString = dlist.get(pCurrent).getDivisionName();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bt2&&listener!=null) {
            Bundle bundle = new Bundle();
            bundle.putString("province", divisionName);
            bundle.putString("city", cityString);
            bundle.putString("district", dString);
            listener.OnItemClick(0, null, bundle);
        }
        // Any tap, confirm or cancel, closes the dialog; without a listener, confirm just closes
        // it.
        CloseDialog();
    }
}
