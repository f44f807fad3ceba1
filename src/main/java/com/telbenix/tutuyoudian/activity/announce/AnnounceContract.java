/*
 * One round trip: the presenter's getAnnounceList takes shop id, page and page size as strings,
 * the model turns them into one BaseBeanResult observable, and the view receives that in
 * showAnnounceList.
 */
package com.telbenix.tutuyoudian.activity.announce;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * 公告：首页滚动通告（店铺最新成交动态）的完整列表
 */
public interface AnnounceContract {
    interface View extends BaseView {
        void showAnnounceList(BaseBeanResult result);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getAnnounceList(String shopId, String page, String pageSize);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getAnnounceList(String shopId, String page, String pageSize);
    }
}
