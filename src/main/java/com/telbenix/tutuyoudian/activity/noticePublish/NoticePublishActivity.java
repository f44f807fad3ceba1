/*
 * Screen with a title box and a content box; its confirm button checks both fields and hands them
 * to the presenter, whose answer comes back through showResult. The loading hooks do nothing, and
 * errors appear as a toast.
 */
package com.telbenix.tutuyoudian.activity.noticePublish;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

/**
 * 发布店铺公告；成功后发出 "notice"，首页与我的页面随之刷新
 */
public class NoticePublishActivity extends BaseActivity<NoticePublishPresenter, NoticePublishModel> implements NoticePublishContract.View {
    private EditText etTitle;
    private EditText etContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_publish;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("店铺公告");
        etTitle = findViewById(R.id.etTitle);
        etContent = findViewById(R.id.etContent);
        TextView tvSure = findViewById(R.id.tvSure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so input made only of spaces counts as empty and is
                // refused by the checks below.
                String title = etTitle.getText().toString().trim();
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    showShortToast("请输入公告标题");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    showShortToast("请输入公告内容");
                    return;
                }
                // Arguments go content first, then title, which is the order publish takes.
                mPresenter.publish(content, title);
            }
        });
    }

    @Override
    public void showResult(BaseBeanResult baseBeanResult) {
        // A null result is ignored and the screen stays open.
        if (baseBeanResult == null) {
            return;
        }
        // The server message is shown whether or not the call succeeded; only code "1" posts the
        // event and closes the screen.
        if (baseBeanResult.getMsg() != null) {
            showShortToast(baseBeanResult.getMsg());
        }
        if ("1".equals(baseBeanResult.getCode())) {
            mRxManager.post("notice", "");
            finish();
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
        showShortToast(msg);
    }
}
