package com.syrevio.client.gui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/*
 * parms [] = service name, params Map, result message
 */
public final class ServiceClient {
    /**
     * Shared by all calls, so the standalone message is printed at most once per loaded class.
     */
    private static AtomicBoolean standaloneWarned = new AtomicBoolean(false);

    /**
     * parms [] = service name, params Map, result message
     * @param serviceName the name of the service to invoke
     * @param params the request parameters as name/value pairs
     * @return result the results of invocation
     * @exception IOException the exception
     */
    public static String callService(String serviceName,
        Map<String, String> params) throws IOException {
        String urlParameters = null;

        // When the applet is not active no request is made and "" is returned, so callers
        // splitting the result get a single empty field.
        if (!MainApplet_1_18.instance.isActive()) { 
            if (!standaloneWarned.get()) {
				System.out.println("running as a disconnected standalone application");
    	        standaloneWarned.set(true);
            }
    		return "";
    	}

        if (params != null && !params.isEmpty()) {
         // build a String containing all the request parameters
            StringBuilder sb = new StringBuilder();
            // Parameters are form-encoded as key=value pairs joined by "&", e.g. {uid: "a b"}
            // becomes "uid=a+b".
            for (Map.Entry<String, String> param : params.entrySet()) {
                String key = URLEncoder.encode(param.getKey(), "UTF-8");
                String value = URLEncoder.encode(param.getValue(), "UTF-8");
                sb.append(key).append("=").append(value).append("&");
            }
            // Drops the trailing "&". The map is non-empty here, so at least one pair was
            // appended.
            urlParameters = sb.toString().substring(0, sb.length() - 1);

        } else {
            urlParameters = "";
        }
        URL url = new URL("https://api.example/services/wfhservice/" 
        		+ serviceName);
        URLConnection connection = url.openConnection();
        // With output enabled, an HTTP connection sends a POST whose body is the encoded
        // parameters, even when that body is empty.
        connection.setDoOutput(true);
        connection.setAllowUserInteraction(false);
        PrintStream ps = new PrintStream(connection.getOutputStream());
        ps.print(urlParameters);
        ps.close();
        BufferedReader br = new BufferedReader(new InputStreamReader(
                    connection.getInputStream(), "UTF-8"));
        String line;
        StringBuilder sb = new StringBuilder();
        // Every line, the last included, gets "\n" appended. A reply "SUCCESS,a,b,c" comes back as
        // "SUCCESS,a,b,c\n", so the last comma field ends with the newline.
        // The reader, and with it the connection's stream, is closed even when a read fails.
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } finally {
            br.close();
        }
        return sb.toString();
    }
}
