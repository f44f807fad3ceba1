/*
 * Declares the three roles of the promote-order screen: a Model whose calls each return an
 * Observable of the generic result, a View with one display callback per call, and a Presenter
 * that pairs them. Each Presenter method starts one Model request and hands its result to the
 * matching View method, so adding a request means changing all three.
 */
package com.telbenix.tutuyoudian.fragment.driver.driverPromoteOrder;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface DriverPromoteOrderContract {
    interface Model extends BaseModel {
        /**
         * Page, page size and both time bounds travel as strings, so callers format them before
         * the call.
         */
        Observable<BaseBeanResult> getPromoteOrder(String shopId,String generalizeType,String page,String pageSize,String startTime,String endTime);
        Observable<BaseBeanResult> getShopList();
        Observable<BaseBeanResult> grabOrder(String orderId,String runnerId);
        Observable<BaseBeanResult> checkSure(String orderId);
        Observable<BaseBeanResult> getGoods(String orderId);
    }

    interface View extends BaseView {
        void showGetPromoteOrderResult(BaseBeanResult result);
        void showGetShopListResult(BaseBeanResult result);
        void showGradResult(BaseBeanResult result);
        void showSureResult(BaseBeanResult result);
        void showGetGoodsResult(BaseBeanResult result);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void getPromoteOrder(String shopId,String generalizeType,String page,String pageSize,String startTime,String endTime,boolean needLoading);
        public abstract void getShopList();
        public abstract void grabOrder(String orderId,String runnerId);
        public abstract void checkSure(String orderId);
        public abstract void getGoods(String orderId);
    }
}
