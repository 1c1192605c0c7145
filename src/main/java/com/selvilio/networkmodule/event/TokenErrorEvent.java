/*
 * Holds no data, so receivers can act only on its class.
 */
package com.selvilio.networkmodule.event;

public class TokenErrorEvent {
}
