/*
 * Turns a JSON error body into a code, a message and a list of nested errors, and renders them as
 * text through toString. fromJson reads the keys one after another inside a single try block, so a
 * missing or mistyped key stops parsing there. Whatever was read before that point is kept, and
 * the rest stays at its default of 0 or null.
 */
package com.zensavo.moddatatracking.api.data.sender.beans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KibanaErrorObject {

    private JSONObject mJsonObject;
    private int mCode;
    private String mMessage;
    private List<KibanaError> mErrors;

    /**
     * Return a new instance of KibanaErrorObject with the given json object
     * @param object json error body to parse
     * @return parsed error object, partially filled if parsing fails
     */
    public static KibanaErrorObject fromJson(JSONObject object) {
        KibanaErrorObject kibanaError = new KibanaErrorObject();
        // Fields are filled in order. For example, if "message" is absent, mCode holds the parsed
        // value while mMessage and mErrors stay null.
        try {
            kibanaError.mJsonObject = object;
            kibanaError.mCode = object.getInt("code");
            kibanaError.mMessage = object.getString("message");
            JSONArray errorsArray = object.getJSONArray("errors");
            // The list is built locally and assigned only after every entry parses. A bad entry
            // therefore leaves mErrors null instead of partly filled.
            List<KibanaError> kibanaErrors = new ArrayList<>();
            for (int i = 0; i < errorsArray.length(); i++) {
                JSONObject jsonObject = errorsArray.getJSONObject(i);
                KibanaError kibanaErrorObject = new KibanaError();
                kibanaErrorObject.code = jsonObject.getInt("code");
                kibanaErrorObject.type = jsonObject.getString("type");
                kibanaErrorObject.message = jsonObject.getString("message");
                kibanaErrorObject.path = jsonObject.getString("path");
                kibanaErrors.add(kibanaErrorObject);
            }
            kibanaError.mErrors = kibanaErrors;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return kibanaError;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Returns null when the "errors" array or any of its entries could not be parsed.
     */
    public List<KibanaError> getKibanaError() {
        return mErrors;
    }

    public JSONObject getJsonObject() {
        return mJsonObject;
    }

    @Override
    public String toString() {
        StringBuilder textErrors = new StringBuilder("KibanaErrorObject{" +
                "code=" + mCode +
                ", message='" + mMessage + '\'' +
                ", errors=");
        // This guard is needed because mErrors is null after a failed parse. Each nested error is
        // followed by the platform line separator.
        if (mErrors != null) {
            for (KibanaError error : mErrors) {
                textErrors.append(error.toString()).append(System.getProperty("line.separator"));
            }
        }
        return textErrors.toString();
    }

    static class KibanaError {
        String type;
        int code;
        String path;
        String message;

        @Override
        public String toString() {
            return "KibanaError{" +
                    "type='" + type + '\'' +
                    ", code=" + code +
                    ", path='" + path + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }
    }
}
