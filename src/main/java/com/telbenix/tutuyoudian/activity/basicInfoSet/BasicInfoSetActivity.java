/*
 * Shows and edits a shop's basic profile for role codes "2", "3" and "4", submits it, and routes
 * the user by the state the server returns. Starting data comes from a JSON "userInfo" intent
 * extra or from getUserInfo(). init copies it into the views and into fields (image path,
 * coordinates, type code, region names, area code) that saveInfo later sends. The picture upload,
 * the category picker and the "position" and "posCode" bus events from initBus can change those
 * fields afterwards. saveInfo validates per role and calls either driverOpenShop or saveInfo on
 * the presenter, while showCategory, showSaveResult and showDriverOpenShopResult handle the
 * replies, write session values to preferences and pick the next screen.
 */
package com.telbenix.tutuyoudian.activity.basicInfoSet;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.openShopPrivilege.OpenShopPrivilegeActivity;
import com.telbenix.tutuyoudian.activity.home.HomeActivity;
import com.telbenix.tutuyoudian.activity.position.PositionActivity;
import com.telbenix.tutuyoudian.activity.selectRole.SelectRoleActivity;
import com.telbenix.tutuyoudian.activity.selectRole.roleDetail.Role2Activity;
import com.telbenix.tutuyoudian.activity.selectRole.roleDetail.Role3Activity;
import com.telbenix.tutuyoudian.activity.storeusernew.StoreUserNewActivity;
import com.telbenix.tutuyoudian.base.AppManager;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.bean.BaseSearchResult;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.GlideEngine;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.utils.UpFileUtils;
import com.telbenix.tutuyoudian.widget.CustomStringPicker;
import com.telbenix.tutuyoudian.widget.CustomTimePicker;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

/**
 * 店铺基本信息--设置
 */
public class BasicInfoSetActivity extends BaseActivity<BasicInfoSetPresenter, BasicInfoSetModel> implements BasicInfoSetContract.View {


    private TextView etStoreName;
    private ImageView ivPhoto;
    private TextView tvStoreType;
    private TextView tvAddress;
    private TextView etDetailAddress;
    private TextView etUserName;
    private TextView etPhone;
    private String role = "";//2、经销商 3、店铺 4、小区长
    private String type = "";//0 只编辑   1编辑完跳转至补充重要信息
    private TextView tvStartTime;
    private TextView tvEndTime;
    private LinearLayout ll_picture, ll_shopType, ll_startTime, ll_endTime, ll_shopName, ll_inviteCode;
    private String code = ""; //活动码/小区码/
    /**
     * Image path that saveInfo requires for roles "2" and "3". It is seeded from userInfo's image
     * path exactly as stored, without any host prefix, and is replaced by the full uploaded URL
     * after a picture upload.
     */
    private String imageHeadUrl;
    private LinearLayout rootView;
    /**
     * Coordinates are kept as strings and sent unchanged. They are set from userInfo or from a
     * "position" event, so they stay null when neither supplies them.
     */
    private String longitude;
    private String latitude;
    /**
     * Category code sent by role "3" saves. It is preset for role "2", overridden by userInfo's
     * type when present, and replaced by the category picker.
     */
    private String typeCode = "";
    /**
     * Region names are sent only by driverOpenShop. They are seeded from userInfo and replaced
     * together on each "position" event.
     */
    private String province;
    private String city;
    private String district;

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        role = getIntent().getStringExtra("role");
        type = getIntent().getStringExtra("type");
        BaseObject userInfo;
        // A JSON "userInfo" extra takes priority over the stored user info, and initView makes the
        // same choice again, so both steps read from the same source.
        if (getIntent().hasExtra("userInfo")) {
            Gson gson = new Gson();
            userInfo = gson.fromJson(getIntent().getStringExtra("userInfo"), BaseObject.class);
        } else {
            userInfo = getUserInfo();
        }
        // In the follow-up flow (type "1"), an address that is already saved means the basic step
        // is done, so the supplementary-info screen opens at once with the shop ID. This activity
        // is not finished and still builds its own layout underneath.
        if (type != null && "1".equals(type)) {
            if (userInfo.getAddress() != null && !"".equals(userInfo.getAddress())) {
                Intent intent = new Intent(mContext, StoreUserNewActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("shopId", userInfo.getShopId());
                startActivity(intent);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_basic_info_set;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // The toolbar's save text is the only place that calls saveInfo.
        TextView right = setToolBarViewStubText("保存");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();

            }
        });

