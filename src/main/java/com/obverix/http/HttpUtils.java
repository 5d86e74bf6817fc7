/*
 * Turns an HTTP response into a stream the caller can always read.
 */
package com.obverix.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;

public class HttpUtils {

	// 取得应答的内容流，没有内容时返回空流
	public static InputStream getInputStreamResponse(HttpResponse response) {
		try {
			if (response.getEntity() != null) {
				return response.getEntity().getContent();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty stream is returned when there is no entity and also when getContent throws, so
		// callers see both cases as an empty body.
		return new ByteArrayInputStream(new byte[0]);
	}
}
