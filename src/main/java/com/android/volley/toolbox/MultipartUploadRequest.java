/*
 * Builds a multipart/form-data request body in memory and gives Volley a content type that carries
 * the same boundary. getBody writes each form field as a text part, then the file part's headers,
 * the raw file bytes and the closing delimiter, all into one ByteArrayOutputStream. The write
 * helper turns each string into UTF-8 bytes. The boundary is a single static value fixed when the
 * class loads and shared by every instance.
 */
package com.android.volley.toolbox;

import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The app's upload request: a multipart/form-data body with one text part per form field
 * and one file part holding the file's bytes. The response body is delivered as a String.
 */
public class MultipartUploadRequest extends StringRequest {

    /**
     * The boundary is computed once per class load from the clock in hex, so all requests in the
     * process share it. getBodyContentType and getBody must both read this one constant, or the
     * receiver could not split the parts.
     */
    private static final String BOUNDARY = "----UploadBoundary" + Long.toHexString(System.currentTimeMillis());

    private final Map<String, String> formFields;
    private final String fileName;
    private final byte[] fileData;

    public MultipartUploadRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
             Map<String, String> formFields, String fileName, byte[] fileData) {
        super(method, url, listener, errorListener);
        this.formFields = formFields;
        this.fileName = fileName;
        this.fileData = fileData;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Fields come out in the map's own iteration order. An empty map yields only the file
        // part.
        for (Map.Entry<String, String> field : formFields.entrySet()) {
            write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n"
                    + "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + field.getValue() + "\r\n");
        }
        write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n");
        // The file bytes go in unencoded, between the part headers and the CRLF that ends the
        // part.
        out.write(fileData, 0, fileData.length);
        // The leading CRLF ends the file data, and the "--" after the boundary marks the last
        // part.
        write(out, "\r\n--" + BOUNDARY + "--\r\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        // UTF-8 matches the charset each text part declares in its Content-Type.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }
}
