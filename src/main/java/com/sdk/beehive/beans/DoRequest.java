/*
 * Holds a request's url and a params string, and lazily parses the params with DoRequestJsonParser
 * into a map that getValue reads keys from.
 */
package com.sdk.beehive.beans;

import com.sdk.beehive.base.DoRequestJsonParser;
import com.sdk.beehive.base.ParamCheck;

import java.util.Map;

public class DoRequest {

    private String url;
    private String params;
    private ParamCheck[] paramChecks = null;
    private Map<String, Object> parseResult = null;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
        this.parseResult = null;
    }

    @Override
    public String toString() {
        return "{ DoRequest url = " + url + " params = " + params + " }";
    }

    /**
     * Returns the parsed value with an unchecked cast, so a wrong T shows up as a
     * ClassCastException where the caller uses the result; a missing key gives null.
     */
    public <T> T getValue(String key){
        Map<String, Object> map = parse();

        T result = (T) map.get(key);
        return result;
    }




    /**
     * Parses any given string with a fresh parser and leaves the cached params map untouched.
     */
    public Map<String, Object> getMapForJson(String jsonStr){

        return new DoRequestJsonParser().parse(jsonStr);
    }

    /**
     * Parses params once and caches the map until setParams clears it.
     */
    public Map<String,Object> parse(){
        // If the parser returns null, nothing is cached and every call parses again.
        if (parseResult == null) {
            parseResult = new DoRequestJsonParser().parse(this.params);
        }
        return parseResult;
    }
}
