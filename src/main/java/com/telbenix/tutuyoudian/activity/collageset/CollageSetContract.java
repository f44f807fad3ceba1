/*
 * Defines the group-buy set-up screen's roles. The model turns each request into an Observable of
 * the raw reply, and the presenter routes list, save and delete replies to the three view methods,
 * with add and edit both reported through showSaveResult.
 */
package com.telbenix.tutuyoudian.activity.collageset;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * Group-buy (collage) set-up: list the shop's offers, add, edit (or publish again) and delete one.
 */
public interface CollageSetContract {

    interface View extends BaseView {
        void showCollageList(BaseBeanResult baseBeanResult);

        void showSaveResult(BaseBeanResult baseBeanResult);

        void showDeleteResult(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {
        /**
         * Status, page and size are strings; the screen sends an empty status and null paging to
         * get its list.
         */
        Observable<BaseBeanResult> getCollageList(String shopId, String status, String page, String pageSize);

        /**
         * A new offer is tied to a shop id. startTime may be null, which the screen uses for a new
         * or republished offer.
         */
        Observable<BaseBeanResult> addCollage(String shopId, String title, String imgPath, String price, String goodsNum,
                                              String groupPrice, String groupDesc, String needNum, String startTime, String endTime);

        /**
         * Takes the offer's id instead of a shop id, with the same fields in the same order as
         * addCollage.
         */
        Observable<BaseBeanResult> editCollage(String id, String title, String imgPath, String price, String goodsNum,
                                               String groupPrice, String groupDesc, String needNum, String startTime, String endTime);

        Observable<BaseBeanResult> deleteCollage(String id);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getCollageList(String shopId, String status, String page, String pageSize);

        public abstract void addCollage(String shopId, String title, String imgPath, String price, String goodsNum,
                                        String groupPrice, String groupDesc, String needNum, String startTime, String endTime);

        public abstract void editCollage(String id, String title, String imgPath, String price, String goodsNum,
                                         String groupPrice, String groupDesc, String needNum, String startTime, String endTime);

        public abstract void deleteCollage(String id);
    }
}
