/*
 * Runs the join-a-shop screen: the user types a phone number, the presenter looks up the shop, and
 * the returned shop details fill a card with a join button. Pressing join sends the stored shopId
 * to the presenter, and a result with code "1" closes the screen with result 100. The activity
 * also draws a QR code of the SHOP_ID preference. Each lookup and bind result comes back through
 * the JoinContract.View callbacks, which only change visibility and text; their exceptions are
 * printed and otherwise ignored.
 */
package com.telbenix.tutuyoudian.activity.driver.joinshop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.yzq.zxinglibrary.encode.CodeCreator;

import org.json.JSONObject;

public class JoinActivity extends BaseActivity<JoinPresenter, JoinModel> implements JoinContract.View {

    @Override
    public void initPresenter() {
        // Links the presenter to this view and the model; it must run before any listener calls
        // mPresenter.
        mPresenter.setVM(this, mModel);
    }


    private TextView tvJoin, tvStoreName, tvStorePerson, tvStorePhone, tvStoreAddress;

    private TextView tvRatio, tvFee;

    private EditText etSearch;


    private LinearLayout linearShopInfo, ll_empty, ll_ratio, ll_fee;


    @Override
    public void initView() {


        setHeadTitle("加入店铺");

        tvJoin = findViewById(R.id.tvJoin);
        etSearch = findViewById(R.id.etSearch);


        linearShopInfo = findViewById(R.id.linearShopInfo);

        tvStoreName = findViewById(R.id.tvStoreName);
        tvStorePerson = findViewById(R.id.tvStorePerson);
        tvStorePhone = findViewById(R.id.tvStorePhone);
        tvStoreAddress = findViewById(R.id.tvStoreAddress);
        ll_empty = findViewById(R.id.ll_empty);
        ll_ratio = findViewById(R.id.ll_ratio);
        ll_fee = findViewById(R.id.ll_fee);
        tvRatio = findViewById(R.id.tvRatio);
        tvFee = findViewById(R.id.tvFee);


        initListener();
        // The QR code is a square half the screen width, for example 540 by 540 pixels on a
        // 1080-pixel-wide screen, with the logo bitmap passed in as its icon.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        ivQrCode = findViewById(R.id.ivQrCode);

        // Any failure while decoding the logo or encoding the code is printed and skipped, so the
        // screen still opens with an empty image view.
        try {
            //获取Bitmap图片
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            //初始化二维码
            Bitmap bitmap = CodeCreator.createQRCode(PreferencesUtils.getString(mContext, "SHOP_ID"), displayMetrics.widthPixels / 2, displayMetrics.widthPixels / 2, icon);
            ivQrCode.setImageBitmap(bitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Empty until a search returns a shop id, and kept after that; the join button refuses to bind
     * while it is empty.
     */
    private String shopId = "";
    private String phone;
    private ImageView ivQrCode;

    private void initListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // 0 and 3 are the unspecified and search editor actions; the search runs only when
                // a key event comes with the action, and returning false leaves the editor's
                // default handling in place.
                if (actionId == 0 || actionId == 3) {
                    if (event != null) {
                        phone = v.getText().toString().trim();
                        if (TextUtils.isEmpty(phone)) {
                            showShortToast("请输入手机号");
                            return false;
                        }
                        mPresenter.searchShop(phone);
                    }
                }
                return false;
            }
        });

        // Searches again on every text change, so typing an 11-digit number can send up to 11
        // lookups; clearing the field hides both the shop card and the empty view without a
        // request.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ll_empty.setVisibility(View.GONE);
                    linearShopInfo.setVisibility(View.GONE);
                } else {
                    mPresenter.searchShop(phone);
                }
            }
        });


        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(shopId)) {
                    showShortToast("请先搜索店铺");
                    return;
                }
                mPresenter.bindShop(shopId);
            }
        });


    }


    /**
     * Fills the shop card from a found shop. Null fields keep their earlier text, except ratio and
     * fee, whose rows are hidden when null; a ratio of 15 shows as "15%".
     */
    private void initShopInfo(BaseObject object) {
        try {
            linearShopInfo.setVisibility(View.VISIBLE);

            if (object.getShopId() != null)
                shopId = object.getShopId();
            if (object.getName() != null)
                tvStoreName.setText(object.getName());
            if (object.getBossName() != null)
                tvStorePerson.setText(object.getBossName());
            if (object.getRatio() != null) {
                ll_ratio.setVisibility(View.VISIBLE);
                tvRatio.setText(object.getRatio() + "%");

            } else {
                ll_ratio.setVisibility(View.GONE);
            }
            if (object.getMoney() != null) {
                ll_fee.setVisibility(View.VISIBLE);
                tvFee.setText(object.getMoney() + "元/单");
            } else {
                ll_fee.setVisibility(View.GONE);
            }
            if (object.getPhone() != null)
                tvStorePhone.setText(object.getPhone());
            if (object.getAddress() != null)
                tvStoreAddress.setText(object.getAddress());
            // Relation "1" shows an enabled join button, "3" shows a disabled one, and "6" hides
            // it; a null or any other value leaves the button as the last shop set it.
            if (object.getRelation() != null) {
                if (object.getRelation().equals("1")) {
                    tvJoin.setText("申请加入");
                    tvJoin.setBackgroundResource(R.drawable.bg_orange);
                    tvJoin.setEnabled(true);
                    tvJoin.setVisibility(View.VISIBLE);
                } else if (object.getRelation().equals("3")) {
                    tvJoin.setText("已绑定");
                    tvJoin.setBackgroundResource(R.drawable.bg_red2);
                    tvJoin.setEnabled(false);
                    tvJoin.setVisibility(View.VISIBLE);
                } else if (object.getRelation().equals("6")) {
                    tvJoin.setVisibility(View.GONE);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showShopInfo(BaseBeanResult myResult) {


        try {
            // A null result or null data changes nothing, so the views keep the last search's
            // state.
            if (myResult != null && myResult.getData() != null) {
                if (myResult.getData().getObject() != null) {
                    BaseObject object = myResult.getData().getObject();
                    // The shop counts as found only when its JSON form has a "name" key; Gson
                    // leaves out null fields by default, so an object with a null name shows the
                    // empty view instead of the card.
                    String json = new Gson().toJson(object);
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("name")) {
                        ll_empty.setVisibility(View.GONE);
                        initShopInfo(object);
                    } else {
                        linearShopInfo.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                    }

                } else {
                    linearShopInfo.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showBindResult(BaseBeanResult myResult) {

        try {
            if (myResult.getMsg() != null)
                showShortToast(myResult.getMsg());
            // The message is shown whatever the code; only code "1" returns result 100 to the
            // caller and closes the screen.
            if ("1".equals(myResult.getCode())) {
                setResult(100);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_join;
    }


    /**
     * Loading and error callbacks do nothing here, so failed searches or binds show no message on
     * this screen.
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
}
