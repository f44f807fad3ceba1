/*
 * Declares the types for goods search and shop goods editing. The presenter forwards each call to
 * the model, which returns an Observable of BaseBeanResult. Each answer comes back through its own
 * view callback: showGoodsResult for the search, showSaveResult for adding goods, and showUpdate
 * for edits.
 */
package com.telbenix.tutuyoudian.activity.goodssearch;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * Goods search: search the goods, add one to the shop, change a shop goods' name, price and spec.
 */
public interface GoodsSearchContract {

    interface View extends BaseView {

        void showGoodsResult(BaseBeanResult response);

        void showSaveResult(BaseBeanResult response);

        void showUpdate(BaseBeanResult response);
    }

    interface Model extends BaseModel {

        /**
         * All five filters are strings passed by position, so callers and implementations must
         * keep this order.
         */
        Observable<BaseBeanResult> getGoods(String keyword, String showSmallPrice, String attributeId, String classifyId, String status);

        /**
         * Both ids are passed through together; this contract sets no rule on either being empty.
         */
        Observable<BaseBeanResult> saveGoods(String shopGoodsId, String goodsId);

        /**
         * The name, price and spec are sent in one request, so the caller supplies all three even
         * when only one changes.
         */
        Observable<BaseBeanResult> updatePrice(String shopGoodsId, String goodsName, String price, String goodsSpec);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getGoods(String keyword, String showSmallPrice, String attributeId, String classifyId, String status);

        public abstract void saveGoods(String shopGoodsId, String goodsId);

        public abstract void updatePrice(String shopGoodsId, String goodsName, String price, String goodsSpec);
    }
}
