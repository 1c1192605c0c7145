/*
 * Integer ids for data-binding variables, which the binder mapper maps back to names.
 */
package cn.com.selvilio.duwi_home;

public class  BR {
  public static final int _all = 0;

  public static final int floor = 1;

  public static final int room = 2;

  public static final int scene = 3;

  public static final int viewModel = 4;
}
