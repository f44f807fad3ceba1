/*
 * Lets the user edit and save their display name. initView fills the field from the stored driver
 * info and adds a save button that trims the input, rejects an empty name and asks the presenter
 * to send it. On a success code the returned user object is stored as JSON under DRIVER_INFO, the
 * server message is shown, result code 666 is set and the screen closes.
 */
package com.telbenix.tutuyoudian.activity.driver.updateDriverNick;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.ToastUitl;

//  更改司机昵称

public class UpdateDriverNickNameActivity extends BaseActivity<UpdateDriverNickNamePresenter, UpdateDriverNickNameModel> implements UpdateDriverNickNameContract.View {

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        etName = (EditText) findViewById(R.id.etName);

        etName.setText(getDriverInfo().getUserName());

        setHeadTitle("更改名称");

        setToolBarViewStubText("保存").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a name of only spaces, such as "   ", becomes "" and is
                // rejected by the empty check before any request is sent.
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUitl.showShort(mContext, "名称不能为空");
                    return;
                }
                mPresenter.setDriverName(name);
            }
        });
    }

    private EditText etName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_driver_nick_name;
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Left empty, so a failed request shows nothing and the screen stays open.
     */
    @Override
    public void showErrorTip(String msg) {

    }

    //  小区长-更改名称
    @Override
    public void showsetDriverName(BaseBeanResult result) {
        if (result != null) {
            if ("1".equals(result.getCode())){
                result.getData().getObject().getUserName();
                PreferencesUtils.putString(mContext, "DRIVER_INFO", new Gson().toJson(result.getData().getObject()));
                ToastUitl.showShort(mContext, result.getMsg());
                // The calling screen can recognise a successful save by result code 666.
                setResult(666);
                finish();
            } else {
                ToastUitl.showShort(mContext, result.getMsg());
            }
        }
    }
}
