/*
 * Shows one order to a driver and lets them act on it: take the order, confirm a customer pickup,
 * take goods, or submit a pickup code. The order id comes from the launching intent before the
 * layout is built. initView then wires the widgets and requests the detail through the presenter.
 * initData fills the text and switches buttons on and off by order status and shipping type. Each
 * action's result handler toasts the server message and, on code "1", requests the detail again so
 * the buttons follow the new status. An "orderDetail" bus event triggers the same reload.
 */
package com.telbenix.tutuyoudian.activity.driver.orderdetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.order.detail.adapter.OrderShopAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.utils.ConstantsUtils;
import com.telbenix.tutuyoudian.utils.DateUtils;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.PasswordView;
import com.telbenix.tutuyoudian.widget.ToastUitl;
import com.yzq.zxinglibrary.encode.CodeCreator;

import rx.functions.Action1;

/**
 * Describe: 订单详情
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter, OrderDetailModel> implements OrderDetailContract.View {

    private RecyclerView rvContent;
    /**
     * Lists the order's goods rows. It is created in initRecyclerView and filled by initData.
     */
    private OrderShopAdapter adapter;
    private TextView tvStatus, tvStoreName, tvTime, tvOrderNum, tvAddress, tvDriverFee, tvCode, tvPayType,
            tvPrice, tvRemark, tvUserName, tvPhone, tvGet, tvGetGoods;
    private TextView tvSure;
    private ImageView ivQrCode;
    /**
     * Read from the "orderId" intent extra in doBeforeSetcontentView. getStringExtra returns null
     * when the extra is absent, which replaces this "" default. Every presenter request on this
     * screen sends this value.
     */
    private String orderId = "";
    private LinearLayout linearSure;
    private LinearLayout linearQrCode;

    private PasswordView password_inputview;
    private Button btn_applyCode;
    private String shippingType = "";
    /**
     * Stays null until a detail response carries an order number. The copy button does nothing
     * while it is null or empty.
     */
    private String orderNum;
    private QMUIRoundButton qmBtnCopy;
    private String shopId = "";

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model. Its request methods use the model to fetch
        // and this view to report results.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("订单详情");
        linearSure = findViewById(R.id.linearSure);
        linearQrCode = findViewById(R.id.linearQrCode);
        tvStatus = findViewById(R.id.tvStatus);
        tvStoreName = findViewById(R.id.tvStoreName);
        tvTime = findViewById(R.id.tvTime);
        tvOrderNum = findViewById(R.id.tvOrderNum);
        tvAddress = findViewById(R.id.tvAddress);

        tvDriverFee = findViewById(R.id.tvDriverFee);
        tvCode = findViewById(R.id.tvCode);
        tvPrice = findViewById(R.id.tvPrice);
        tvPayType = findViewById(R.id.tvPayType);
        tvRemark = findViewById(R.id.tvRemark);
        tvUserName = findViewById(R.id.tvUserName);
        tvPhone = findViewById(R.id.tvPhone);
        tvGet = findViewById(R.id.tvGet);
        tvSure = findViewById(R.id.tvSure);
        ivQrCode = findViewById(R.id.ivQrCode);
        password_inputview = (PasswordView) findViewById(R.id.password_inputview);
        btn_applyCode = findViewById(R.id.btn_applyCode);
        tvGetGoods = findViewById(R.id.tvGetGoods);
        qmBtnCopy = findViewById(R.id.qmBtnCopy);
        password_inputview.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.colorAccent, R.color.colorAccent, 20, 0);
        password_inputview.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Fires when the code box reports its input finished, so the code is checked without a tap
        // on the submit button. Both paths send the same driverCheckCode request.
        password_inputview.setOnTextFinishListener(new PasswordView.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                mPresenter.driverCheckCode("", str);
            }
        });

        btn_applyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manual submit path refuses an empty entry: it shows a toast and sends
                // nothing.
                if (TextUtils.isEmpty(password_inputview.getPwdText())) {
                    ToastUitl.showShort(mContext, "收货码不能为空");
                    return;
                }
                mPresenter.driverCheckCode("", password_inputview.getPwdText());
            }
        });


        // The adapter must exist before the detail request, because initData hands the goods list
        // to it.
        initRecyclerView();
        //初始化订单详情数据
        mPresenter.getOrderDetail(orderId);
        //初始化监听
        initListener();
        initRxBus();
    }

    private void initRxBus() {
        // Any "orderDetail" event refetches this order, whatever its string payload.
        // showDriverCheckCodeResult posts such an event after a successful code check.
        mRxManager.on("orderDetail", new Action1<String>() {
            @Override
            public void call(String s) {
                mPresenter.getOrderDetail(orderId);
            }
        });
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        //拨打联系电话
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials whatever number initData last wrote into the view, trimmed. Before any
                // load this is the layout's text.
                String phone = tvPhone.getText().toString().trim();
                ConstantsUtils.callPhone(mContext, phone);
            }
        });
        //我要抢单
        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome arrives in showGradResult, which reloads the detail on success.
                mPresenter.grabOrder(orderId);
            }
        });
        //确认顾客已提货
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pickup confirmation goes to the server only from the positive button. The
                // negative button has no listener and only closes the dialog.
                new CustomDialog(mContext).setMessage("请确定消费者已完成提货")
                        .setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void click(CustomDialog dialog) {
                                mPresenter.checkSure(orderId);
                            }
                        }).setNegativeButton("取消", null).show();

            }
        });
        //取货
        tvGetGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getGoods(orderId);
            }
        });
        qmBtnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no order number loaded, the tap is ignored and no toast appears.
                if (!TextUtils.isEmpty(orderNum)) {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("订单号", orderNum);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    showShortToast("复制成功");
                }
            }
        });

    }

    /**
     * 初始化Recyclerview
     */
    private void initRecyclerView() {

        rvContent = findViewById(R.id.rv_content);
        adapter = new OrderShopAdapter();
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        rvContent.setAdapter(adapter);
    }

    @Override
    public void showOrderDetail(BaseBeanResult result) {
        try {
            stopLoading();
            if (result != null) {
                initData(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGradResult(BaseBeanResult result) {
        try {
            if (result.getMsg() != null) {
                showShortToast(result.getMsg());
            }
            if ("1".equals(result.getCode())) {
                Log.e("抢单完成", "11111");
                mPresenter.getOrderDetail(orderId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showSureResult(BaseBeanResult result) {
        try {
            if (result.getMsg() != null) {
                showShortToast(result.getMsg());
            }
            if ("1".equals(result.getCode())) {
                mPresenter.getOrderDetail(orderId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showGetGoodsResult(BaseBeanResult result) {
        try {
            if (result.getMsg() != null) {
                showShortToast(result.getMsg());
            }
            if ("1".equals(result.getCode())) {
                stopLoading();
                mPresenter.getOrderDetail(orderId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDriverCheckCodeResult(BaseBeanResult result) {
        try {
            if (result.getMsg() != null) {
                showShortToast(result.getMsg());
            }
            if ("1".equals(result.getCode())) {
                mRxManager.post("orderDetail", "");
                mPresenter.getOrderDetail(orderId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据
     */
    private void initData(BaseBeanResult result) {
        try {
            Log.e("订单详情", "" + new Gson().toJson(result));
            // Without data or an order object, nothing on screen changes.
            if (result.getData() != null && result.getData().getObject() != null) {

                BaseObject object = result.getData().getObject();

                // When the response has no shop id, the previous value is kept.
                if (object.getShopId() != null) {
                    shopId = object.getShopId();
                }
//待接单状态
                if ("3".equals(object.getOrderStatus())) {
                    // Visibility is only set per branch, never reset first. A view a branch does
                    // not mention keeps the state from the layout or an earlier load. For example,
                    // status "3" shows the grab button but leaves the take-goods button as it was.
                    tvStatus.setText("待接单");
                    tvGet.setVisibility(View.VISIBLE);
                    linearSure.setVisibility(View.GONE);
                    btn_applyCode.setVisibility(View.GONE);
                    linearQrCode.setVisibility(View.GONE);
                    tvSure.setVisibility(View.GONE);
                    //配送中/待顾客提货状态
                } else if ("4".equals(object.getOrderStatus())) {
                    // Status "4" splits on shipping type. Type "1" is treated as delivery in
                    // progress and only hides the QR area and the confirm button. Any other type,
                    // null included, means waiting for customer pickup. That case shows the
                    // confirm button, the code area and the submit button, and hides the grab and
                    // take-goods buttons.
                    if ("1".equals(object.getShippingType())) {
                        tvStatus.setText("配送中");
                        linearQrCode.setVisibility(View.GONE);
                        tvSure.setVisibility(View.GONE);
                    } else {
                        tvStatus.setText("待顾客提货/消费");
                        linearQrCode.setVisibility(View.GONE);
                        tvGet.setVisibility(View.GONE);
                        tvGetGoods.setVisibility(View.GONE);
                        tvSure.setVisibility(View.VISIBLE);
                        linearSure.setVisibility(View.VISIBLE);
                        btn_applyCode.setVisibility(View.VISIBLE);
                    }

                } else if ("5".equals(object.getOrderStatus())) {
                    // Status "5" is completed. It hides the code entry, QR, grab and confirm
                    // views, but leaves the take-goods button untouched.
                    tvStatus.setText("已完成");
                    linearSure.setVisibility(View.GONE);
                    btn_applyCode.setVisibility(View.GONE);
                    linearQrCode.setVisibility(View.GONE);
                    tvGet.setVisibility(View.GONE);
                    tvSure.setVisibility(View.GONE);
                } else if ("9".equals(object.getOrderStatus())) {
                    // Status "9" hides the code entry, grab and confirm views. Status values
                    // outside 3, 4, 5 and 9 match no branch, so the status text and buttons stay
                    // as they were.
                    tvStatus.setText("待收货");
                    linearSure.setVisibility(View.GONE);
                    btn_applyCode.setVisibility(View.GONE);
                    tvGet.setVisibility(View.GONE);
                    tvSure.setVisibility(View.GONE);
                    if (object.getType() != null) {
                        // The take-goods button appears, and the QR area is hidden, only when the
                        // type equals this fixed identifier. Any other non-null type hides the
                        // button. A null type leaves it unchanged.
                        if (object.getType().equals("2c9af35e70536b630170568c66e10880")) {
                            tvGetGoods.setVisibility(View.VISIBLE);
                            linearQrCode.setVisibility(View.GONE);
                        } else {
                            tvGetGoods.setVisibility(View.GONE);
                        }
                    }
                }
//商铺名称
                if (object.getShopName() != null) {
                    tvStoreName.setText(object.getShopName());
                }
                //下单时间
                if (object.getCreateTime() != null) {
                    // The server's create time goes through DateUtils into the "yyyy-MM-dd HH:mm"
                    // pattern.
                    tvTime.setText(DateUtils.getStringToDate(object.getCreateTime(), "yyyy-MM-dd HH:mm"));
                }
                //订单编号
                if (object.getOrderNum() != null) {
                    // Kept in the field as well as shown, because the copy button reads it from
                    // there.
                    orderNum = object.getOrderNum();
                    tvOrderNum.setText("订单号：" + orderNum);
                }
                //送货地址
                if (object.getAddress() != null) {
                    tvAddress.setText("送货地址：" + object.getAddress());
                }
                if (object.getShippingType() != null) {
                    shippingType = object.getShippingType();
                }
                //跑腿费
                if (object.getRunnerTake() != null) {
                    // A runnerTake of "1" or "2" labels the fee as a promotion commission. Any
                    // other value, or a null runnerTake, labels it as an errand fee. The amount is
                    // the same getRunnerFee value either way.
                    if (object.getRunnerTake().equals("1") || object.getRunnerTake().equals("2")) {
                        tvDriverFee.setText("推广佣金：" + object.getRunnerFee());
                    } else {
                        tvDriverFee.setText("跑腿费：" + object.getRunnerFee());
                    }
                } else {
                    tvDriverFee.setText("跑腿费：" + object.getRunnerFee());
                }
                //提货码
                if (object.getPickGoods() != null) {
                    // The pickup code is shown twice: as a QR image built by initQr and as plain
                    // text.
                    initQr(object.getPickGoods());
                    tvCode.setText(object.getPickGoods());
                }
                //金额
                if (object.getTotalPrice() != null) {
                    tvPrice.setText("￥" + object.getPrice());
                }
                //备注
                if (object.getRemark() != null) {
                    tvRemark.setText(object.getRemark());
                }
                //联系人
                if (object.getConsignee() != null) {
                    tvUserName.setText(object.getConsignee());
                }
                //联系电话
                if (object.getPhone() != null) {
                    tvPhone.setText(object.getPhone());
                }
                Log.i("eeeeeeee", "getGoodsVossize = " + object.getGoodsVos().size());
                Log.i("eeeeeeee", "getGoodsVosget = " + object.getGoodsVos().get(0).getImagePath());
                Log.i("eeeeeeee", "getGoodsVosget = " + object.getGoodsVos().get(0).getName());
                // The adapter gets the list only when it is non-null and non-empty. Otherwise the
                // previously shown rows stay.
                if (object.getGoodsVos() != null && object.getGoodsVos().size() > 0) {
                    adapter.setNewInstance(object.getGoodsVos());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化二维码
     */
    private void initQr(String s) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ivQrCode = findViewById(R.id.ivQrCode);
        try {
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            // The QR bitmap is square, with each side half the screen width in pixels: a
            // 1080-pixel-wide screen gives a 540×540 code. The app logo bitmap is passed in as
            // well. If creation throws, the image view keeps its previous content.
            Bitmap bitmap = CodeCreator.createQRCode(s, dm.widthPixels / 2, dm.widthPixels / 2, logo);
            ivQrCode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail_new;
    }
}
