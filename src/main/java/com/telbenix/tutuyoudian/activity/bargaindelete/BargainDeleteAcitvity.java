/*
 * Lets the user delete one bargain item by choosing a reason from a server-supplied list, typing
 * one, or both. initView wires the views, the list and the buttons, then reads goodsBargainId from
 * the intent and asks the presenter for the reasons, which come back in showBargainDelete and fill
 * both list and the adapter. A tap on a row's cb_isthis records its index in positionId, and the
 * right button sends the delete through the presenter. On a "1" result the screen posts
 * "deleteBargain" with "1" and closes; on any other code it shows a dialog whose button posts "2"
 * and closes.
 */
package com.telbenix.tutuyoudian.activity.bargaindelete;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.bargaindelete.adapter.BargainDeleteAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BargainDeleteBean;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.Objects;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.util.ArrayList;
import java.util.List;

public class BargainDeleteAcitvity extends BaseActivity<BargainDeletePresenter, BargainDeleteModel> implements BargainDeleteContract.View {


    private Bundle bundle;
    private String goodsBargainId;
    private TextView tvTitle;
    private Button btRight;
    private ImageView ivLeft;
    private BargainDeleteAdapter bargainDeleteAdapter;
    private RecyclerView rv_deletebargain;
    /**
     * Index into list of the picked reason; -1 means nothing has been picked. It is only
     * meaningful against the list that was current when the row was tapped.
     */
    private int positionId=-1;
    /**
     * Replaced by showBargainDel when reasons arrive, so positionId indexes into the same rows the
     * adapter shows.
     */
    private List<Objects.Lists> list = new ArrayList<>();
    private EditText set_content;

    private String  contentRemake  = "";
    private AlertDialog dialog;
    @Override
    public int getLayoutId() {
        return R.layout.activity_bargain_delete;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * The order matters: initViews must run before initListener and initEditData, which use
     * ivLeft, btRight and tvTitle, and the adapter is created before the reasons are requested so
     * the response has an adapter to fill.
     */
    @Override
    public void initView() {
        initViews();
        initRecyclerView();
        initListener();
        initEditData();
    }

    private void initListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reason must be picked from the list or typed in
                if(positionId==-1 && ("".equals(String.valueOf(set_content.getText()))||set_content.getText()==null)){
                    ToastUitl.showShort(mContext,"请选择理由或输入内容");
                }else if(positionId!=-1){
                    mPresenter.deleteBargainGood(goodsBargainId,list.get(positionId).getId(),String.valueOf(set_content.getText()));

                }else{
                    // With no pick, reasonId is an empty string and only the typed text is sent.
                    mPresenter.deleteBargainGood(goodsBargainId,"",String.valueOf(set_content.getText()));

                }
            }
        });
    }

    private void initEditData() {
        bundle = getIntent().getExtras();
        // The starting intent must carry extras with a "goodsBargainId" string; it is read once
        // here and reused for the delete call.
        goodsBargainId = bundle.getString("goodsBargainId");
        mPresenter.getBargainDelete();
        tvTitle.setText("删除砍价");
    }

    private void initRecyclerView() {
        rv_deletebargain = findViewById(R.id.rv_deletebargain);
        bargainDeleteAdapter = new BargainDeleteAdapter();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_deletebargain.setLayoutManager(mLinearLayoutManager);
        bargainDeleteAdapter.setAdapterAnimation(new ScaleInAnimation());
        rv_deletebargain.setAdapter(bargainDeleteAdapter);
        // Only taps on cb_isthis count as a choice; a later tap replaces positionId, and the same
        // index is passed to the adapter's setSelection.
        bargainDeleteAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()== R.id.cb_isthis){
                      positionId = position;
                    bargainDeleteAdapter.setSelection(position);
                }
            }
        });
    }

    private void initViews() {
        rv_deletebargain = findViewById(R.id.rv_deletebargain);
        set_content = findViewById(R.id.set_content);
        ivLeft = findViewById(R.id.ivLeft);
        tvTitle = findViewById(R.id.tvTitle);
        btRight = findViewById(R.id.btRight);
    }

    @Override
    public void showBargainDelete(BargainDeleteBean bargainDeleteBean) {
        if(bargainDeleteBean!=null){
            try{
                // Code "1" is success and the reasons are shown only when data holds a non-null
                // object; any other code shows the server's message as a toast if there is one.
                // Exceptions while reading the bean, such as from a null data, are caught and
                // printed.
                if("1".equals(bargainDeleteBean.getCode())){
                    if(bargainDeleteBean.getData().getObject()!=null){
                        showBargainDel(bargainDeleteBean.getData().getObject());
                    }
                }else{
                    if(bargainDeleteBean.getMsg()!=null){
                        ToastUitl.showShort(mContext,bargainDeleteBean.getMsg());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }


    }

    @Override
    public void showDeleteResult(BaseBeanResult baseBeanResult) {
        if(baseBeanResult!=null){
            try{
                if("1".equals(baseBeanResult.getCode())){
                    // The "deleteBargain" event with "1" is posted before finish, while the
                    // failure path in showErrorDialog posts "2" instead.
                    mRxManager.post("deleteBargain","1");
                    finish();
                }else{
                    showErrorDialog(baseBeanResult.getMsg());

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    private void showErrorDialog(String reason) {
        try{
            // Any dialog still showing is dismissed first, so the dialog field holds at most one
            // error dialog at a time.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        TextView tv_sure = view.findViewById(R.id.tv_buttontype);
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        dialog = builder.create();
        dialog.show();
        // The inflated dialog_delete layout is set as the window's content only after show(), and
        // the server message then goes into tvMsg.
        dialog.getWindow().setContentView(view);
        tvMsg.setText(reason);
        try{
            // Confirming dismisses the dialog, posts "deleteBargain" with "2" and closes the
            // screen, so after a failure the user leaves rather than retrying here.
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mRxManager.post("deleteBargain","2");
                    finish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    private void showBargainDel(Objects objects) {
        // Both list and the adapter are filled from objects.getList(), so a row position reported
        // by the adapter matches an index in list.
        list = objects.getList();
        bargainDeleteAdapter.setNewInstance(objects.getList());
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
}
