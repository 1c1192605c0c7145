/*
 * Gives IModel an empty onCleared, so subclasses need not implement it.
 */
package com.selvilio.networkmodule.model;

public class BaseModel implements IModel {
    @Override
    public void onCleared() {

    }
}
