/*
 * Shows a bottom popup with three linked wheels for province, city and district, filled from a
 * SQLite table in which each row's parent_code holds the code of its parent row. The caller passes
 * the province list to setProvince, which fills the province wheel and then queries the cities of
 * the selected province and the districts of the selected city. Turning the province or city wheel
 * re-runs the queries for the levels below it through onChanged. Confirm re-reads the current
 * lists, reports the chosen names and codes to the listener, then dismisses. Showing the popup
 * dims the activity window, and dismissing it restores full opacity.
 */
package com.prilaza.store.ui.address.view;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;
import com.prilaza.store.model.Area;
import com.prilaza.store.ui.address.view.adapter.CursorWheelAdapter;
import com.prilaza.store.ui.address.view.listener.OnAddressChangeListener;
import com.prilaza.store.ui.address.view.wheelview.MyOnWheelChangedListener;
import com.prilaza.store.ui.address.view.wheelview.MyWheelView;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddressWheel implements MyOnWheelChangedListener {

    @BindView(R.id.province_wheel)
    MyWheelView provinceWheel;
    @BindView(R.id.city_wheel)
    MyWheelView cityWheel;
    @BindView(R.id.district_wheel)
    MyWheelView districtWheel;

    private View parentView;

    /**
     * The activity whose window attributes are dimmed and restored; it is also the context handed
     * to every wheel adapter.
     */
    private Activity context; // 上下文
    /**
     * Queried for cities and districts on every province or city change and on confirm; it is
     * never closed here.
     */
    private SQLiteDatabase db = null;
    private PopupWindow popupWindow = null;

    /**
     * The activity window's attribute object: show sets its alpha to 0.6, and the dismiss listener
     * sets the same object back to 1.0.
     */
    private LayoutParams layoutParams = null;
    private LayoutInflater layoutInflater = null;

    /**
     * Must be set through setProvince before any wheel change or confirm, because updateCity,
     * updateDistrict and confirm all index into it.
     */
    private List<Area> province = null;// 缓存省份列表

    private OnAddressChangeListener onAddressChangeListener = null;

    /**
     * The view and popup are built at once, so the bound wheel fields exist before setProvince or
     * show is called.
     */
    public ChooseAddressWheel(Activity context, SQLiteDatabase db) {
        this.context = context;
        this.db = db;
        init();
    }

    private void init() {
        // Read once; later dimming edits this same instance and applies it again.
        layoutParams = context.getWindow().getAttributes();
        layoutInflater = context.getLayoutInflater();
        initView();
        initPopupWindow();
    }


    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    private void initView() {
        // Inflated without a parent because the popup window becomes its container.
        parentView = layoutInflater.inflate(R.layout.choose_city_layout, null);
        // Binding must come before the calls below, since the wheel fields stay null until bound.
        ButterKnife.bind(this, parentView);
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);

        // Registering this object on all three wheels routes every selection change into
        // onChanged, which tells them apart by identity.
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
    }

    /**
     * 初始化popWindow
     */
    private void initPopupWindow() {
        // The height is 40% of the screen height, truncated by the cast; for example, a 1920 px
        // screen gives 768 px.
        popupWindow = new PopupWindow(parentView, MarginLayoutParams.MATCH_PARENT,
                (int) (getScreenHeight(context) * 0.4));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_push_bottom);// 设置动画
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置背景
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        // popWindow消失监听方法
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutParams.alpha = 1.0f;
                context.getWindow().setAttributes(layoutParams);
                popupWindow.dismiss();
            }
        });
    }

    // 对外公开的弹出方法
    public void show(View v) {
        // Dims the activity behind the popup; only the dismiss listener undoes this, so every exit
        // path must go through dismiss.
        layoutParams.alpha = 0.6f;
        context.getWindow().setAttributes(layoutParams);
        // The popup is pinned to the bottom of the window that holds v, with no offset.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    // 填充各级列表
    private void bindData() {
        // After the province adapter is replaced, cities and then districts are reloaded so all
        // three wheels match the current province index.
        provinceWheel.setViewAdapter(new CursorWheelAdapter(context, province));
        updateCity();
        // updateCity already refreshes districts when the province has cities; this call refreshes
        // them again from the same current items.
        updateDistrict();
    }

    // 填充省份列表
    public void setProvince(List<Area> province) {
        // The list should not be empty, because the province wheel's current index is used to read
        // from it at once.
        this.province = province;
        bindData();
    }

    // 更新城市列表
    private void updateCity() {
        // The code of the selected province becomes the parent_code for the city query.
        int index = provinceWheel.getCurrentItem();
        String currentCode = province.get(index).code;
        String sql = "select * from DBTable_CityArea where parent_code=" + currentCode;
        Cursor cities = db.rawQuery(sql, null);
        List<Area> cityList = cursorToList(cities);

        // When the province has no cities, the city wheel keeps its previous adapter and the
        // districts are not refreshed here.
        if (cityList != null && cityList.size() > 0) {
            cityWheel.setViewAdapter(new CursorWheelAdapter(context, cityList));
            // Resetting to the first city keeps the city index inside the new list before the
            // districts are looked up.
            cityWheel.setCurrentItem(0);

            updateDistrict();
        }


    }

    // 更新地区列表
    private void updateDistrict() {

        // The city list is queried again rather than read from the city adapter, so the result
        // depends on the province and city wheel indexes matching the database.
        int provinceIndex = provinceWheel.getCurrentItem();
        String currentProvinceCode = province.get(provinceIndex).code;
        String citySql = "select * from DBTable_CityArea where parent_code=" + currentProvinceCode;
        Cursor cities = db.rawQuery(citySql, null);
        List<Area> cityList = cursorToList(cities);

        int cityIndex = cityWheel.getCurrentItem();
        String currentCityCode = cityList.get(cityIndex).code;
        String districtSql = "select * from DBTable_CityArea where parent_code=" + currentCityCode;
        Cursor districts = db.rawQuery(districtSql, null);
        List<Area> districtList = cursorToList(districts);

        // An empty district list still gets an empty adapter, so the wheel clears instead of
        // showing the previous city's districts.
        if (districtList != null && districtList.size() > 0) {
            districtWheel.setViewAdapter(new CursorWheelAdapter(context, districtList));
            districtWheel.setCurrentItem(0);
        } else {
            List<Area> areaList = new ArrayList<>();

            districtWheel.setViewAdapter(new CursorWheelAdapter(context, areaList));
        }

    }

    // 将查询结果转换为地区列表
    private List<Area> cursorToList(Cursor cursor) {
        // Each row is read by column name into a new Area. For an empty cursor, moveToFirst finds
        // no row and isAfterLast is true at once, so an empty list is returned.
        List<Area> areaList = new ArrayList<>();
        int codeColumn = cursor.getColumnIndex("code");
        int nameColumn = cursor.getColumnIndex("name");
        int parentCodeColumn = cursor.getColumnIndex("parent_code");
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Area area = new Area();
            area.code = cursor.getString(codeColumn);
            area.name = cursor.getString(nameColumn);
            area.parentCode = cursor.getString(parentCodeColumn);
            areaList.add(area);
        }
        // The cursor is closed here, so callers must not use it after this call.
        cursor.close();
        return areaList;
    }

    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {

        // A province change rebuilds cities and then districts, a city change rebuilds only
        // districts, and a district change needs no further work.
        if (wheel == provinceWheel) {
            updateCity();
        } else if (wheel == cityWheel) {
            updateDistrict();
        } else if (wheel == districtWheel) {

        }
    }

    @OnClick(R.id.confirm_button)
    public void confirm() {

        // With no listener set, confirm only dismisses the popup.
        if (onAddressChangeListener != null) {
            // The area name and code stay empty strings when the selected city has no districts.
            String areaName = "";
            String areaCode = "";

            // The city and district lists are queried again from the current wheel positions
            // instead of being kept from the last update.
            int provinceIndex = provinceWheel.getCurrentItem();
            String currentProvinceCode = province.get(provinceIndex).code;
            String citySql = "select * from DBTable_CityArea where parent_code=" + currentProvinceCode;
            Cursor cities = db.rawQuery(citySql, null);
            List<Area> cityList = cursorToList(cities);

            int cityIndex = cityWheel.getCurrentItem();
            String currentCityCode = cityList.get(cityIndex).code;
            String districtSql = "select * from DBTable_CityArea where parent_code=" + currentCityCode;
            Cursor districts = db.rawQuery(districtSql, null);
            List<Area> districtList = cursorToList(districts);


            int districtIndex = districtWheel.getCurrentItem();


            String provinceName = province.get(provinceIndex).name;
            String provinceCode = province.get(provinceIndex).code;

            String cityName = cityList.get(cityIndex).name;
            String cityCode = cityList.get(cityIndex).code;

            if (districtList.size() > 0) {
                areaName = districtList.get(districtIndex).name;
                areaCode = districtList.get(districtIndex).code;
            }

            onAddressChangeListener.onAddressChange(provinceName, cityName, areaName, provinceCode, cityCode, areaCode);

        }
        // Confirm dismisses in every case, which runs the dismiss listener that restores window
        // opacity.
        cancel();
    }

    @OnClick(R.id.cancel_button)
    public void cancel() {
        popupWindow.dismiss();
    }

    // 设置监听器
    public void setOnAddressChangeListener(
            OnAddressChangeListener onAddressChangeListener) {
        this.onAddressChangeListener = onAddressChangeListener;
    }
}
