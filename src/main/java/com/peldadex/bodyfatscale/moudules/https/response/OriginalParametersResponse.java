/*
 * Bean for a reply that echoes back request data, holding it beside the inherited resultCode and
 * resultMessage; the upload callbacks read only resultCode and resultMessage from it.
 */
package com.peldadex.bodyfatscale.moudules.https.response;

public class OriginalParametersResponse extends BaseResponse {
    /**
     * Typed Object, so its runtime type depends on whatever filled it; callers must check the type
     * before casting.
     */
    public Object originalParameters;
    /**
     * Plain string with no parsing or validation here.
     */
    public String originalRequestUri;

    public Object getOriginalParameters() {
        return originalParameters;
    }

    public void setOriginalParameters(Object originalParameters) {
        this.originalParameters = originalParameters;
    }

    public String getOriginalRequestUri() {
        return originalRequestUri;
    }

    public void setOriginalRequestUri(String originalRequestUri) {
        this.originalRequestUri = originalRequestUri;
    }

    @Override
    public String toString() {
        return "OriginalParametersResponse{" +
                "originalParameters=" + originalParameters +
                ", originalRequestUri='" + originalRequestUri + '\'' +
                ", resultCode=" + resultCode +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }
}
