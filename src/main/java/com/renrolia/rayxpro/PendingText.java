/*
 * Holds a text string, empty by default, with enabled and pending flags that start false.
 */
package com.renrolia.rayxpro;

final class PendingText {
	public String text = "";
	public boolean enabled = false;
	public boolean pending = false;
}
