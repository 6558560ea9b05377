/*
 * Maps requests of protocol 103 to handlers: request type 0 gives an AppInfoHandler and 1 a
 * StatusHandler. Any other type or protocol gives null.
 */
package com.lorlaria.video;

final class CodeRequestHandler extends JsDispatcher {
    @Override
    public final JsAction dispatch(int protocolType, int requestType) {
        JsAction resp = null;
        if (this.accepts(protocolType)) {
            switch (requestType) {
                case 0:
                    resp = new AppInfoHandler();
                    break;
                case 1:
                    resp = new StatusHandler();
                    break;
                default:
                    break;
            }
        }
        return resp;
    }

    @Override
    public final boolean accepts(int protocolType) {
        return protocolType == 103;
    }
}
