/*
 * Stand-in for the billing library's marker interface (outside code): an Application that implements it
 * may start in-app billing channels. It has no members.
 */
package com.android.google.billing;

public interface IInApp {
}
