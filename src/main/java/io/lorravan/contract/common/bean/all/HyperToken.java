/*
 * Holds an API key and token read from JSON by Gson.
 */
package io.lorravan.contract.common.bean.all;

import com.google.gson.annotations.SerializedName;

public class HyperToken {

	/**
	 * Maps the JSON key "api-key", which is not a valid Java identifier, onto this field.
	 */
	@SerializedName("api-key")
	private String api_key;
	private String token;

	public String getApi_key() {
		return api_key;
	}

	public String getToken() {
		return token;
	}

	public void setApi_key(String api_key) {
		this.api_key = api_key;
	}

	public void setToken(String token) {
		this.token = token;
	}


}
