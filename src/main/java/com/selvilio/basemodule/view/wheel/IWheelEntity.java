/*
 * Lets any item supply its own display string through one method, getWheelText.
 */
package com.selvilio.basemodule.view.wheel;

public interface IWheelEntity {

    String getWheelText();
}
