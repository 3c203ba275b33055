package com.umeng.socialize.controller;

/**
 * Stand-in for the share service's factory.
 */
public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService();
	}
}
