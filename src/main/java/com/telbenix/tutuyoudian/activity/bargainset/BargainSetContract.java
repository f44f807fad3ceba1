/*
 * Describes the bargain-setting screen: load one existing bargain and the category list, then
 * submit either a new bargain or a change to an existing one. Each presenter method forwards its
 * arguments to the model method of the same name and passes the result to its own View callback,
 * with errors going to showErrorTip.
 */
package com.telbenix.tutuyoudian.activity.bargainset;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import java.util.List;

import rx.Observable;

/**
 * Describe: 砍价设置Contract. imgLists are local image file paths.
 */
public interface BargainSetContract {

    interface View extends BaseView {

        void showKanJiaMsg(BaseBeanResult bean);

        void showCategory(BaseBeanResult result);

        void showAddResult(BaseBeanResult result);

        void showAddChangeResult(BaseBeanResult result);
    }

    interface Model extends BaseModel {

        Observable<BaseBeanResult> getKanJia(String goodsBargainId);

        Observable<BaseBeanResult> getBargainCategory();

        /**
         * Takes the same fields as addchangeBargainNew except that shopId replaces goodsBargainId;
         * every value except imgLists is sent as a text part, so none of them may be null.
         */
        Observable<BaseBeanResult> addBargainNew(String shopId, String goodsName, String price, String times, String appointment,
                                                 String taocanJson, String discount, String stock, List<String> imgLists,
                                                 String service, String categoryId, String flag);

        /**
         * Each imgLists entry is read as a file on the device, so the list may hold only local
         * file paths, not URLs or stored names.
         */
        Observable<BaseBeanResult> addchangeBargainNew(String goodsBargainId, String goodsName, String price, String times, String appointment,
                                                       String taocanJson, String discount, String stock, List<String> imgLists,
                                                       String service, String categoryId, String flag);
    }

    /**
     * getKanJia and getBargainCategory are independent of each other; their results arrive through
     * showKanJiaMsg and showCategory in whatever order the server answers.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getKanJia(String goodsBargainId);

        public abstract void getBargainCategory();

        public abstract void addBargainNew(String shopId, String goodsName, String price, String times, String appointment,
                                           String taocanJson, String discount, String stock, List<String> imgLists,
                                           String service, String categoryId, String flag);

        public abstract void addchangeBargainNew(String goodsBargainId, String goodsName, String price, String times, String appointment,
                                                 String taocanJson, String discount, String stock, List<String> imgLists,
                                                 String service, String categoryId, String flag);
    }
}
