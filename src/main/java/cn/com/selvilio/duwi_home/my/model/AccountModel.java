/*
 * Model type that adds no members to the network module's BaseModel.
 */
package cn.com.selvilio.duwi_home.my.model;

import com.selvilio.networkmodule.model.BaseModel;

public class AccountModel extends BaseModel {





}
