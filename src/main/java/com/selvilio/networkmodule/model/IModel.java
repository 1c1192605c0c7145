/*
 * Contract with one cleanup callback, onCleared, which BaseModel leaves empty.
 */
package com.selvilio.networkmodule.model;

public interface IModel {

    void onCleared();

}
