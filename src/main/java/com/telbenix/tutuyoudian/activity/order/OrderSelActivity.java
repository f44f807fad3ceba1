/*
 * Shows a shop's order overview: rows for ordinary and group orders, each opening a filtered list,
 * plus count badges filled from the server. initView binds the views, wires the clicks, adjusts
 * labels to the user's type, subscribes to a "change" event and asks the presenter for counts for
 * the shop ID stored under SHOP_ID. The presenter answers through showOrderInfoList, which passes
 * the returned object to initRedPoint. Counts are requested again on each "change" event and on
 * every resume that follows a pause.
 */
package com.telbenix.tutuyoudian.activity.order;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.collageorder.CollageOrderActivity;
import com.telbenix.tutuyoudian.activity.export.ExportActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import rx.functions.Action1;

/**
 * mPresenter, mModel, mContext and mRxManager come from BaseActivity; initPresenter links the
 * presenter to this view and the model so its results reach the show methods below.
 */
public class OrderSelActivity extends BaseActivity<OrderPresenter, OrderModel> implements OrderContract.View {
    private LinearLayout ll_order_all;
    private LinearLayout ll_order_pay;
    private LinearLayout ll_order_jd;
    private LinearLayout ll_order_xf;
    private LinearLayout ll_order_ps;
    private LinearLayout ll_order_done;
    private LinearLayout ll_order_fail;
    private LinearLayout ll_group_all;
    private LinearLayout ll_group_pt;
    private LinearLayout ll_group_xf;
    private LinearLayout ll_group_done;
    private LinearLayout ll_group_fail;
    private ImageView iv_order_all;
    private TextView tv_all_point;
    private TextView tv_pay_point;
    private TextView tv_jd_point;
    private TextView tv_xf_point;
    private TextView tv_ps_point;
    private TextView tv_done_point;
    private TextView tv_fail_point;
    private TextView tv_pintuan_all_point;
    private TextView tv_pintuan_pay_point;
    private TextView tv_pintuan_xf_point;
    private TextView tv_pintuan_done_point;
    private TextView tv_pintuan_fail_point;
    private BaseObject obj;
    private TextView tvOrderStatus;
    private TextView tvPint;
    private LinearLayout llPint;
    private TextView tvjdorfh;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_sel;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("我的订单");
        ll_order_all = (LinearLayout) findViewById(R.id.ll_order_all);
        ll_order_pay = (LinearLayout) findViewById(R.id.ll_order_pay);
        ll_order_jd = (LinearLayout) findViewById(R.id.ll_order_jd);
        ll_order_xf = (LinearLayout) findViewById(R.id.ll_order_xf);
        ll_order_ps = (LinearLayout) findViewById(R.id.ll_order_ps);
        ll_order_done = (LinearLayout) findViewById(R.id.ll_order_done);
        ll_order_fail = (LinearLayout) findViewById(R.id.ll_order_fail);
        ll_group_all = (LinearLayout) findViewById(R.id.ll_group_all);
        ll_group_pt = (LinearLayout) findViewById(R.id.ll_group_pt);
        ll_group_xf = (LinearLayout) findViewById(R.id.ll_group_xf);
        ll_group_done = (LinearLayout) findViewById(R.id.ll_group_done);
        ll_group_fail = (LinearLayout) findViewById(R.id.ll_group_fail);
        tv_all_point = (TextView) findViewById(R.id.tv_all_point);
        tv_pay_point = (TextView) findViewById(R.id.tv_pay_point);
        tv_jd_point = (TextView) findViewById(R.id.tv_jd_point);
        tv_xf_point = (TextView) findViewById(R.id.tv_xf_point);
        tv_ps_point = (TextView) findViewById(R.id.tv_ps_point);
        tv_done_point = (TextView) findViewById(R.id.tv_done_point);
        tv_fail_point = (TextView) findViewById(R.id.tv_fail_point);
        tv_pintuan_all_point = (TextView) findViewById(R.id.tv_pintuan_all_point);
        tv_pintuan_pay_point = (TextView) findViewById(R.id.tv_pintuan_pay_point);
        tv_pintuan_xf_point = (TextView) findViewById(R.id.tv_pintuan_xf_point);
        tv_pintuan_done_point = (TextView) findViewById(R.id.tv_pintuan_done_point);
        tv_pintuan_fail_point = (TextView) findViewById(R.id.tv_pintuan_fail_point);
        tvOrderStatus = (TextView) findViewById(R.id.tvOrderStatus);
        tvPint = (TextView) findViewById(R.id.tvPint);
        tvjdorfh = (TextView) findViewById(R.id.tvjdorfh);
        llPint = (LinearLayout) findViewById(R.id.llPint);
        // Only users whose type equals this fixed ID get an export action in the toolbar that
        // opens ExportActivity; the same check is repeated below to adjust the labels.
        if ("2c9af35e70536b630170568c66e10880".equals(getUserInfo().getType())) {
            setToolBarViewStubText("导出订单").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderSelActivity.this.startActivity(ExportActivity.class);
                }
            });
        }
        initListener();
        // For that same user type the group-order title and section are hidden and the pending row
        // and section title get alternate labels; every other user sees the group section and the
        // broader title.
        if ("2c9af35e70536b630170568c66e10880".equals(getUserInfo().getType())) {
            tvPint.setVisibility(View.GONE);
            llPint.setVisibility(View.GONE);
            tvjdorfh.setText("待发货");
            tvOrderStatus.setText("普通订单");
        } else {
            tvPint.setVisibility(View.VISIBLE);
            llPint.setVisibility(View.VISIBLE);
            tvjdorfh.setText("待接单");
            tvOrderStatus.setText("普通/砍价/秒杀订单");
        }

        // The subscription is registered before the first request, so any later "change" event
        // triggers a refetch. The first fetch happens here because isPause starts false, so the
        // first onResume does not request again.
        initBus();
        mPresenter.getOrderInfo(PreferencesUtils.getString(mContext, "SHOP_ID"));
    }

    private void initBus() {
        // Any string posted under "change" triggers a refetch and the payload is ignored; the shop
        // ID is read from preferences on each call, so a newly stored ID is picked up.
        mRxManager.on("change", new Action1<String>() {
            @Override
            public void call(String s) {
                mPresenter.getOrderInfo(PreferencesUtils.getString(mContext, "SHOP_ID"));
            }
        });
    }

    /**
     * Each ordinary-order row opens OrderActivity with an order_type string from "0" to "6" in row
     * order (all, pay, jd, xf, ps, done, fail). The value is a String extra, so the receiver has
     * to read it with getStringExtra; getIntExtra would return its default.
     */
    private void initListener() {
        ll_order_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderActivity.class);
                intent.putExtra("order_type", "0");
                startActivity(intent);
            }
        });
        ll_order_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderActivity.class);
                intent.putExtra("order_type", "1");
                startActivity(intent);
            }
        });
        ll_order_jd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderActivity.class);
                intent.putExtra("order_type", "2");
                startActivity(intent);
            }
        });
        ll_order_xf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderActivity.class);
                intent.putExtra("order_type", "3");
                startActivity(intent);
            }
        });
        ll_order_ps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderActivity.class);
                intent.putExtra("order_type", "4");
                startActivity(intent);
            }
        });
        ll_order_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderActivity.class);
                intent.putExtra("order_type", "5");
                startActivity(intent);
            }
        });
        ll_order_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderActivity.class);
                intent.putExtra("order_type", "6");
                startActivity(intent);
            }
        });
        // Group rows use a separate extra key, pintuan_type, and their own numbering: ll_group_all
        // is "0", ll_group_pt "1", ll_group_xf "2", ll_group_done "3" and ll_group_fail "4", all
        // opening CollageOrderActivity.
        ll_group_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CollageOrderActivity.class);
                intent.putExtra("pintuan_type", "0");
                startActivity(intent);
            }
        });
        ll_group_pt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CollageOrderActivity.class);
                intent.putExtra("pintuan_type", "1");
                startActivity(intent);
            }
        });
        ll_group_xf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CollageOrderActivity.class);
                intent.putExtra("pintuan_type", "2");
                startActivity(intent);
            }
        });
        ll_group_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CollageOrderActivity.class);
                intent.putExtra("pintuan_type", "3");
                startActivity(intent);
            }
        });
        ll_group_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CollageOrderActivity.class);
                intent.putExtra("pintuan_type", "4");
                startActivity(intent);
            }
        });
    }

    @Override
    public void showOrderInfoList(BaseBeanResult baseBeanResult) {
        // A null result or a null code is ignored without feedback. Code "1" counts as success and
        // its data object drives the badges; any other code shows the server message as a short
        // toast, but only when a message is present.
        if (baseBeanResult != null) {
            if (baseBeanResult.getCode() != null) {
                if ("1".equals(baseBeanResult.getCode())) {//成功
                    initRedPoint(baseBeanResult.getData().getObject());
                } else {
                    if (baseBeanResult.getMsg() != null) {
                        ToastUitl.showShort(mContext, baseBeanResult.getMsg());
                    }
                }
            }
        }
    }

    /**
     * Updates exactly five badges: xf, ps and jd for ordinary orders and pintuan_pay and
     * pintuan_xf for group orders; the all, pay, done and fail badges keep whatever state the
     * layout gave them. For each count, null leaves the badge untouched, the exact string "0"
     * hides it, and any other string, for example "3", becomes its text with the badge visible.
     */
    private void initRedPoint(BaseObject object) {
        // Logs the five raw counts before they are applied, including nulls.
        Log.i("asdfasdfasdf", "object.getFourSelfNum() = " + object.getFourSelfNum());
        Log.i("asdfasdfasdf", "object.getFourOtherNum() = " + object.getFourOtherNum());
        Log.i("asdfasdfasdf", "object.getThreeNum() = " + object.getThreeNum());
        Log.i("asdfasdfasdf", "object.getThreeNumGroup() = " + object.getThreeNumGroup());
        Log.i("asdfasdfasdf", "object.getFourOtherNumGroup() = " + object.getFourOtherNumGroup());

        // The comparison is on text, so a value such as "00" would still be shown, not hidden.
        if (object.getFourSelfNum() != null) {
            tv_xf_point.setText(object.getFourSelfNum());
            if ("0".equals(object.getFourSelfNum())) {
                tv_xf_point.setVisibility(View.GONE);
            } else {
                tv_xf_point.setVisibility(View.VISIBLE);
            }
        }
        if (object.getFourOtherNum() != null) {
            tv_ps_point.setText(object.getFourOtherNum());
            if ("0".equals(object.getFourOtherNum())) {
                tv_ps_point.setVisibility(View.GONE);
            } else {
                tv_ps_point.setVisibility(View.VISIBLE);
            }
        }
        if (object.getThreeNum() != null) {
            tv_jd_point.setText(object.getThreeNum());
            if ("0".equals(object.getThreeNum())) {
                tv_jd_point.setVisibility(View.GONE);
            } else {
                tv_jd_point.setVisibility(View.VISIBLE);
            }
        }

        // ThreeNumGroup feeds the group pay badge and FourOtherNumGroup the group xf badge, under
        // the same null and "0" rule as the ordinary badges.
        if (object.getThreeNumGroup() != null) {
            tv_pintuan_pay_point.setText(object.getThreeNumGroup());
            if ("0".equals(object.getThreeNumGroup())) {
                tv_pintuan_pay_point.setVisibility(View.GONE);
            } else {
                tv_pintuan_pay_point.setVisibility(View.VISIBLE);
            }
        }
        if (object.getFourOtherNumGroup() != null) {
            tv_pintuan_xf_point.setText(object.getFourOtherNumGroup());
            if ("0".equals(object.getFourOtherNumGroup())) {
                tv_pintuan_xf_point.setVisibility(View.GONE);
            } else {
                tv_pintuan_xf_point.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * List results are not used on this screen; only the counts callback changes the UI.
     */
    @Override
    public void showList(BaseBeanResult baseBeanResult) {

    }

    /**
     * Errors show nothing here, so a failed request leaves the badges as they were.
     */
    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * Set on the first pause and never cleared, so after the first pause every resume requests
     * counts again, for example when returning from OrderActivity or CollageOrderActivity.
     */
    boolean isPause = false;

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume, since initView has already made the initial request.
        if (isPause) {
            mPresenter.getOrderInfo(PreferencesUtils.getString(mContext, "SHOP_ID"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set after super.onPause so the next onResume knows the screen was left at least once.
        isPause = true;
    }

    /**
     * No loading indicator is shown while counts are requested, and stopLoading has nothing to
     * undo.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
}
