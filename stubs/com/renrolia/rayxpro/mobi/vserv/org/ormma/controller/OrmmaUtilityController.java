// A stand-in for the Vserv ad SDK's OrmmaUtilityController, no network.
package com.renrolia.rayxpro.mobi.vserv.org.ormma.controller;

public class OrmmaUtilityController {
	public float density;
	public String cachePostActionUrl;

	public void init(float density) {
		this.density = density;
	}
}
