package com.selvilio.basemodule.view.tablayout.listener;

/**
 * One tab of a {@link com.selvilio.basemodule.view.tablayout.CommonTabLayout}.
 */
public interface CustomTabEntity {

    /**
     * Read once per tab each time CommonTabLayout.setTabData builds the tabs.
     */
    String getTabTitle();
}
