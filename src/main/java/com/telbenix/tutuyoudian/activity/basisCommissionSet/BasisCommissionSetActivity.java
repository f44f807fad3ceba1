/*
 * Shows and edits the default commission settings: a commission ratio and, for shop accounts, a
 * runner fee. initView picks the mode from the user's type, wires the click listeners and asks the
 * presenter for the saved values, which showGetBasisCommission puts into the inputs. Pressing next
 * validates the inputs and sends them through the presenter. showSetBasisCommission then shows the
 * reply message and, on code "1", moves on to InviteDriverActivity. isShop is the one flag set
 * during setup and read again on submit.
 */
package com.telbenix.tutuyoudian.activity.basisCommissionSet;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.inviteDriver.InviteDriverActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.utils.StatusBarUtil;
import com.telbenix.tutuyoudian.widget.ToastUitl;

public class BasisCommissionSetActivity extends BaseActivity<BasisCommissionSetPresenter, BasisCommissionSetModel> implements BasisCommissionSetContract.View {
    private QMUIRoundButton qmBtnNext;
    private TextView tvRemark;
    private LinearLayout ll_runnerFee;
    private View viewLine;
    private LinearLayout ll_status;
    private QMUIRoundButton qmBtnUpdate,qmBtnUpdateFee;
    private EditText etRatio,etFee;
    private  LinearLayout ll_ratio;
    /**
     * True for every account type except the one matched in initView; when true a runner fee is
     * required and sent, when false null is sent in its place.
     */
    private  boolean isShop;
    /**
     * Connects the presenter to this view and to mModel, which the presenter's load and save calls
     * use.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_basis_commission_set;
    }

    @Override
    public void initView() {
        setHeadTitle("佣金设置");
        StatusBarUtil.setTransparent2(this);
        qmBtnNext = findViewById(R.id.qmBtnNext);
        tvRemark = findViewById(R.id.tvRemark);
        ll_runnerFee = findViewById(R.id.ll_runnerFee);
        viewLine = findViewById(R.id.viewLine);
        ll_status = findViewById(R.id.ll_status);
        qmBtnUpdate = findViewById(R.id.qmBtnUpdate);
        qmBtnUpdateFee = findViewById(R.id.qmBtnUpdateFee);
        etRatio = findViewById(R.id.etRatio);
        etFee = findViewById(R.id.etFee);
        ll_ratio = findViewById(R.id.ll_ratio);
        // The status bar was made transparent just above, so the top container is padded by the
        // bar's height to keep its content from drawing underneath it.
        ll_status.setPadding(0, StatusBarUtil.getStatusBarHeight(mContext), 0, 0);
        // A null type counts as no match. A match hides the runner-fee row and its divider and
        // clears isShop, which decides whether a fee is required on submit.
        if("2c9af35e70536b630170568c66e10880".equals(getUserInfo().getType())){
            tvRemark.setText("设置成功后，再添加的小区长将自动设置为默认的佣金比例");
            ll_runnerFee.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            isShop = false;
        }else{
            isShop = true;
            tvRemark.setText("店家可自行招募小区长\n1.帮助店家推广，小区长可获得推广佣金收益\n2.可帮助店家配送，小区长可获得跑腿收益\n如店家未开启小区长配送，则跑腿费设置不生效");
        }
        initBus();
        initListener();
        // Runs after the listeners are set; the reply arrives in showGetBasisCommission, which
        // fills the inputs.
        mPresenter.getBasisCommission();
    }
    /**
     * Focuses the given field and sets the window's soft input mode to always visible so the
     * keyboard opens; the row click handlers use it to make a whole row act as the field's tap
     * target.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }
    private void initListener() {

        qmBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both inputs are trimmed, so text made only of spaces counts as empty.
                String scale = etRatio.getText().toString().trim();
                String fee = etFee.getText().toString().trim();
                if(TextUtils.isEmpty(scale)){
                    ToastUitl.showShort(mContext,"请先设置默认佣金比例");
                    return;
                }
                // The ratio is read as a whole percentage: "100" is accepted and "101" is
                // rejected. Digits too long for an int are rejected the same way.
                int ratio;
                try {
                    ratio = Integer.parseInt(scale);
                } catch (NumberFormatException e) {
                    ToastUitl.showShort(mContext,"佣金比例不能超过100%");
                    return;
                }
                if(ratio > 100){
                    ToastUitl.showShort(mContext,"佣金比例不能超过100%");
                    return;
                }

                if(isShop){
                    if(TextUtils.isEmpty(fee)){
                        ToastUitl.showShort(mContext,"跑腿费不能为空");
                        return;
                    }
                    // The trimmed strings go out as typed, not the parsed int, so "050" is sent as
                    // "050"; the fee is only checked for emptiness, never parsed.
                    mPresenter.setBasisCommission(scale,fee);

                }else{
                    // For the matched account type the fee field is ignored even if it holds text,
                    // and runnerFee is null.
                    mPresenter.setBasisCommission(scale,null);
                }

            }
        });
        ll_ratio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast requires mContext to be an Activity, otherwise it throws
                // ClassCastException.
                showSoftInputFromWindow((Activity) mContext,etRatio);
            }
        });
        ll_runnerFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInputFromWindow((Activity) mContext,etFee);
            }
        });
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
    /**
     * Each level of the reply is null-checked, and an input is filled only when its value is
     * non-empty, so a missing ratio or money keeps what the field already holds; any exception is
     * caught and ignored.
     */
    @Override
    public void showGetBasisCommission(BaseBeanResult data){
        try{
            if(data!=null&&data.getData()!=null&&data.getData().getObject()!=null){
                if(!TextUtils.isEmpty(data.getData().getObject().getRatio())){
                    etRatio.setText(data.getData().getObject().getRatio());

                }
                if(!TextUtils.isEmpty(data.getData().getObject().getMoney())){
                    etFee.setText(data.getData().getObject().getMoney());
                }

            }
        }catch (Exception e) {

        }

    }
    /**
     * Shows the server message when there is one; only code "1" closes this screen, and any other
     * code leaves the user here with the inputs unchanged so they can retry.
     */
    @Override
    public void showSetBasisCommission(BaseBeanResult data){

        try{
            if(data!=null){
                if(data.getMsg()!=null){
                    ToastUitl.showShort(mContext,data.getMsg());
                }
                if("1".equals(data.getCode())){
                    // The next screen still opens after finish, because finish only schedules this
                    // activity's removal.
                    finish();
                    startActivity(InviteDriverActivity.class);
                }
            }
        }catch (Exception e){

        }
    }
    private void initBus() {
    }
}
