/*
 * Lets the user view and edit a pickup-point record (name, phone, detailed address, coordinates
 * and region) and submit it through AddressSetPresenter. initView finds the views, subscribes to
 * the "position" bus event, sets listeners and then asks the presenter to load the saved record,
 * whose result reaches showGetAddressResult and fills the form through initData. Coordinates and
 * region come either from that record or from a "position" event, and are held in fields until
 * save. Saving checks the inputs, asks for confirmation in a dialog, then sends everything
 * together with the SHOP_ID stored in preferences, and a successful save reaches
 * showSetAddressResult.
 */
package com.telbenix.tutuyoudian.activity.driver.addressset;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.WebActivity;
import com.telbenix.tutuyoudian.activity.position.PositionActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.bean.BaseSearchResult;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import rx.functions.Action1;

public class AddressSetActivty extends BaseActivity<AddressSetPresenter, AddressSetModel> implements
        AddressSetContract.View {
    private EditText etDriverPhone;
    private EditText etDriverAddress;
    private TextView tvSave;
    private TextView tvSelectAddress;
    private ImageView iv_study;
    /**
     * address and phone are overwritten from the inputs on every save click and from the server
     * record in initData.
     */
    private String address = null;
    private String phone = null;
    /**
     * Stays null until a loaded record supplies an id, and is sent unchanged with every save.
     */
    private String addressId = null;
    /**
     * Start empty; an empty latitude blocks saving until a location is loaded or picked.
     */
    private String longitude = "";
    private String latitude = "";
    private String oldAddress;
    private EditText etDriverName;
    /**
     * Filled only by the position event, except district, which initData also restores; province
     * and city stay null until a position event arrives.
     */
    private String province;
    private String city;
    private String district;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("自提点设置");
        etDriverPhone = ((EditText) findViewById(R.id.etDriverPhone));
        etDriverAddress = ((EditText) findViewById(R.id.etDriverAddress));
        tvSave = ((TextView) findViewById(R.id.tvSave));
        tvSelectAddress = ((TextView) findViewById(R.id.tvSelectAddress));
        iv_study = ((ImageView) findViewById(R.id.iv_study));
        etDriverName = ((EditText) findViewById(R.id.etDriverName));
        // Subscriptions and listeners are in place before the load request starts, since its
        // result arrives later and writes into these views.
        initRxBus();
        initListener();
        mPresenter.getAddress();
    }

    private void initRxBus() {
        mRxManager.on("position", new Action1<BaseSearchResult.SearchData>() {
            @Override
            public void call(BaseSearchResult.SearchData s) {
                // If any part of the event is missing, the exception is printed and fields
                // assigned before the failing step keep their new values.
                try {
                    longitude = s.getLocation().getLng();
                    latitude = s.getLocation().getLat();
                    province = s.getAd_info().getProvince();
                    city = s.getAd_info().getCity();
                    district = s.getAd_info().getDistrict();

                    // Strips the province and city names out of the full address so the prefill
                    // starts below city level; "GuangdongShenzhenNanshan Rd 1" with province
                    // "Guangdong" and city "Shenzhen" becomes "Nanshan Rd 1", then the title is
                    // appended.
                    String s1 = s.getAddress();
                    if (s1.contains(province)) {
                        s1 = s1.replace(province, "");
                    }
                    if (s1.contains(city)) {
                        s1 = s1.replace(city, "");
                    }

                    // Only fills the detailed address when the field is blank, so text the user
                    // typed is not replaced; the district label is always updated.
                    if (TextUtils.isEmpty(etDriverAddress.getText().toString().trim())){
                        etDriverAddress.setText(s1 + s.getTitle());
                    }
                    tvSelectAddress.setText(district);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initListener() {
        tvSave.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Final because the dialog's confirm listener captures it.
                        final String userName = etDriverName.getText().toString().trim();
                        address = etDriverAddress.getText().toString().trim();
                        phone = etDriverPhone.getText().toString().trim();
                        // Checks run in order name, picked location, detailed address, phone; the
                        // first failure shows a toast and returns without opening the dialog.
                        if (TextUtils.isEmpty(userName)) {
                            showShortToast("请输入名称");
                            return;
                        }
                        if (TextUtils.isEmpty(latitude)) {
                            showShortToast("请选择地址");
                            return;
                        }
                        if (TextUtils.isEmpty(address)) {
                            showShortToast("请输入详细地址");
                            return;
                        }
                        // Removes spaces inside the text too, so "Rd 1 Unit 2" becomes "Rd1Unit2";
                        // this cleaned value is both shown in the dialog and sent.
                        address = address.trim().replace(" ", "");
                        if (TextUtils.isEmpty(phone)) {
                            showShortToast("请输入联系电话");
                            return;
                        }

                        CustomDialog dialog = new CustomDialog(mContext);
                        dialog.setMessage("请参照示例\n确定您的自提点地址为\n" + "\"" + address + "\"");
                        dialog.setNegativeButton("取消", null);
                        // The request is sent only from the positive button; SHOP_ID is read from
                        // preferences at that moment.
                        dialog.setPositiveButton("确定修改", new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void click(CustomDialog dialog) {
                                mPresenter.setAddress(userName, PreferencesUtils.getString(mContext, "SHOP_ID"), address, phone, addressId, longitude, latitude, province, city, district);
                            }
                        });
                        dialog.show();
                    }
                });
        tvSelectAddress.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the location picker used to choose coordinates and district.
                        startActivity(PositionActivity.class);
                    }
                });
        iv_study.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens WebActivity with the title and url extras.
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("title", "自提点设置");
                        intent.putExtra("url", "https://management.example//mp/fuwenben.html?id=297e5e0e6e3afe0e016e3b15fdfd");
                        startActivity(intent);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_set;
    }

    /**
     * Loading and error callbacks are empty, so messages passed to showErrorTip produce no
     * feedback on this screen.
     */
    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * With code "1" and a data object the form is filled; code "1" with null data toasts the
     * message, and any other code toasts it through ToastUitl. The whole result is logged as JSON
     * first.
     */
    @Override
    public void showGetAddressResult(BaseBeanResult baseBeanResult) {
        try {
            Log.e("小区长自提地址", "" + new Gson().toJson(baseBeanResult));
            if (baseBeanResult != null) {
                if ("1".equals(baseBeanResult.getCode())) {
                    if (baseBeanResult.getData() != null) {
                        if (baseBeanResult.getData().getObject() != null) {
                            initData(baseBeanResult.getData().getObject());
                        }
                    } else {
                        if (baseBeanResult.getMsg() != null) {
                            showShortToast(baseBeanResult.getMsg());
                        }
                    }
                } else {
                    if (baseBeanResult.getMsg() != null) {
                        ToastUitl.showShort(mContext, baseBeanResult.getMsg());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A returned data object refreshes the form; code "1" with non-null data also sets result 555
     * and closes the screen. Any non-null message is toasted in every case.
     */
    @Override
    public void showSetAddressResult(BaseBeanResult baseBeanResult) {
        if (baseBeanResult != null) {
            try {
                if (baseBeanResult.getData() != null) {
                    if (baseBeanResult.getData().getObject() != null) {
                        initData(baseBeanResult.getData().getObject());
                    }
                    if (baseBeanResult.getCode() != null && "1".equals(baseBeanResult.getCode())) {
                        setResult(555);
                        finish();
                    }
                }
                if (baseBeanResult.getMsg() != null) {
                    showShortToast(baseBeanResult.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies only non-null fields into the views and state; a longitude of "0.0" counts as unset,
     * so latitude stays empty and saving is blocked until a location is picked. Province and city
     * are not restored here.
     */
    private void initData(BaseObject baseObject) {
        if (baseObject.getUserName() != null) {
            etDriverName.setText(baseObject.getUserName());
        }
        if (baseObject.getAddressId() != null) {
            addressId = baseObject.getAddressId();
        }
        if (baseObject.getAddress() != null) {
            address = baseObject.getAddress();
            etDriverAddress.setText(address);
            oldAddress = baseObject.getAddress();
        }
        if (baseObject.getPhone() != null) {
            phone = baseObject.getPhone();
            etDriverPhone.setText(phone);
        }
        if (baseObject.getLongitude() != null && !baseObject.getLongitude().equals("0.0")) {
            longitude = baseObject.getLongitude();
            latitude = baseObject.getLatitude();
        }
        if (baseObject.getDistrict() != null) {
            tvSelectAddress.setText(baseObject.getDistrict());
            district = baseObject.getDistrict();
        }

    }
}
