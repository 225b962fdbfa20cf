// Answer of the image recognition service's token call: the access token and its lifetime in seconds.
package com.brarono.edu.api.bean;

import com.google.gson.annotations.SerializedName;

public class AiTokenBean {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
