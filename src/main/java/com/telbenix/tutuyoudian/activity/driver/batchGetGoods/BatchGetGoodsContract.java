/*
 * Declares the empty view, model and abstract presenter types that plug the batch get-goods screen
 * into the base MVP classes.
 */
package com.telbenix.tutuyoudian.activity.driver.batchGetGoods;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;

public interface BatchGetGoodsContract {
    interface View extends BaseView {

    }

    interface Model extends BaseModel {

    }

    abstract class Presenter extends BasePresenter<View, Model> {

    }
}
