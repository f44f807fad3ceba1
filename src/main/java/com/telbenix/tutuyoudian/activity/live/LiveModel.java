/*
 * Model for the live home screen; it adds nothing to the contract.
 */
package com.telbenix.tutuyoudian.activity.live;

public class LiveModel implements LiveContract.Model {

}
