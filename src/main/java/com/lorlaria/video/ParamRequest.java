/*
 * Request builder that adds parameters to the inherited map and returns itself for chaining. Its
 * createRequest builds the base AdTaskInfo and marks it finished before returning it.
 */
package com.lorlaria.video;

public final class ParamRequest extends RequestBase {
    // Add a parameter name
    public final ParamRequest putParam(String name) {
        this.params.put("", name);
        return this;
    }

    @Override
    final AdTaskInfo createRequest(AdTaskExecutor executor) {
        AdTaskInfo result = super.createRequest(executor);
        // The finished mark is set after the base copies the app key and click URL, so the result
        // carries both.
        result.markFinished();
        return result;
    }

    // Add a numeric value parameter
    public final ParamRequest putValue(long value) {
        // Add value parameter with key "val"
        this.params.put("val", Long.toString(value));
        // A second putValue replaces the first, because the map holds one value per key.
        return this;
    }
}
