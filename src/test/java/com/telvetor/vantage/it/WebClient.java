package com.telvetor.vantage.it;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A browser of the running console: keeps its session cookie, sends GETs and
 * form POSTs, and keeps the last status, redirect location and page.
 */
public class WebClient {
    static final String BASE = "http://127.0.0.1:" + System.getProperty("vantage.port", "8080") + "/vantage/";

    private String cookie;
    public int status;
    public String location;
    public String page;
    /** the Referer header sent, if any */
    public String referer;

    /** a client with root logged on: it stands on the licence page */
    public static WebClient root() throws Exception {
        WebClient client = new WebClient();
        client.post("LogonSubmit.do", "uid", "root", "password", System.getProperty("vantage.root.password", "vantage"));
        return client;
    }

    public String get(String path) throws Exception {
        return send(path, null, null);
    }

    /** posts the form fields given as name, value, name, value... */
    public String post(String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        return send(path, "application/x-www-form-urlencoded", body.toString().getBytes("UTF-8"));
    }

    /** posts a multipart form: the fields given as name, value..., then one file */
    public String upload(String path, String fileField, String fileName, byte[] file, String... fields) throws Exception {
        String boundary = "----vantage" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < fields.length; i += 2) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n"
                    + fields[i + 1] + "\r\n").getBytes("UTF-8"));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
                + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        body.write(file);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        return send(path, "multipart/form-data; boundary=" + boundary, body.toByteArray());
    }

    private String send(String path, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setInstanceFollowRedirects(false);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        if (referer != null) {
            c.setRequestProperty("Referer", referer);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            OutputStream out = c.getOutputStream();
            out.write(body);
            out.close();
        }
        status = c.getResponseCode();
        location = c.getHeaderField("Location");
        String setCookie = c.getHeaderField("Set-Cookie");
        if (setCookie != null) {
            cookie = setCookie.substring(0, setCookie.indexOf(';'));
        }
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
        }
        page = bytes.toString("UTF-8");
        return page;
    }
}
