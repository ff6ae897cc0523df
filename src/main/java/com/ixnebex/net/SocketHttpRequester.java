/*
 * Sends one multipart/form-data POST to the address that HttpURL.onServer gives: every text field,
 * then every file streamed from disk, then the closing boundary. The whole answer is read as UTF-8
 * and checked for a returncode field.
 */
package com.ixnebex.net;

import android.os.Handler;

import com.ixnebex.bean.FormFile;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts text fields and files as multipart/form-data.
 */
public class SocketHttpRequester {

	private static final String BOUNDARY = "----ixnebexFormBoundary7MA4YWxk";

	/**
	 * Returns "000" when the server answers returncode 0, else the server's answer.
	 */
	public static String post(String path, Map<String, String> params, FormFile[] files, Handler handler) throws Exception {
		// params and files must both be non-null; pass an empty map or array when there are none.
		HttpURLConnection conn = (HttpURLConnection) new URL(HttpURL.onServer(path)).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Each part is --boundary, its headers, a blank line, then the content followed by
			// CRLF; the boundary must not occur in any value or file.
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (FormFile file : files) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getParameterName()
					+ "\"; filename=\"" + file.getFileName() + "\"\r\nContent-Type: " + file.getContentType()
					+ "\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file.getFile());
			byte[] buffer = new byte[4096];
			// Copied in 4096-byte chunks rather than read whole.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The final boundary ends in -- to close the body.
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
		// HttpURLConnection throws here for an error status, so such an answer reaches the caller
		// as an exception.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		in.close();
		String json = body.toString("UTF-8");
		// A missing returncode counts as -1, so the raw text is returned; text that is not a JSON
		// object throws JSONException.
		return new JSONObject(json).optInt("returncode", -1) == 0 ? "000" : json;
	}
}