        etStoreName = findViewById(R.id.etStoreName);
        ivPhoto = findViewById(R.id.ivPhoto);
        tvStoreType = findViewById(R.id.tvStoreType);
        tvAddress = findViewById(R.id.tvAddress);
        rootView = findViewById(R.id.rootView);
        ll_picture = findViewById(R.id.ll_picture);
        ll_shopType = findViewById(R.id.ll_shopType);
        ll_startTime = findViewById(R.id.ll_startTime);
        ll_endTime = findViewById(R.id.ll_endTime);
        ll_shopName = findViewById(R.id.ll_shopName);
        ll_inviteCode = findViewById(R.id.ll_inviteCode);
        etDetailAddress = findViewById(R.id.etDetailAddress);
        etPhone = findViewById(R.id.etPhone);
        etUserName = findViewById(R.id.etUserName);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);

        // Listeners are attached before init runs. For role "2", the store-type listener set in
        // init therefore replaces the one from initListener, because a view keeps a single click
        // listener.
        initListener();

        BaseObject userInfo;
        if (getIntent().hasExtra("userInfo")) {
            Gson gson = new Gson();
            userInfo = gson.fromJson(getIntent().getStringExtra("userInfo"), BaseObject.class);
        } else {
            userInfo = getUserInfo();
        }
        init(userInfo);

        // The location and area-code events subscribed here overwrite the values that init has
        // just seeded.
        initBus();
    }

    private void init(BaseObject userInfo) {
        Log.e("userInfo", "" + userInfo.getShopId());
        province = userInfo.getProvinces();
        city = userInfo.getCity();
        district = userInfo.getArea();
        // Role "2" fixes the category and hides the hour rows, and role "3" keeps every row. Role
        // "4" hides the picture, type, hours and name rows and shows the invite-code row. Any
        // other value leaves both the layout and the title as they are.
        switch (role) {
            case "2":
                setHeadTitle("经销商基础信息");
                //社区团购
                typeCode = "2c9af35e70536b630170568c66e10880";
                // The category code is preset here, but saveInfo sends the same literal code for
                // role "2" whatever typeCode holds by then.
                ll_startTime.setVisibility(View.GONE);
                ll_endTime.setVisibility(View.GONE);
                tvStoreType.setText("社区团购");
                tvStoreType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果分类已确定，不能更改
                        showShortToast("店铺分类不可修改");
                    }
                });
                break;
            case "3":
                setHeadTitle("店铺基础信息");
                break;
            case "4":
                setHeadTitle("小区长基础信息");
                ll_picture.setVisibility(View.GONE);
                ll_shopType.setVisibility(View.GONE);
                ll_startTime.setVisibility(View.GONE);
                ll_endTime.setVisibility(View.GONE);
                ll_shopName.setVisibility(View.GONE);
                ll_inviteCode.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Each value is copied only when it is non-null, so missing values keep the layout
        // defaults. For role "2", a non-null type name replaces the preset category label.
        if(userInfo.getName()!=null){
            etStoreName.setText(userInfo.getName());
        }

        if(userInfo.getImagePath()!=null){
            imageHeadUrl = userInfo.getImagePath();
            // A stored path that contains "http" is loaded as given. Any other path is treated as
            // relative and prefixed with a fixed host for display only, while imageHeadUrl keeps
            // the unprefixed value.
            Glide.with(mContext).load(userInfo.getImagePath().contains("http") ? userInfo.getImagePath() :("https://management.example/"+userInfo.getImagePath())).centerCrop().into(ivPhoto);
        }

        if(userInfo.getTypeName()!=null){
            tvStoreType.setText(userInfo.getTypeName());
        }

        if(userInfo.getAddress()!=null){
            tvAddress.setText(userInfo.getAddress());
        }

        if(userInfo.getDetailedAddress()!=null){
            etDetailAddress.setText(userInfo.getDetailedAddress());
        }

        if(userInfo.getPhone()!=null){
            etPhone.setText(userInfo.getPhone());
        }

        if(userInfo.getBossName()!=null){
            etUserName.setText(userInfo.getBossName());
        }

        if(userInfo.getLongitude()!=null){
            longitude = userInfo.getLongitude();
        }

        if(userInfo.getLatitude()!=null){
            latitude = userInfo.getLatitude();
        }

        // A type from userInfo overrides the role "2" preset, though role "2" saves ignore
        // typeCode.
        if(userInfo.getType()!=null){
            typeCode = userInfo.getType();
        }

        // The stored area code becomes code, which the non-driver save forwards. A later "posCode"
        // event replaces it.
        if(userInfo.getAreaCode()!=null){
            code = userInfo.getAreaCode();
        }

        if(userInfo.getOpeningTime()!=null){
            tvStartTime.setText(userInfo.getOpeningTime());
        }

        if(userInfo.getClosingTime()!=null){
            tvEndTime.setText(userInfo.getClosingTime());
        }

    }

    private void initBus() {
        // A location pick replaces the coordinates, the shown area title and the region names in
        // that order. If an exception occurs partway, for example when the location or ad_info is
        // missing, it is caught after the earlier assignments have already taken effect, so the
        // fields can end up only partly updated.
        mRxManager.on("position", new Action1<BaseSearchResult.SearchData>() {
            @Override
            public void call(BaseSearchResult.SearchData SearchData) {
                try {
                    longitude = SearchData.getLocation().getLng();
                    latitude = SearchData.getLocation().getLat();
                    tvAddress.setText(SearchData.getTitle());
                    province = SearchData.getAd_info().getProvince();
                    city = SearchData.getAd_info().getCity();
                    district = SearchData.getAd_info().getDistrict();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //小区码
        mRxManager.on("posCode", new Action1<String>() {
            @Override
            public void call(String codeStr) {
                // The area code is overwritten with whatever string the event carries, including
                // an empty one.
                code = codeStr;
            }
        });
    }

    private void initListener() {
        // This reads the stored user info, not the intent extra. A stored non-empty type name
        // blocks the change. Otherwise, or when nothing is stored, the "SHOP_TYPE" category list
        // is requested, and showCategory displays it.
        tvStoreType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseObject userInfo = getUserInfo();
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getTypeName())) {
                        //如果分类已确定，不能更改
                        showShortToast("店铺分类不可修改");
                    } else {
                        mPresenter.getCategory("SHOP_TYPE");
                    }
                } else {
                    mPresenter.getCategory("SHOP_TYPE");
                }
            }
        });

        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location screen is started without a request code, so the address changes
                // only when a "position" event arrives.
                startActivity(PositionActivity.class);
            }
        });

        // One HH:mm formatter serves both pickers, and it uses the same pattern saveInfo parses
        // when it compares the two times.
        final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTimePicker customTimePicker = new CustomTimePicker(mContext, false);

                customTimePicker.setMinute(0);
                customTimePicker.setHours(0);
                customTimePicker.setSimpleDateFormat(formatter);
                // Of the six wheel flags, only the fourth and fifth are on, which matches the
                // hour-and-minute text the submit listener writes.
                customTimePicker.getTimePickerBuilder().setType(new boolean[]{false, false, false, true, true, false});
                customTimePicker.setSubmitClickListener(new CustomTimePicker.SubmitClickListener() {
                    @Override
                    public void click(Date date, String str, View v) {
                        tvStartTime.setText(formatter.format(date));
                    }
                });
                customTimePicker.build();
                customTimePicker.show();
            }
        });

        // This uses the same picker setup as the start time but writes to the end-time view. No
        // ordering check happens here; saveInfo compares the times.
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTimePicker customTimePicker = new CustomTimePicker(mContext, false);
                customTimePicker.setMinute(0);
                customTimePicker.setHours(0);
                customTimePicker.setSimpleDateFormat(formatter);
                customTimePicker.getTimePickerBuilder().setType(new boolean[]{false, false, false, true, true, false});
                customTimePicker.setSubmitClickListener(new CustomTimePicker.SubmitClickListener() {
                    @Override
                    public void click(Date date, String str, View v) {
                        tvEndTime.setText(formatter.format(date));
                    }
                });
                customTimePicker.build();
                customTimePicker.show();
            }
        });

        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上传图片
                UpFileUtils upFileUtils = new UpFileUtils(mContext);
                // The helper is created outside the callbacks, so the token request and the upload
                // run on the same instance.
                PictureSelector.create(((Activity) mContext))
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isEnableCrop(true)
                        .withAspectRatio(1, 1)
                        .maxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                ArrayList<String> list = new ArrayList<>();
                                for (int i = 0; i < result.size(); i++) {
                                    list.add(result.get(i).getCutPath());
                                }
                                //set up-token
                                upFileUtils.getToken(new UpFileUtils.GetTokenCompleteListener() {
                                    // The upload starts only after getToken reports success. Its
                                    // token and key arguments are not used here, and the list
                                    // passed on holds the cropped file paths, one at most because
                                    // maxSelectNum is 1.
                                    @Override
                                    public void succeed(String verifyToken, String key) {
                                        //满足--可上传
                                        upFileUtils.upFiles(list, new UpFileUtils.SingleCallBackListener() {
                                            @Override
                                            public void callback(String fileUrl) {
                                                // The stored URL is the host constant plus the
                                                // returned path. The thumbnail suffix is added only
                                                // for display, so saveInfo sends the full-size URL.
                                                imageHeadUrl = Constants.qinHost + fileUrl;
                                                Glide.with(mContext).load(imageHeadUrl + Constants.qinHost_thumbnail).into(ivPhoto);
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
    }

    /**
     * Every field is read trimmed and checked in display order, and the check stops at the first
     * empty one with a toast, so each tap reports a single problem.
     */
    private void saveInfo() {
        String shopName = etStoreName.getText().toString().trim();
        String shopType = tvStoreType.getText().toString().trim();
        String area = tvAddress.getText().toString().trim();
        String address = etDetailAddress.getText().toString().trim();
        String userName = etUserName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String startTime = tvStartTime.getText().toString().trim();
        String endTime = tvEndTime.getText().toString().trim();
        switch (role) {
            case "2":
                if (TextUtils.isEmpty(shopName)) {
                    showShortToast("请输入店铺名称");
                    return;
                }
                if (TextUtils.isEmpty(imageHeadUrl)) {
                    showShortToast("请选择图片");
                    return;
                }
                //经销商默认为社区团购
                shopType = "社区团购";
                if (TextUtils.isEmpty(area)) {
                    showShortToast("请选择您的地址");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    showShortToast("请输入店铺详细地址");
                    return;
                } else {
                    // All spaces are removed, not just those at the ends: "12 A Road" becomes
                    // "12ARoad".
                    address = address.trim().replace(" ", "");
                }
                if (TextUtils.isEmpty(userName)) {
                    showShortToast("请选择联系人姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    showShortToast("请输入联系电话");
                    return;
                }

                // The "driverOpenShop" extra selects the driver call, which sends the push
                // registration ID and region names. Without it, the stored SHOP_ID, ACCOUNT_ID and
                // area code are sent. Role "2" always sends the fixed category name and code with
                // empty opening hours.
                if (getIntent().hasExtra("driverOpenShop")) {
                    mPresenter.driverOpenShop(PreferencesUtils.getString(mContext, "JPUSH_REGISTER_ID"), shopName, imageHeadUrl,
                            "2c9af35e70536b630170568c66e10880", shopType, "", longitude, latitude, area, userName, phone,address, "", "",province,city,district);
                } else {
                    mPresenter.saveInfo(PreferencesUtils.getString(mContext, "SHOP_ID"), PreferencesUtils.getString(mContext, "ACCOUNT_ID"), shopName, imageHeadUrl, "2c9af35e70536b630170568c66e10880", shopType,
                            "",  code, longitude, latitude, area, userName, phone,address, "", "");
                }
                break;
            case "3":
                if (TextUtils.isEmpty(shopName)) {
                    showShortToast("请输入店铺名称");
                    return;
                }
                if (TextUtils.isEmpty(imageHeadUrl)) {
                    showShortToast("请选择图片");
                    return;
                }
                if (TextUtils.isEmpty(shopType)) {
                    showShortToast("请选择分类");
                    return;
                }
                if (TextUtils.isEmpty(area)) {
                    showShortToast("请选择您的地址");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    showShortToast("请输入店铺详细地址");
                    return;
                } else {
                    address = address.trim().replace(" ", "");
                }
                if (TextUtils.isEmpty(userName)) {
                    showShortToast("请选择联系人姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    showShortToast("请输入联系电话");
                    return;
                }
                // Unlike role "2", role "3" requires a chosen category and both opening times.
                if (TextUtils.isEmpty(startTime)) {
                    showShortToast("请输入开始营业时间");
                    return;
                }
                if (TextUtils.isEmpty(endTime)) {
                    showShortToast("请输入结束营业时间");
                    return;
                }
                // Both times are parsed as HH:mm onto the same base day, so they compare by clock
                // time. 09:00 to 18:00 passes, 22:00 to 08:00 is rejected, and equal times pass
                // because after returns false. A parse failure is only logged and the save goes
                // ahead.
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date date1 = sdf.parse(startTime);
                    Date date2 = sdf.parse(endTime);
                    boolean after = date1.after(date2);
                    if (after) {
                        showShortToast("结束时间必须大于开始时间");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Log.e(shopType + "", typeCode + "");
                if (getIntent().hasExtra("driverOpenShop")) {
                    mPresenter.driverOpenShop(PreferencesUtils.getString(mContext, "JPUSH_REGISTER_ID"), shopName, imageHeadUrl, typeCode, shopType,
                            "",  longitude, latitude, area, userName, phone,address, startTime, endTime,province,city,district);
                } else {
                    mPresenter.saveInfo(PreferencesUtils.getString(mContext, "SHOP_ID"), PreferencesUtils.getString(mContext, "ACCOUNT_ID"), shopName, imageHeadUrl, typeCode, shopType,
                            "",  code, longitude, latitude, area, userName, phone,address, startTime, endTime);
                }
                break;
            case "4":
                // Role "4" shows a not-supported toast and sends nothing.
                ToastUitl.showShort(mContext,"暂不支持");

                break;
            default:
                break;
        }

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showCategory(final BaseBeanResult baseBeanResult) {
        // A null result is ignored without any message.
        if (baseBeanResult == null) {
            return;
        }
        try {
            String code = baseBeanResult.getCode();
            // "1" is the success code. Any other code shows the server message when one is
            // present.
            if ("1".equals(code)) {
                if (baseBeanResult.getData() == null) {
                    showShortToast("获取店铺分类失败");
                    return;
                }
                // Names are listed in server order, so the index the picker returns points back to
                // the same entry for its code.
                if (baseBeanResult.getData().getList() != null && baseBeanResult.getData().getList().size() > 0) {
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < baseBeanResult.getData().getList().size(); i++) {
                        list.add(baseBeanResult.getData().getList().get(i).getName());
                    }
                    CustomStringPicker stringPicker = new CustomStringPicker(mContext, list);
                    stringPicker.setSubmitClickListener(new CustomStringPicker.SubmitClickListener() {
                        @Override
                        public void click(int i, String str, View v) {
                            // Code and label are taken from the same index, which keeps typeCode
                            // in step with the name that is shown.
                            typeCode = baseBeanResult.getData().getList().get(i).getCode();
                            tvStoreType.setText(baseBeanResult.getData().getList().get(i).getName());
                        }
                    });
                    stringPicker.build();
                    stringPicker.show();
                } else {
                    showShortToast("暂无分类");
                }
            } else {
                if (baseBeanResult.getMsg() != null) {
                    ToastUitl.showShort(mContext, baseBeanResult.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showSaveResult(final BaseBeanResult baseBeanResult) {
        // A null result is ignored, and the server message is shown for success and failure alike.
        if (baseBeanResult == null) {
            return;
        }
        try {
            if (baseBeanResult.getMsg() != null) {
                showShortToast(baseBeanResult.getMsg());
            }
            String code = baseBeanResult.getCode();
            if ("1".equals(code)) {
                // The returned object is cached as USER_INFO before the state check, so it is
                // stored even when state is null. The other session keys are written only when
                // state is present.
                PreferencesUtils.putString(mContext, "USER_INFO", new Gson().toJson(baseBeanResult.getData().getObject()));
                if (baseBeanResult.getData().getObject().getState()!= null) {
                    //1待提交、2已提交,待审核、3已到位，待补充<重要信息>、4已通过
                    PreferencesUtils.putString(mContext, "USER_INFO", new Gson().toJson(baseBeanResult.getData().getObject()));
                    PreferencesUtils.putString(mContext, "IS_IDENTIFY", baseBeanResult.getData().getObject().getState());
                    PreferencesUtils.putString(mContext, "SHOP_NOTICE", baseBeanResult.getData().getObject().getContent());
                    PreferencesUtils.putString(mContext, "ACCOUNT_ID", baseBeanResult.getData().getObject().getAccountId());
                    PreferencesUtils.putString(mContext, "SHOP_ID", baseBeanResult.getData().getObject().getShopId());
                    PreferencesUtils.putString(mContext, "SHOP_STATE", baseBeanResult.getData().getObject().getState());
                    // States 1 to 3 mean the profile is incomplete and lead to the
                    // supplementary-info screen with the current type. State 4, or any other
                    // number, counts as done. A non-numeric state throws, and the catch below
                    // skips navigation after the preferences have already been written.
                    if (Integer.parseInt(baseBeanResult.getData().getObject().getState())>0&&Integer.parseInt(baseBeanResult.getData().getObject().getState())<4) {
                        //跳转门店补充信息
                        Intent intent = new Intent(mContext, StoreUserNewActivity.class);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    } else {
                        //跳转首页-店铺
                        if ("1".equals(type)) {
                            JPushInterface.resumePush(mContext);
                            Intent intent = new Intent(mContext, HomeActivity.class);
                            intent.putExtra("role", "shop");
                            startActivity(intent);
                            AppManager.getAppManager().finishAllActivity();
                        } else {
                            finish();
                            mRxManager.post("HomeFragment", "");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDriverOpenShopResult(BaseBeanResult baseBeanResult) {
        try {
            // The result code is logged before the null check, with a guard so a null result logs
            // "null".
            Log.e("保存店铺基本信息",""+(baseBeanResult != null ? baseBeanResult.getCode() : null));
            if (baseBeanResult == null) {
                return;
            }
            if (baseBeanResult.getMsg() != null) {
                showShortToast(baseBeanResult.getMsg());
            }
            String code = baseBeanResult.getCode();
            if ("1".equals(code)) {
                // Driver_shopId is written only when the response carries a shop ID; otherwise the
                // earlier value stays.
                if(baseBeanResult.getData().getObject().getShopId()!=null){
                    PreferencesUtils.putString(mContext, Constants.Driver_shopId, baseBeanResult.getData().getObject().getShopId());
                }
                // For states 1 to 3, the privilege, role-selection and role-detail screens are
                // closed and the supplementary-info screen opens for the returned shop ID. For
                // state 4, the driver session is swapped for the shop session. Any other value
                // changes nothing beyond Driver_shopId.
                if (baseBeanResult.getData().getObject().getState()!= null) {
                    //1待提交、2已提交,待审核、3已到位，待补充<重要信息>、4已通过
                    if (Integer.parseInt(baseBeanResult.getData().getObject().getState())>0&&Integer.parseInt(baseBeanResult.getData().getObject().getState())<4) {
                        //跳转门店补充信息
                        AppManager.getAppManager().finishActivity(OpenShopPrivilegeActivity.class);
                        AppManager.getAppManager().finishActivity(SelectRoleActivity.class);
                        AppManager.getAppManager().finishActivity(Role2Activity.class);
                        AppManager.getAppManager().finishActivity(Role3Activity.class);
                        Intent intent = new Intent(mContext, StoreUserNewActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("shopId", baseBeanResult.getData().getObject().getShopId());
                        startActivity(intent);
                    } else {
                        if(Integer.parseInt(baseBeanResult.getData().getObject().getState())==4){
                            //重新登录：缓存处理清除
                            clearDriverData();
                            putShopData(baseBeanResult);
                            //跳转首页-店铺
                            AppManager.getAppManager().finishAllActivity();
                            // Here all activities are finished before the home screen starts, the
                            // reverse of the order in showSaveResult.
                            Intent intent = new Intent(mContext, HomeActivity.class);
                            intent.putExtra("role", "shop");
                            startActivity(intent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @desc 清除缓存
     */
    private void clearDriverData() {
        // Ten session keys are blanked by writing empty strings rather than removing them.
        // SHOP_NOTICE, ACCOUNT_ID and SHOP_STATE are left alone; putShopData always rewrites the
        // first two.
        PreferencesUtils.putString(mContext, "SHOP_ID", "");
        PreferencesUtils.putString(mContext, "USER_TYPE", "");
        PreferencesUtils.putString(mContext, Constants.TOKEN, "");
        PreferencesUtils.putString(mContext, Constants.PAY_STATUS, "");
        PreferencesUtils.putString(mContext, Constants.USE_STATUS, "");
        PreferencesUtils.putString(mContext, Constants.RECEIPTSTATUS, "");
        PreferencesUtils.putString(mContext, "IS_IDENTIFY", "");
        PreferencesUtils.putString(mContext, "INVITATION_CODE", "");
        PreferencesUtils.putString(mContext, "USER_INFO", "");
        PreferencesUtils.putString(mContext, "DRIVER_INFO", "");
    }

    /**
     * @desc 基本信息保存，店铺ID/用户ID存储
     */
    private void putShopData(BaseBeanResult baseBeanResult) {
        // Nothing is written when data or object is missing. Pay status, user status and token are
        // written only when non-null, while the remaining keys are written even if their values
        // are null.
        try {
            if (baseBeanResult.getData() == null) {
                return;
            }
            //用户信息存入缓存、token也存入
            if (baseBeanResult.getData().getObject() == null) {
                return;
            }
            if (baseBeanResult.getData().getObject().getPayStatus() != null) {
                PreferencesUtils.putString(mContext, Constants.PAY_STATUS, baseBeanResult.getData().getObject().getPayStatus());
            }
            if (baseBeanResult.getData().getObject().getUserStatus() != null) {
                PreferencesUtils.putString(mContext, Constants.USE_STATUS, baseBeanResult.getData().getObject().getUserStatus());
            }
            if(baseBeanResult.getData().getObject().getToken()!=null){
                PreferencesUtils.putString(mContext, Constants.TOKEN, baseBeanResult.getData().getObject().getToken());
            }
            PreferencesUtils.putString(mContext, "USER_INFO", new Gson().toJson(baseBeanResult.getData().getObject()));
            PreferencesUtils.putString(mContext, "IS_IDENTIFY", baseBeanResult.getData().getObject().getState());
            PreferencesUtils.putString(mContext, "SHOP_NOTICE", baseBeanResult.getData().getObject().getContent());
            PreferencesUtils.putString(mContext, "ACCOUNT_ID", baseBeanResult.getData().getObject().getAccountId());
            PreferencesUtils.putString(mContext, "USER_TYPE", baseBeanResult.getData().getObject().getRoleType());
            PreferencesUtils.putString(mContext, "INVITATION_CODE", baseBeanResult.getData().getObject().getInvitationCode());
            // Role type "0" is a shop, so SHOP_ID gets the shop ID and SHOP_STATE gets the state.
            // Any other non-null role type stores the object's id as SHOP_ID, along with the
            // receipt status and a DRIVER_INFO copy. A null role type skips both branches.
            if (baseBeanResult.getData().getObject().getRoleType() != null) {
                //商铺
                if ("0".equals(baseBeanResult.getData().getObject().getRoleType())) {
                    PreferencesUtils.putString(mContext, "SHOP_ID", baseBeanResult.getData().getObject().getShopId());
                    PreferencesUtils.putString(mContext, "SHOP_STATE", baseBeanResult.getData().getObject().getState());
                } else {
                    PreferencesUtils.putString(mContext, Constants.RECEIPTSTATUS, baseBeanResult.getData().getObject().getReceiptStatus());
                    PreferencesUtils.putString(mContext, "SHOP_ID", baseBeanResult.getData().getObject().getId());
                    PreferencesUtils.putString(mContext, "DRIVER_INFO", new Gson().toJson(baseBeanResult.getData().getObject()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
