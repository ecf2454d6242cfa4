/*
 * Sends HTTP requests and returns the response body as one string with line breaks removed.
 * callServerAction uses getSecureConnection and parseParameters to write form-encoded parameters
 * as the request body; callAction only reads a URL. On failure callServerAction logs the error and
 * returns whatever text was read, while callAction rethrows a generic Exception.
 */
package com.zenlenix.mj2.gameobjects;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Sends requests to a server and returns its text response.
 */
public class ConnectionManager {
	/* callServerAction */
	public static String callServerAction(String serverUrl,
			HashMap<String, String> pParameters) throws Exception {

		HttpURLConnection urlConnection = null;
		BufferedWriter bufferedWriter = null;
		BufferedReader bufferedReader = null;
		String xmlResponse = "";
		try {

			URL url = new URL(serverUrl);
			urlConnection = getSecureConnection(url);
			urlConnection.connect();
			// setDoOutput(true) in getSecureConnection makes HttpURLConnection send this body as a
			// POST.
			bufferedWriter = new BufferedWriter(new OutputStreamWriter(
					urlConnection.getOutputStream()));
			bufferedWriter.write(parseParameters(pParameters));
			bufferedWriter.flush();

			bufferedReader = new BufferedReader(new InputStreamReader(
					urlConnection.getInputStream()));

			String strBuffer;

			while ((strBuffer = bufferedReader.readLine()) != null) {
				// Lines are joined without separators, so a response with the lines a and b
				// becomes ab.
				xmlResponse = xmlResponse.concat(strBuffer);
			}
			return xmlResponse;
		}

		catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufferedWriter != null) {
					bufferedWriter.close();
				}
				if (bufferedReader != null) {
					bufferedReader.close();
				}
				// If the URL was malformed, urlConnection is still null here, and the resulting
				// exception is swallowed by the empty catch.
				urlConnection.disconnect();
			} catch (Exception e) {
			}
		}
		// on failure, whatever was read before the error is returned
		return xmlResponse;
	}

	private static HttpURLConnection getSecureConnection(URL url)
			throws Exception {
		HttpURLConnection request = null;
		try {

			request = (HttpURLConnection) url.openConnection();
			// Connecting may take up to 8 seconds and each read up to 30 seconds before timing
			// out.
			request.setConnectTimeout(8000);
			request.setReadTimeout(30000);
			request.setDoInput(true);
			request.setDoOutput(true);

		} catch (Exception e) {
			throw e;
		}
		return request;
	}

	/**
	 * parse parameters for server action
	 * 
	 * @param pParameters
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private static String parseParameters(HashMap<String, String> pParameters)
			throws UnsupportedEncodingException {
		StringBuffer qString = new StringBuffer("");

		// Key order follows HashMap iteration, so parameter order is not fixed; an empty map
		// yields an empty body.
		String[] keys = pParameters.keySet().toArray(new String[0]);

		for (int i = 0; i < keys.length; i++) {

			// Only values are URL-encoded in UTF-8 and keys are used as given; e.g. name mapped to
			// a b becomes name=a+b.
			String value = URLEncoder.encode(pParameters.get(keys[i]), "UTF-8");

			qString.append(keys[i] + "=" + value);
			if (i < keys.length - 1) {
				qString.append("&");
			}
		}

		return qString.toString();
	}

	/**
	 * Performs the specified server action
	 * 
	 * @param pStrServerAction
	 *            - URL of the server action
	 * @return String with server reply
	 * @throws Exception
	 *             If connectivity issue occurs
	 */
	public static String callAction(String pStrServerAction) throws Exception {
		try {
			String xmlResponse = "";
			URL url = new URL(pStrServerAction);
			URLConnection connection = url.openConnection();
			// Only the connect timeout is set here; no read timeout is set.
			connection.setConnectTimeout(10000);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			String inputLine;

			while ((inputLine = in.readLine()) != null)
				xmlResponse = xmlResponse.concat(inputLine);
			in.close();

			return xmlResponse;
		}
		catch (MalformedURLException e) {
			// The original exception type and cause are dropped, so callers get only the message.
			throw new Exception(e.getMessage());
		} catch (IOException e) {
			throw new Exception(e.getMessage());
		}
	}
}
