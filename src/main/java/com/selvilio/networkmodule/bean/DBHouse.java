/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.selvilio.networkmodule.bean;

public class DBHouse{

}
