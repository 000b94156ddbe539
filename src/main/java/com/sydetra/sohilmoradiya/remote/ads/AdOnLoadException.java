/*
 * Checked exception that carries only a text message and no cause.
 */
package com.sydetra.sohilmoradiya.remote.ads;

public class AdOnLoadException extends Exception{

	public AdOnLoadException (String message) {
        super(message);
    }
}
