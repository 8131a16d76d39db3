/*
 * Wraps RequestParams with an add method that returns the builder, so parameters can be chained.
 */
package utils;

import com.loopj.android.http.RequestParams;

public class ParamsBuilder {
	private RequestParams params;

	public ParamsBuilder(){
		params = new RequestParams();
	}
	
	/**
	 * Returns the same RequestParams instance, so later add calls still change it.
	 */
	public RequestParams getParams(){
		return this.params;
	}
	
	public ParamsBuilder add(String key, String value){
		params.put(key, value);
		return this;
	}
}
