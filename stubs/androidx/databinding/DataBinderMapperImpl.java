/*
 * Stand-in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler
 * generates into each app (the compiler does not run in this build). It merges the app's mapper,
 * cn.com.selvilio.duwi_home.DataBinderMapperImpl, and through it the base adapters' mapper. The
 * app's mapper is named by class so the runtime compiles without the app layer.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper("cn.com.selvilio.duwi_home.DataBinderMapperImpl");
    }
}
