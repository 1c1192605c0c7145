package cn.com.selvilio.duwi_home;

import androidx.databinding.BindingBuildInfo;

// Marks this module as using data binding.
@BindingBuildInfo
public class DataBindingTriggerClass {
}
