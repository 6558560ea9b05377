package com.lorlaria.video;

public final class RequestBuilder2 extends RequestBase {
    // Add a parameter name
    public final RequestBuilder2 putParam(String name) {
        this.params.put("", name);
        return this;
    }

    @Override
    final AdTaskInfo createRequest(AdTaskExecutor appContext) {
        AdTaskInfo result = super.createRequest(appContext);
        result.markFinished();
        return result;
    }

    // Add a numeric value parameter
    public final RequestBuilder2 putValue(long value) {
        // Add value parameter with key "val"
        this.params.put("val", Long.toString(value));
        return this;
    }
}
