/*
 * Empty model for the batch get-goods contract; adds nothing to BaseModel.
 */
package com.telbenix.tutuyoudian.activity.driver.batchGetGoods;

public class BatchGetGoodsModel implements BatchGetGoodsContract.Model {

}
