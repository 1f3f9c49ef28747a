/*
 * Contract for turning a response stream, with its content type and encoding, into a result
 * object.
 */
package com.callavel.biz.client;

import java.io.InputStream;

public interface Callback {
	public Object execute(InputStream inputStream, String contentType, String encoding);
}
