/*
 * Has no fields or methods, so its type alone is the whole message.
 */
package com.selvilio.networkmodule.event;

public class SystemUpdateEvent {
}
