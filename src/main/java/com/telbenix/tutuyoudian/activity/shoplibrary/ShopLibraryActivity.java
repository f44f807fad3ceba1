/*
 * Lists platform library goods filtered by the typed name, and lets the shop act on each row. A
 * row whose status is "1" opens a price dialog that calls updatePrice; any other row calls
 * saveGoods. load asks the presenter for goods using only the trimmed keyword, with the other four
 * filters empty. It runs on every edit of the keyword field and after every successful save or
 * price update. Replies come back through showGoodsResult, which replaces the whole list, and
 * through showSaveResult or showUpdate, which share showAnswer.
 */
package com.telbenix.tutuyoudian.activity.shoplibrary;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.goodssearch.GoodsSearchContract;
import com.telbenix.tutuyoudian.activity.goodssearch.GoodsSearchModel;
import com.telbenix.tutuyoudian.activity.goodssearch.GoodsSearchPresenter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.widget.CustomDialog;

/**
 * The platform goods library for quick listing: a good the shop does not sell yet is listed with
 * one tap (saveGoods); one it sells gets a new price (updatePrice). The name filter searches as
 * it is typed.
 */
public class ShopLibraryActivity extends BaseActivity<GoodsSearchPresenter, GoodsSearchModel> implements GoodsSearchContract.View {
    private EditText etKeyword;
    private LibraryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_library;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("快捷上架");
        etKeyword = findViewById(R.id.etKeyword);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new LibraryAdapter();
        recyclerView.setAdapter(adapter);
        // This fires only for tvSave, the one child id LibraryAdapter registers. The status "1"
        // test is the same one convert uses to label the button 改价, so the label and the action
        // always agree.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            BaseList item = adapter.getItem(position);
            if ("1".equals(item.getStatus())) {
                showPriceDialog(item);
            } else {
                mPresenter.saveGoods(item.getShopGoodsId(), item.getGoodsId());
            }
        });
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs once per edit, so typing a four-letter word sends four
                // requests. Each reply replaces the list through setNewInstance.
                load();
            }
        });
        // The first load runs with an empty keyword, so the unfiltered library shows before
        // anything is typed.
        load();
    }

    private void load() {
        // Trimming means a field holding only spaces searches the same as an empty one.
        mPresenter.getGoods(etKeyword.getText().toString().trim(), "", "", "", "");
    }

    private void showPriceDialog(BaseList item) {
        EditText etPrice = new EditText(mContext);
        // The number class with the decimal flag lets the keyboard enter values such as 12.5.
        etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etPrice.setHint("请输入新的价格");
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setView(etPrice);
        dialog.setNegativeButton("取消", null);
        // The price is read when 确定 is tapped, not when the dialog opens. Name and specifications
        // are passed unchanged from the row, so only the price differs, and an empty field is sent
        // as "".
        dialog.setPositiveButton("确定", customDialog -> mPresenter.updatePrice(item.getShopGoodsId(), item.getName(),
                etPrice.getText().toString().trim(), item.getSpecifications()));
        dialog.show();
    }

    @Override
    public void showGoodsResult(BaseBeanResult response) {
        // A failed reply, or one with no data, leaves the current list as it is rather than
        // clearing it.
        if (response != null && "1".equals(response.getCode()) && response.getData() != null) {
            adapter.setNewInstance(response.getData().getList());
        }
    }

    @Override
    public void showSaveResult(BaseBeanResult response) {
        showAnswer(response);
    }

    @Override
    public void showUpdate(BaseBeanResult response) {
        showAnswer(response);
    }

    /**
     * Shared by save and price update. It shows the server message if there is one, and on code
     * "1" it reloads with the current keyword so the changed row's label flips between 上架 and 改价.
     */
    private void showAnswer(BaseBeanResult response) {
        if (response == null) {
            return;
        }
        if (response.getMsg() != null) {
            showShortToast(response.getMsg());
        }
        if ("1".equals(response.getCode())) {
            load();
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

    /**
     * Library rows: the action reads 上架 for goods the shop lacks and 改价 for those it sells.
     */
    static class LibraryAdapter extends BaseQuickAdapter<BaseList, BaseViewHolder> {

        LibraryAdapter() {
            super(R.layout.item_shop_library);
            addChildClickViewIds(R.id.tvSave);
        }

        @Override
        protected void convert(BaseViewHolder holder, BaseList item) {
            // The specifications are appended after a space only when present, so a null never
            // shows as the text "null".
            holder.setText(R.id.tvName, item.getName() + (item.getSpecifications() == null ? "" : " " + item.getSpecifications()));
            holder.setText(R.id.tvPrice, "￥" + item.getPrice());
            holder.setText(R.id.tvSave, "1".equals(item.getStatus()) ? "改价" : "上架");
            // Glide is only called when an image path exists.
            if (item.getImagePath() != null) {
                Glide.with(getContext()).load(item.getImagePath()).centerCrop().into((ImageView) holder.getView(R.id.ivImg));
            }
        }
    }
}
