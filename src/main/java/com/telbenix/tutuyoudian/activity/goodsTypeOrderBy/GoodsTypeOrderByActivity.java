/*
 * Lets the user reorder goods categories by dragging and saves the new order. initView builds the
 * list and drag helper, requests the first page of categories for the stored shop, and wires the
 * toolbar save button. The presenter delivers results to showList and showSaveTypeSortResult.
 * Drags start when the adapter calls onStartDrag, which hands the row to the ItemTouchHelper
 * attached in init.
 */
package com.telbenix.tutuyoudian.activity.goodsTypeOrderBy;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.goodsTypeOrderBy.adapter.GoodsTypeOrderByAdapter;
import com.telbenix.tutuyoudian.activity.other.MyItemTouchHelperCallback;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsTypeOrderByActivity extends BaseActivity<GoodsTypeOrderByPresenter, GoodsTypeOrderByModel> implements GoodsTypeOrderByContract.View, MyItemTouchHelperCallback.OnStartDragListener {

    /**
     * Only one request is made, for page 1 with 20 rows, both sent as strings, so at most the
     * first 20 categories can be reordered and saved.
     */
    private int PAGE = 1;
    private int PAGESIZE = 20;

    private GoodsTypeOrderByAdapter goodsTypeOrderByAdapter;
    private RecyclerView rvContent;
    private ItemTouchHelper mItemTouchHelper;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_type_order_by;
    }

    @Override
    public void initView() {
        setHeadTitle("排序");
        // The click handler reads the adapter only when pressed, by which time init below has
        // created it.
        setToolBarViewStubText("保存").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存排序
                List<BaseList> list = goodsTypeOrderByAdapter.getData();
                // Each row's sortNo is its current index as a string, starting at "0"; for rows
                // with ids a, b, c dragged into order c, a, b the payload is
                // [{"id":c,"sortNo":"0"},{"id":a,"sortNo":"1"},{"id":b,"sortNo":"2"}]. A row whose
                // put throws is left out.
                JSONArray setSort = new JSONArray();
                for (int j = 0; j < list.size(); j++) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("id", list.get(j).getId());
                        object.put("sortNo", j + "");
                        setSort.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mPresenter.saveTypeSort(setSort.toString());
            }
        });
        init();
        initListener();
        mPresenter.getList(PreferencesUtils.getString(mContext, "SHOP_ID"), PAGE + "", PAGESIZE + "");
    }

    private void init() {
        //设置排序列表
        rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        goodsTypeOrderByAdapter = new GoodsTypeOrderByAdapter(GoodsTypeOrderByActivity.this);
        rvContent.setAdapter(goodsTypeOrderByAdapter);
        // mItemTouchHelper has to be created and attached here before any row calls onStartDrag,
        // which uses it.
        mItemTouchHelper = new ItemTouchHelper(new MyItemTouchHelperCallback(goodsTypeOrderByAdapter));
        mItemTouchHelper.attachToRecyclerView(rvContent);
    }

    @Override
    public void showList(BaseBeanResult baseBeanResult) {
        if (baseBeanResult != null) {
            try {
                // Code "1" marks success; only a non-empty list replaces the adapter data, so an
                // empty result leaves the current rows in place.
                if (("1").equals(baseBeanResult.getCode())) {
                    if (baseBeanResult.getData() != null && baseBeanResult.getData().getList() != null && baseBeanResult.getData().getList().size() > 0) {
                        List<BaseList> list = baseBeanResult.getData().getList();
                        for (int m = 0; m < list.size(); m++) {
                            Log.e(list.get(m).getTypeName(), "" + list.get(m).getSortNo());
                        }
                        goodsTypeOrderByAdapter.setNewInstance(list);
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
    }

    @Override
    public void showSaveTypeSortResult(BaseBeanResult baseBeanResult) {
        if (baseBeanResult != null) {
            if (baseBeanResult.getCode().equals("1")) {
                ToastUitl.showShort(mContext, baseBeanResult.getMsg());
                // On success the caller receives result code 666, the screen closes, and an event
                // keyed "ShopManagerActivity" with an empty payload is posted through mRxManager.
                setResult(666);
                finish();
                mRxManager.post("ShopManagerActivity", "");
            } else {
                if (baseBeanResult.getMsg() != null) {
                    ToastUitl.showShort(mContext, baseBeanResult.getMsg());
                }
            }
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

    private void initListener() {

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }
}
